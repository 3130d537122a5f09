/*
 * A plain holder of one weather state, filled by ForecastWeather and read by the UI; the
 * temperature starts as NaN through YoNumber.
 */
package yo.lib.model.weather.model;

import yo.lib.model.yodata.YoNumber;

/**
 * Temperature in Celsius; clouds and precipitation are sky ids, precipitation null when none.
 */
public class Weather {
	public YoNumber temperature = new YoNumber();
	public String clouds;
	public String precipitation;
}
