/*
 * Keeps at most one hint text on the stage: the Skin builds it under a target, and dispose takes
 * it off.
 */
package yo.app.view.tutorial;

import rs.lib.display.DisplayUtil;
import rs.lib.locale.RsLocale;
import rs.lib.pixi.BitmapText;
import rs.lib.pixi.DisplayObject;
import rs.lib.pixi.Point;

import yo.app.App;

/**
 * Hints on how to use the inspector, shown on the stage.
 */
public class TutorialInspectorTouchController {
	public Skin skin = new Skin();
	private App myApp;
	private BitmapText myHint;

	public TutorialInspectorTouchController(App app) {
		myApp = app;
	}

	public void dispose() {
		// Does nothing when no hint exists or the hint is already off the stage.
		if (myHint != null && myHint.parent != null) myHint.parent.removeChild(myHint);
	}

	public class Skin {
		/**
		 * A hint text under the target, in place of an earlier one.
		 */
		public void createInspectorHeaderTutorial(DisplayObject target) {
			dispose();
			myHint = DisplayUtil.createSimpleTextField("medium");
			myHint.setText(RsLocale.get("Swipe the inspector to see more"));
			Point p = target.getGlobalPosition();
			myHint.setX(p.x);
			// The hint sits on the stage root, so it uses the target's global position, shifted
			// down by the target's height.
			myHint.setY(p.y + target.getHeight());
			myApp.getView().getStage().addChild(myHint);
		}
	}
}
