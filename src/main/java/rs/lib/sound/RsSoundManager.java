/*
 * Gives the sound pools a shared master volume and the assets folder they load sounds from.
 */
package rs.lib.sound;

import android.content.Context;
import android.media.AudioManager;

import rs.lib.event.Signal;

/**
 * The audio service, the assets folder of the sounds and a master volume shared by the pools.
 */
public class RsSoundManager {
	public Signal onVolumeChange = new Signal();
	private AudioManager myAudioManager;
	private float myVolume = 1;

	public RsSoundManager(Context context) {
		// Looks up the platform audio service once, from the context given at construction.
		myAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public AudioManager getAudioManager() {
		return myAudioManager;
	}

	public String getAssetsPath() {
		// A folder path relative to the app's assets.
		return "sound";
	}

	public float getVolume() {
		return myVolume;
	}

	public void setVolume(float value) {
		// Setting the same value again does not dispatch onVolumeChange.
		if (myVolume == value) return;
		myVolume = value;
		onVolumeChange.dispatch(null);
	}
}
