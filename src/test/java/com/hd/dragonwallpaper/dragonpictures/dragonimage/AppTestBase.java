/*
 * Gives every Robolectric test a clean start and shared helpers. Before each test, reflection
 * resets the static state of AdManager and UnityAds. launch starts DragonActivity from the
 * package's launcher intent, and prefs opens the 'sandwiches' preferences file that the tests seed
 * and read back. storeAppHandles registers an activity in a store package to resolve a given link,
 * so tests can see which app a click opens.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/** Starts each test as a fresh install in a new process would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** AdManager and the Unity stand-in keep static state, which a new process would not have. */
    @Before
    public void newProcess() throws Exception {
        // Static collections are emptied in place, because final fields such as the asked and
        // ready sets in UnityAds cannot be reassigned.
        for (Class<?> type : new Class<?>[] {AdManager.class, UnityAds.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Instance and synthetic fields are skipped; get(null) below works only for
                // statics.
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (!Modifier.isFinal(field.getModifiers())) {
                    // Only int and boolean primitives get typed defaults; any other primitive type
                    // would receive null, and Field.set would throw IllegalArgumentException.
                    Class<?> t = field.getType();
                    field.set(null, t == int.class ? (Object) 0 : t == boolean.class ? (Object) false
                            : field.getName().startsWith("unity") ? "" : null);
                }
            }
        }
    }

    static DragonActivity launch() {
        // The package manager's launcher intent gives the activity the same intent a home-screen
        // tap would deliver.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(DragonActivity.class, intent).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
    }

    /** Makes the store app ("lasted") the handler of a link. */
    static void storeAppHandles(String uri) {
        // Robolectric's package manager answers a VIEW intent with this exact URI with this
        // ResolveInfo, so starting that intent targets com.example.store.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "com.example.store.Details";
        info.activityInfo.packageName = "com.example.store";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.store";
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }
}
