/*
 * Plays at its own volume times the manager's master volume, both read when start runs.
 */
package rs.lib.sound;

/**
 * One loaded sound of a pool. pan runs from -1 (left) to 1 (right).
 */
public class Sound {
	public String path;
	public boolean loading;
	public int status;
	public boolean startRequested;
	public int loop;
	public float pan;
	public float volume = 1;
	private RsSoundPool myPool;
	private int myId;

	public Sound(RsSoundPool pool, int id) {
		myPool = pool;
		myId = id;
	}

	/**
	 * While loading, the start waits for the load; a failed load does not play.
	 */
	public void start() {
		// The start is recorded and left to the code that finishes the load.
		if (loading) {
			startRequested = true;
			return;
		}
		startRequested = false;
		// A nonzero status stops playback, and startRequested is already cleared, so a failed load
		// never plays later.
		if (status != 0) return;
		float v = volume * myPool.myManager.getVolume();
		// The pan lowers only the far side. At pan 0.5, left gets half of v and right gets all of
		// it; at pan 0, both get v.
		float left = v * Math.min(1, 1 - pan);
		float right = v * Math.min(1, 1 + pan);
		myPool.myNative.play(myId, left, right, 1, loop, 1);
	}
}
