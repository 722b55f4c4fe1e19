package com.hd.dragonwallpaper.dragonpictures.dragonimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CrudeTest extends AppTestBase {

    /**
     * Banner ids and app names pair by index: BANNERS[i] is expected to open the link for APPS[i].
     */
    private static final int[] BANNERS = {R.id.need, R.id.covert, R.id.spanning, R.id.apparent,
            R.id.correct, R.id.soman, R.id.tried, R.id.shui};
    private static final String[] APPS = {"one", "two", "three", "four", "five", "six", "seven", "eight"};

    @Test
    public void moreAppsShowsTitlesOpensEachBannerAndLoadsItsAd() {
        launch();
        // Registers all eight links before the screen is built, so every banner click finds the
        // store package.
        for (String app : APPS) storeAppHandles("store://details?id=com.example." + app);
        crude screen = Robolectric.buildActivity(crude.class).setup().get();

        assertEquals("More apps", ((TextView) screen.findViewById(R.id.davis)).getText().toString());
        assertEquals("App one", ((TextView) screen.findViewById(R.id.compliance)).getText().toString());
        assertEquals("App eight", ((TextView) screen.findViewById(R.id.measured)).getText().toString());
        assertEquals("Open in store", ((TextView) screen.findViewById(R.id.ibraheem)).getText().toString());
        // Building the screen is expected to count one 'moreapps' show.
        assertEquals(1, AdManager.getCynthiaCount(screen, "moreapps"));

        for (int i = 0; i < BANNERS.length; i++) {
            screen.findViewById(BANNERS[i]).performClick();
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals("store://details?id=com.example." + APPS[i], page.getDataString());
            assertEquals("com.example.store", page.getComponent().getPackageName());
        }

        // Covers two close paths, the juvenile button and exits(null); each runs on a new screen
        // because the first one is already finishing.
        screen.findViewById(R.id.juvenile).performClick();
        assertTrue(screen.isFinishing());
        screen = Robolectric.buildActivity(crude.class).setup().get();
        screen.exits(null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bannerFallsBackToTheWebLinkAndTheAdKeepsToItsCap() {
        launch();
        // Storing 5 under 'nayanmoreapps' is expected to hold the ad back, so no show is counted.
        prefs().edit().putLong("nayanmoreapps", 5).apply();
        crude screen = Robolectric.buildActivity(crude.class).setup().get();
        assertEquals(0, AdManager.getCynthiaCount(screen, "moreapps"));

        // No resolver is registered here, so the last banner opens the https link instead of the
        // store scheme.
        screen.findViewById(R.id.shui).performClick();
        assertEquals("https://store.example.com/details?id=com.example.eight",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsOpensWithoutAStoredConfig() {
        launch();
        // Removing 'jersey' checks that the screen still builds and closes without that
        // preference.
        prefs().edit().remove("jersey").apply();
        crude screen = Robolectric.buildActivity(crude.class).setup().get();
        screen.findViewById(R.id.juvenile).performClick();
        assertTrue(screen.isFinishing());
    }
}
