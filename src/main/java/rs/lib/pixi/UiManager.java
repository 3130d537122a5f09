/*
 * Creates its font styles once, from the density given to its constructor.
 */
package rs.lib.pixi;

import java.util.HashMap;
import java.util.Map;

import rs.lib.font.FontStyle;

/**
 * The display density and the named font styles "small", "medium" and "time".
 */
public class UiManager {
	public float dpiScale;
	private Map<String, FontStyle> myFontStyles = new HashMap<>();

	public UiManager(float dpiScale) {
		this.dpiScale = dpiScale;
		// At density 2, small is 28 pixels, medium 36 and time 80.
		myFontStyles.put("small", new FontStyle(14 * dpiScale));
		myFontStyles.put("medium", new FontStyle(18 * dpiScale));
		myFontStyles.put("time", new FontStyle(40 * dpiScale));
	}

	public FontStyle getFontStyle(String name) {
		// Unknown names return null.
		return myFontStyles.get(name);
	}
}
