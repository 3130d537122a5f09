/*
 * Takes the app but holds nothing; dispose has nothing to release.
 */
package yo.app.view.tutorial;

import yo.app.App;

public class TutorialController {
	public TutorialController(App app) {
	}

	public void dispose() {
	}
}
