/*
 * Lays out children in two passes. The first validates each visible child and measures the line
 * along the main axis and across it. The second places each child from the start padding, plus
 * half the free space when the line is centred. The measured size is always returned, even when a
 * larger box is given, so the caller decides which size wins.
 */
package rs.lib.controls.layout;

import java.util.ArrayList;
import java.util.List;

import rs.lib.controls.RsControl;
import rs.lib.pixi.DisplayObject;

/**
 * Places the visible children in a row or a column, with paddings and a gap. Across the line, a
 * vertical align of 2 (middle) or a horizontal align of 5 (centre) centres each child; along it,
 * the same value centres the whole line in a larger box. Other values align to the start.
 */
public class Layout {
	private boolean myIsVertical;
	private float myPaddingLeft;
	private float myPaddingRight;
	private float myPaddingTop;
	private float myPaddingBottom;
	private float myGap;
	private int myHorizontalAlign;
	private int myVerticalAlign;

	/**
	 * Package-private, so lines are made only through HorizontalLayout or VerticalLayout.
	 */
	Layout(boolean isVertical) {
		myIsVertical = isVertical;
	}

	public void setPaddingLeft(float value) {
		myPaddingLeft = value;
	}

	public void setPaddingRight(float value) {
		myPaddingRight = value;
	}

	public void setPaddingTop(float value) {
		myPaddingTop = value;
	}

	public void setPaddingBottom(float value) {
		myPaddingBottom = value;
	}

	public void setGap(float value) {
		myGap = value;
	}

	public void setHorizontalAlign(int value) {
		myHorizontalAlign = value;
	}

	public void setVerticalAlign(int value) {
		myVerticalAlign = value;
	}

	/**
	 * Places the children in a box of the given size (NaN: the measured one) and returns the
	 * measured size.
	 */
	public float[] apply(List<DisplayObject> children, float width, float height) {
		List<DisplayObject> items = new ArrayList<>();
		float along = 0;
		float across = 0;
		for (DisplayObject child : children) {
			// Invisible children are skipped: they take no space and keep their old position.
			if (!child.isVisible()) continue;
			// Controls are validated before their sizes are read, so nested layouts are measured
			// first.
			if (child instanceof RsControl) ((RsControl) child).validate();
			items.add(child);
			// The gap goes only between items. A row of widths 30 and 50 with gap 10 measures 90
			// along.
			along += (items.size() > 1 ? myGap : 0) + (myIsVertical ? child.getHeight() : child.getWidth());
			across = Math.max(across, myIsVertical ? child.getWidth() : child.getHeight());
		}
		float measuredWidth = myPaddingLeft + myPaddingRight + (myIsVertical ? across : along);
		float measuredHeight = myPaddingTop + myPaddingBottom + (myIsVertical ? along : across);
		// With NaN, the measured size is used, so centring across happens inside the tallest (or
		// widest) child.
		float boxAcross = myIsVertical ? (Float.isNaN(width) ? measuredWidth : width) - myPaddingLeft - myPaddingRight
				: (Float.isNaN(height) ? measuredHeight : height) - myPaddingTop - myPaddingBottom;
		// For a row 140 wide that measured 100, 40 is free. If the line is centred, it starts at
		// the left padding plus 20.
		float freeAlong = myIsVertical ? (Float.isNaN(height) ? 0 : height - measuredHeight) : (Float.isNaN(width) ? 0 : width - measuredWidth);
		boolean centreAcross = myIsVertical ? myHorizontalAlign == 5 : myVerticalAlign == 2;
		boolean centreAlong = myIsVertical ? myVerticalAlign == 2 : myHorizontalAlign == 5;
		// A box smaller than the measured size gives negative free space, which max clamps to
		// zero, so the line starts at the padding.
		float position = (myIsVertical ? myPaddingTop : myPaddingLeft) + (centreAlong ? Math.max(0, freeAlong) / 2 : 0);
		for (DisplayObject child : items) {
			float size = myIsVertical ? child.getWidth() : child.getHeight();
			// A child 20 high in a row whose box is 40 high, with a top padding of 5, gets y = 5 +
			// 10 = 15 when centred.
			float offset = (myIsVertical ? myPaddingLeft : myPaddingTop) + (centreAcross ? (boxAcross - size) / 2 : 0);
			child.setX(myIsVertical ? offset : position);
			child.setY(myIsVertical ? position : offset);
			position += (myIsVertical ? child.getHeight() : child.getWidth()) + myGap;
		}
		return new float[] {measuredWidth, measuredHeight};
	}
}
