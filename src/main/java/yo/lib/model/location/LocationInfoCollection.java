/*
 * Reads a JSON array of places keyed by their "id" field; a file in the app's files directory
 * overrides the bundled asset. Any read or parse failure is rethrown as a RuntimeException.
 */
package yo.lib.model.location;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.lib.RsSystemContext;

/**
 * The known places, from files/locations.json, else from the asset locations.json.
 */
public class LocationInfoCollection {
	private static LocationInfoCollection ourInstance;
	/**
	 * Insertion order follows the array; a repeated id replaces the earlier place but keeps its
	 * position.
	 */
	private Map<String, LocationInfo> myInfos = new LinkedHashMap<>();

	public static LocationInfoCollection geti() {
		return ourInstance;
	}

	public LocationInfoCollection() {
		ourInstance = this;
		Context context = RsSystemContext.geti().getContext();
		File file = new File(context.getFilesDir(), "locations.json");
		try (InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open("locations.json")) {
			JSONArray json = new JSONArray(new String(in.readAllBytes(), "UTF-8"));
			for (int i = 0; i < json.length(); i++) {
				JSONObject item = json.getJSONObject(i);
				myInfos.put(item.getString("id"), new LocationInfo(item));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public LocationInfo get(String id) {
		return myInfos.get(id);
	}

	public String getFirstId() {
		// The first place in the array; an empty array makes next() throw NoSuchElementException.
		return myInfos.keySet().iterator().next();
	}
}
