/*
 * A Layout that places children in a row, left to right.
 */
package rs.lib.controls.layout;

public class HorizontalLayout extends Layout {
	public HorizontalLayout() {
		super(false);
	}
}
