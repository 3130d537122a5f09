/*
 * Holds a font size in pixels; UiManager already scales it by display density.
 */
package rs.lib.font;

public class FontStyle {
	public float size;

	public FontStyle(float size) {
		this.size = size;
	}
}
