/*
 * Builds the inspector folder and keeps its open state and opacity in step with options, stage
 * shape and the sun's position. createView builds the folder once, sets its first open state
 * without animation and subscribes to options, stage resize, moment model, folder actions and
 * inspector init. The folder is open only with full HUD and a visible inspector, and on phones
 * only in portrait. It fades to zero when the sun is below elevation 3, the folder shows the
 * temperature indicator, and transparent mode is on. One reused animator carries every alpha
 * change, and dispose removes each subscription.
 */
package yo.app.view;

import rs.lib.DeviceProfile;
import rs.lib.animator.ObjectAnimator;
import rs.lib.controls.AlphaSkin;
import rs.lib.event.Event;
import rs.lib.event.EventListener;

import yo.app.view.screen.AppScreen;
import yo.host.model.options.Options;
import yo.host.model.options.OptionsInspector;
import yo.host.model.options.OptionsUi;
import yo.lib.model.location.moment.MomentModel;
import yo.lib.ui.TemperatureIndicator;
import yo.lib.ui.inspector.Inspector;
import yo.lib.ui.inspector.InspectorFolder;

public class InspectorFolderController {

private ObjectAnimator myAlphaAnimator;

AppScreen myHost;
Inspector myInspector;

InspectorFolder myFolder;

/**
 * The swipe controller is only reached after the inspector initializes, so the scroll listener is
 * added here.
 */
private EventListener afterInspectorInit = new EventListener(){
	@Override
	public void onEvent(Event e) {
		myInspector.getSwipeController().onScrollX.add(onContainerSwipeScroll);
	}
};

	
private EventListener onOptionsChange = new EventListener(){
	@Override
	public void onEvent(Event event) {
		updateOpenState(false);
	}
};

private EventListener onMomentModelChange = new EventListener(){

	@Override
	public void onEvent(Event e) {
		updateTransparent();
	}
};

private MomentModel myMomentModel;
	private TemperatureIndicator myTemperatureIndicator;

	public InspectorFolderController (AppScreen host) {
		myHost = host;
	}
	
	public InspectorFolder createView(Inspector inspector, TemperatureIndicator temperatureIndicator) {
		// Later calls return the existing folder and ignore the new arguments.
		if(myFolder!=null)return myFolder;
		myMomentModel = myHost.getApp().getModel().getMomentModel();
		myInspector = inspector;
		myTemperatureIndicator = temperatureIndicator;
		myFolder = new InspectorFolder(myInspector, myTemperatureIndicator);
		myFolder.init();
		// Silent, so the first state is set without animation.
		updateOpenState(true);
		myFolder.onAction.add(onAction);
		Options.geti().onChange.add(onOptionsChange);
		myHost.stage.onResize.add(onStageResize);
		myMomentModel.onChange.add(onMomentModelChange);
		myInspector.afterInit.add(afterInspectorInit);
		updateTransparent();
		return myFolder;
	}
	
	public void dispose() {
		if(myFolder!=null) {
			myMomentModel.onChange.remove(onMomentModelChange);
			Options.geti().onChange.remove(onOptionsChange);
			myHost.stage.onResize.remove(onStageResize);
			myInspector.afterInit.remove(afterInspectorInit);
			myFolder.onAction.remove(onAction);
			// The scroll listener can only be there if init happened, so removal is skipped
			// otherwise.
			if(myInspector.isInitialized())myInspector.getSwipeController().onScrollX.remove(onContainerSwipeScroll);
			myFolder.dispose();
			myFolder = null;
		}
	}
	
	final void updateOpenState(boolean silent) {
		boolean isFullHud = OptionsUi.isFullHud();
		boolean show = OptionsInspector.isVisible();
		boolean isPortrait = myHost.stage.isPortraitOrientation();
		boolean active = isFullHud&&show;
		// Phones in landscape always close the folder.
		if(DeviceProfile.isPhone) {
			active = active && isPortrait;
		}
		boolean isOpen = this.myFolder.isOpen();
		if(isOpen!=active) {
			// Example: a phone rotated to landscape gives active false, so the folder closes at
			// once rather than animating.
			if(silent || (DeviceProfile.isPhone && !isPortrait)) {
				myFolder.setOpen(active);
			}
			else {
				myFolder.setOpenAnimated(active);
			}
			updateTransparent();
			// The host is invalidated and re-applied so the screen picks up the folder's new size.
			myHost.invalidate();
			myHost.apply();
		}
	}
	
	final void updateTransparent() {
		
		boolean isSkyboxMomentAfterSunset = myHost.getApp().getModel().getMomentModel().astro.sunMoonState.sunPosition.elevation < 3;
		// All three conditions must hold; otherwise the skin's default alpha is the target.
		boolean hide = isSkyboxMomentAfterSunset && myFolder.getView()==myTemperatureIndicator && myIsTransparent;
		AlphaSkin alphaSkin = myFolder.skin;
		setTargetAlpha(hide ? 0 : alphaSkin.getDefaultAlpha());
	}
	
	public InspectorFolder getView() {
		return myFolder;
	}
	
	
	private EventListener onStageResize = new EventListener(){
		public void onEvent(Event e) {
			updateOpenState(false);
		}
	};
	
	private boolean myIsTransparent = false;
	/**
	 * Starts at 1.0, so a first target of 1.0 starts no animation.
	 */
	private float myTargetAlpha = 1.0f;

	EventListener onContainerSwipeScroll = new EventListener(){
		public void onEvent(Event e) {
			updateTransparent();
		}
		
	};
	
	private EventListener onAction = new EventListener(){

		@Override
		public void onEvent(Event data) {
			updateTransparent();
		}
		
	};
	
	public void setTargetAlpha(final float value) {
		AlphaSkin alphaSkin = myFolder.skin;
		if(alphaSkin==null) return;
		// An unchanged target returns early so a running fade is not restarted.
		if(myTargetAlpha==value)return;
		myTargetAlpha = value;
		ObjectAnimator animator = myAlphaAnimator;
		if(animator==null) {
			animator = ObjectAnimator.ofFloat(alphaSkin.getBody(), "alpha");
			// 200*5/4 = 250 ms per fade.
			animator.setDuration(200*5/4);
			myAlphaAnimator = animator;
		}
		animator.setFloatValues(value);
		// A running fade is canceled and restarted toward the new value.
		if(animator.isRunning())animator.cancel();
		animator.start();
	}

	public void setTransparent(boolean value) {
		if(myIsTransparent==value)return;
		myIsTransparent = value;
		// A transparent folder stops taking input.
		myFolder.setInteractive(!myIsTransparent);
		
		updateTransparent();
	}

	public TemperatureIndicator getTemperatureIndicator() {
		return myTemperatureIndicator;
	}
}
