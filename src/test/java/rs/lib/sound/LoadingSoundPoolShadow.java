/*
 * A Robolectric shadow of SoundPool that records loads and plays, and completes each load on a
 * later main-looper turn. Tests get it through of(), which extracts the shadow of the pool's
 * native SoundPool. load returns 1-based ids equal to the size of loads. _play records the id,
 * both volumes and the loop count.
 */
package rs.lib.sound;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Completes the host: loads finish on the next looper turn with loadStatus, and plays and auto
 * pauses are recorded.
 */
@Implements(SoundPool.class)
public class LoadingSoundPoolShadow extends ShadowSoundPool {
	@RealObject SoundPool myReal;
	public List<AssetFileDescriptor> loads = new ArrayList<>();
	public List<float[]> plays = new ArrayList<>();
	/**
	 * Passed to the load-complete listener. It is read when the posted callback runs, not at load
	 * time, so a test can change it in between.
	 */
	public int loadStatus = 0;
	public boolean paused;
	private SoundPool.OnLoadCompleteListener myListener;

	public static LoadingSoundPoolShadow of(RsSoundPool pool) {
		return Shadow.extract(pool.myNative);
	}

	@Implementation
	protected int load(AssetFileDescriptor afd, int priority) {
		loads.add(afd);
		final int id = loads.size();
		// Posted rather than called, so nothing completes until the test idles the looper; the
		// listener must be set by then.
		new Handler(Looper.getMainLooper()).post(() -> myListener.onLoadComplete(myReal, id, loadStatus));
		return id;
	}

	@Implementation
	protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
		myListener = listener;
	}

	@Implementation
	protected int _play(int id, float left, float right, int priority, int loop, float rate, int session) {
		plays.add(new float[] {id, left, right, loop});
		// The returned stream id is the number of plays so far.
		return plays.size();
	}

	@Implementation
	protected void autoPause() {
		paused = true;
	}

	@Implementation
	protected void autoResume() {
		paused = false;
	}
}
