/*
 * Holds one span of forecast weather and links to the following span, so callers can walk the
 * forecast in order; ForecastWeather fills the package-private fields.
 */
package yo.lib.model.location.weather;

import java.util.Date;

import yo.lib.model.weather.model.Weather;

/**
 * The weather from start to end; next is the following point.
 */
public class ForecastPoint {
	Date myStart;
	Date myEnd;
	Weather myWeather = new Weather();
	ForecastPoint myNext;

	public Date getStart() {
		return myStart;
	}

	public Date getEnd() {
		return myEnd;
	}

	public Weather getWeather() {
		return myWeather;
	}

	public ForecastPoint getNext() {
		return myNext;
	}
}
