/*
 * Loads the options file at construction, or starts empty, and fills in each missing default; the
 * defaults reach the file only on the next apply(). Needs RsSystemContext and
 * LocationInfoCollection to exist first, since the file path and the homeId default read them.
 */
package yo.host.model.options;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;

import rs.lib.RsSystemContext;
import rs.lib.event.Signal;

import yo.lib.model.location.Location;
import yo.lib.model.location.LocationInfoCollection;

/**
 * The options, a flat JSON in files/options.json; apply() saves them and dispatches onChange.
 */
public class Options {
	private static Options ourInstance;
	public Signal onChange = new Signal();
	public JSONObject json;
	private File myFile = new File(RsSystemContext.geti().getContext().getFilesDir(), "options.json");

	public static Options geti() {
		return ourInstance;
	}

	public Options() {
		ourInstance = this;
		try {
			json = myFile.exists() ? new JSONObject(new String(Files.readAllBytes(myFile.toPath()), "UTF-8")) : new JSONObject();
			// Key-value pairs are read two at a time, and existing keys keep their stored values.
			// For example, a file holding only fullHud false keeps that value and gains the other
			// four keys.
			Object[] defaults = {"fullHud", true, "inspectorVisible", true, "selectedId", Location.ID_HOME,
					"homeId", LocationInfoCollection.geti().getFirstId(), "geoLocationEnabled", false};
			for (int i = 0; i < defaults.length; i += 2) {
				if (!json.has((String) defaults[i])) json.put((String) defaults[i], defaults[i + 1]);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void apply() {
		try {
			Files.write(myFile.toPath(), json.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		onChange.dispatch(null);
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
