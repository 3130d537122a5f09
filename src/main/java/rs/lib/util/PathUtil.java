/*
 * Takes the extension from the last slash-separated segment of a path, e.g. "a/b.tar.gz" gives
 * "gz" and "a.b/c" gives null.
 */
package rs.lib.util;

public class PathUtil {
	/**
	 * The text after the last '.' of the last segment, or null if that segment has none.
	 */
	public static String getExtension(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1);
		int i = name.lastIndexOf('.');
		return i == -1 ? null : name.substring(i + 1);
	}
}
