/*
 * Process-wide singleton that owns the sound catalogue and the one MediaPlayer. The sounds list is
 * built once and padded with nulls to a multiple of 16 for the pager. playingSound and playingCell
 * record what is playing and which cell shows the pause overlay, and the views read and write both
 * directly. play releases any current player before creating a looping one for the new sound, and
 * stop releases the player and clears both fields.
 */
package com.galrifen.whitenoise;

import android.media.MediaPlayer;

import commons.core.util.BaseApplication;
import commons.core.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundManager implements MediaPlayer.OnCompletionListener {

    static SoundManager instance;

    /**
     * synchronized ensures that concurrent first calls create only one instance.
     */
    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }

        return instance;
    }

    public Sound playingSound;
    public SoundCellView playingCell;

    private MediaPlayer player;
    public List<Sound> sounds;

    private SoundManager() {
        sounds = new ArrayList<>();

        // After Sound strips spaces, apostrophes and exclamation marks, each key is looked up as
        // both a raw and a drawable resource name, so both resources must exist.
        sounds.add(new Sound("forestriver", "Forest River"));
        sounds.add(new Sound("forestriverslow", "Forest River Slow"));
        sounds.add(new Sound("ocean", "Ocean"));
        sounds.add(new Sound("sea", "Sea"));
        sounds.add(new Sound("thunder", "Thunder"));
        sounds.add(new Sound("river", "River"));
        sounds.add(new Sound("creek", "Creek"));
        sounds.add(new Sound("rain", "Rain"));
        sounds.add(new Sound("heavyrain", "Heavy Rain"));
        sounds.add(new Sound("rainonleaves", "Rain on Leaves"));
        sounds.add(new Sound("rainonpuddle", "Rain on Puddle"));
        sounds.add(new Sound("aircraft", "Aircraft"));
        sounds.add(new Sound("whitenoise", "White Noise"));
        sounds.add(new Sound("bluenoise", "Blue Noise"));
        sounds.add(new Sound("pinknoise", "Pink Noise"));
        sounds.add(new Sound("brownnoise", "Brown Noise"));
        sounds.add(new Sound("car", "Car"));
        sounds.add(new Sound("cat", "Cat"));
        sounds.add(new Sound("cleaner", "Cleaner"));
        sounds.add(new Sound("cleaner2", "Cleaner 2"));
        sounds.add(new Sound("conditioner", "Conditioner"));
        sounds.add(new Sound("doppler", "Doppler"));
        sounds.add(new Sound("dryer", "Dryer"));
        sounds.add(new Sound("fireplace", "Fireplace"));
        sounds.add(new Sound("heart", "Heart"));
        sounds.add(new Sound("kettle", "Kettle"));
        sounds.add(new Sound("lake", "Lake"));
        sounds.add(new Sound("mother", "Mother"));
        sounds.add(new Sound("mother2", "Mother 2"));
        sounds.add(new Sound("music", "Music"));
        sounds.add(new Sound("music2", "Music 2"));
        sounds.add(new Sound("music3", "Music 3"));
        sounds.add(new Sound("music4", "Music 4"));
        sounds.add(new Sound("shower", "Shower"));
        sounds.add(new Sound("train", "Train"));
        sounds.add(new Sound("ventilator", "Ventilator"));
        sounds.add(new Sound("ventilator2", "Ventilator 2"));
        sounds.add(new Sound("wash", "Wash"));
        sounds.add(new Sound("wind", "Wind"));

        int pagerCellsCount = 16;
        // For the 39 sounds here, p is 7, so 9 nulls are added to reach 48, which is three full
        // pages of 16.
        int p = sounds.size() % pagerCellsCount;
        if (p != 0) {
            for (int i = 0; i < (pagerCellsCount - p); i++) {
                sounds.add(null);
            }
        }
    }

    public void stop() {
        //Stop player if playing
        playingSound = null;
        if (player != null) {
            // A released player cannot be reused, so the field is nulled and the next play creates
            // a new one.
            player.setOnCompletionListener(null);
            player.stop();
            player.release();
            player = null;
        }

        if (playingCell != null) {
            playingCell.setPlaying(false);
            playingCell = null;
            playingSound = null;
        }

        Utils.logEvent("Sound_Stopped");
    }

    public void play(Sound sound, SoundCellView cell) {
        // The previous cell's overlay is turned off first, so only one cell ever shows pause.
        if (playingCell != null) playingCell.setPlaying(false);

        playingSound = sound;
        playingCell = cell;

        cell.setPlaying(true);

        // The old player is released without being nulled because the field is reassigned just
        // below.
        if (player != null) {
            player.setOnCompletionListener(null);
            player.stop();
            player.release();
        }

        Map<String, String> eventParamsMap = new HashMap<>();
        eventParamsMap.put("name", sound.key);

        Utils.logEvent("Sound_Played", eventParamsMap);

        // The audio is found by name at runtime, so a raw file named like the cleaned key must
        // exist.
        int resId = BaseApplication.getContext().getResources().getIdentifier(sound.getResourceName(), "raw", BaseApplication.getContext().getPackageName());
        player = MediaPlayer.create(BaseApplication.getContext(), resId);
        player.setOnCompletionListener(this);
        // With looping on, playback never reaches completion, so onCompletion has nothing to
        // handle.
        player.setLooping(true); // Set looping

        player.start();
    }

    /* Implements MediaPlayer's OnCompletionListener */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }
}
