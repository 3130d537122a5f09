/*
 * Parses one place from JSON. name, latitude, longitude and timeZone are required and throw
 * JSONException when missing. cis defaults to false, and the forecast array, which may be absent,
 * goes to ForecastWeather.
 */
package yo.lib.model.location;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import yo.lib.model.location.weather.ForecastWeather;

/**
 * A place: name, position in degrees, time zone in hours, whether it is in the CIS, and its forecast.
 */
public class LocationInfo {
	public float latitude;
	public float longitude;
	public float timeZone;
	public ForecastWeather forecast;
	private String myName;
	private boolean myIsCis;

	public LocationInfo(JSONObject json) throws JSONException, ParseException {
		myName = json.getString("name");
		latitude = (float) json.getDouble("latitude");
		longitude = (float) json.getDouble("longitude");
		// In hours, possibly fractional, as TimeUtil and the moment's setTimeZone take it.
		timeZone = (float) json.getDouble("timeZone");
		myIsCis = json.optBoolean("cis");
		forecast = new ForecastWeather(json.optJSONArray("forecast"));
	}

	public String getName() {
		return myName;
	}

	public boolean isCis() {
		return myIsCis;
	}
}
