/*
 * Holds the stage and the screen. The screen is added to the stage at once but stays empty until
 * its afterPreload runs.
 */
package yo.app.view;

import rs.lib.pixi.Stage;

import yo.app.App;
import yo.app.view.screen.AppScreen;

public class AppView {
	public AppScreen screen;
	private Stage myStage;

	public AppView(App app, Stage stage) {
		myStage = stage;
		screen = new AppScreen(app);
		stage.addChild(screen);
	}

	public Stage getStage() {
		return myStage;
	}
}
