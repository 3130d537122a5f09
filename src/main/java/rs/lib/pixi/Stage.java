/*
 * Builds the root of the scene graph. It batches invalidations into one validation pass per looper
 * turn. It keeps one touch target for the whole of a touch, walks visible focusable controls for
 * key focus, and owns the per-thread UI manager, font atlas and thread controller. An
 * RsSystemContext must exist before a Stage is built, and the constructor must run on a thread
 * with a Looper, because the thread controller's Handler is created with the Stage.
 */
package rs.lib.pixi;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import rs.lib.RsSystemContext;
import rs.lib.controls.RsControl;
import rs.lib.event.Signal;
import rs.lib.font.FontAtlas;
import rs.lib.thread.RsThreadController;

/**
 * The root of the scene graph on its thread. It validates invalid controls on the next looper turn
 * and routes touches and keys to its controls.
 */
public class Stage extends DisplayObjectContainer {
	private static Stage ourInstance;
	public float[] v = new float[8];
	public Signal onResize = new Signal();
	public Signal onMotion = new Signal();
	public RsControl focused;
	public float touchX;
	public float touchY;
	private UiManager myUiManager;
	private FontAtlas myFontAtlas = new FontAtlas();
	private RsThreadController myThreadController = new RsThreadController();
	private RsControl myTouchTarget;
	private boolean myIsValidationRequested;

	private Runnable myValidate = new Runnable() {
		public void run() {
			// The flag is cleared before the walk, so an invalidation raised during layout queues
			// another pass.
			myIsValidationRequested = false;
			validateTree(Stage.this);
		}
	};

	public static Stage getThreadInstance() {
		return ourInstance;
	}

	public Stage() {
		// The latest Stage becomes the one that getThreadInstance returns.
		ourInstance = this;
		// Its own stage is itself, so children added to it receive this stage.
		stage = this;
		myUiManager = new UiManager(RsSystemContext.geti().getContext().getResources().getDisplayMetrics().density);
	}

	public UiManager getUiManager() {
		return myUiManager;
	}

	public FontAtlas getFontAtlas() {
		return myFontAtlas;
	}

	@Override
	public RsThreadController getThreadController() {
		return myThreadController;
	}

	@Override
	public void setSize(float width, float height) {
		// An unchanged size returns early, so onResize fires only on real changes.
		if (width == myWidth && height == myHeight) return;
		super.setSize(width, height);
		onResize.dispatch(null);
	}

	public boolean isPortraitOrientation() {
		// A square stage counts as not portrait.
		return myHeight > myWidth;
	}

	public void requestValidation() {
		// Any number of invalidations before the queued pass runs cause only one pass.
		if (myIsValidationRequested) return;
		myIsValidationRequested = true;
		myThreadController.queueEvent(myValidate);
	}

	private static void validateTree(DisplayObjectContainer container) {
		// Walks a copy of the children, because validation can add or remove children.
		for (DisplayObject child : new ArrayList<>(container.children)) {
			// Validation is top-down: a parent's doLayout has usually validated its children
			// already, and then their validate returns at once.
			if (child instanceof RsControl) ((RsControl) child).validate();
			if (child instanceof DisplayObjectContainer) validateTree((DisplayObjectContainer) child);
		}
	}

	/**
	 * A touch down picks the deepest visible interactive control under it; that control and the stage
	 * get each event of the touch.
	 */
	public void dispatchMotion(MotionEvent e) {
		int action = e.getActionMasked();
		touchX = e.getX();
		touchY = e.getY();
		// Anything other than down or move, such as up or cancel, ends the touch.
		int type = action == MotionEvent.ACTION_DOWN ? RsMotionEvent.TYPE_BEGAN : action == MotionEvent.ACTION_MOVE ? RsMotionEvent.TYPE_MOVE : RsMotionEvent.TYPE_ENDED;
		// The target is chosen only on touch down and kept for the whole touch, even if the point
		// leaves it.
		if (type == RsMotionEvent.TYPE_BEGAN) myTouchTarget = findTarget(this);
		RsMotionEvent event = new RsMotionEvent(type, touchX, touchY);
		// The target gets each event before the stage's own listeners.
		if (myTouchTarget != null) myTouchTarget.onMotion.dispatch(event);
		onMotion.dispatch(event);
		// The target is cleared only after the end event is delivered.
		if (type == RsMotionEvent.TYPE_ENDED) myTouchTarget = null;
	}

	private RsControl findTarget(DisplayObjectContainer container) {
		// Children are searched from last to first, so the last added, which is on top, wins.
		for (int i = container.children.size() - 1; i >= 0; i--) {
			DisplayObject child = container.children.get(i);
			// Only containers are searched, because every control is a container; hidden subtrees
			// are skipped.
			if (!child.isVisible() || !(child instanceof DisplayObjectContainer)) continue;
			RsControl target = findTarget((DisplayObjectContainer) child);
			// A matching descendant wins over its ancestor, so the deepest interactive control
			// gets the touch.
			if (target != null) return target;
			if (child instanceof RsControl && ((RsControl) child).isInteractive() && child.hitTest(touchX, touchY)) {
				return (RsControl) child;
			}
		}
		return null;
	}

	/**
	 * The arrows move the focus through the visible focusable controls in tree order; centre and
	 * enter act on the focused control.
	 */
	public void dispatchKey(KeyEvent e) {
		int code = e.getKeyCode();
		if (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) {
			if (focused != null) focused.keyAction(new RsKeyEvent(code));
			return;
		}
		int step = code == KeyEvent.KEYCODE_DPAD_RIGHT || code == KeyEvent.KEYCODE_DPAD_DOWN ? 1
				: code == KeyEvent.KEYCODE_DPAD_LEFT || code == KeyEvent.KEYCODE_DPAD_UP ? -1 : 0;
		if (step == 0) return;
		List<RsControl> controls = new ArrayList<>();
		collectFocusable(this, controls);
		if (controls.isEmpty()) return;
		// With controls [a, b, c] and b focused, right moves to c. With nothing focused, indexOf
		// gives -1, so right picks a, and left gives -2, which is clamped to a.
		int i = controls.indexOf(focused) + step;
		// The index is clamped, not wrapped, so the focus stays on the first or last control at
		// the ends.
		controls.get(Math.max(0, Math.min(controls.size() - 1, i))).setFocused(true);
	}

	private static void collectFocusable(DisplayObjectContainer container, List<RsControl> controls) {
		for (DisplayObject child : container.children) {
			// A hidden container hides all its focusable descendants from key navigation.
			if (!child.isVisible()) continue;
			if (child instanceof RsControl && ((RsControl) child).isFocusable()) controls.add((RsControl) child);
			if (child instanceof DisplayObjectContainer) collectFocusable((DisplayObjectContainer) child, controls);
		}
	}
}
