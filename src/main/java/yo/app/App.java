/*
 * Builds and holds the weather app's model, view and controller for one activity. start() creates
 * them in a fixed order: the system context and device profile from the activity, then the stage,
 * the shared library, the host with its options, the model, the view, and last the controller,
 * which is told that preloading is done. Each step reads singletons made by an earlier one, so
 * this order must stay. dispose() releases the controller before the screen.
 */
package yo.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import rs.lib.D;
import rs.lib.DeviceProfile;
import rs.lib.RsSystemContext;
import rs.lib.pixi.Stage;
import rs.lib.thread.RsThreadController;

import yo.app.model.AppModel;
import yo.app.view.AppController;
import yo.app.view.AppView;
import yo.app.view.screen.AppScreen;
import yo.host.Host;
import yo.lib.YoLibrary;

/**
 * The weather screen. start() joins its parts on the calling thread, which is also the GL thread.
 */
public class App {
	public RsThreadController glThreadController;
	private AppAdapter myAdapter;
	private int myRole;
	private AppModel myModel;
	private AppView myView;
	private AppController myController;

	public App(AppAdapter adapter, int role) {
		myAdapter = adapter;
		myRole = role;
	}

	public void start() {
		Context context = getContext();
		new RsSystemContext(context);
		DeviceProfile.init(context.getResources().getConfiguration());
		// D.debug follows the debuggable flag of the application info.
		D.debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		Stage stage = new Stage();
		glThreadController = stage.getThreadController();
		new YoLibrary();
		new Host();
		myModel = new AppModel();
		myView = new AppView(this, stage);
		myController = new AppController(this);
		myController.afterPreload();
	}

	public void dispose() {
		myController.dispose();
		myView.screen.dispose();
	}

	public AppAdapter getAdapter() {
		return myAdapter;
	}

	public AppView getView() {
		return myView;
	}

	public int getRole() {
		return myRole;
	}

	public AppController getController() {
		return myController;
	}

	public AppScreen getUiFacade() {
		return myView.screen;
	}

	public AppModel getModel() {
		return myModel;
	}

	public Context getContext() {
		return myAdapter.getAppActivity();
	}
}
