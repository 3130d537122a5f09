/*
 * Parses a JSON array of forecast items into ForecastPoints and finds the point that covers a
 * given instant. The constructor reads each item's start and end as GMT times and fills the
 * point's weather. It then links the previous point to the new one before appending it, so the
 * list and the next chain share one order. findForecastPointForGmt scans that list from the front
 * and returns the first match.
 */
package yo.lib.model.location.weather;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forecast points in time order, read from JSON: start and end as "yyyy-MM-dd'T'HH:mm'Z'".
 */
public class ForecastWeather {
	public List<ForecastPoint> points = new ArrayList<>();

	public ForecastWeather(JSONArray json) throws JSONException, ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		// A null array yields an empty list rather than an error; a bad date or a missing key
		// throws out of the constructor.
		for (int i = 0; json != null && i < json.length(); i++) {
			JSONObject item = json.getJSONObject(i);
			ForecastPoint p = new ForecastPoint();
			p.myStart = format.parse(item.getString("start"));
			p.myEnd = format.parse(item.getString("end"));
			p.myWeather.temperature.value = (float) item.getDouble("temperature");
			p.myWeather.clouds = item.optString("clouds", null);
			p.myWeather.precipitation = item.optString("precipitation", null);
			// Every item is appended, so i - 1 is always the previous point's index; the last
			// point keeps a null next.
			if (i > 0) points.get(i - 1).myNext = p;
			points.add(p);
		}
	}

	public ForecastPoint findForecastPointForGmt(Date gmt) {
		for (ForecastPoint p : points) {
			// Start is inclusive and end is exclusive: with spans 10:00–11:00 and 11:00–12:00,
			// 11:00 falls in the second. A gap between spans returns null.
			if (!gmt.before(p.myStart) && gmt.before(p.myEnd)) return p;
		}
		return null;
	}
}
