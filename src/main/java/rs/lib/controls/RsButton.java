/*
 * Builds a touch button from a horizontal flow container that holds one icon. Touch events reach
 * onMotion from the stage. The listener keeps the pressed state in step with the touch point and
 * fires onAction on release. Changing the icon or the paddings invalidates the button, so the next
 * validation measures it again.
 */
package rs.lib.controls;

import rs.lib.controls.layout.HorizontalLayout;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.event.Signal;
import rs.lib.pixi.DisplayObject;
import rs.lib.pixi.RsMotionEvent;

/**
 * An icon between paddings; onAction fires when a touch is released over it.
 */
public class RsButton extends RsSkinnedContainer {
	public Signal onAction = new Signal();
	private DisplayObject myIcon;

	private EventListener onMotionSignal = new EventListener() {
		public void onEvent(Event e) {
			// The stage turns every motion that is not a down or a move into TYPE_ENDED, so a
			// cancel also ends the press.
			boolean isEnd = ((RsMotionEvent) e).type == RsMotionEvent.TYPE_ENDED;
			// While the touch is down, pressed follows whether the point lies inside the button.
			// Release always clears it.
			setPressed(!isEnd && isHit());
			// A release outside the button only clears the pressed state; no action fires.
			if (isEnd && isHit()) onAction.dispatch(null);
		}
	};

	public RsButton() {
		super(new RsFlowContainer(new HorizontalLayout()));
		// Stage.findTarget only picks interactive controls, so without this the button would never
		// get touches.
		setInteractive(true);
		onMotion.add(onMotionSignal);
	}

	public void setDefaultIcon(DisplayObject icon) {
		// The old icon is taken out first, so the content never holds two icons.
		if (myIcon != null) getContent().removeChild(myIcon);
		myIcon = icon;
		getContent().addChild(icon);
		// The whole tree is invalidated, not just this control, so the flow container also lays
		// out and measures itself again.
		invalidateAll();
	}

	public void setPaddingLeft(float value) {
		paddingLeft = value;
		// Only the paddings changed, so laying out this control again is enough.
		invalidate();
	}

	public void setPaddingRight(float value) {
		paddingRight = value;
		invalidate();
	}
}
