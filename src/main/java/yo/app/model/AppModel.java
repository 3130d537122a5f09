/*
 * Holds the app's moment model, which tracks the host's selected location; Host must exist before
 * this is built.
 */
package yo.app.model;

import yo.host.Host;
import yo.lib.model.location.Location;
import yo.lib.model.location.moment.MomentModel;

public class AppModel {
	private MomentModel myMomentModel = new MomentModel(new Location(Host.geti().getModel().getLocationManager()));

	public MomentModel getMomentModel() {
		return myMomentModel;
	}
}
