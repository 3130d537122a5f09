/*
 * Null-aware equality: two nulls are equal, otherwise a's equals method decides.
 */
package rs.lib.util;

public class RsUtil {
	public static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
