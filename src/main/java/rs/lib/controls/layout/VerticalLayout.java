/*
 * A Layout that places children in a column, top to bottom.
 */
package rs.lib.controls.layout;

public class VerticalLayout extends Layout {
	public VerticalLayout() {
		super(true);
	}
}
