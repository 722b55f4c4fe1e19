/*
 * Starts the catalytic screen with 500 under 'taco' and a text under 'jakarta'. It checks that the
 * screen shows the text full screen, stays open until that time passes, then finishes with
 * RESULT_OK and a 'done' extra.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class CatalyticTest extends AppTestBase {

    @Test
    public void waitScreenShowsItsTextFullScreenThenReturnsOk() {
        launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), catalytic.class)
                .putExtra("taco", 500L).putExtra("jakarta", "Please wait");
        catalytic screen = Robolectric.buildActivity(catalytic.class, intent).setup().get();

        ViewGroup content = screen.findViewById(android.R.id.content);
        // The text is expected as the first child of the first child of the content view.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("Please wait", text.getText().toString());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Idles 400 ms and then 100 ms more to bracket the 500 given in 'taco': the screen is
        // still open at 400 and finishing at 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("done"));
    }
}
