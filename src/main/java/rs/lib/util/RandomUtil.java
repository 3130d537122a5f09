/*
 * Uniform random numbers, scaled from Math.random's range [0, 1).
 */
package rs.lib.util;

public class RandomUtil {
	/**
	 * A whole number from min to max, both included.
	 */
	public static int rangeInt(int min, int max) {
		// E.g. for 2 to 4, random × 3 truncates to 0, 1 or 2.
		return min + (int)(Math.random() * (max - min + 1));
	}

	public static float range2(float a, float b) {
		return a + (float)Math.random() * (b - a);
	}
}
