/*
 * Static logging helpers: p writes a line to standard output, severe to standard error.
 */
package rs.lib;

public class D {
	public static boolean debug;

	public static void p(String text) {
		System.out.println(text);
	}

	public static void severe(String text) {
		System.err.println(text);
	}
}
