/*
 * Resolves locale text and language codes. With no translations, a key comes back as its own text.
 */
package rs.lib.locale;

import java.util.Locale;

/**
 * Texts are keyed by their English form, which is all this build holds.
 */
public class RsLocale {
	public static String get(String key) {
		return key;
	}

	public static Locale getLocale() {
		return Locale.getDefault();
	}

	public static String getLocaleLang(Locale locale) {
		// Gives the ISO language code, such as "en" for an en_US locale.
		return locale.getLanguage();
	}
}
