/*
 * Validates its content first, then sizes itself around the content and places it. The skin is
 * kept as child zero and is resized to the final size, so it always sits below the content and
 * covers the whole control. Focus changes go through invalidate, so the skin is picked again on
 * the next layout.
 */
package rs.lib.controls;

import rs.lib.pixi.DisplayObject;

/**
 * Content between side paddings over a skin that doPickSkin chooses. Unless set, the size is the
 * content's plus the paddings; the content is centred vertically.
 */
public class RsSkinnedContainer extends RsControl {
	public float paddingLeft;
	public float paddingRight;
	protected DisplayObject myDefaultSkin;
	protected DisplayObject myFocusedSkin;
	private RsControl myContent;
	private DisplayObject mySkin;

	public RsSkinnedContainer(RsControl content) {
		myContent = content;
		addChild(content);
	}

	public RsControl getContent() {
		return myContent;
	}

	protected DisplayObject doPickSkin() {
		// The focused skin is used only when one has been set; otherwise the default skin stays on
		// while focused.
		return myIsFocused && myFocusedSkin != null ? myFocusedSkin : myDefaultSkin;
	}

	public void invalidateSkin() {
		invalidate();
	}

	@Override
	protected void doLayout() {
		DisplayObject skin = doPickSkin();
		// The skin changes only when the pick differs, so repeated layouts do not reorder the
		// children.
		if (skin != mySkin) {
			if (mySkin != null) removeChild(mySkin);
			mySkin = skin;
			if (skin != null) addChildAt(skin, 0);
		}
		// The content is validated before its size is read, so the measurement uses its current
		// layout.
		myContent.validate();
		// Content of 40×20 with paddings of 8 and 8 measures 56×20.
		setMeasuredSize(paddingLeft + myContent.getWidth() + paddingRight, myContent.getHeight());
		myContent.setX(paddingLeft);
		// This runs after setMeasuredSize, so an explicit height is used: with a height of 48,
		// content 20 high sits at y = 14.
		myContent.setY((getHeight() - myContent.getHeight()) / 2);
		if (skin != null) skin.setSize(getWidth(), getHeight());
	}
}
