/*
 * Drives the tappable location title in the header: a skinned container around a horizontal row of
 * a geo-location arrow, the location name and, for role 1 only, a down arrow. The name and arrow
 * visibility come from the shared LocationManager. Its change events defer update to the header's
 * thread controller. Touch events keep the pressed look in step with the finger, and the location
 * tap fires only on a release inside the control. dispose detaches both listeners.
 */
package yo.app.view.screen;

import android.content.pm.PackageManager;
import android.os.Build;

import rs.lib.controls.RsControl;
import rs.lib.controls.RsFlowContainer;
import rs.lib.controls.RsSkinnedContainer;
import rs.lib.controls.layout.HorizontalLayout;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.font.TextField;
import rs.lib.pixi.RsMotionEvent;
import rs.lib.pixi.Sprite;
import rs.lib.texture.TextureAtlas;

import yo.app.App;
import yo.host.Host;
import yo.host.model.options.Options;
import yo.lib.YoLibrary;
import yo.lib.model.location.Location;
import yo.lib.model.location.LocationInfo;
import yo.lib.model.location.LocationInfoCollection;
import yo.lib.model.location.LocationManager;

public class HeaderLocationButtonController {

	RsSkinnedContainer myView;

	Header myHeader;
	

	private RsFlowContainer myContainer;
	private Sprite myGeoLocationIcon;
	private Sprite myDownIcon;
	private TextField myTxt;
	private App myApp;
	
	public HeaderLocationButtonController(App app, Header header) {
		float dpiScale = app.getView().getStage().getUiManager().dpiScale;
		myApp = app;
		myHeader = header;
		TextureAtlas uiAtlas = YoLibrary.getThreadInstance().uiAtlas;
		// With zero padding the row starts at the container's left edge.
		float xPadding = 0 * dpiScale;
		HorizontalLayout layout = new HorizontalLayout();
		layout.setVerticalAlign(2);
		layout.setGap(16 * dpiScale);
		layout.setPaddingLeft(xPadding);
		layout.setPaddingRight(xPadding);
		myContainer = new RsFlowContainer(layout);
		myView = new RsSkinnedContainer(myContainer);
		myView.name = "location-button";

		myView.setInteractive(true);
		myGeoLocationIcon = new Sprite(uiAtlas.createTexture("geo-location-arrow"));
		myContainer.addChild(myGeoLocationIcon);
		myTxt = new TextField(myHeader.fontStyle);
		myTxt.setText("?");
		// Caps the name width, e.g. 900 px at dpiScale 2.
		myTxt.setMaxWidth(450 * dpiScale);
		myContainer.addChild(myTxt);
		if (myApp.getRole() == 1) {
			myDownIcon = new Sprite(uiAtlas.createTexture("down-arrow"));
			myContainer.addChild(myDownIcon);
		}

		LocationManager lm = Host.geti().getModel().getLocationManager();
		lm.onChange.add(this.onLocationManagerChange);

		// Runs once now so the placeholder is replaced by the current location name.
		this.update();

		myView.onMotion.add(this.onMotionSignal);
	}
	
	public void dispose () {
		LocationManager lm = Host.geti().getModel().getLocationManager();
		lm.onChange.remove(this.onLocationManagerChange);
		myView.onMotion.remove(this.onMotionSignal);
	}
	
	private EventListener onMotionSignal = new EventListener() {
		
		@Override
		public void onEvent(Event e) {
			RsMotionEvent event = (RsMotionEvent)e;
			if (event.type == RsMotionEvent.TYPE_BEGAN) onTouchBegan(event);
			else if (event.type == RsMotionEvent.TYPE_MOVE) onTouchMove(event);
			else if (event.type == RsMotionEvent.TYPE_ENDED) onTouchEnd(event);
		}
	};
	
	final void onTouchBegan(RsMotionEvent event) {
		myView.setPressed(true);
	}
	
	final void onTouchMove(RsMotionEvent event) {
		// Dragging off the control clears the pressed look, and dragging back restores it.
		myView.setPressed(myView.isHit());
	}
	
	final void onTouchEnd(RsMotionEvent event) {
		myView.setPressed(false);
		// A release outside the control cancels the tap.
		if (myView.isHit()) action();
	}
	
	final void update() {
		LocationManager lm = Host.geti().getModel().getLocationManager();
		String selectedId = lm.getSelectedId();
		// selectedId is kept for the home check below; the resolved id is the one used for the
		// info lookup.
		String locationId = lm.resolveId(selectedId);
		LocationInfo info = LocationInfoCollection.geti().get(locationId);
		if (info == null) {
			throw new RuntimeException("info missing for locationId=" + locationId + ", options..." + "\n" + Options.geti().toString());
		}
		// Before API 23 location permission is granted at install time, so only newer systems need
		// the runtime check.
		boolean isGeoLocationAllowed = (Build.VERSION.SDK_INT < 23) ||
				(myApp.getContext().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
		boolean isHome = Location.ID_HOME.equals(selectedId);
		// The arrow shows only when home is selected, geo-location is enabled and permission is
		// granted.
		boolean isVisible = isHome && lm.isGeoLocationEnabled() && isGeoLocationAllowed;
		myGeoLocationIcon.setVisible(isVisible);
		String name = info.getName();
		myTxt.setText(name);
		// Invalidating the container, the button and the header in turn lets a changed name width
		// reach the header layout.
		myContainer.invalidate();
		myView.invalidate();
		myHeader.invalidate();
	}
	
	private EventListener onLocationManagerChange = new EventListener() {
		
		@Override
		public void onEvent(Event event) {
			// update is deferred to the header's thread controller rather than run inside the
			// listener.
			myHeader.getThreadController().queueEvent(new Runnable() {
				
				@Override
				public void run() {
					update();
				}
			});
		}
	};

	
	private void action() {
		myApp.getController().onLocationTap.run();
	}

	public RsControl getView() {
		return myView;
	}

}
