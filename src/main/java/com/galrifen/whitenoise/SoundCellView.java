/*
 * One tile of the grid. It shows a sound's title and image, plays or stops that sound on tap
 * through SoundManager, and shows a pause overlay while its sound plays. Tapping the sound that is
 * already playing stops it and counts a use. When the cell is hosted by MainActivity, the stop
 * then either opens the rate screen once usage exceeds five, or may show an interstitial. setSound
 * makes this cell SoundManager's playingCell when it is bound to the playing sound, so a later
 * stop clears the right overlay.
 */
package com.galrifen.whitenoise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import commons.core.util.AdManager;
import commons.core.util.BaseApplication;
import commons.core.util.Utils;

import com.ht.commons.rate.RateGuideActivity;

public class SoundCellView extends ConstraintLayout implements View.OnClickListener {

    public Sound sound;
    public TextView nameText;
    public ImageView soundImage;
    public ImageView pauseImage;

    public SoundCellView(Context context) {
        super(context);
    }

    public SoundCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // The identity comparison works because cells receive the very Sound objects held in
        // SoundManager's list.
        if ((SoundManager.getInstance().playingSound == sound)) {
            SoundManager.getInstance().stop();

            Utils.incrementUsageCount();
            //Open Rate App Dialog
            Context context = getContext();
            if ( context instanceof MainActivity) {
                Activity activity = (MainActivity) context;

                // The count is incremented before this check, so the prompt first appears on the
                // sixth stop (6 > 5). setRatePromptShown prevents it from appearing again, and
                // later stops go to the interstitial branch.
                if (Utils.getUsageCount() > 5 && !Utils.isRatePromptShown()) {
                    Intent i = new Intent(activity, RateGuideActivity.class);

                    i.putExtra("EXTRA_EMAIL", "support@app.example");
                    i.putExtra("EXTRA_BODY", "White Noise Feedback");
                    i.putExtra("EXTRA_SUBJECT", "Android "
                            + BaseApplication.getContext().getString(R.string.app_name));

                    activity.startActivity(i);

                    Utils.setRatePromptShown();
                    Utils.logEvent("Rate_Shown");
                } else {
                    AdManager instance = AdManager.getInstance();
                    if (instance.shouldShow("InterstitialShowProbability")) {
                        instance.show("InterstitialShowProbability", true);
                    }
                }
            }
        } else {
            // play also handles switching sounds: SoundManager clears the previous cell's overlay
            // and releases the old player first.
            SoundManager.getInstance().play(sound, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        nameText = findViewById(R.id.sound_name_text_view);
        Utils.setFont("fonts/Montserrat-Medium.ttf", nameText);
        pauseImage = findViewById(R.id.pause_image_view);

        soundImage = findViewById(R.id.sound_image_view);
        // Only the image responds to taps, not the whole cell.
        soundImage.setOnClickListener(this);
    }

    public void setPlaying(boolean playing) {
        pauseImage.setVisibility((playing) ? View.VISIBLE : View.GONE);
    }

    public void setSound(Sound sound) {
        this.sound = sound;
        // Null entries come from the padding at the end of the list. INVISIBLE keeps the cell's
        // slot, so the grid stays aligned.
        if (sound == null) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }

        // The pager re-creates pages as it scrolls. A freshly bound cell showing the playing sound
        // must take over playingCell, so that stop updates this visible view.
        if (this.sound == SoundManager.getInstance().playingSound) {
            SoundManager.getInstance().playingCell = this;
        }

        if (sound != null) {
            nameText.setText(sound.title);
            // The drawable is looked up by the cleaned resource name, like the audio. An unknown
            // name gives id 0.
            soundImage.setBackgroundResource(getResources().getIdentifier(sound.getResourceName(), "drawable", getContext().getPackageName()));

            // A cell that is reused for another sound gets its overlay reset here.
            boolean playing = (SoundManager.getInstance().playingSound == sound);
            setPlaying(playing);
        }
    }
}
