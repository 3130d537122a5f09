/*
 * A single timed callback; TimerQueue lowers myRemaining and calls run once, either when due or
 * when canceled.
 */
package rs.lib.time;

/**
 * Runs once its delay has passed in a playing TimerQueue, or with isCanceled when removed.
 */
public abstract class TimerQueueEvent {
	long myRemaining;

	public TimerQueueEvent(long delayMs) {
		myRemaining = delayMs;
	}

	public abstract void run(boolean isCanceled);
}
