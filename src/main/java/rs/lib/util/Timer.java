/*
 * Repeats a delayed Handler post, dispatching onTick each time and counting the ticks against
 * repeatCount.
 */
package rs.lib.util;

import android.os.Handler;

import rs.lib.event.Signal;

/**
 * Ticks every delay on the creating thread, repeatCount times; 0 repeats forever.
 */
public class Timer {
	public Signal onTick = new Signal();
	private Handler myHandler = new Handler();
	private long myDelay;
	private int myRepeatCount;
	private int myCount;

	private Runnable myTick = new Runnable() {
		public void run() {
			myCount++;
			// The tick is reposted before the dispatch so that a listener calling stop() cancels
			// the next tick. With repeatCount 3, the third tick posts nothing.
			if (myRepeatCount == 0 || myCount < myRepeatCount) myHandler.postDelayed(this, myDelay);
			onTick.dispatch(null);
		}
	};

	public Timer(long delayMs, int repeatCount) {
		myDelay = delayMs;
		myRepeatCount = repeatCount;
	}

	public void start() {
		// Stopping first keeps a restart from running two chains of ticks at once.
		stop();
		myCount = 0;
		myHandler.postDelayed(myTick, myDelay);
	}

	public void stop() {
		myHandler.removeCallbacks(myTick);
	}
}
