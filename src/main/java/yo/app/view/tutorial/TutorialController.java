package yo.app.view.tutorial;

import yo.app.App;

/**
 * The app's tutorial; its only part so far is TutorialInspectorTouchController.
 */
public class TutorialController {
	public TutorialController(App app) {
	}

	public void dispose() {
	}
}
