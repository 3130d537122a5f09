/*
 * Bundles what the app needs from its host activity: the activity as its context, the container
 * below the stage for ads, and one SystemUiHider made for that activity.
 */
package yo.app;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What the activity hands to the app.
 */
public class AppAdapter {
	private Activity myActivity;
	private ViewGroup myAdsContainer;
	private SystemUiHider mySystemUiHider;

	public AppAdapter(Activity activity, ViewGroup adsContainer) {
		myActivity = activity;
		myAdsContainer = adsContainer;
		mySystemUiHider = new SystemUiHider(activity);
	}

	public Activity getAppActivity() {
		return myActivity;
	}

	public ViewGroup getAdsContainer() {
		return myAdsContainer;
	}

	public SystemUiHider getSystemUiHider() {
		return mySystemUiHider;
	}
}
