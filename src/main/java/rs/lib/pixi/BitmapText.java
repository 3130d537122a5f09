/*
 * Keeps a width that is the measured text width at the style's size, capped by the max width, and
 * a height fixed at the style size. Colour, shadow and align are only stored.
 */
package rs.lib.pixi;

import rs.lib.display.RsShadow;
import rs.lib.font.FontAtlas;
import rs.lib.font.FontStyle;

/**
 * A line of text, measured at its style's size and cut to the max width.
 */
public class BitmapText extends DisplayObject {
	public int align;
	private FontAtlas myFontAtlas;
	private FontStyle myFontStyle;
	private String myText = "";
	private float myMaxWidth = Float.MAX_VALUE;
	private int myColor;
	private RsShadow myShadow;

	public BitmapText(FontAtlas fontAtlas, FontStyle fontStyle) {
		myFontAtlas = fontAtlas;
		myFontStyle = fontStyle;
		// The text starts empty, so the initial width is 0.
		setSize(0, fontStyle.size);
	}

	public String getText() {
		return myText;
	}

	public void setText(String value) {
		myText = value;
		// If the measured width is 120 and the max width is 100, the width is set to 100.
		setSize(Math.min(myMaxWidth, myFontAtlas.measureText(value, myFontStyle)), myFontStyle.size);
	}

	public void setMaxWidth(float value) {
		myMaxWidth = value;
		// Measures the current text again, so the new cap takes effect at once.
		setText(myText);
	}

	public int getColor() {
		return myColor;
	}

	public void setColor(int value) {
		myColor = value;
	}

	public void setShadow(RsShadow value) {
		myShadow = value;
	}
}
