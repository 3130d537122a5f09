/*
 * Shows either the inspector, when open, or the temperature indicator, when closed, as its only
 * child, and a tap toggles between them with a fade. It owns both views and disposes both,
 * whichever one is shown. onAction fires after each tap toggle.
 */
package yo.lib.ui.inspector;

import rs.lib.animator.ObjectAnimator;
import rs.lib.controls.AlphaSkin;
import rs.lib.controls.RsControl;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.event.Signal;
import rs.lib.pixi.RsMotionEvent;

import yo.lib.ui.TemperatureIndicator;

/**
 * Shows the inspector when open, else the temperature indicator; a tap toggles it.
 */
public class InspectorFolder extends RsControl {
	public Signal onAction = new Signal();
	public AlphaSkin skin = new AlphaSkin(this, 1);
	private Inspector myInspector;
	private TemperatureIndicator myTemperatureIndicator;
	private boolean myIsOpen;
	private RsControl myView;

	private EventListener onMotionSignal = new EventListener() {
		public void onEvent(Event e) {
			// Only an ENDED event that is still over the control counts as a tap, so a drag
			// released outside it does nothing.
			if (((RsMotionEvent) e).type != RsMotionEvent.TYPE_ENDED || !isHit()) return;
			setOpenAnimated(!myIsOpen);
			onAction.dispatch(null);
		}
	};

	public InspectorFolder(Inspector inspector, TemperatureIndicator temperatureIndicator) {
		myInspector = inspector;
		myTemperatureIndicator = temperatureIndicator;
		setInteractive(true);
		onMotion.add(onMotionSignal);
		// Starts closed, so the indicator is the first child and myView is never null afterwards.
		setOpen(false);
	}

	@Override
	protected void doDispose() {
		onMotion.remove(onMotionSignal);
		myInspector.dispose();
		myTemperatureIndicator.dispose();
	}

	public boolean isOpen() {
		return myIsOpen;
	}

	public void setOpen(boolean value) {
		// The flag is set even when the view does not change.
		myIsOpen = value;
		RsControl view = value ? myInspector : myTemperatureIndicator;
		// Skips adding the same view again, so repeated calls do not stack children.
		if (view == myView) return;
		if (myView != null) removeChild(myView);
		myView = view;
		addChild(view);
	}

	/**
	 * As setOpen, and the new view fades in.
	 */
	public void setOpenAnimated(boolean value) {
		setOpen(value);
		// The shown view starts at alpha 0 and animates to 1 over 250 ms, even when the state did
		// not change.
		myView.setAlpha(0);
		ObjectAnimator animator = ObjectAnimator.ofFloat(myView, "alpha");
		animator.setDuration(250);
		animator.setFloatValues(1);
		animator.start();
	}

	public RsControl getView() {
		return myView;
	}

	@Override
	protected void doLayout() {
		// myView is set in the constructor, so layout always has a view to measure.
		myView.validate();
		setMeasuredSize(myView.getWidth(), myView.getHeight());
	}
}
