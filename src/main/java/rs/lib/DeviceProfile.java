/*
 * Sorts the device into exactly one of three kinds from an Android Configuration. The flags stay
 * false until init runs, so code reading them must run after it.
 */
package rs.lib;

import android.content.res.Configuration;

/**
 * The kind of device, set once at start.
 */
public class DeviceProfile {
	public static boolean isTv;
	public static boolean isTablet;
	public static boolean isPhone;

	public static void init(Configuration config) {
		// Only the UI mode type bits are compared, so night mode or other mode bits do not change
		// the result.
		isTv = (config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
		// A non-TV device whose smallest width is 720 dp is a tablet; one at 360 dp is a phone.
		isTablet = !isTv && config.smallestScreenWidthDp >= 600;
		isPhone = !isTv && !isTablet;
	}
}
