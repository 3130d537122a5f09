/*
 * Owns the location manager over the options JSON, and saves the options whenever the manager
 * reports a change.
 */
package yo.host.model;

import rs.lib.event.Event;
import rs.lib.event.EventListener;

import yo.host.model.options.Options;
import yo.lib.model.location.LocationManager;

public class HostModel {
	/**
	 * The manager writes into the same JSONObject that Options saves.
	 */
	private LocationManager myLocationManager = new LocationManager(Options.geti().json);

	private EventListener onLocationChange = new EventListener() {
		public void onEvent(Event e) {
			Options.geti().apply();
		}
	};

	public HostModel() {
		myLocationManager.onChange.add(onLocationChange);
	}

	/**
	 * Stand-in for the billing service: the app is never paid for here.
	 */
	public static boolean isFree() {
		return true;
	}

	public LocationManager getLocationManager() {
		return myLocationManager;
	}
}
