/*
 * Creates a BitmapText; with no atlas given, it uses the current thread stage's atlas.
 */
package rs.lib.font;

import rs.lib.pixi.BitmapText;
import rs.lib.pixi.Stage;

public class TextField extends BitmapText {
	/**
	 * On the stage's font atlas.
	 */
	public TextField(FontStyle fontStyle) {
		this(Stage.getThreadInstance().getFontAtlas(), fontStyle);
	}

	public TextField(FontAtlas fontAtlas, FontStyle fontStyle) {
		super(fontAtlas, fontStyle);
	}
}
