/*
 * Opens the launcher as the home screen would, with native graphics so that views draw real
 * pixels. It prints each visible text view and the next started activity, if any, then writes the
 * drawn window to target/start.png. It asserts nothing; its output is for a person to inspect.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: opens the launcher as Android does, prints what it shows and saves target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        DragonActivity activity = launch();
        // Drains tasks posted to the main looper, such as ad load callbacks, before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        print(screen);
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("started next: " + (next == null ? "nothing" : next.getComponent()));

        // Sized to the decor view; draw fills it with real pixels only under the NATIVE graphics
        // mode set on the class.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, so target/ must already exist or
        // FileOutputStream throws; the quality of 100 is ignored for lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/start.png");
    }

    private static void print(View view) {
        // A view that is not visible ends the walk there, so none of its children are printed,
        // whatever their own visibility.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
