/*
 * Robolectric tests of RsSoundPool using the loading shadow. They check that a path loads once and
 * plays only after its load completes, that pausing follows setPlay and the manager's volume, and
 * that failed loads never play. createPool creates RsSystemContext before the pool.
 */
package rs.lib.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rs.lib.RsSystemContext;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingSoundPoolShadow.class)
public class RsSoundPoolTest {
	private Application myApp = RuntimeEnvironment.getApplication();
	private RsSoundManager myManager = new RsSoundManager(myApp);

	private RsSoundPool createPool() {
		new RsSystemContext(myApp);
		return new RsSoundPool(myManager);
	}

	@Test
	public void playsEachPathOnceLoadedPausesAndDisposes() throws Exception {
		RsSoundPool pool = createPool();
		LoadingSoundPoolShadow shadow = LoadingSoundPoolShadow.of(pool);
		pool.startSound("yolib/goat");
		pool.startSound("yolib/goat");
		// Two starts before the load completes load the file only once and play nothing yet.
		assertEquals(1, shadow.loads.size());
		// The path maps to the asset sound/<path>.mp3.
		assertEquals(myApp.getAssets().openFd("sound/yolib/goat.mp3").getLength(), shadow.loads.get(0).getLength());
		assertEquals(0, shadow.plays.size());
		// Delivering the load plays the pending start once, not once for each start.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadow.plays.size());
		pool.startSound("yolib/goat");
		assertEquals(2, shadow.plays.size());

		pool.setPlay(false);
		assertTrue(shadow.paused);
		// While paused, a start adds no play.
		pool.startSound("yolib/goat");
		assertEquals(2, shadow.plays.size());
		pool.setPlay(true);
		assertFalse(shadow.paused);
		// A volume of 0 pauses the pool just as setPlay(false) does, and a volume of 1 resumes it.
		myManager.setVolume(0);
		assertTrue(shadow.paused);
		myManager.setVolume(1);
		assertFalse(shadow.paused);

		pool.dispose();
		// After dispose, a volume change must complete without an exception.
		myManager.setVolume(0.5f);
	}

	@Test
	public void mp3IsTheDefaultExtensionAndFailedLoadsStaySilent() {
		RsSoundPool pool = createPool();
		LoadingSoundPoolShadow shadow = LoadingSoundPoolShadow.of(pool);
		// An omitted extension resolves to the same sound object as .mp3.
		assertSame(pool.requestSound("yolib/moo-01.mp3"), pool.requestSound("yolib/moo-01"));
		// Status 1 makes the load fail; no start plays, whether it comes before or after the
		// completion.
		shadow.loadStatus = 1;
		pool.startSound("yolib/moo-01");
		shadowOf(Looper.getMainLooper()).idle();
		pool.startSound("yolib/moo-01");
		assertEquals(0, shadow.plays.size());
	}
}
