/*
 * Builds day and month names for the default locale from the JDK's date symbols.
 */
package rs.lib.locale;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeLocale {
	/**
	 * Indexed by Date.getDay(), Sunday first.
	 */
	public static List<String> getTwoLetterDayNames() {
		List<String> names = new ArrayList<>();
		String[] days = DateFormatSymbols.getInstance().getShortWeekdays();
		// The weekday array keeps index 0 unused, so the loop runs from 1 to 7 to give seven
		// names.
		for (int i = 1; i <= 7; i++) names.add(days[i].substring(0, 2));
		return names;
	}

	public static List<String> getShortMonthNames() {
		// The JDK's short-month array has thirteen entries, the last for calendars with a
		// thirteenth month. The list is backed by that array and has a fixed size.
		return Arrays.asList(DateFormatSymbols.getInstance().getShortMonths());
	}
}
