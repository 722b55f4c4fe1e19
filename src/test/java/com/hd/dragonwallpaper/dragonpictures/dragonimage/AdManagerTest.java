/*
 * Exercises AdManager's static ad flow on the Robolectric main looper. Each test launches
 * DragonActivity, picks a network with setAdType and loads an ad. After draining the posted
 * callbacks with idle, it checks readiness, the 'perceived' preference and the per-placement
 * counters. The ad classes post their load and show callbacks to the main looper, so every load or
 * show must be followed by idle before any assertion. The tests also cover shouldShowAd's attempt
 * pacing, the tie between a quiet ad and the activity that loaded it, and which request code
 * handleResult reacts to.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdManagerTest extends AppTestBase {

    /**
     * Runs every task queued on the main looper, where the ad classes deliver onAdLoaded, onError
     * and display callbacks; without it readiness would still read false.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void facebookQuietAdIsPreloadedShownCountedAndDestroyed() {
        DragonActivity activity = launch();
        AdManager.setAdType("Facebook");

        // The Facebook InterstitialAd posts onAdLoaded only for a non-empty placement id, so
        // 'quiet-id' makes the ad ready once idle runs.
        AdManager.loadAdQuiet("quiet-id", activity, "continue");
        idle();
        assertTrue(AdManager.isAdReady(activity));
        AdManager.showAdWithResult(activity, 0, "continue");
        idle();
        assertFalse(AdManager.isAdReady(activity));
        assertEquals("showing", prefs().getString("perceived", ""));
        // One show counts once under 'continue', yet 'all' is expected at 2: the 'launch' count of
        // 1 that launch() leaves, as the launch test asserts, plus this 'continue' show.
        assertEquals(1, AdManager.getCynthiaCount(activity, "continue"));
        assertEquals(2, AdManager.getCynthiaCount(activity, "all"));

        // Reloads first so that destroyAd is checked on a ready ad; the Facebook destroy clears
        // the loaded flag.
        AdManager.loadAdQuiet("quiet-id", activity, "continue");
        idle();
        AdManager.destroyAd(activity);
        assertFalse(AdManager.isAdReady(activity));
    }

    @Test
    public void unityAdsAreShownAndCountedUnderTheirOwnPlacements() {
        DragonActivity activity = launch();
        AdManager.setAdType("unity");

        // The '#' in the id matters: the diagnostic test below shows that an id without it counts
        // nothing.
        AdManager.loadAd("game#spot", activity, 0L, "launch");
        idle();
        assertEquals(1, AdManager.getAbsorbedCount(activity, "launch"));
        assertEquals(1, AdManager.getAbsorbedCount(activity, "all"));

        AdManager.loadAdQuiet("game#quietspot", activity, "continue");
        idle();
        // UnityAds.isReady records each placement it is asked about, and initialize then marks
        // those ready, so the quiet placement turns ready after idle.
        assertTrue(AdManager.isAdReady(activity));
        AdManager.showAdWithResult(activity, 0, "continue");
        idle();
        assertEquals(1, AdManager.getAbsorbedCount(activity, "continue"));
        // 'launch' stays at 1, so the quiet show is counted only under its own placement.
        assertEquals(1, AdManager.getAbsorbedCount(activity, "launch"));
    }

    @Test
    public void diagnosticToastsShowOnlyWhenFlagshipIsSet() {
        DragonActivity activity = launch();
        AdManager.setAdType("unity");
        AdManager.loadAd("no-separator", activity, 0L, "launch");
        idle();
        // With 'flagship' unset, no diagnostic toast appears even though this load is rejected.
        assertEquals(0, ShadowToast.shownToastCount());

        prefs().edit().putBoolean("flagship", true).apply();
        AdManager.loadAd("no-separator", activity, 0L, "launch");
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
        // The rejected id leaves the absorbed count unchanged.
        assertEquals(0, AdManager.getAbsorbedCount(activity, "launch"));

        AdManager.setAdType("admob");
        // An empty AdMob unit id makes the AdMob InterstitialAd report onAdFailedToLoad, which
        // with 'flagship' set surfaces as a toast ending in ' (ad failed to load)'.
        AdManager.loadAd("", activity, 0L, "launch");
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" (ad failed to load)"));
    }

    @Test
    public void shouldShowAdAnswersOnAttemptsThreeSixNineUnderTheCap() {
        Activity activity = launch();
        List<Integer> shown = new ArrayList<>();
        for (int attempt = 1; attempt <= 10; attempt++) {
            // With arguments 2, 3 and 5 on a fresh install, the expected yes answers of the ten
            // attempts fall on attempts 3, 6 and 9.
            if (AdManager.shouldShowAd(activity, "spot", 2L, 3L, 5L)) shown.add(attempt);
        }
        assertEquals(Arrays.asList(3, 6, 9), shown);

        // Storing 5 under 'nayanspot' puts shouldShowAd at its cap: after one more call, the next
        // answer is expected to be false.
        prefs().edit().putLong("nayanspot", 5).apply();
        AdManager.shouldShowAd(activity, "spot", 2L, 3L, 5L);
        assertFalse(AdManager.shouldShowAd(activity, "spot", 2L, 3L, 5L));
    }

    @Test
    public void quietAdBelongsToTheActivityThatLoadedIt() {
        DragonActivity activity = launch();
        // A second activity built on its own, which never loaded the quiet ad.
        Activity other = Robolectric.buildActivity(catalytic.class).setup().get();

        assertTrue(AdManager.isAdReady(activity));
        assertFalse(AdManager.isAdReady(other));
        // Showing from the other activity must neither consume the ad nor count a 'continue' show.
        AdManager.showAdWithResult(other, 0, "continue");
        assertTrue(AdManager.isAdReady(activity));
        assertEquals(0, AdManager.getCynthiaCount(activity, "continue"));
    }

    @Test
    public void handleResultShowsTheAdOnlyForItsOwnOkResult() {
        launch();
        assertEquals("waiting", prefs().getString("perceived", ""));

        // Request code 8 with RESULT_OK and request code 7 with RESULT_CANCELED both leave
        // 'perceived' at 'waiting'; only 7 with RESULT_OK changes it to 'showing'.
        AdManager.handleResult(8, Activity.RESULT_OK, null);
        AdManager.handleResult(7, Activity.RESULT_CANCELED, null);
        assertEquals("waiting", prefs().getString("perceived", ""));

        AdManager.handleResult(7, Activity.RESULT_OK, null);
        assertEquals("showing", prefs().getString("perceived", ""));
    }
}
