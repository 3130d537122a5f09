/*
 * Provides the base that all controls build on: signals, focus and pressed state, and explicit
 * versus measured size. Invalidation marks a control and walks up through parent controls until it
 * reaches one that is not a control, which asks the stage for a validation pass. Validation runs
 * init once and then doLayout. Going onto a stage calls doStageAdded and invalidates, so a control
 * built before it is attached gets laid out when it is attached.
 */
package rs.lib.controls;

import rs.lib.event.Signal;
import rs.lib.pixi.DisplayObjectContainer;
import rs.lib.pixi.RsKeyEvent;
import rs.lib.pixi.Stage;

/**
 * A container with a life cycle: init once, lay out when invalid, dispose. An invalid control
 * invalidates its parent control, and the stage validates them on the next looper turn. A size set
 * explicitly wins over the size that doLayout measures.
 */
public class RsControl extends DisplayObjectContainer {
	public Signal onResize = new Signal();
	public Signal onMotion = new Signal();
	public Signal onVisibleChange = new Signal();
	public int focusedColor = 0x2196f3;
	public boolean buttonMode;
	protected boolean myIsFocused;
	protected boolean myIsPressed;
	/**
	 * NaN means no explicit size, so the measured size from doLayout is used.
	 */
	protected float myExplicitWidth = Float.NaN;
	protected float myExplicitHeight = Float.NaN;
	private boolean myIsInitialized;
	/**
	 * Starts true, so the first validate after init always lays out.
	 */
	private boolean myIsInvalid = true;
	private boolean myIsInteractive;
	private boolean myIsFocusable;

	public void init() {
		// A second call does nothing, so doInit runs at most once.
		if (myIsInitialized) return;
		myIsInitialized = true;
		doInit();
	}

	protected void doInit() {
	}

	public boolean isInitialized() {
		return myIsInitialized;
	}

	public void invalidate() {
		myIsInvalid = true;
		// Off any stage, only the flag is set. setStage invalidates again when the control is
		// attached.
		if (parent instanceof RsControl) ((RsControl) parent).invalidate();
		else if (stage != null) stage.requestValidation();
	}

	public void invalidateAll() {
		invalidateTree(this);
	}

	private static void invalidateTree(DisplayObjectContainer container) {
		if (container instanceof RsControl) ((RsControl) container).invalidate();
		// Each control reached also bubbles its invalidation up to its parents, so the whole chain
		// gets laid out again.
		for (Object child : container.children) {
			if (child instanceof DisplayObjectContainer) invalidateTree((DisplayObjectContainer) child);
		}
	}

	/**
	 * Lays out now when invalid; the first validate on a stage runs init if it has not run.
	 */
	public void validate() {
		// A control that was never initialised and is not on a stage stays untouched, even when it
		// is invalid.
		if (!myIsInitialized && stage != null) init();
		if (!myIsInitialized || !myIsInvalid) return;
		// The flag is cleared before doLayout, so an invalidate raised during layout marks the
		// control for the next pass instead of being lost.
		myIsInvalid = false;
		doLayout();
	}

	public void apply() {
		validate();
	}

	protected void doLayout() {
	}

	public void dispose() {
		doDispose();
	}

	protected void doDispose() {
	}

	@Override
	protected void setStage(Stage value) {
		// Skips a repeated call, so doStageAdded does not fire twice for the same stage.
		if (stage == value) return;
		super.setStage(value);
		if (value != null) {
			doStageAdded();
			invalidate();
		} else {
			doStageRemoved();
		}
	}

	protected void doStageAdded() {
	}

	protected void doStageRemoved() {
	}

	@Override
	public void setSize(float width, float height) {
		// Passing NaN clears the explicit value, so the measured size takes over again.
		myExplicitWidth = width;
		myExplicitHeight = height;
		applySize(width, height, true);
	}

	public void setWidth(float value) {
		// The explicit height is kept, so setting the width alone does not drop the other
		// dimension.
		setSize(value, myExplicitHeight);
	}

	public void setHeight(float value) {
		setSize(myExplicitWidth, value);
	}

	/**
	 * The size doLayout measured; an explicit width or height stays.
	 */
	protected void setMeasuredSize(float width, float height) {
		// No invalidation here: this is called from inside doLayout, and invalidating would queue
		// another layout pass every time.
		applySize(width, height, false);
	}

	private void applySize(float width, float height, boolean invalidate) {
		// An explicit width of 100 with a measured 80×30 and no explicit height gives 100×30. A
		// NaN measured value keeps the current size.
		width = Float.isNaN(myExplicitWidth) ? (Float.isNaN(width) ? myWidth : width) : myExplicitWidth;
		height = Float.isNaN(myExplicitHeight) ? (Float.isNaN(height) ? myHeight : height) : myExplicitHeight;
		// An unchanged size returns early, so onResize fires only on real changes.
		if (width == myWidth && height == myHeight) return;
		super.setSize(width, height);
		if (invalidate) invalidate();
		onResize.dispatch(null);
	}

	@Override
	public void setVisible(boolean value) {
		if (isVisible() == value) return;
		super.setVisible(value);
		onVisibleChange.dispatch(null);
	}

	public boolean isInteractive() {
		return myIsInteractive;
	}

	public void setInteractive(boolean value) {
		myIsInteractive = value;
	}

	public boolean isFocusable() {
		return myIsFocusable;
	}

	public void setFocusable(boolean value) {
		myIsFocusable = value;
	}

	/**
	 * The stage keeps one focused control: focusing this one takes the focus from the other.
	 */
	public void setFocused(boolean value) {
		if (myIsFocused == value) return;
		myIsFocused = value;
		if (stage != null) {
			RsControl old = stage.focused;
			// The stage's record changes before the old control is told, so when
			// old.setFocused(false) runs, it sees the new control in stage.focused and leaves it
			// there.
			stage.focused = value ? this : old == this ? null : old;
			if (value && old != null) old.setFocused(false);
		}
		invalidate();
	}

	public void setPressed(boolean value) {
		if (myIsPressed == value) return;
		myIsPressed = value;
		invalidate();
	}

	/**
	 * Whether the last touch point lies in this control.
	 */
	public boolean isHit() {
		// hitTest works on the global position, so the test holds however deeply the control is
		// nested.
		return stage != null && hitTest(stage.touchX, stage.touchY);
	}

	public void keyAction(RsKeyEvent event) {
		doKeyAction(event);
	}

	protected void doKeyAction(RsKeyEvent event) {
	}
}
