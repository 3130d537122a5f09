/*
 * Reads inspectorVisible, which is false when absent; Options fills it with true.
 */
package yo.host.model.options;

public class OptionsInspector {
	public static boolean isVisible() {
		return Options.geti().json.optBoolean("inspectorVisible");
	}
}
