/*
 * Pads numbers to two digits, e.g. 7 gives "07" and 12 gives "12".
 */
package rs.lib.util;

public class StringUtil {
	/**
	 * At least two digits, e.g. 1 gives "01".
	 */
	public static String zeroPad(int value) {
		return value < 10 ? "0" + value : "" + value;
	}
}
