/*
 * A mutable float that starts as NaN to mean missing.
 */
package yo.lib.model.yodata;

/**
 * A number that may be missing (NaN).
 */
public class YoNumber {
	public float value = Float.NaN;

	public void setNumber(YoNumber number) {
		value = number.value;
	}

	/**
	 * Moves the value the fraction t of the way to the other number.
	 */
	public void interpolate(YoNumber number, float t) {
		// Linear step: value 10, other 20 and t 0.25 give 12.5. NaN on either side stays NaN.
		value += (number.value - value) * t;
	}

	public float getValue() {
		return value;
	}
}
