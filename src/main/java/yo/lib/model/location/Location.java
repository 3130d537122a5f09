/*
 * Tracks the manager's selected place. update resolves the id to its LocationInfo, with home
 * meaning homeId, and copies the place's forecast into weather. On each manager change it updates
 * first and then dispatches onChange, so listeners read the new place.
 */
package yo.lib.model.location;

import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.event.Signal;

import yo.lib.model.location.weather.ForecastWeather;

/**
 * Follows the place that the location manager selects.
 */
public class Location {
	public static final String ID_HOME = "#home";
	public Signal onChange = new Signal();
	public LocationWeather weather = new LocationWeather();
	private LocationManager myManager;
	private LocationInfo myInfo;

	private EventListener onManagerChange = new EventListener() {
		public void onEvent(Event e) {
			update();
			onChange.dispatch(null);
		}
	};

	public Location(LocationManager manager) {
		myManager = manager;
		manager.onChange.add(onManagerChange);
		update();
	}

	private void update() {
		myInfo = LocationInfoCollection.geti().get(myManager.resolveId(myManager.getSelectedId()));
		// An unknown id leaves both info and forecast null.
		weather.forecast = myInfo != null ? myInfo.forecast : null;
	}

	public LocationInfo getInfo() {
		return myInfo;
	}

	public static class LocationWeather {
		public ForecastWeather forecast;
	}
}
