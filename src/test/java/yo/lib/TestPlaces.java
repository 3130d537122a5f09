/*
 * Builds JSON places with forecasts anchored to the current time, writes them as locations.json in
 * the app's files directory and starts the library on them. forecast feeds place, write joins
 * places into one array, and startLibrary must write the file before constructing the system
 * context, stage and library. idle advances the main looper's virtual clock.
 */
package yo.lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.TimeZone;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import rs.lib.RsSystemContext;
import rs.lib.pixi.Stage;

import yo.lib.model.location.Location;
import yo.lib.model.location.LocationManager;
import yo.lib.model.location.moment.MomentModel;

/**
 * Places for files/locations.json, with forecasts around the real clock.
 */
public class TestPlaces {
	/**
	 * 12-hour points from 6 hours ago, the k-th at 10 * k degrees with the k-th sky, else clear.
	 */
	public static String forecast(String... skies) {
		// Times are written in GMT with a literal Z.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		// Starting six hours back makes the first point cover the present moment.
		long start = System.currentTimeMillis() - 6 * 3600000;
		StringBuilder json = new StringBuilder("[");
		// Fourteen 12-hour points span seven days; for k = 2 the point runs from start + 24 h to
		// start + 36 h at 20 degrees.
		for (int k = 0; k < 14; k++) {
			json.append(k > 0 ? "," : "").append(String.format("{\"start\":\"%s\",\"end\":\"%s\",\"temperature\":%d,%s}",
					format.format(start + k * 12 * 3600000L), format.format(start + (k + 1) * 12 * 3600000L), 10 * k,
					k < skies.length && !skies[k].isEmpty() ? skies[k] : "\"clouds\":\"clear\""));
		}
		return json + "]";
	}

	public static String place(String id, float longitude, float timeZone, boolean cis, String forecast) {
		// The id doubles as the name, and latitude is always 0.
		return String.format("{\"id\":\"%s\",\"name\":\"%s\",\"latitude\":0,\"longitude\":%s,\"timeZone\":%s,\"cis\":%s,\"forecast\":%s}",
				id, id, longitude, timeZone, cis, forecast);
	}

	public static void write(String... places) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Files.write(new File(context.getFilesDir(), "locations.json").toPath(), ("[" + String.join(",", places) + "]").getBytes());
	}

	/**
	 * The library on a 2000 x 800 stage, with the first place selected.
	 */
	public static MomentModel startLibrary(String... places) throws Exception {
		write(places);
		// These constructed objects are discarded, so they are made for their effects; tests later
		// reach the stage and library through getThreadInstance.
		new RsSystemContext(RuntimeEnvironment.getApplication());
		new Stage().setSize(2000, 800);
		new YoLibrary();
		// Only the place with id "a" gets selected, so callers pass it first.
		return new MomentModel(new Location(new LocationManager(new JSONObject().put("selectedId", "a"))));
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
