/*
 * Robolectric tests of AlarmActivity. On start, the activity must take transient audio focus on
 * the alarm stream, vibrate in a looping 500/500 ms pattern and play sounds within a volume range.
 * Stopping it must cancel the vibration and end further plays. An off-hook call lowers the volume,
 * while silent mode or a false "vibrate" extra keep the vibrator off. A tap on the content
 * finishes it. Sound plays are recorded by LoadingSoundPoolShadow, installed through @Config, and
 * playVolumes turns them into a minimum and maximum.
 */
package yo.app.alarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowVibrator;

import rs.lib.sound.LoadingSoundPoolShadow;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingSoundPoolShadow.class)
public class AlarmActivityTest {
	/**
	 * JUnit builds a new instance for each test, so these services are fetched again from that
	 * test's application.
	 */
	private Context myContext = RuntimeEnvironment.getApplication();
	private AudioManager myAudioManager = (AudioManager) myContext.getSystemService(Context.AUDIO_SERVICE);
	private ShadowVibrator myVibrator = shadowOf((Vibrator) myContext.getSystemService(Context.VIBRATOR_SERVICE));

	/**
	 * Advances virtual main-looper time by 20 seconds so scheduled plays fire, requires at least
	 * ten of them, and returns {quietest, loudest}.
	 */
	private float[] playVolumes(ActivityController<AlarmActivity> controller) {
		LoadingSoundPoolShadow pool = LoadingSoundPoolShadow.of(controller.get().myProgram.myPool);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertTrue(pool.plays.size() >= 10);
		// Starting min at 1 and max at 0 lets the first play set both, given volumes between 0 and
		// 1; plays at 0.1 and 0.4 give {0.1, 0.4}.
		float min = 1, max = 0;
		for (float[] play : pool.plays) {
			// A play's volume is taken as the larger of entries 1 and 2 of the recorded array.
			float volume = Math.max(play[1], play[2]);
			min = Math.min(min, volume);
			max = Math.max(max, volume);
		}
		return new float[] {min, max};
	}

	@Test
	public void playsVillageSoundsWithFocusAndVibrationUntilStopped() {
		ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class).setup();
		ShadowAudioManager.AudioFocusRequest focus = shadowOf(myAudioManager).getLastAudioFocusRequest();
		assertEquals(AudioManager.STREAM_ALARM, focus.streamType);
		assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, focus.durationHint);
		assertTrue(myVibrator.isVibrating());
		assertArrayEquals(new long[] {500, 500}, myVibrator.getPattern());
		// A repeat index of 0 makes the pattern restart from its start, so the vibration loops
		// until cancelled.
		assertEquals(0, myVibrator.getRepeat());
		// The pool is kept before stopping so its play count can be compared afterwards.
		LoadingSoundPoolShadow pool = LoadingSoundPoolShadow.of(controller.get().myProgram.myPool);
		float[] volumes = playVolumes(controller);
		assertTrue(volumes[0] >= 0.08f && volumes[1] <= 0.48f);

		// After pause and stop, another 20 idle seconds must add no plays to the count taken next.
		controller.pause().stop();
		assertTrue(myVibrator.isCancelled());
		int played = pool.plays.size();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(played, pool.plays.size());
	}

	@Test
	public void aCallQuietensAndSilentModeOrTheExtraStopVibration() {
		// Call state and ringer mode are set before setup so the activity sees them when it
		// starts; the expected range 0.01 to 0.06 sits below the normal 0.08 to 0.48.
		shadowOf((TelephonyManager) myContext.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		float[] volumes = playVolumes(Robolectric.buildActivity(AlarmActivity.class).setup());
		assertTrue(volumes[0] >= 0.01f && volumes[1] <= 0.06f);
		assertFalse(myVibrator.isVibrating());

		// The call stays off-hook here; only the "vibrate" extra differs between the next two
		// activities, so vibrate mode alone still lets the vibrator run.
		myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		Intent intent = new Intent(myContext, AlarmActivity.class).putExtra("vibrate", false);
		Robolectric.buildActivity(AlarmActivity.class, intent).setup();
		assertFalse(myVibrator.isVibrating());
		Robolectric.buildActivity(AlarmActivity.class).setup();
		assertTrue(myVibrator.isVibrating());
	}

	@Test
	public void aTapFinishes() {
		AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
		((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
	}
}
