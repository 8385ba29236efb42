/*
 * Robolectric tests that drive the app through its main, settings and rate screens, checking
 * views, started intents and toasts. Analytics are read back from log lines under the
 * FirebaseAnalytics tag, and ad loads are steered with IronSource.fill. SoundManager, AdManager
 * and BillingService hold static state across tests, so setUp resets playback, fill and the paid
 * answer first.
 */
package com.galrifen.whitenoise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;

import billing.BillingService;
import com.ht.commons.rate.RateGuideActivity;
import com.ironsource.mediationsdk.IronSource;
import commons.core.util.AdManager;
import commons.core.util.Utils;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        // Every media source reports a 1000 ms duration with no preparation delay, so playback can
        // start at once in tests.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // SoundManager outlives each test's application: stop what an earlier test left playing.
        SoundManager.getInstance().stop();
        // Each test starts with ad loads filled and purchases unpaid, whatever an earlier test
        // set.
        IronSource.fill = true;
        BillingService.setPaid(false);
    }

    void start() {
        // setup() runs create, start, resume and makes the window visible, so layout has run and
        // views have sizes.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    static List<String> events() {
        List<String> events = new ArrayList<>();
        // Entries pile up during a test, so each list holds events from earlier steps too, and the
        // checks use contains.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    boolean lit(int dot) {
        // Drawables are compared by constant state because getDrawable returns a new object each
        // time. Equal states mean the dot shows dot_on.
        return activity.dots.get(dot).getDrawable().getConstantState()
                == activity.getDrawable(R.drawable.dot_on).getConstantState();
    }

    PagerView page(int position) {
        // Each page holds 16 slots, so page n starts at slot n*16. Built pages can be any children
        // in any order, so the search matches a page by its first sound and fails if the page is
        // not built.
        Sound first = SoundManager.getInstance().sounds.get(position * 16);
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            PagerView page = (PagerView) activity.pager.getChildAt(i);
            if (page.cells.get(0).sound == first) return page;
        }
        throw new AssertionError("page " + position + " is not built");
    }

    @Test
    public void appStartBuildsSoundsAndLogsLaunch() {
        List<Sound> sounds = SoundManager.getInstance().sounds;
        assertEquals(48, sounds.size());
        // There are 48 slots and the first null is at index 39. Page 2 covers slots 32 to 47, so
        // its cell 7 is the first padding cell the swipe test expects hidden.
        assertEquals(39, sounds.indexOf(null));
        // start() is not called here: the launch event must come from application startup alone.
        assertTrue(events().contains("App_Launched"));
    }

    @Test
    public void homeScreenShowsPagesOfCellsAndFirstDot() throws Exception {
        start();
        assertEquals(3, activity.pagerAdapter.getCount());
        assertTrue(lit(0));
        assertFalse(lit(1) || lit(2));
        SoundCellView cell = page(0).cells.get(2);
        assertEquals("Ocean", cell.nameText.getText().toString());
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        // Every real sound needs both a raw and a drawable resource under its name. getIdentifier
        // gives 0 for a missing one, and the name serves as the failure message.
        for (Sound sound : SoundManager.getInstance().sounds.subList(0, 39)) {
            String name = sound.getResourceName();
            assertNotEquals(name, 0, activity.getResources().getIdentifier(name, "raw", activity.getPackageName()));
            assertNotEquals(name, 0, activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()));
        }

        View root = activity.getWindow().getDecorView();
        // Renders the laid-out window into a bitmap using native graphics mode. The file is
        // written to target/home.png relative to the working directory, and that directory must
        // already exist.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        cell.setSound(new Sound("rain on leaves", "Rain on Leaves"));
        assertNotNull(cell.soundImage.getBackground());
    }

    @Test
    public void swipingLightsThatPageDotAndHidesPaddingCells() {
        start();
        activity.pager.beginFakeDrag();
        // Ten drags of -60 px move 600 px left, more than half of a 360dp page at xhdpi (720 px),
        // so the release settles on page 1.
        for (int i = 0; i < 10; i++) {
            activity.pager.fakeDragBy(-60);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        activity.pager.endFakeDrag();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, activity.pager.getCurrentItem());
        assertTrue(lit(1));
        assertFalse(lit(0) || lit(2));
        assertTrue(events().contains("Page_Scrolled"));

        activity.pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(lit(2));
        List<SoundCellView> cells = page(2).cells;
        // Page 2 shows slots 32 to 38 in cells 0 to 6. Cells 7 to 15 fall on null padding and must
        // be INVISIBLE, which keeps their layout space, not GONE.
        assertEquals(View.VISIBLE, cells.get(6).getVisibility());
        assertEquals(View.INVISIBLE, cells.get(7).getVisibility());
        assertEquals(View.INVISIBLE, cells.get(15).getVisibility());
    }

    @Test
    public void tappingACellPlaysItAndAnotherSwitches() throws Exception {
        start();
        SoundCellView first = page(0).cells.get(0);
        SoundCellView second = page(0).cells.get(1);
        // Tapping an idle cell starts looping playback, shows its pause icon and logs Sound_Played
        // with the resource name.
        first.soundImage.performClick();

        // The player is read by reflection with setAccessible to check its state.
        Field field = SoundManager.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(SoundManager.getInstance());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(View.VISIBLE, first.pauseImage.getVisibility());
        assertTrue(events().contains("Sound_Played name=forestriver"));

        second.soundImage.performClick();
        assertSame(second.sound, SoundManager.getInstance().playingSound);
        assertEquals(View.GONE, first.pauseImage.getVisibility());
        assertEquals(View.VISIBLE, second.pauseImage.getVisibility());
    }

    @Test
    public void sixthStopOpensRateScreenOnce() {
        start();
        SoundCellView cell = page(0).cells.get(0);
        // Each round plays and stops the same cell, adding one to the usage count. Only the sixth
        // stop starts RateGuideActivity with its mail extras, and the seventh starts nothing.
        for (int stop = 1; stop <= 7; stop++) {
            cell.soundImage.performClick();
            cell.soundImage.performClick();
            assertNull(SoundManager.getInstance().playingSound);
            assertEquals(View.GONE, cell.pauseImage.getVisibility());
            assertEquals(stop, Utils.getUsageCount());

            // getNextStartedActivity removes what it returns, so each round sees only what its own
            // stop started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (stop != 6) {
                assertNull(started);
                continue;
            }
            assertEquals(RateGuideActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("support@app.example", started.getStringExtra("EXTRA_EMAIL"));
            assertEquals("White Noise Feedback", started.getStringExtra("EXTRA_BODY"));
            assertEquals("Android White Noise", started.getStringExtra("EXTRA_SUBJECT"));
        }
    }

    @Test
    public void interstitialShowsByChanceUnlessAdFree() {
        start();
        AdManager ads = AdManager.getInstance();
        int shown = 0;
        // Over 200 draws, a probability strictly between 0 and 1 should both show and skip at
        // least once. This relies on the configured InterstitialShowProbability being such a
        // value.
        for (int i = 0; i < 200; i++) {
            if (ads.shouldShow("InterstitialShowProbability")) shown++;
        }
        assertTrue(shown > 0 && shown < 200);

        ads.show("InterstitialShowProbability", true);
        assertTrue(events().contains("Interstitial_Shown key=InterstitialShowProbability"));
        // show with reload true loads again at once here, so an ad is ready again afterwards.
        assertTrue(IronSource.isInterstitialReady());

        // The ad-free flag stops shouldShow before any draw.
        Utils.setAdFree();
        for (int i = 0; i < 200; i++) {
            assertFalse(ads.shouldShow("InterstitialShowProbability"));
        }
    }

    @Test
    public void backStopsTheSound() {
        start();
        page(0).cells.get(0).soundImage.performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(SoundManager.getInstance().playingSound);
    }

    SettingsActivity openSettings() {
        activity.findViewById(R.id.settings_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The main activity is paused as it would be behind settings, so controller.resume later
        // reruns its ad-free check.
        controller.pause();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    @Test
    public void settingsPurchaseAnswersUnpaid() {
        start();
        openSettings().findViewById(R.id.remove_ads_button).performClick();
        // After setUp the purchase answers unpaid, so the toast reads not_paid and the banner
        // container stays visible.
        assertEquals(activity.getString(R.string.not_paid), ShadowToast.getTextOfLatestToast());
        controller.resume();
        assertFalse(Utils.isAdFree());
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
    }

    @Test
    public void bannerRetriesAFailedLoadAndHidesWhenAdFree() {
        // With no fill the first banner load fails. Once fill returns, the next resume retries and
        // the banner loads, as the logged events show.
        IronSource.fill = false;
        start();
        assertTrue(events().contains("IronSource_BannerAdLoadFailed"));
        IronSource.fill = true;
        controller.pause().resume();
        assertTrue(events().contains("IronSource_BannerAdLoadFailed_And_Retrying"));
        assertTrue(events().contains("IronSource_BannerAdLoaded"));

        // Once billing answers paid, the purchase sets ad-free, and the next resume hides the
        // banner container.
        BillingService.setPaid(true);
        openSettings().findViewById(R.id.remove_ads_button).performClick();
        controller.resume();
        assertEquals(View.INVISIBLE, activity.adContainer.getVisibility());
    }

    @Test
    public void rateScreenSendsStoreAndMailIntents() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RateGuideActivity.class)
                .putExtra("EXTRA_EMAIL", "a@b.example").putExtra("EXTRA_SUBJECT", "S").putExtra("EXTRA_BODY", "B");
        RateGuideActivity rate = Robolectric.buildActivity(RateGuideActivity.class, start).setup().get();
        rate.findViewById(R.id.rate_button).performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.galrifen.whitenoise", store.getDataString());
        assertTrue(rate.isFinishing());

        // A fresh activity is built because the first one finished after the rate button.
        rate = Robolectric.buildActivity(RateGuideActivity.class, start).setup().get();
        rate.findViewById(R.id.feedback_button).performClick();
        Intent mail = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:a@b.example", mail.getDataString());
        assertEquals("S", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("B", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(rate.isFinishing());
    }

    @Test
    public void eventParamsReachFirebaseAsABundle() {
        Utils.logEvent("Test_Event", Map.of("a", "1"));
        // Params follow the event name as key=value in the logged line.
        assertTrue(events().contains("Test_Event a=1"));
    }
}
