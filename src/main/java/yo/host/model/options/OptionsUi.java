/*
 * Reads and writes fullHud; setting it saves every option and dispatches Options.onChange.
 */
package yo.host.model.options;

import org.json.JSONException;

public class OptionsUi {
	public static boolean isFullHud() {
		return Options.geti().json.optBoolean("fullHud");
	}

	public static void setFullHud(boolean value) {
		try {
			Options.geti().json.put("fullHud", value);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		Options.geti().apply();
	}
}
