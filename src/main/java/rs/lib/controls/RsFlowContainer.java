/*
 * Hands its children and any explicit size to its Layout, then takes the result as its measured
 * size. An explicit size therefore centres the children inside it while still winning as the
 * control's size.
 */
package rs.lib.controls;

import rs.lib.controls.layout.Layout;

/**
 * Places its children with its layout and measures itself by them.
 */
public class RsFlowContainer extends RsControl {
	private Layout myLayout;

	public RsFlowContainer(Layout layout) {
		myLayout = layout;
	}

	public Layout getLayout() {
		return myLayout;
	}

	@Override
	protected void doLayout() {
		// The explicit size is passed even when NaN, so the layout can centre within a fixed box
		// and measure freely otherwise.
		float[] size = myLayout.apply(children, myExplicitWidth, myExplicitHeight);
		setMeasuredSize(size[0], size[1]);
	}
}
