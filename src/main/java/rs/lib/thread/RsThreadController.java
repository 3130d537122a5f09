/*
 * Runs work later on the thread that owns its Looper.
 */
package rs.lib.thread;

import android.os.Handler;

/**
 * Runs events on the thread that created it, through its looper.
 */
public class RsThreadController {
	/**
	 * The no-argument Handler binds to the creating thread's Looper; building one on a thread
	 * without a Looper throws.
	 */
	private Handler myHandler = new Handler();

	public Thread getThread() {
		return myHandler.getLooper().getThread();
	}

	public void queueEvent(Runnable runnable) {
		// The runnable goes to the end of the queue, so it runs after the work already posted.
		myHandler.post(runnable);
	}
}
