/*
 * Robolectric tests of the pixi Stage: which control receives touches, and how a horizontal flow
 * container sizes and places its children. Each test creates an RsSystemContext before the Stage.
 * control() makes an interactive square that logs every motion event it gets, so the log records
 * the routing.
 */
package rs.lib.pixi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rs.lib.RsSystemContext;
import rs.lib.controls.RsControl;
import rs.lib.controls.RsFlowContainer;
import rs.lib.controls.layout.HorizontalLayout;

@RunWith(RobolectricTestRunner.class)
public class StageTest {
	private Stage myStage;
	private List<String> myLog = new ArrayList<>();

	private RsControl control(String name, float x, float y, float size) {
		final RsControl control = new RsControl();
		control.setInteractive(true);
		control.setSize(size, size);
		control.setX(x);
		control.setY(y);
		// Each entry joins the name, the numeric event type and whether the touch is over the
		// control, as in "inner1true".
		control.onMotion.add(e -> myLog.add(name + ((RsMotionEvent) e).type + control.isHit()));
		return control;
	}

	private void touch(int action, float x, float y) {
		myStage.dispatchMotion(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void aTouchGoesToTheDeepestVisibleInteractiveControlUnderIt() {
		new RsSystemContext(RuntimeEnvironment.getApplication());
		myStage = new Stage();
		RsControl outer = control("outer", 0, 0, 100);
		RsControl inner = control("inner", 10, 10, 20);
		outer.addChild(inner);
		myStage.addChild(outer);
		// The down at 15,15 lands on inner; the move and up at 50,50 still go to inner but report
		// isHit false.
		touch(MotionEvent.ACTION_DOWN, 15, 15);
		touch(MotionEvent.ACTION_MOVE, 50, 50);
		touch(MotionEvent.ACTION_UP, 50, 50);
		// A fresh down at 50,50 is outside inner, so outer receives it.
		touch(MotionEvent.ACTION_DOWN, 50, 50);
		inner.setVisible(false);
		// With inner hidden, 15,15 goes to outer, and the up at 150 is past outer's size of 100,
		// so isHit is false.
		touch(MotionEvent.ACTION_DOWN, 15, 15);
		touch(MotionEvent.ACTION_UP, 150, 15);
		assertEquals("[inner1true, inner2false, inner3false, outer1true, outer1true, outer3false]", myLog.toString());
	}

	@Test
	public void aFlowContainerMeasuresItsVisibleChildrenUnlessItsSizeIsSet() {
		new RsSystemContext(RuntimeEnvironment.getApplication());
		myStage = new Stage();
		HorizontalLayout layout = new HorizontalLayout();
		layout.setPaddingLeft(2);
		layout.setPaddingRight(2);
		layout.setPaddingTop(1);
		layout.setPaddingBottom(1);
		layout.setGap(3);
		layout.setVerticalAlign(2);
		RsFlowContainer box = new RsFlowContainer(layout);
		RsControl small = control("small", 0, 0, 10);
		box.addChild(small);
		box.addChild(control("big", 0, 0, 30));
		RsControl hidden = control("hidden", 0, 0, 50);
		hidden.setVisible(false);
		box.addChild(hidden);
		myStage.addChild(box);
		// Layout runs on the main looper, so the test idles it before reading sizes.
		shadowOf(Looper.getMainLooper()).idle();
		// Width is padding 2 + 2, plus children 10 + 30, plus one gap of 3, giving 47. The hidden
		// child adds neither its size nor a gap. Height is 30 + 1 + 1 = 32.
		assertEquals(47, box.getWidth(), 0);
		assertEquals(32, box.getHeight(), 0);
		assertEquals(2, small.getX(), 0);
		// With vertical align 2, the small child sits at 1 + (30 - 10) / 2 = 11.
		assertEquals(11, small.getY(), 0);
		// Once the width is set, it stays at 100 while the height is still measured; the 20 child
		// moves to 1 + (30 - 20) / 2 = 6.
		box.setWidth(100);
		small.setSize(20, 20);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(100, box.getWidth(), 0);
		assertEquals(32, box.getHeight(), 0);
		assertEquals(6, small.getY(), 0);
	}
}
