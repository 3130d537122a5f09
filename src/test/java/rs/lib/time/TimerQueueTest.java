/*
 * Checks that TimerQueue counts only time spent playing, that removing an event runs it as
 * canceled, and that dispose cancels what is left.
 */
package rs.lib.time;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerQueueTest {
	private List<String> myRuns = new ArrayList<>();

	private TimerQueueEvent event(final String name, long delay) {
		return new TimerQueueEvent(delay) {
			public void run(boolean isCanceled) {
				myRuns.add(name + (isCanceled ? " canceled" : ""));
			}
		};
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void pausedTimeDoesNotCountAndRemovalCancels() {
		TimerQueue queue = new TimerQueue();
		queue.insertEvent(event("a", 1000));
		TimerQueueEvent b = event("b", 500);
		queue.insertEvent(b);
		queue.insertEvent(event("c", 5000));
		queue.setPlay(true);
		// b is removed before it is due, so it appears only as canceled and never runs.
		queue.removeEvent(b);
		// a needs 1000 ms. 600 ms elapse while playing and the 5000 ms paused do not count,
		// leaving 400 ms, so after 399 more it is still pending.
		idle(600);
		queue.setPlay(false);
		idle(5000);
		queue.setPlay(true);
		idle(399);
		assertEquals("[b canceled]", myRuns.toString());
		idle(1);
		assertEquals("[b canceled, a]", myRuns.toString());
		// dispose runs c with isCanceled rather than dropping it silently.
		queue.dispose();
		idle(10000);
		assertEquals("[b canceled, a, c canceled]", myRuns.toString());
	}
}
