package rs.lib.font;

import rs.lib.pixi.BitmapText;
import rs.lib.pixi.Stage;

public class TextField extends BitmapText {
	/**
	 * On the stage's font atlas; a null style takes "medium".
	 */
	public TextField(FontStyle fontStyle) {
		this(Stage.getThreadInstance().getFontAtlas(), fontStyle != null ? fontStyle : Stage.getThreadInstance().getUiManager().getFontStyle("medium"));
	}

	public TextField(FontAtlas fontAtlas, FontStyle fontStyle) {
		super(fontAtlas, fontStyle);
	}
}
