/*
 * Builds the header and wires it to the app. It creates the Header, installs the location button
 * as its title, gives both side buttons icons and padding, and routes their taps to the app
 * controller. requestView creates the view on first use. dispose releases only the location button
 * controller.
 */
package yo.app.view.screen;

import android.annotation.SuppressLint;

import rs.lib.controls.RsButton;
import rs.lib.controls.RsControl;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.pixi.Sprite;
import rs.lib.texture.TextureAtlas;

import yo.app.App;
import yo.lib.YoLibrary;

@SuppressLint("RtlHardcoded")
public class HeaderController {

	App myApp;
	private HeaderLocationButtonController myLocationButtonController;

	private Header myView;

	public HeaderController(App app) {
		myApp = app;
	}

	public Header createView() {
		myView = new Header();
		// fontStyle must be set before the location button controller is built, because that
		// constructor reads header.fontStyle for its text field.
		myView.fontStyle = myApp.getView().screen.stage.getUiManager().getFontStyle("medium");
		myView.init();
		myLocationButtonController = new HeaderLocationButtonController(myApp, myView);
		RsControl locationButton = myLocationButtonController.getView();

		myView.setTitle(locationButton);

		float dpiScale = myApp.getView().screen.stage.getUiManager().dpiScale;
		TextureAtlas uiAtlas = YoLibrary.getThreadInstance().uiAtlas;
		RsButton b = myView.leftButton;
		// Role 2 hides both side buttons. A hidden left button makes Header.doLayout use the
		// narrower title gap.
		if (myApp.getRole() == 2) b.setVisible(false);
		b.setPaddingLeft(28 * dpiScale);
		b.setPaddingRight(28 * dpiScale);
		b.setDefaultIcon(new Sprite(uiAtlas.createTexture("landscape")));
		b.onAction.add(onLeftButtonAction);

		b = myView.rightButton;
		if (myApp.getRole() == 2) b.setVisible(false);
		b.setPaddingLeft(28 * dpiScale);
		b.setPaddingRight(28 * dpiScale);
		b.setDefaultIcon(new Sprite(uiAtlas.createTexture("ic_more_vert_white_24dp")));
		b.onAction.add(onRightButtonAction);

		return myView;
	}
	
	private EventListener onLeftButtonAction = new EventListener() {
		@Override
		public void onEvent(Event event) {
			myApp.getController().onLocationTap.run();
		}
	};
	
	private EventListener onRightButtonAction = new EventListener() {
		@Override
		public void onEvent(Event event) {
			myApp.getController().openMainMenu();
		}
	};
	

	public void dispose() {
		if (myLocationButtonController != null) myLocationButtonController.dispose();
	}

	public Header getView() {
		return myView;
	}

	public Header requestView() {
		// Lazy creation: a second call returns the same Header.
		if (myView == null) myView = createView();
		return myView;
	}
}
