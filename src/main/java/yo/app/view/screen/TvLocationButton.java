/*
 * Implements a focusable location button for the TV screen. It is a skinned horizontal row of a
 * geo-location arrow, the location name and a down arrow, and it reacts to touch and key presses.
 * It listens to the shared LocationManager and refreshes the name and arrow directly in the
 * listener. Each layout pass colours the name with the focus colour while focused. setTargetY
 * moves the button vertically, snapping on the first call and animating the y property on later
 * ones.
 */
package yo.app.view.screen;

import rs.lib.D;
import rs.lib.animator.ObjectAnimator;
import rs.lib.controls.RsFlowContainer;
import rs.lib.controls.RsSkinnedContainer;
import rs.lib.controls.layout.HorizontalLayout;
import rs.lib.display.DisplayUtil;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.pixi.BitmapText;
import rs.lib.pixi.RsKeyEvent;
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

public class TvLocationButton extends RsSkinnedContainer {

	private BitmapText myTxt;
	private Sprite myGeoLocationIcon;
	private Sprite myDownIcon;
	private App myApp;
	private ObjectAnimator myYAnimator;
	private float myTargetY = Float.NaN;
	
	public TvLocationButton(App app) {
		// createContainer is static because the argument to super must be built before the
		// instance exists.
		super(createContainer());
		myApp = app;
		setInteractive(true);
		setFocusable(true);

		TextureAtlas uiAtlas = YoLibrary.getThreadInstance().uiAtlas;
		float dpiScale = app.getView().getStage().getUiManager().dpiScale;
		// The cast holds because createContainer builds an RsFlowContainer with a
		// HorizontalLayout.
		HorizontalLayout layout = (HorizontalLayout) ((RsFlowContainer)getContent()).getLayout();
		layout.setGap(16 * dpiScale);
		float xPadding = 32 * dpiScale;
		layout.setPaddingLeft(xPadding);
		layout.setPaddingRight(xPadding);
		myGeoLocationIcon = new Sprite(uiAtlas.createTexture("geo-location-arrow"));
		getContent().addChild(myGeoLocationIcon);
		myTxt = DisplayUtil.createSimpleTextField("medium");
		myTxt.setText("?");
		myTxt.setMaxWidth(450 * dpiScale);
		getContent().addChild(myTxt);
		myDownIcon = new Sprite(uiAtlas.createTexture("down-arrow"));
		getContent().addChild(myDownIcon);

		LocationManager lm = Host.geti().getModel().getLocationManager();
		lm.onChange.add(this.onLocationManagerChange);

		this.update();

		onMotion.add(this.onMotionSignal);
	}
	
	@Override
	protected void doDispose() {
		LocationManager lm = Host.geti().getModel().getLocationManager();
		lm.onChange.remove(this.onLocationManagerChange);
		onMotion.remove(this.onMotionSignal);
		// Listeners are detached before the base class disposes.
		super.doDispose();
	}

	@Override
	protected void doLayout() {
		super.doLayout();
		// Recomputed on every layout pass so focus changes show, with alpha forced back to full.
		int color = myIsFocused ? focusedColor : 0xffffff;
		myTxt.setColor(color);
		myTxt.setAlpha(1.0f);
	}
	
	public BitmapText getTxt() {
		return myTxt;
	}
	
	private static RsFlowContainer createContainer() {
		HorizontalLayout layout = new HorizontalLayout();
		layout.setVerticalAlign(2);
		return new RsFlowContainer(layout);
	}
	
	public Sprite getGeoLocationIcon() {
		return myGeoLocationIcon;
	}
	
	@Override
	protected void doKeyAction(RsKeyEvent event) {
		action();
		// Consumed so the key press is not handled further.
		event.consumed = true;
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
		setPressed(true);
	}
	
	final void onTouchMove(RsMotionEvent event) {
		setPressed(isHit());
	}
	
	final void onTouchEnd(RsMotionEvent event) {
		setPressed(false);
		if (isHit()) action();
	}
	
	final void update() {
		LocationManager lm = Host.geti().getModel().getLocationManager();
		String selectedId = lm.getSelectedId();
		String locationId = lm.resolveId(selectedId);
		LocationInfo info = LocationInfoCollection.geti().get(locationId);
		if (info == null) {
			throw new RuntimeException("info missing for locationId=" + locationId + ", options..." + "\n" + Options.geti().toString());
		}
		boolean isHome = Location.ID_HOME.equals(selectedId);
		// The arrow is shown only for home with geo-location enabled; no permission check is made
		// here.
		boolean isVisible = isHome && lm.isGeoLocationEnabled();
		getGeoLocationIcon().setVisible(isVisible);
		String name = info.getName();
		myTxt.setText(name);
		invalidateAll();
	}
	
	private EventListener onLocationManagerChange = new EventListener() {
		
		@Override
		public void onEvent(Event event) {
			// Runs update immediately in the listener, without queueing onto a thread controller.
			update();
		}
	};

	
	private void action() {
		D.p("open location selector");
	}

	public void setTargetY(float y) {
		// myTargetY starts as NaN, and NaN equals nothing, so the first call always proceeds; a
		// repeated call with the same y returns early.
		if (myTargetY == y) return;
		myTargetY = y;
		ObjectAnimator animator = myYAnimator;
		if (animator == null) {
			// First call: snap to y and only prepare a 250 ms animator on the y property, without
			// starting it.
			setY(y);
			animator = ObjectAnimator.ofFloat(this, "y");
			animator.setDuration(250);
			myYAnimator = animator;
		}
		else {
			animator.setFloatValues(y);
			// Later calls retarget: a running animation is cancelled and started again toward the
			// new y. For example, a call with 100 during a slide to 200 turns the button toward
			// 100.
			if (animator.isRunning()) animator.cancel();
			animator.start();
		} 
	}
}
