/*
 * Takes the app but keeps no state; dispose has nothing to release.
 */
package yo.app.view.ads;

import yo.app.App;

/**
 * Stand-in for the ad service's interstitials: it shows none.
 */
public class InterstitialController {
	public InterstitialController(App app) {
	}

	public void dispose() {
	}
}
