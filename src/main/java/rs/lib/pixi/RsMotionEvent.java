/*
 * A touch phase with the touch point in stage coordinates, as made by Stage.dispatchMotion.
 */
package rs.lib.pixi;

import rs.lib.event.Event;

public class RsMotionEvent extends Event {
	public static final int TYPE_BEGAN = 1;
	public static final int TYPE_MOVE = 2;
	public static final int TYPE_ENDED = 3;
	public int type;
	private float myX;
	private float myY;

	public RsMotionEvent(int type, float x, float y) {
		this.type = type;
		myX = x;
		myY = y;
	}

	public float getX() {
		return myX;
	}

	public float getY() {
		return myY;
	}
}
