/*
 * A location change or a timer tick calls moment.apply, and moment.onChange then runs update.
 * update returns early when there is no place. Otherwise it sets the moment's zone, recomputes the
 * sun elevation and the weather for the moment's GMT instant, and compares the local day. The
 * per-minute timer runs only between setPlay(true) and setPlay(false). Listeners fire in order:
 * onChange first, then day.onChange.
 */
package yo.lib.model.location.moment;

import java.util.Date;

import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.event.Signal;
import rs.lib.time.Moment;
import rs.lib.time.TimeUtil;
import rs.lib.util.Timer;

import yo.lib.model.location.Location;
import yo.lib.model.location.LocationInfo;
import yo.lib.model.location.weather.ForecastPoint;
import yo.lib.model.weather.model.Weather;

/**
 * The moment at the location, with what depends on it: the sun's elevation and the forecast's
 * weather. onChange follows each change of the moment or the location; day.onChange follows a new
 * local day.
 */
public class MomentModel {
	public Signal onChange = new Signal();
	public Location location;
	public Moment moment = new Moment(this);
	public Day day = new Day();
	public Astro astro = new Astro();
	public Weather weather;
	private Date myLocalDay;
	/**
	 * Ticks every 60 s with a repeat count of 0, so it runs until stopped; the first tick comes a
	 * minute after start.
	 */
	private Timer myTimer = new Timer(60 * 1000, 0);

	private EventListener onRefresh = new EventListener() {
		public void onEvent(Event e) {
			moment.apply();
		}
	};

	private EventListener onMomentChange = new EventListener() {
		public void onEvent(Event e) {
			update();
		}
	};

	public MomentModel(Location location) {
		this.location = location;
		location.onChange.add(onRefresh);
		moment.onChange.add(onMomentChange);
		myTimer.onTick.add(onRefresh);
		update();
	}

	/**
	 * While playing, the moment is applied again every minute, so that a live moment follows the clock.
	 */
	public void setPlay(boolean value) {
		if (value) myTimer.start();
		else myTimer.stop();
	}

	private void update() {
		LocationInfo info = location.getInfo();
		if (info == null) return;
		moment.setTimeZone(info.timeZone);
		Date gmt = moment.requestGmt();
		astro.sunMoonState.sunPosition.elevation = computeSunElevation(gmt.getTime(), info.latitude, info.longitude);
		// forecast is set whenever info is, since every LocationInfo builds one.
		ForecastPoint p = location.weather.forecast.findForecastPointForGmt(gmt);
		weather = p == null ? null : p.getWeather();
		Date localDay = moment.requestLocalTime();
		// The first update only records the day; after that, any nonzero day delta, forward or
		// back, counts as a new day.
		boolean isNewDay = myLocalDay != null && TimeUtil.getDayDelta(localDay, myLocalDay) != 0;
		myLocalDay = localDay;
		onChange.dispatch(null);
		if (isNewDay) day.onChange.dispatch(null);
	}

	/**
	 * Degrees above the horizon, from the sun's low-precision position (good to about a degree).
	 */
	private static double computeSunElevation(long gmt, double latitude, double longitude) {
		double d = gmt / 86400000.0 - 10957.5;
		double g = Math.toRadians(357.529 + 0.98560028 * d);
		double l = Math.toRadians(280.459 + 0.98564736 * d + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g));
		double e = Math.toRadians(23.439 - 0.00000036 * d);
		double rightAscension = Math.atan2(Math.cos(e) * Math.sin(l), Math.cos(l));
		double declination = Math.asin(Math.sin(e) * Math.sin(l));
		// The longitude is added to the sidereal angle, so east is positive.
		double hourAngle = Math.toRadians((280.46061837 + 360.98564736629 * d + longitude) % 360) - rightAscension;
		double lat = Math.toRadians(latitude);
		// Altitude comes from sin h = sin φ sin δ + cos φ cos δ cos H. At latitude 50°, with
		// declination 0 and hour angle 0, it gives asin(cos 50°) = 40°.
		return Math.toDegrees(Math.asin(Math.sin(lat) * Math.sin(declination) + Math.cos(lat) * Math.cos(declination) * Math.cos(hourAngle)));
	}

	public static class Day {
		public Signal onChange = new Signal();
	}

	public static class Astro {
		public SunMoonState sunMoonState = new SunMoonState();
	}

	public static class SunMoonState {
		public SunPosition sunPosition = new SunPosition();
	}

	public static class SunPosition {
		public double elevation;
	}
}
