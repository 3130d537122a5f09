/*
 * Base class for alarm sound programs. start acquires transient audio focus on the alarm stream
 * and, when allowed, starts vibration that repeats until stopped. It then creates a new
 * RsSoundPool on the alarm stream, resumes the timer queue and calls doStart. stop undoes these
 * steps in turn, running doStop first. myIsRunning makes repeated start or stop calls no-ops, so
 * subclasses may use myPool only between start and stop.
 */
package yo.app.alarm;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import rs.lib.RsSystemContext;
import rs.lib.sound.RsSoundManager;
import rs.lib.sound.RsSoundPool;
import rs.lib.time.TimerQueue;

public abstract class AlarmProgram {
	/**
	 * When true, getEnvironmentVolumeFactor scales subclass volumes down to IN_CALL_VOLUME.
	 */
	public boolean inTelephoneCall = false;
	public boolean vibrate = false;
	protected boolean myIsRunning;
	
	protected RsSoundManager mySoundManager;
	/**
	 * With repeat index 0, the pattern loops: 500 ms off, 500 ms on, until stop cancels the
	 * vibrator.
	 */
	private static final long[] ourVibratePattern = { 500, 500 };
	/**
	 * Volume becomes one eighth of normal during a call.
	 */
	private static final float IN_CALL_VOLUME = 0.125F;
	protected TimerQueue myTimerQueue;
	protected RsSoundPool myPool;


	public AlarmProgram(RsSoundManager soundManager) {
		mySoundManager = soundManager;
		myTimerQueue = new TimerQueue();
	}

	public void dispose() {
		myTimerQueue.dispose();
		myTimerQueue = null;
	}

	public void start() {
		
		if(myIsRunning) {
			return;
		}
		
		myIsRunning = true;

		mySoundManager.getAudioManager().requestAudioFocus(null, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

		Context context = RsSystemContext.geti().getContext();
		AudioManager am = mySoundManager.getAudioManager();
		if(this.vibrate && isVibrationAllowed(am)) {
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(ourVibratePattern, 0);
		}
		
		// A fresh pool is made on each start and disposed in stop.
		this.myPool = new RsSoundPool(mySoundManager, AudioManager.STREAM_ALARM);
		

		myTimerQueue.setPlay(true);
		
		doStart();
    }
	
	protected abstract void doStart();

	public void stop() {
		if(myIsRunning) {
			myIsRunning = false;
			// doStop runs while the pool and timer queue still exist, so subclasses can cancel
			// their pending work first.
			doStop();
			mySoundManager.getAudioManager().abandonAudioFocus(null);

			Context context = RsSystemContext.geti().getContext();
			Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			v.cancel();
			
			myTimerQueue.setPlay(false);

			myPool.dispose();
			myPool = null;
		}
		
	}

	protected void doStop() {
		
	}

	public boolean isRunning() {
		return this.myIsRunning;
	}

	public float getEnvironmentVolumeFactor() {
		return this.inTelephoneCall?IN_CALL_VOLUME:1.0F;
	}

	private static boolean isVibrationAllowed(AudioManager am) {
		// Silent mode gets no vibration.
		return am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL || am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
	}
}
