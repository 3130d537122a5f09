/*
 * Fills a colour transform that changes only opacity.
 */
package rs.lib.color;

/**
 * A colour transform is four multipliers (r, g, b, alpha) and four offsets.
 */
public class CtvUtil {
	public static void alphaTransform(float[] ct, float alpha) {
		// The array needs at least eight entries; alpha 0.5 gives {1, 1, 1, 0.5, 0, 0, 0, 0}.
		for (int i = 0; i < 8; i++) ct[i] = i < 3 ? 1 : 0;
		ct[3] = alpha;
	}
}
