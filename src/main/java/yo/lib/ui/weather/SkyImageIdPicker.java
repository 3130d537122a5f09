/*
 * Maps a weather to one of five sky ids, and maps an id to its index in that same list.
 */
package yo.lib.ui.weather;

import java.util.Arrays;
import java.util.List;

import yo.lib.model.weather.model.Weather;

/**
 * Picks the sky image of a weather: its precipitation if any, else its clouds. Each id is a frame of
 * weather_icon.
 */
public class SkyImageIdPicker {
	private static final List<String> ourIds = Arrays.asList("clear", "partlyCloudy", "overcast", "rain", "snow");

	public String pickForDayTime(Weather weather, boolean isNight) {
		// Precipitation wins over clouds. If both are null, or the chosen id is not in the list,
		// the result is "unsupported".
		String id = weather.precipitation != null ? weather.precipitation : weather.clouds;
		return ourIds.contains(id) ? id : "unsupported";
	}

	public int getSkyIconIndex(String id) {
		// Gives -1 for "unsupported" or any other id not in the list.
		return ourIds.indexOf(id);
	}
}
