/*
 * Wraps a SoundPool that plays at most five streams at once on the music stream. The constructor
 * loads nine effects and keeps their IDs in public fields, which callers pass back to playSound or
 * playIfChanged. Both play methods do nothing while the player is disabled. playIfChanged also
 * skips the sound when the state's encodedInfo equals the tag from the last sound it played.
 */
package com.elvavik.android.games.mjf16free.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.elvavik.android.games.mjf16free.R;
import com.elvavik.android.games.mjf16free.state.GameState;

public final class SoundPlayer {
    private SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
    private String lastSoundTag = "";
    public int pungSound;
    public int chowSound;
    public int kungSound;
    public int wonSound;
    public int flowerSound;
    public int drawGameSound;
    public int wonResultSound;
    public int discardSound;
    public int getSound;
    private boolean enabled;
    
    /**
     * Each load returns an ID at once while decoding goes on in the background, so an effect
     * played straight after construction may not be heard yet. The enabled flag is set last, but
     * load never reads it.
     */
    public SoundPlayer(final Context applicationContext, boolean sfxEnabled) {
    	// initialize sound
		pungSound = soundPool.load(applicationContext, R.raw.pung_f3, 1);
		chowSound = soundPool.load(applicationContext, R.raw.chow_f3, 1);
		kungSound = soundPool.load(applicationContext, R.raw.kung_f3, 1);
		wonSound = soundPool.load(applicationContext, R.raw.won_f3, 1);
		flowerSound = soundPool.load(applicationContext, R.raw.flower_f3, 1);
		drawGameSound = soundPool.load(applicationContext, R.raw.draw_game_f3, 1);
		wonResultSound = soundPool.load(applicationContext, R.raw.won_result_f3, 1);
		discardSound = soundPool.load(applicationContext, R.raw.discard, 1);
		getSound = soundPool.load(applicationContext, R.raw.get, 1);
		enabled = sfxEnabled;
    }
    
	/**
	 * Overwrites the tag that playIfChanged compares against. Setting it to a state's encodedInfo
	 * stops the next playIfChanged for that state, and setting it to any other value lets the next
	 * one play.
	 */
	public final void setLastSoundTag(String n) {
		lastSoundTag = n;
	}
    
    // plays only when the state's player differs from the last one played for
    public final void playIfChanged(int soundID, GameState liveState) {
		// lastSoundTag starts as "", so the first call plays unless encodedInfo is also "".
		// setLastSoundTag can reset it.
		if (enabled && !lastSoundTag.equals(liveState.encodedInfo)) {
			// Left and right volume are 1, priority is 1, there is no loop and the playback rate
			// is 1.
			soundPool.play(soundID, 1, 1, 1, 0, 1);
			// The tag is updated only when a sound actually plays, so calls made while disabled
			// leave it unchanged.
			lastSoundTag = liveState.encodedInfo;
		}
    }


	/**
	 * Controls only future calls; sounds that are already playing keep going.
	 */
	public final void setEnabled(boolean b) {
		enabled = b;
	}
    
	public final void playSound(int soundID) {
		if (enabled) {
			soundPool.play(soundID, 1, 1, 1, 0, 1);
		}
	}
}
