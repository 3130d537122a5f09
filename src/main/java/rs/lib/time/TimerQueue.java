/*
 * Counts event delays down against uptime while playing, and runs each due event once on the
 * Handler's thread. Every change first calls sync, which charges the elapsed time to all events.
 * It then calls schedule, which posts a single tick for the nearest delay.
 */
package rs.lib.time;

import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Events wait out their delays on the creating thread's Handler. Time counts only while playing.
 */
public class TimerQueue {
	private Handler myHandler = new Handler();
	private List<TimerQueueEvent> myEvents = new ArrayList<>();
	private boolean myIsPlay;
	private long myTime;

	private Runnable myTick = new Runnable() {
		public void run() {
			sync();
			for (TimerQueueEvent e : new ArrayList<>(myEvents)) {
				// The remove guard skips an event that an earlier event's run has already removed.
				if (e.myRemaining <= 0 && myEvents.remove(e)) e.run(false);
			}
			schedule();
		}
	};

	public void insertEvent(TimerQueueEvent e) {
		sync();
		myEvents.add(e);
		schedule();
	}

	public void removeEvent(TimerQueueEvent e) {
		if (myEvents.remove(e)) {
			e.run(true);
			schedule();
		}
	}

	public void setPlay(boolean value) {
		if (myIsPlay == value) return;
		sync();
		myIsPlay = value;
		schedule();
	}

	public void dispose() {
		setPlay(false);
		for (TimerQueueEvent e : new ArrayList<>(myEvents)) removeEvent(e);
	}

	private void sync() {
		long now = SystemClock.uptimeMillis();
		if (myIsPlay) {
			// While paused, myTime still moves on, so paused time is never charged to the events.
			for (TimerQueueEvent e : myEvents) e.myRemaining -= now - myTime;
		}
		myTime = now;
	}

	private void schedule() {
		myHandler.removeCallbacks(myTick);
		if (!myIsPlay || myEvents.isEmpty()) return;
		long delay = Long.MAX_VALUE;
		for (TimerQueueEvent e : myEvents) delay = Math.min(delay, e.myRemaining);
		myHandler.postDelayed(myTick, Math.max(0, delay));
	}
}
