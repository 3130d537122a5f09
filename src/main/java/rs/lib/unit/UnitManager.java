/*
 * Picks the unit system from the default locale's country on every call, and formats a Celsius
 * temperature in that system.
 */
package rs.lib.unit;

import java.util.Locale;

/**
 * Formats values in the unit system of the default locale: "us" in the United States, else
 * "metric".
 */
public class UnitManager {
	private static UnitManager ourInstance = new UnitManager();

	public static UnitManager geti() {
		return ourInstance;
	}

	public UnitSystem getUnitSystem() {
		return new UnitSystem("US".equals(Locale.getDefault().getCountry()) ? "us" : "metric");
	}

	/**
	 * The temperature is given in Celsius and rounded, e.g. 5 gives "+5" metric or "41" in the US.
	 */
	public String formatAspect(String aspect, float celsius, boolean withUnit) {
		UnitSystem system = getUnitSystem();
		boolean isUs = !system.showPlusSign();
		// Fahrenheit is C × 9/5 + 32, rounded after the conversion; 5 °C gives 41 and -40 gives
		// -40.
		int value = Math.round(isUs ? celsius * 9 / 5 + 32 : celsius);
		// Only positive metric values get a plus, so 0 gives "0" and -3 gives "-3".
		String text = (value > 0 && !isUs ? "+" : "") + value;
		return withUnit ? text + (isUs ? "\u00b0F" : "\u00b0C") : text;
	}
}
