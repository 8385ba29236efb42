/*
 * Offers two exits from a rating prompt: one opens the app's store page, the other starts a mail
 * composer filled from the launching intent's extras. Each button logs its own event through Utils
 * and then finishes, so the screen closes after either choice.
 */
package com.ht.commons.rate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galrifen.whitenoise.R;

import commons.core.util.Utils;

/**
 * Asks to rate the app in the store, or to send feedback by email to EXTRA_EMAIL with
 * EXTRA_SUBJECT and EXTRA_BODY.
 */
public class RateGuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_guide);

        findViewById(R.id.rate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market: scheme with this app's package name targets its store listing, such
                // as details?id=com.galrifen.whitenoise.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                Utils.logEvent("Rate_Rate_Clicked");
                finish();
            }
        });

        findViewById(R.id.feedback_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent extras = getIntent();
                // Address, subject and body all come from the intent that started this screen. A
                // missing EXTRA_EMAIL gives a null extra, which string concatenation turns into
                // mailto:null.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + extras.getStringExtra("EXTRA_EMAIL")));
                intent.putExtra(Intent.EXTRA_SUBJECT, extras.getStringExtra("EXTRA_SUBJECT"));
                intent.putExtra(Intent.EXTRA_TEXT, extras.getStringExtra("EXTRA_BODY"));
                startActivity(intent);
                Utils.logEvent("Rate_Feedback_Clicked");
                finish();
            }
        });
    }
}
