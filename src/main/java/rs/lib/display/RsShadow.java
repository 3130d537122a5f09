/*
 * Holds the colour, alpha and x/y offset of a text shadow; the offsets start at zero.
 */
package rs.lib.display;

public class RsShadow {
	public int color;
	public float alpha;
	public float x;
	public float y;

	public RsShadow(int color, float alpha) {
		this.color = color;
		this.alpha = alpha;
	}
}
