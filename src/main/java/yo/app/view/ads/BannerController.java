/*
 * Puts a text view reading "Ad" into the adapter's ads container once preloading is done, and
 * takes it out again on dispose.
 */
package yo.app.view.ads;

import android.widget.TextView;

import yo.app.App;

/**
 * Stand-in for the ad service's banner: a plain view with the word "Ad" in the ads container.
 */
public class BannerController {
	private App myApp;
	private TextView myView;

	public BannerController(App app) {
		myApp = app;
	}

	public void afterPreload() {
		myView = new TextView(myApp.getContext());
		myView.setText("Ad");
		myApp.getAdapter().getAdsContainer().addView(myView);
	}

	public void dispose() {
		myApp.getAdapter().getAdsContainer().removeView(myView);
	}
}
