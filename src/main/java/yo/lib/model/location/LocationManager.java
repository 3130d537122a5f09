/*
 * Reads and writes the selection keys of a shared options object.
 */
package yo.lib.model.location;

import org.json.JSONException;
import org.json.JSONObject;

import rs.lib.event.Signal;

/**
 * The selected place, kept in the options JSON that it is given (selectedId, homeId,
 * geoLocationEnabled); whoever owns that JSON saves it on onChange.
 */
public class LocationManager {
	public Signal onChange = new Signal();
	private JSONObject myOptions;

	public LocationManager(JSONObject options) {
		myOptions = options;
	}

	public String getSelectedId() {
		return myOptions.optString("selectedId");
	}

	public String resolveId(String id) {
		// Only the "#home" alias is mapped, e.g. with homeId "p1" it gives "p1". Other ids pass
		// through unchanged, and a missing homeId gives the empty string.
		return Location.ID_HOME.equals(id) ? myOptions.optString("homeId") : id;
	}

	public boolean isGeoLocationEnabled() {
		return myOptions.optBoolean("geoLocationEnabled");
	}

	public void select(String id) {
		try {
			myOptions.put("selectedId", id);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		// Dispatches even when the id is unchanged.
		onChange.dispatch(null);
	}
}
