/*
 * Helpers for building text fields from the thread stage's named font styles, and for attaching or
 * detaching a child without caring about its current parent.
 */
package rs.lib.display;

import rs.lib.font.TextField;
import rs.lib.pixi.BitmapText;
import rs.lib.pixi.DisplayObject;
import rs.lib.pixi.DisplayObjectContainer;
import rs.lib.pixi.Stage;

public class DisplayUtil {
	public static BitmapText createSimpleTextField(String styleName) {
		// The name must be one UiManager registers; any other name gets a null style.
		return new TextField(Stage.getThreadInstance().getUiManager().getFontStyle(styleName));
	}

	/**
	 * Adds the child when nest is true, else takes it out.
	 */
	public static void nest(DisplayObjectContainer parent, DisplayObject child, boolean nest) {
		if (nest) {
			// A child under another parent is moved here, because addChild takes it from its old
			// parent first.
			if (child.parent != parent) parent.addChild(child);
		} else if (child.parent == parent) {
			parent.removeChild(child);
		}
	}

	public static void hackSetSize(DisplayObject object, float width, float height) {
		// Calls the virtual setSize, so on an RsControl this sets an explicit size.
		object.setSize(width, height);
	}
}
