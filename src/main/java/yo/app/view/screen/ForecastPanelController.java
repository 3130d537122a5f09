/*
 * Creates the forecast panel lazily and keeps that one instance for the screen.
 */
package yo.app.view.screen;

import yo.host.model.HostModel;
import yo.lib.model.location.moment.MomentModel;
import yo.lib.ui.forecastPanel.ForecastPanel;

/**
 * The forecast panel; the free app shows its last 2 days as limited.
 */
public class ForecastPanelController {
	private MomentModel myMomentModel;
	private ForecastPanel myView;

	public ForecastPanelController(MomentModel momentModel) {
		myMomentModel = momentModel;
	}

	/**
	 * Built on the first call and reused after that, so AppScreen adds, lays out and disposes the
	 * same panel.
	 */
	public ForecastPanel requestView() {
		if (myView == null) {
			myView = new ForecastPanel(myMomentModel);
			// HostModel.isFree() returns true, so this is 2.
			myView.limitedDayCount = HostModel.isFree() ? 2 : 0;
		}
		return myView;
	}
}
