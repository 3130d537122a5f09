/*
 * Tracks a node's parent and stage links so containers can walk the tree in both directions.
 */
package rs.lib.pixi;

import rs.lib.thread.RsThreadController;

/**
 * A node of the scene graph. Nothing is drawn: the node keeps its place, size, alpha and
 * visibility. The size is unscaled; getWidth() and getHeight() apply the scale.
 */
public class DisplayObject {
	public String name;
	public DisplayObjectContainer parent;
	public Stage stage;
	protected float myWidth;
	protected float myHeight;
	private float myX;
	private float myY;
	private float myScaleX = 1;
	private float myScaleY = 1;
	private float myPivotY;
	private float myAlpha = 1;
	private boolean myIsVisible = true;
	/**
	 * setColorTransform stores a copy, so later edits to the caller's array do not reach this
	 * node.
	 */
	private float[] myColorTransform;

	protected void setStage(Stage value) {
		stage = value;
	}

	public float getX() {
		return myX;
	}

	public void setX(float value) {
		myX = value;
	}

	public float getY() {
		return myY;
	}

	public void setY(float value) {
		myY = value;
	}

	public float getWidth() {
		return myWidth * myScaleX;
	}

	public float getHeight() {
		return myHeight * myScaleY;
	}

	public void setSize(float width, float height) {
		myWidth = width;
		myHeight = height;
	}

	public void setScaleX(float value) {
		myScaleX = value;
	}

	public void setScaleY(float value) {
		myScaleY = value;
	}

	public void setPivotY(float value) {
		myPivotY = value;
	}

	public float getAlpha() {
		return myAlpha;
	}

	public void setAlpha(float value) {
		myAlpha = value;
	}

	public boolean isVisible() {
		return myIsVisible;
	}

	public void setVisible(boolean value) {
		myIsVisible = value;
	}

	public void setColorTransform(float[] value) {
		myColorTransform = value.clone();
	}

	/**
	 * The top left corner in stage coordinates.
	 */
	public Point getGlobalPosition() {
		Point p = new Point(0, 0);
		for (DisplayObject o = this; o != null; o = o.parent) {
			// Only positions are added; scale is not applied to the offsets. A child at (5, 5) in
			// a parent at (10, 20) is at (15, 25).
			p.x += o.myX;
			p.y += o.myY;
		}
		return p;
	}

	public boolean hitTest(float x, float y) {
		Point p = getGlobalPosition();
		// Uses the scaled size and half-open bounds: a node at (15, 25) that is 10×10 is hit for x
		// from 15 up to but not including 25.
		return x >= p.x && y >= p.y && x < p.x + getWidth() && y < p.y + getHeight();
	}

	public RsThreadController getThreadController() {
		// Uses the current thread stage; Stage overrides this with its own controller.
		return Stage.getThreadInstance().getThreadController();
	}
}
