/*
 * Shows a blank view that responds to taps, and runs a VillageAlarmProgram for as long as the
 * activity is started. The program starts in onStart, stops in onStop and is disposed in
 * onDestroy; a tap finishes the activity.
 */
package yo.app.alarm;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import rs.lib.RsSystemContext;
import rs.lib.sound.RsSoundManager;

/**
 * Plays the village alarm while it is shown; a tap ends it.
 */
public class AlarmActivity extends Activity {
	VillageAlarmProgram myProgram;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new RsSystemContext(this);
		myProgram = new VillageAlarmProgram(new RsSoundManager(this));
		// Vibration is on unless the intent sets "vibrate" to false.
		myProgram.vibrate = getIntent().getBooleanExtra("vibrate", true);
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Both ringing and off-hook count as being in a call.
		myProgram.inTelephoneCall = tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
		View view = new View(this);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		myProgram.start();
	}

	@Override
	protected void onStop() {
		myProgram.stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		myProgram.dispose();
		super.onDestroy();
	}
}
