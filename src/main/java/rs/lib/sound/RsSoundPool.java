/*
 * Loads sounds from the asset folder into an Android SoundPool and keeps each as a Sound, stored
 * under its path and under the native sound id that load returns. requestSound starts a load and
 * registers the Sound. The load-complete callback finds the Sound by its id, records the status,
 * and starts it if startSound asked for it while it was still loading. Playback is paused unless
 * this pool's play flag is on and the manager's volume is above zero; setPlay and the manager's
 * volume events both re-check this. dispose nulls the native pool and the manager, so it must be
 * the last call.
 */
package rs.lib.sound;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import rs.lib.RsSystemContext;
import rs.lib.event.Event;
import rs.lib.event.EventListener;
import rs.lib.util.PathUtil;

public class RsSoundPool {
	RsSoundManager myManager;
	SoundPool myNative;
	int myStreamType = AudioManager.STREAM_MUSIC;
	/**
	 * Keyed by path after the default extension is added, so "a" and "a.mp3" share one entry.
	 */
	private Map mySounds = new HashMap();
	/**
	 * Lets the load callback, which only gets a native id, reach the Sound that requestSound
	 * registered.
	 */
	SparseArray mySoundIdToSound = new SparseArray();
	private boolean myIsPlay = true;
	private EventListener onVolumeChange = new EventListener(){
		@Override
		public void onEvent(Event eventArgs) {
			updateSoundPlay();
		}
	};


	private SoundPool.OnLoadCompleteListener onSoundLoadComplete = new SoundPool.OnLoadCompleteListener()
	{

		@Override
		public void onLoadComplete(SoundPool sp, int soundId, int status)
		{
			// A status of 0 means the sound loaded; any other value is kept so startSound will
			// skip the sound.
			Sound sound = (Sound)mySoundIdToSound.get(soundId);
			sound.loading = false;
			sound.status = status;
			if(sound.startRequested){
				sound.start();
			}
		}
		
	};
	
	
	public RsSoundPool(RsSoundManager manager){
		this(manager, AudioManager.STREAM_MUSIC);
	}
	
	public RsSoundPool(RsSoundManager manager, int streamType){
		myManager = manager;
		 myStreamType = streamType;
		 manager.onVolumeChange.add(onVolumeChange);
		 // At most 2 streams play at once on the chosen stream type; 0 is the source-quality
		 // argument.
		 myNative = new SoundPool(2, streamType, 0);
		 myNative.setOnLoadCompleteListener(onSoundLoadComplete);
	}
	
	public synchronized void dispose(){
		// Turning play off first pauses every active stream before the pool is released.
		setPlay(false);
		myNative.setOnLoadCompleteListener(null);
		myNative.release();
		myNative = null;
		mySoundIdToSound.clear();
		mySounds.clear();
		myManager.onVolumeChange.remove(onVolumeChange);
		myManager = null;
	}
	
	
	public synchronized void setPlay(boolean value){
		if(myIsPlay!=value){
			myIsPlay = value;
			updateSoundPlay();
		}
	}
	
	final void updateSoundPlay(){
		// A manager volume of 0 pauses everything even while play is on.
		boolean isPlay = myIsPlay&&(myManager.getVolume()>0);
		if(isPlay){
			myNative.autoResume();
		}
		else{
			myNative.autoPause();
		}
	}
	
	public synchronized boolean isPlay(){
		return myIsPlay;
	}
	
	public synchronized void startSound(String path){
		// While play is off, requests are dropped and not queued, and nothing is loaded.
		if(!myIsPlay)return;
		Sound sound = (Sound)mySounds.get(path);
		if(sound==null){
			sound = requestSound(path);
		}
		// Still loading: remember the request so onLoadComplete starts it. A failed load (nonzero
		// status) is never started.
		if(sound.loading){
			sound.startRequested = true;
		}
		else if(sound.status==0){
			sound.start();
		}
		
	}
	
	public synchronized Sound requestSound(String path){
		if(path==null)return null;
		// With no extension, "yolib/goat" becomes "yolib/goat.mp3" before the cache lookup and
		// asset open.
		if(PathUtil.getExtension(path)==null){
			path += ".mp3";
		}
		Sound sound = (Sound)mySounds.get(path);
		if(sound==null){
			AssetManager am = RsSystemContext.geti().getAssetManager();
			AssetFileDescriptor afd = null;
			try {
				afd = am.openFd(myManager.getAssetsPath()+"/"+path);
			} catch (IOException e) {
				e.printStackTrace();
			}
			  // Priority 1 is passed to SoundPool.load; the returned id links this Sound to its
			  // completion callback.
			  int id = this.myNative.load(afd, 1);
			try {
				if (afd != null) afd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		 
			sound = new Sound(this, id);
			
			
			sound.path = path;
			// Cleared by onLoadComplete, which also sets the status.
			sound.loading = true;
			
			mySounds.put(path,sound);
			mySoundIdToSound.put(id, sound);
		}
		
		return sound;
	}
	
}
