/*
 * Measures text width with a single Paint, shared by all calls.
 */
package rs.lib.font;

import android.graphics.Paint;

public class FontAtlas {
	private Paint myPaint = new Paint();

	public float measureText(String text, FontStyle style) {
		// The text size is set again on every call, because the shared Paint keeps the last
		// style's size.
		myPaint.setTextSize(style.size);
		return myPaint.measureText(text);
	}
}
