/*
 * Lays out a fixed-height bar: a background skin stretched to full size, a left and a right button
 * at the two ends, and one title control filling the space between a fixed left gap and the right
 * button. The buttons are created in the constructor. The skin and title are attached later
 * through their setters, and each setter ends with invalidate(). doLayout reads only the current
 * children and the stage's dpiScale.
 */
package yo.app.view.screen;

import rs.lib.D;
import rs.lib.DeviceProfile;
import rs.lib.controls.RsButton;
import rs.lib.controls.RsControl;
import rs.lib.display.DisplayUtil;
import rs.lib.font.FontStyle;
import rs.lib.pixi.DisplayObjectContainer;

public class Header extends RsControl {
	public FontStyle fontStyle;
	private RsControl myTitle;
	public RsButton leftButton;
	public RsButton rightButton;
	/**
	 * Left inset before the left button, floored to whole pixels in doLayout.
	 */
	public float sideGap = 0;
	private DisplayObjectContainer myBackgroundSkin;

	protected void doInit() {
	}
	
	public Header() {
		leftButton = new RsButton();
		leftButton.name = "yo-transparent-button";
		addChild(leftButton);
		rightButton = new RsButton();
		rightButton.name = "yo-transparent-button";
		addChild(rightButton);
	}
	
	protected void doLayout() {
		// dpiScale comes from the stage, so nothing is laid out until the header is on a stage.
		if (stage == null)
			return;
		float dpiScale = stage.getUiManager().dpiScale;
		if (myBackgroundSkin != null) {
			myBackgroundSkin.setX(0);
			myBackgroundSkin.setY(0);
			DisplayUtil.hackSetSize(myBackgroundSkin, getWidth(), getHeight());
		}
		
		// layout from left to right
		int x = (int)Math.floor(sideGap); int y;
		if (leftButton != null && leftButton.isVisible()) {
			leftButton.validate();
			leftButton.setHeight(getHeight());
			y = (int)Math.floor(getHeight()/2 - leftButton.getHeight()/2);
			leftButton.setX(x);
			leftButton.setY(y);
			x += leftButton.getWidth();
		}
		// the title starts at a fixed offset, smaller when there is no left button
		int titleLeftGap = (int)(144 * dpiScale);
		if (DeviceProfile.isTablet)
			titleLeftGap = (int)(208 * dpiScale);
		if (!leftButton.isVisible()) {
			titleLeftGap = (int)(72 * dpiScale);
			if (DeviceProfile.isTablet) titleLeftGap = (int)(104 * dpiScale); 
		}
		// x1 is the title's right limit: the full width, or the right button's left edge. For
		// example, width 1080 and a 96-wide right button give x1 = 984, so with a 288 gap the
		// title is 696 wide.
		int x1 = (int)getWidth();
		if (rightButton != null && rightButton.isVisible()) {
			rightButton.validate();
			rightButton.setHeight(this.getHeight());
			int x2 = (int)Math.floor(getWidth() - rightButton.getWidth());
			x1 = x2;
			rightButton.setX(x2);
			y = (int)Math.floor(getHeight()/2 - rightButton.getHeight()/2);
			rightButton.setY(y);
		}
		RsControl title = this.myTitle;
		if (title != null) {
			title.validate();
			title.setWidth(x1 - titleLeftGap);
			title.setHeight(getHeight());
			title.setX(titleLeftGap);
			title.setY((float)Math.floor(getHeight()/2 - title.getHeight()/2));
		}
	}

	public void setBackgroundSkin(DisplayObjectContainer skin) {
		if (myBackgroundSkin != null) removeChild(myBackgroundSkin);
		myBackgroundSkin = skin;
		// Index 0 keeps the skin behind the buttons and the title.
		this.addChildAt(skin, 0);
		invalidate();
	}
	
	public void setTitle(RsControl title) {
		// Only one title is accepted; a second call logs and keeps the first.
		if (this.myTitle != null) {
			D.severe("title is already added");
			return;
		}
		this.myTitle = title;
		addChild(title);
		invalidate();
	}
	
	public RsControl getTitle() {
		return myTitle;
	}
	
}
