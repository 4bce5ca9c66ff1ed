/*
 * Loads six sound effects from assets into one SoundPool and plays them by index, gated by an
 * on/off flag in the package-named preferences file. The constructor builds the pool before
 * anything else. Every on/off check rereads the stored flag, while the isSound field is only
 * updated and logged.
 */
package com.evvitra.andspider.gp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;

public class SoundClass {
	SoundPool soundPool;
	ArrayList<Integer> soundIDs = new ArrayList<Integer>();
	Context ctx;
	private boolean isSound;
	String TAG="SOUND_CLASS";
	/**
	 * Indices into soundIDs, so each must match the order in which createSoundPoolsArray adds the
	 * files.
	 */
	public static int
	SOUND_ACCEPT=0,
	SOUND_CLICK=1,
	SOUND_WIN=2,
	SOUND_COURCE=3,
	SOUND_GAME_START_0=4,
	SOUND_BEATEN=5;
	
	public SoundClass(Context context) {
		ctx=context;
		createSoundPoolsArray();
		isSound=getSound();
		Log.i(TAG, "SoundClass = "+isSound);
	}
	public void refreshSoundIcon(ImageView ivSound) {
		
		Log.i(TAG, "refreshSoundIcon = "+isSound);
		if (getSound())
			ivSound.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        else
        	ivSound.setImageResource(android.R.drawable.ic_lock_silent_mode);
		
	}
	private void setSound(boolean isOn) {
	    SharedPreferences settings = ctx.getSharedPreferences(
	    		ctx.getPackageName(), Context.MODE_PRIVATE);
	    SharedPreferences.Editor prefEditor = settings.edit();
	    prefEditor.putBoolean("isSound", isOn);
	    prefEditor.commit();
	    isSound=isOn;
	    Log.i(TAG, "SetSound = "+isSound);
	}
	/**
	 * Flips the stored value rather than the field, so the result stays correct even if another
	 * instance changed the preference.
	 */
	public void switchSound() {
		setSound(!getSound());
		Log.i(TAG, "SwitchSound = "+isSound);
	}
	private boolean getSound() {
		Log.i(TAG, "getSound = "+isSound);
		SharedPreferences settings = ctx.getSharedPreferences(
	    		ctx.getPackageName(), Context.MODE_PRIVATE);
	    return settings.getBoolean("isSound", true);
	}

	public void playSound(int soundNO) {
		Log.i(TAG, "playSound = "+isSound);
		if (getSound()){
			AudioManager mgr = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Both values are floats, so this is not integer division: a volume of 6 out of 15
			// gives 0.4 for each channel.
			float streamVolume = streamVolumeCurrent / streamVolumeMax;
			// Priority 1, no loop, normal rate. A number outside 0 to 5 throws
			// IndexOutOfBoundsException from the list.
			soundPool.play(soundIDs.get(soundNO), streamVolume, streamVolume, 1, 0, 1.0f);
		}
	}
	void createSoundPoolsArray(){
		// At most 10 sounds play at once, all on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		soundIDs.add(getSoundId("sound_accept.mp3"));
		soundIDs.add(getSoundId("sound_click.mp3"));
		soundIDs.add(getSoundId("sound_win_0.mp3"));
		soundIDs.add(getSoundId("sound_cource.mp3"));
		soundIDs.add(getSoundId("sound_game_start_0.mp3"));
		soundIDs.add(getSoundId("sound_beaten.mp3"));
	}
	private int getSoundId(String fileName) {
		AssetFileDescriptor fileDescriptor = null;
	    try {
			fileDescriptor = ctx.getAssets().openFd(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The pool keeps its own copy of the descriptor, so this one is closed once loaded.
		int soundId = soundPool.load(fileDescriptor, 1);
		try {
			fileDescriptor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return soundId;
	}

}
