/*
 * Shows a settings screen whose button asks the billing service to buy the product remove_ads. On
 * success it stores the ad-free flag through Utils, and either way it reports the outcome in a
 * short toast.
 */
package com.galrifen.whitenoise;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import billing.BillingService;
import commons.core.util.Utils;

/**
 * Settings: Remove Ads buys the ad-free state, which MainActivity reads again on resume.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        findViewById(R.id.remove_ads_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.logEvent("Settings_RemoveAds_Clicked");
                // The purchase answers synchronously with a boolean. Only true sets the flag, and
                // nothing in this screen clears it.
                boolean paid = BillingService.purchase("remove_ads");
                if (paid) {
                    Utils.setAdFree();
                }
                Toast.makeText(SettingsActivity.this, paid ? R.string.ads_removed : R.string.not_paid, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
