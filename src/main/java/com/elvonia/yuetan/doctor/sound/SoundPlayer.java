/*
 * Plays the alarm ringtone chosen in the app settings through a single lazily created SoundPool,
 * and keeps sound, vibrate and related switches that it copies from preferences when that instance
 * is built. getInstance creates the instance on first use under a class lock, and the constructor
 * loads the ringtone at once. loadSound can be called again later to swap in a newly chosen tone.
 */
package com.elvonia.yuetan.doctor.sound;

import android.media.AudioManager;
import android.media.SoundPool;

import com.elvonia.yuetan.doctor.R;
import com.elvonia.yuetan.doctor.general.AppPreferences;
import com.elvonia.yuetan.doctor.general.YueTanApplication;

/**
 * Sound player
 */
public class SoundPlayer {
    private static SoundPlayer instance = null;
    private SoundPool soundPool;
    private final long[] vibratePattern = {0,500};
    /**
     * -1 means no sample is loaded yet, so loadSound has nothing to unload.
     */
    private int soundId = -1;
    private boolean soundEnabled;
    private boolean vibrateEnabled;
    private boolean alarmEnabled;
    private boolean voiceEnabled;
    private YueTanApplication app = YueTanApplication.getInstance();

    private SoundPlayer() {
        AppPreferences appPreferences = app.getSettings();
        voiceEnabled = appPreferences.isNewMsgTips();
        soundEnabled = appPreferences.isSound();
        vibrateEnabled = appPreferences.isVibrate();
        alarmEnabled = appPreferences.isAvoid();

        // Allows up to 10 simultaneous streams on the ring audio stream; the last argument is the
        // quality setting, passed as 0.
        soundPool = new SoundPool(10, AudioManager.STREAM_RING, 0);

        loadSound();

    }

    public static SoundPlayer getInstance(){
        if(instance == null) {
            synchronized (SoundPlayer.class){
                if (instance == null)
                    instance = new SoundPlayer();
            }
        }
        return instance;
    }

    public void setSoundEnabled(boolean soundEnabled)
    {
        // Changes only the in-memory flag; the stored preference is not written here, and
        // setVibrateEnabled works the same way.
        this.soundEnabled = soundEnabled;
    }

    /**
     * load the ringtone selected in the app settings
     */
    public void loadSound() {
        // Frees the previous sample before loading another, so repeated calls do not pile up
        // samples in the pool.
        if (soundId != -1) {
            soundPool.unload(soundId);
        }
        // Ringtone settings 0 to 3 pick one of four raw resources; any other value loads nothing.
        switch (app.getSettings().getAlarmRingtone()){
            case 0:
                soundId = soundPool.load(app, R.raw.ringring_1, 1);
                break;
            case 1:
                soundId = soundPool.load(app, R.raw.ringring_2, 1);
                break;
            case 2:
                soundId = soundPool.load(app, R.raw.ringring_3, 1);
                break;
            case 3:
                soundId = soundPool.load(app, R.raw.ringring_4, 1);
                break;
        }
    }
    public void setVibrateEnabled(boolean vibrateEnabled)
    {
        this.vibrateEnabled = vibrateEnabled;
    }

}
