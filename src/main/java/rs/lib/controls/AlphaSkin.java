/*
 * Pairs a display object with a resting alpha. The constructor applies that alpha at once, and
 * getDefaultAlpha lets code that fades the body return it to rest.
 */
package rs.lib.controls;

import rs.lib.pixi.DisplayObject;

/**
 * A body whose alpha rests at a default value.
 */
public class AlphaSkin {
	private DisplayObject myBody;
	private float myDefaultAlpha;

	public AlphaSkin(DisplayObject body, float defaultAlpha) {
		myBody = body;
		myDefaultAlpha = defaultAlpha;
		body.setAlpha(defaultAlpha);
	}

	public DisplayObject getBody() {
		return myBody;
	}

	public float getDefaultAlpha() {
		return myDefaultAlpha;
	}
}
