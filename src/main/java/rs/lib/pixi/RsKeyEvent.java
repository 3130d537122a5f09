/*
 * Carries the Android key code from Stage.dispatchKey to the focused control; consumed is a flag
 * that handlers can set.
 */
package rs.lib.pixi;

import rs.lib.event.Event;

public class RsKeyEvent extends Event {
	public int keyCode;
	public boolean consumed;

	public RsKeyEvent(int keyCode) {
		this.keyCode = keyCode;
	}
}
