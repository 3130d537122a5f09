/*
 * Builds the activity's layout, then creates and starts the App. It forwards the surface's size,
 * touch and detach callbacks to the App, along with key, menu, pause, resume and destroy events.
 */
package yo.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Starts the weather screen: a surface for the stage above the ads container.
 */
public class AppActivity extends Activity {
	App myApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		View surface = new View(this) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				myApp.getView().getStage().setSize(w, h);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				myApp.getView().getStage().dispatchMotion(event);
				// Returning true claims the gesture, so the later move and up events also come
				// here.
				return true;
			}

			@Override
			protected void onDetachedFromWindow() {
				super.onDetachedFromWindow();
				myApp.getController().onSingleStageDetach.run();
			}
		};
		// Height 0 with weight 1 gives the surface all the height that the ads container leaves,
		// since that container wraps its content.
		layout.addView(surface, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		FrameLayout adsContainer = new FrameLayout(this);
		layout.addView(adsContainer);
		setContentView(layout);
		// The role comes from the intent's "role" extra, and is 1 when the extra is absent.
		myApp = new App(new AppAdapter(this, adsContainer), getIntent().getIntExtra("role", 1));
		myApp.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		myApp.getView().getStage().dispatchKey(event);
		// The stage sees every key first; super still handles it afterwards, so the back key keeps
		// its usual effect.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Full HUD");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu holds only one item, so any selection switches the full HUD.
		myApp.getController().switchFullHud();
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		myApp.getController().requestSleep();
	}

	@Override
	protected void onResume() {
		super.onResume();
		myApp.getController().releaseSleep();
	}

	@Override
	protected void onDestroy() {
		myApp.dispose();
		super.onDestroy();
	}
}
