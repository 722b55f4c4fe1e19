/*
 * Drives DragonActivity through its start and its buttons: the launch ad shown through the
 * catalytic wait screen, and the caps read from today's dated preference keys. It also covers the
 * rating prompt, the primary button's store, web and partner links, the second button's quiet ad,
 * and what a return to the screen does. Each test seeds preferences before launch(), because the
 * screen reads them while starting. Effects are read back from preferences, from started intents,
 * and from AdManager's counters and its static admobAdQuiet.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

public class DragonActivityTest extends AppTestBase {

    /**
     * Package name that appears in the store and web links the primary button opens.
     */
    private static final String PAGE = "com.hd.dragonwallpaper.dragonpictures.dragonimage";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchShowsLabelsAndTheLaunchAdThroughTheWaitScreen() {
        DragonActivity activity = launch();

        assertEquals("Rate", text(activity, R.id.prithu));
        assertEquals("Continue", text(activity, R.id.nous));
        assertEquals("Welcome", text(activity, R.id.vajrapani));
        assertEquals("Title", text(activity, R.id.nerd));
        assertEquals("Subtitle", text(activity, R.id.refreshing));
        assertEquals(1, AdManager.getCynthiaCount(activity, "launch"));
        assertTrue(AdManager.admobAdQuiet.isLoaded());

        // The launch ad starts the wait screen for a result. The test runs that screen, lets its
        // timer end and returns its result to the activity as the system would.
        IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(catalytic.class.getName(), wait.intent.getComponent().getClassName());
        catalytic screen = Robolectric.buildActivity(catalytic.class, wait.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Feeding the wait screen's OK result back is what moves 'perceived' to 'showing'.
        shadowOf(activity).receiveResult(wait.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("showing", prefs().getString("perceived", ""));
    }

    @Test
    public void launchAdKeepsToTodaysShownAndClickedCaps() {
        // java.sql.Date prints yyyy-mm-dd; dropping the dashes gives the digit-only date that goes
        // inside the 'cynthia' and 'absorbed' launch keys.
        String today = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
        // A count of 2 shows today, on its own, still lets the launch ad start the wait screen.
        prefs().edit().putLong("cynthia" + today + "launch", 2).apply();
        assertNotNull(shadowOf(launch()).getNextStartedActivityForResult());

        // With 'strolllaunch' at 2 and today's 'absorbed' count also at 2, no wait screen starts.
        prefs().edit().putLong("strolllaunch", 2).putLong("absorbed" + today + "launch", 2).apply();
        assertNull(shadowOf(launch()).getNextStartedActivityForResult());
    }

    @Test
    public void ratingPromptShowsWhenNoAdIsDueAndHidesTheSecondButton() {
        // 'strolllaunch' at 1 is expected to keep the launch ad away and 'preceding' at 1 to bring
        // up the rating prompt; 'awhile' is then expected to be written as 1.
        prefs().edit().putLong("strolllaunch", 1).putLong("preceding", 1).apply();
        DragonActivity activity = launch();

        assertEquals("Rate this app", text(activity, R.id.vajrapani));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.jumper).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nous).getVisibility());
        // With the second button hidden, the primary button is expected to lose its right-edge
        // rule and be centred.
        int[] rules = ((RelativeLayout.LayoutParams) activity.findViewById(R.id.prithu).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("awhile", 0));

        // 'preceding' at 0 with 'awhile' at 5 keeps the prompt off, so the welcome text returns
        // and jumper stays hidden.
        prefs().edit().putLong("strolllaunch", 1).putLong("preceding", 0).putLong("awhile", 5).apply();
        activity = launch();
        assertEquals("Welcome", text(activity, R.id.vajrapani));
        assertEquals(View.GONE, activity.findViewById(R.id.jumper).getVisibility());
    }

    @Test
    public void primaryButtonOpensTheStorePageOnceThenMoreApps() {
        prefs().edit().putLong("strolllaunch", 1).apply();
        // With the store package resolving the page link, the first click goes there and sets
        // 'projection' to 1; the second click opens crude instead.
        storeAppHandles("store://details?id=" + PAGE);
        DragonActivity activity = launch();

        activity.findViewById(R.id.prithu).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.store", page.getComponent().getPackageName());
        assertEquals("store://details?id=" + PAGE, page.getDataString());
        assertEquals(1, prefs().getLong("projection", 0));

        activity.findViewById(R.id.prithu).performClick();
        assertEquals(crude.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void primaryButtonFallsBackToTheWebLinkAndFollowsThePartnerConfig() {
        prefs().edit().putLong("strolllaunch", 1).apply();
        DragonActivity activity = launch();

        // With no resolver registered, the click opens the https store link.
        activity.findViewById(R.id.prithu).performClick();
        assertEquals("https://store.example.com/details?id=" + PAGE,
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Setting 'arsenal' to 'plain' switches the button to the partner link and sets
        // 'perceived' to 'away'.
        prefs().edit().putString("arsenal", "plain").apply();
        activity = launch();
        activity.findViewById(R.id.prithu).performClick();
        assertEquals("https://partner.example.com/apps", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("away", prefs().getString("perceived", ""));
    }

    @Test
    public void aLaunchNothingHandlesClosesTheScreen() {
        prefs().edit().putLong("strolllaunch", 1).apply();
        DragonActivity activity = launch();
        // checkActivities(true) makes startActivity throw when nothing resolves the intent; the
        // click is then expected to finish the screen and leave 'projection' at 0.
        shadowOf(activity.getApplication()).checkActivities(true);

        activity.findViewById(R.id.prithu).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, prefs().getLong("projection", 0));
    }

    @Test
    public void secondButtonShowsTheQuietAdOrCloses() {
        DragonActivity activity = launch();

        // The first click shows the quiet ad loaded at launch: one 'continue' show is counted, the
        // AdMob ad is no longer loaded and the screen stays open.
        activity.findViewById(R.id.nous).performClick();
        assertEquals(1, AdManager.getCynthiaCount(activity, "continue"));
        assertFalse(AdManager.admobAdQuiet.isLoaded());
        assertEquals("showing", prefs().getString("perceived", ""));
        assertFalse(activity.isFinishing());

        // With no loaded quiet ad left, the second click closes the screen.
        activity.findViewById(R.id.nous).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondButtonClosesAtTheAttemptCap() {
        // Storing 5 under 'nayancontinue' is expected to hold the quiet ad back, so the first
        // click closes the screen and counts nothing.
        prefs().edit().putLong("nayancontinue", 5).apply();
        DragonActivity activity = launch();

        activity.findViewById(R.id.nous).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, AdManager.getCynthiaCount(activity, "continue"));
    }

    @Test
    public void finishButtonClosesTheScreen() {
        DragonActivity activity = launch();
        activity.findViewById(R.id.waived).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingBackAfterTheLaunchAdReloadsTheQuietAdElseCloses() {
        // Built with a default intent rather than the launcher intent; the launch ad still asks
        // for the wait screen.
        ActivityController<DragonActivity> controller = Robolectric.buildActivity(DragonActivity.class).setup();
        DragonActivity activity = controller.get();
        IntentForResult wait = shadowOf(activity).getNextStartedActivityForResult();
        // Returns OK as the wait screen would, without running that screen.
        shadowOf(activity).receiveResult(wait.intent, Activity.RESULT_OK, new Intent());
        InterstitialAd used = AdManager.admobAdQuiet;
        // While the quiet ad is still loaded, a pause and resume keeps the same AdMob instance.
        controller.pause().resume();
        assertSame(used, AdManager.admobAdQuiet);

        // Once show has cleared the loaded flag, a resume is expected to keep the screen open and
        // set 'perceived' to 'home'. It should also replace the ad with a new instance that loads
        // after idle.
        used.show();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNotSame(used, AdManager.admobAdQuiet);
        assertTrue(AdManager.admobAdQuiet.isLoaded());
        assertEquals("home", prefs().getString("perceived", ""));

        // With 'perceived' at 'away', a resume is expected to finish the screen.
        prefs().edit().putString("perceived", "away").apply();
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }
}
