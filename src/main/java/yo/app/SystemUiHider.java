/*
 * Wraps the decor view's flags for hiding the system bars of one activity.
 */
package yo.app;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Hides the status and navigation bars in immersive mode.
 */
public class SystemUiHider {
	private Activity myActivity;

	public SystemUiHider(Activity activity) {
		myActivity = activity;
	}

	public boolean isEnabled() {
		// Immersive sticky mode exists from API 19 onward; requestHide itself does not check this.
		return Build.VERSION.SDK_INT >= 19;
	}

	public void requestHide() {
		myActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}
}
