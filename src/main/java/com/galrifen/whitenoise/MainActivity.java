/*
 * Builds the main screen: a ViewPager whose pages each show 16 sound cells taken in order from the
 * SoundManager list, three dot indicators that follow the selected page, a settings button and a
 * banner ad. When a page is selected, selectDot lights the dot with that page's index. The banner
 * listener records load failures in bannerFailed, and onResume reads that flag to reload the
 * banner unless the app is ad-free. Pause and resume are passed on to IronSource, and the back
 * button stops any playing sound.
 */
package com.galrifen.whitenoise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import commons.core.util.AdManager;
import commons.core.util.DebugLog;
import commons.core.util.Utils;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    List<ImageView> dots;
    ViewPager pager;
    PagerAdapter pagerAdapter;

    IronSourceBannerLayout banner;
    FrameLayout adContainer;
    boolean bannerFailed = false;

    /**
     * Every dot gets the off image except the one at dotIndex, so selecting page 1 lights only the
     * second dot.
     */
    void selectDot(int dotIndex) {
        for (int i = 0; i < dots.size(); i++) {
            ImageView dot = dots.get(i);
            dot.setImageResource((i == dotIndex) ? R.drawable.dot_on : R.drawable.dot_off);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // SoundManager is a process-wide singleton, so without this call its looping player would
        // keep going after this screen closes.
        SoundManager.getInstance().stop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Utils.setFont("fonts/Montserrat-Bold.ttf", findViewById(R.id.title_text_view));
        Utils.setFont("fonts/Montserrat-Medium.ttf", findViewById(R.id.desc_text_view));

        findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                MainActivity.this.startActivity(intent);
                Utils.logEvent("Main_Settings_Clicked");
            }
        });

        // The dots are added in page order, so index i in this list matches pager position i as
        // used by selectDot.
        dots = new ArrayList<>();

        dots.add(findViewById(R.id.dot_1));
        dots.add(findViewById(R.id.dot_2));
        dots.add(findViewById(R.id.dot_3));

        pager = findViewById(R.id.view_pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                DebugLog.log("page_changed", "" + position);
                MainActivity.this.selectDot(position);

                Utils.logEvent("Page_Scrolled");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Each page is inflated from pager_cell, whose root must be a PagerView for the cast in
        // instantiateItem to succeed.
        pagerAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.pager_cell, container, false);
                container.addView(view);

                PagerView pagerView = (PagerView) view;
                // Page n takes the slice from n*16 up to but not including n*16+16. For example,
                // page 2 gets entries 32 to 47. Trailing padding nulls in that slice become hidden
                // cells.
                pagerView.setSounds(SoundManager.getInstance().sounds.subList(position * 16, (position + 1) * 16));

                return view;
            }

            @Override
            public int getCount() {
                // The division is exact because SoundManager pads its list to a multiple of 16.
                // For example, 39 sounds padded to 48 give 3 pages, one per dot.
                return SoundManager.getInstance().sounds.size() / 16;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so a page matches its
                // key only by identity.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };

        pager.setAdapter(pagerAdapter);

        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);

        adContainer = findViewById(R.id.adView);

        // INVISIBLE hides the container but keeps its space in the layout. The banner is still
        // created and loaded below.
        if (Utils.isAdFree()) {
            adContainer.setVisibility(View.INVISIBLE);
        }

        banner = IronSource.createBanner(this, ISBannerSize.BANNER);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Index 0 makes the banner the first child, drawn beneath any other children of the
        // container.
        adContainer.addView(banner, 0, lp);

        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                Utils.logEvent("IronSource_BannerAdLoaded");
                // This flag is shared with onResume, which reloads the banner only when the last
                // load failed.
                bannerFailed = false;
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError e) {
                Utils.logEvent("IronSource_BannerAdLoadFailed");
                bannerFailed = true;
            }

            @Override
            public void onBannerAdClicked() {
                Utils.logEvent("IronSource_BannerAdClicked");
            }

            @Override
            public void onBannerAdScreenPresented() {
                Utils.logEvent("IronSource_BannerAdScreenPresented");
            }

            @Override
            public void onBannerAdScreenDismissed() {
                Utils.logEvent("IronSource_BannerAdScreenDismissed");
            }

            @Override
            public void onBannerAdLeftApplication() {
                Utils.logEvent("IronSource_BannerAdLeftApplication");
            }
        });
        IronSource.loadBanner(banner);

        AdManager.getInstance().init(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        IronSource.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        IronSource.onResume(this);

        if (Utils.isAdFree()) {
            adContainer.setVisibility(View.INVISIBLE);
        } else {
            if (bannerFailed) {
                Utils.logEvent("IronSource_BannerAdLoadFailed_And_Retrying");
                bannerFailed = false;
                // The flag is cleared before the reload, and the listener sets it again if this
                // load also fails. This gives one retry per resume.
                IronSource.loadBanner(banner);
            }
        }
    }
}
