/*
 * Loads and shows interstitial ads from the AdMob, Facebook or Unity Ads SDK, choosing the network
 * by matching the lowercased type from setAdType against network names that init reads from the
 * "sandwiches" preferences. All state is static and shared. loadAd fills the main ad objects and
 * shows them once loaded, while loadAdQuiet fills the quiet objects that isAdReady checks and
 * showAdWithResult later shows. A show call either runs showLoadedAd at once or first starts
 * catalytic, whose RESULT_OK reaches handleResult and triggers the show. Per-day counters in the
 * same preferences count show attempts under "cynthia" keys and clicks or finished Unity ads under
 * "absorbed" keys, each recorded for the placement and again for the suffix stored under
 * "nipples"; callers must run setAdType and init, then a load, then a show.
 */
package com.hd.dragonwallpaper.dragonpictures.dragonimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

// The "flagship" preference turns on diagnostic toasts; "viola" holds the text shown for an unknown ad type.
public class AdManager {
    /**
     * The activity passed to the latest loadAd or loadAdQuiet; Unity shows on it, showAdNow starts
     * catalytic from it, and isAdReady and showAdWithResult compare its class name with the
     * caller's.
     */
    private static Activity currentActivity = null;
    /**
     * Set only by showAdWithResult, which starts catalytic from this activity rather than from
     * currentActivity, so that activity receives the result.
     */
    private static Activity pendingActivity = null;
    /**
     * Application context taken in showAdWithResult; toasts in isAdReady and showLoadedAd use it,
     * so it stays null until showAdWithResult has run once.
     */
    private static Context appContext;
    /**
     * Context for toasts raised during loads and their callbacks; each load sets it to the loading
     * activity.
     */
    private static Context toastContext;
    /**
     * Parsed in init from the "mantle" preference, passed to startActivityForResult and checked
     * again in handleResult, so a result carrying any other code shows nothing.
     */
    private static int requestCode;

    /**
     * Raised by every load call and never reset; isAdReady only tests it for zero, so readiness
     * stays false until some load has run.
     */
    private static int adCounter;
    /**
     * Main and quiet ad objects: loadAd replaces the main ones and loadAdQuiet the quiet ones, so
     * a new load drops any earlier unshown ad of that kind.
     */
    private static InterstitialAd facebookAd;
    private static InterstitialAd facebookAdQuiet;
    private static com.google.android.gms.ads.InterstitialAd admobAd;
    public static com.google.android.gms.ads.InterstitialAd admobAdQuiet;

    /**
     * Rebuilt by each AdMob load and shared by the main and quiet paths.
     */
    private static AdRequest adRequest;

    /**
     * Lowercased by setAdType; every network branch compares it by exact equals against the three
     * names below, so a stored name with an upper-case letter never matches and the unknown-type
     * path is taken.
     */
    private static String adType;
    /**
     * Read once in init; while still null, equals returns false for every branch and the
     * unknown-type path runs.
     */
    private static String admobType;
    private static String facebookType;
    private static String unityType;
    /**
     * Appended to load error text in printed output, logs and toasts.
     */
    private static String errorSuffix;
    /**
     * Default for the "mantle" read in init when that key is absent.
     */
    private static String historyValue;
    /**
     * Default for preference reads and the replacement that strips separators from date keys; it
     * is set only in init, so methods building date keys need init first.
     */
    private static String emptyString;

    /**
     * Removing "-" from java.sql.Date's yyyy-mm-dd text leaves a yyyymmdd fragment, so every day's
     * counters get their own keys and start again from 0.
     */
    private static String dateSeparator;

    /**
     * Placement of the latest showAdNow or showAdWithResult call.
     */
    public static String recordedPlacement;

    /**
     * Filled by loadAd from an id shaped gameId#placement; showLoadedAd shows unityPlacement when
     * showMainAd is true.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";

    /**
     * The matching pair filled by loadAdQuiet; isAdReady and the quiet show path read
     * unityPlacementQuiet.
     */
    public static String unityGameIdQuiet = "";
    public static String unityPlacementQuiet = "";

    /**
     * Picks main or quiet objects in showLoadedAd; showAdNow sets it true and showAdWithResult
     * false, so whichever of those ran last decides what a later handleResult shows.
     */
    private static boolean showMainAd = false;

    /**
     * Placement of the latest load of either kind.
     */
    public static String adPlacement;

    /**
     * Placement of the latest loadAdQuiet; the quiet click and finish callbacks read it when they
     * fire, not when they were registered.
     */
    public static String quietPlacement;

    /**
     * A null argument throws a NullPointerException from toLowerCase.
     */
    public static void setAdType(String s) {
        adType = s.toLowerCase();
    }

    /**
     * The facebookType null check lets the body run only on the first call, so later preference
     * changes are not picked up; a stored empty "practices" value still counts as set.
     */
    public static void init(Activity activity) {
        if (facebookType == null) {
            prefs = activity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);

            adCounter = 0;

            // Set before the reads below because they use it as their default.
            emptyString = "";
            errorSuffix = prefs.getString("naresh", emptyString);
            historyValue = prefs.getString("historian", emptyString);

            facebookType = prefs.getString("practices", emptyString);
            admobType = prefs.getString("swallowing", emptyString);
            unityType = prefs.getString("matching", emptyString);

            // parseInt throws NumberFormatException when neither "mantle" nor the "historian"
            // fallback holds an integer, and nothing here catches it.
            requestCode = Integer.parseInt(prefs.getString("mantle", historyValue));

            dateSeparator = "-";
        }
    }

    /**
     * Today's "cynthia" count for placement, the show attempts that showAdNow and showAdWithResult
     * recorded, or 0 when none; replace throws if init has not set dateSeparator.
     */
    public static long getCynthiaCount(Activity activity, String placement) {
        String key = "cynthia" +
                new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) +
                placement;
        prefs = activity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Today's "absorbed" count for placement, raised on AdMob leave-application, Facebook click,
     * and Unity completed or errored finish; 0 when none.
     */
    public static long getAbsorbedCount(Activity activity, String placement) {
        String key = "absorbed" +
                new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) +
                placement;
        prefs = activity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    /**
     * Returns true on a spaced subset of calls for a placement, using a call counter stored under
     * "stroll" plus the placement and a cap read from "nayan" plus the placement.
     */
    public static Boolean shouldShowAd(Activity activity, String placement, Long minimumCounter, Long differenceCounter, Long maxCounter) {
        prefs = activity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "stroll" + placement;
        // Raised and saved on every call, whether the result is true or false.
        Long counter = prefs.getLong(key, 0) + 1;
        editor.putLong(key, counter);
        editor.apply();

        prefs = activity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
        // Only read in this class; a true result needs it to be below maxCounter.
        Long nayanCount = prefs.getLong("nayan" + placement, 0);

        // With minimumCounter 2 and differenceCounter 3, counter 3 gives check 0 and true, 4 and 5
        // give 1 and 2 and false, and 6 gives 3 and true again, so the first true comes on call
        // minimumCounter+1 and then every differenceCounter calls; once counter passes
        // minimumCounter a differenceCounter of 0 throws ArithmeticException, and null arguments
        // throw on unboxing.
        Long check = counter - minimumCounter - 1;
        if (counter > minimumCounter && check % differenceCounter == 0 && nayanCount < maxCounter) {
            return true;
        }
        return false;
    }

    /**
     * Loads an interstitial and shows it as soon as it loads. AdMob goes through showAdNow, which
     * may first open catalytic when waitMillis is non-zero. Facebook calls show directly. Unity
     * shows once it reports this placement ready. The ad network is chosen by comparing adType with
     * the names read in init, so setAdType and init must both run first.
     */
    public static void loadAd(String id, Activity activity, Long waitMillis, String placement) {

        // Loaded before the try so the catch block can read the "flagship" flag.
        prefs = activity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);

        try {
            // Overwritten by each load, so callbacks of an earlier load that fire later see the
            // newer activity, context and placement.
            currentActivity = activity;
            toastContext = activity;

            placementId = placement;
            adPlacement = placement;

            adCounter += 1;

            // A null adType, left by skipping setAdType, throws here and lands in the catch below.
            if (adType.equals(admobType)) {
                admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAd.setAdUnitId(id);

                adRequest = new AdRequest.Builder().build();

                admobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // waitMillis and placement are captured here, so the show step uses the
                        // values passed to this call.
                        if (admobAd != null)
                            showAdNow(currentActivity, waitMillis, placement);
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        System.out.println(error + errorSuffix);
                        if (prefs.getBoolean("flagship", false))
                            Toast.makeText(toastContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts the leave-application event twice for today: under the placement
                        // and under the suffix stored in "nipples".
                        SharedPreferences.Editor editor = prefs.edit();

                        // placementId is read when the callback fires, so it names the placement
                        // of the latest loadAd, which may differ from the one this ad was loaded
                        // for.
                        String key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + placementId;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("nipples", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                // Loading is asynchronous; the listener above starts the show once loading
                // finishes.
                admobAd.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                    // On this path the ad is shown straight from onAdLoaded, so no "cynthia"
                    // count, no "perceived" write and no catalytic step happen.
                    facebookAd = new InterstitialAd(activity, id);
                    facebookAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError error) {
                            System.out.println(error.getErrorMessage());
                            if (prefs.getBoolean("flagship", false))
                                Toast.makeText(toastContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            if (facebookAd != null) {
                                facebookAd.show();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            SharedPreferences.Editor editor = prefs.edit();

                            // Same two-key click count as the AdMob path, with placementId read at
                            // callback time.
                            String key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + placementId;
                            editor.putLong(key, prefs.getLong(key, 0) + 1);

                            key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("nipples", emptyString);
                            editor.putLong(key, prefs.getLong(key, 0) + 1);

                            editor.apply();

                            prefs = currentActivity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // ad displayed
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // ad dismissed
                        }

                    });
                    facebookAd.loadAd();
            } else if (adType.equals(unityType)) {
                // Exactly two parts are needed, as "game#place" gives; with no '#', more than one,
                // or a trailing '#', the id and placement stay empty and the "viola" text is
                // toasted.
                String[] parts = id.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (parts.length == 2) {
                    unityGameId = parts[0];
                    unityPlacement = parts[1];

                    // Initialization and its listener are set up only while the placement is not
                    // yet ready.
                    if (!UnityAds.isReady(unityPlacement)) {
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Compares with the static unityPlacement at callback time, so a
                                // later loadAd with another placement changes which ready event
                                // triggers a show.
                                if (s.equals(unityPlacement))
                                    UnityAds.show(currentActivity, unityPlacement);
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and errored finishes both add to the two "absorbed"
                                // counters.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + placementId;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("nipples", emptyString);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // Skipped ads are not counted.
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + placementId;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("nipples", emptyString);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("flagship", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("flagship", false));
                    }
                } else {
                    // Reached only for a malformed Unity id; an unknown adType in this method does
                    // nothing at all.
                    if (prefs.getBoolean("flagship", false))
                        Toast.makeText(toastContext, prefs.getString("viola", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            // The caller gets no signal of failure; the message is printed and toasted only under
            // "flagship".
            System.out.println(e.getMessage());
            if (prefs.getBoolean("flagship", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads into the quiet objects without showing; isAdReady reports when the ad has loaded and
     * showAdWithResult shows it. Unlike loadAd it sets quietPlacement, which its own callbacks
     * use, and leaves placementId unchanged.
     */
    public static void loadAdQuiet(String id, Activity activity, String placement) {

        prefs = activity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);

        try {
            currentActivity = activity;
            toastContext = activity;

            quietPlacement = placement;
            adPlacement = placement;

            adCounter += 1;

            if (adType.equals(admobType)) {
                admobAdQuiet = new com.google.android.gms.ads.InterstitialAd(activity);
                admobAdQuiet.setAdUnitId(id);

                adRequest = new AdRequest.Builder().build();

                admobAdQuiet.setAdListener(new AdListener() {
                    // Nothing happens on load; callers poll readiness through isAdReady.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        Log.e("spreads", error + errorSuffix);
                        if (prefs.getBoolean("flagship", false))
                            Toast.makeText(toastContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();

                        // quietPlacement is read when the callback fires, so a later loadAdQuiet
                        // changes which placement this click is counted under.
                        String key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + quietPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("nipples", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
                admobAdQuiet.loadAd(adRequest);
            } else if (adType.equals(facebookType)) {
                facebookAdQuiet = new InterstitialAd(activity, id);
                facebookAdQuiet.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        Log.e("spreads", error.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("flagship", false))
                            Toast.makeText(toastContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();

                        String key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + quietPlacement;
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("nipples", emptyString);
                        editor.putLong(key, prefs.getLong(key, 0) + 1);

                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // ad displayed
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // ad dismissed
                    }

                });
                facebookAdQuiet.loadAd();
            } else if (adType.equals(unityType)) {
                // Same gameId#placement format as loadAd, but a malformed id here is dropped
                // without any message.
                String[] parts = id.split("#");
                unityGameIdQuiet = "";
                unityPlacementQuiet = "";
                if (parts.length == 2) {
                    unityGameIdQuiet = parts[0];
                    unityPlacementQuiet = parts[1];

                    // The ready callback is empty, so this only prepares the placement;
                    // showLoadedAd shows it when showMainAd is false.
                    if (!UnityAds.isReady(unityPlacementQuiet)) {
                        UnityAds.initialize(currentActivity, unityGameIdQuiet, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + quietPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("nipples", emptyString);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // Skipped ads are not counted.
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();

                                    String key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + quietPlacement;
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    key = "absorbed" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("nipples", emptyString);
                                    editor.putLong(key, prefs.getLong(key, 0) + 1);

                                    editor.apply();

                                    prefs = currentActivity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);
                                }

                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("flagship", false))
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("flagship", false));
                    }
                }
            } else {
                // Only an unknown adType reaches here; the message is read again from the
                // preferences of toastContext.
                if (prefs.getBoolean("flagship", false))
                    Toast.makeText(toastContext,
                            toastContext.getSharedPreferences("sandwiches", Context.MODE_PRIVATE).getString("viola", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Printed and also logged under the "spreads" tag with errorSuffix appended.
            System.out.println(e.getMessage());
            Log.e("spreads", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("flagship", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reassigned at the start of most methods, and the listeners and showLoadedAd read whatever
     * the latest call stored; destroyAd and showLoadedAd never set it themselves, so they need an
     * earlier call to have done so.
     */
    private static SharedPreferences prefs;

    /**
     * Reports whether the quiet ad from loadAdQuiet can be shown in this activity; main ads are
     * not checked. It returns false before any load, for a null activity, for an activity of a
     * different class than the last load, for an unknown type, and on any exception.
     */
    public static boolean isAdReady(Activity activity) {

        if (currentActivity == null)
            return false;
        else if (activity == null)
            return false;

        prefs = activity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);

        // Compared by local class name, so another instance of the same activity class still
        // matches.
        if (!currentActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try {
            if (adCounter == 0)
                return false;

            // Only the quiet objects are checked, and a null one counts as not ready.
            if (adType.equals(admobType)) {
                if (admobAdQuiet == null)
                    return false;
                else
                    return admobAdQuiet.isLoaded();
            } else if (adType.equals(facebookType)) {
                if (facebookAdQuiet == null)
                    return false;
                else
                    return facebookAdQuiet.isAdLoaded();
            } else if (adType.equals(unityType)) {
                // Clears the main Unity id and placement as a side effect before checking the
                // quiet placement.
                unityGameId = "";
                unityPlacement = "";
                return UnityAds.isReady(unityPlacementQuiet);
            } else {
                if (prefs.getBoolean("flagship", false))
                    Toast.makeText(appContext, prefs.getString("viola", emptyString), Toast.LENGTH_LONG).show();

                return false;
            }
        } catch (Exception e) {
            Log.e("spreads", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("flagship", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();

            return false;
        }
    }

    /**
     * Placement of the latest loadAd; main-path click and finish callbacks read it when they fire.
     */
    public static String placementId;

    /**
     * Shows the quiet ad. showMainAd=false makes showLoadedAd choose the quiet objects. A
     * non-zero waitMillis first opens catalytic with startActivityForResult, and the ad only
     * appears when handleResult later receives RESULT_OK. With waitMillis 0 the ad is shown at
     * once.
     */
    public static void showAdWithResult(Activity activity, long waitMillis, String placement) {
        prefs = activity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);

        showMainAd = false;

        try {
            pendingActivity = activity;
            appContext = activity.getApplicationContext();

            // A class mismatch toasts "megapixel" and returns without counting or showing; with no
            // load yet, currentActivity is null and the NullPointerException goes to the catch.
            if (!currentActivity.getLocalClassName().equals(pendingActivity.getLocalClassName())) {
                if (prefs.getBoolean("flagship", false))
                    Toast.makeText(appContext, prefs.getString("megapixel", emptyString), Toast.LENGTH_LONG).show();
            } else {
                recordedPlacement = placement;
                SharedPreferences.Editor editor = prefs.edit();

                // The show attempt is counted for today under the placement and under the
                // "nipples" suffix before anything is shown, whether or not an ad is loaded;
                // getCynthiaCount reads the first key.
                String key = "cynthia" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + placement;
                editor.putLong(key, prefs.getLong(key, 0) + 1);

                key = "cynthia" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("nipples", emptyString);
                editor.putLong(key, prefs.getLong(key, 0) + 1);

                editor.apply();

                prefs = activity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);

                // "taco" carries waitMillis and "jakarta" a string copied from preferences.
                if (waitMillis != 0) {
                    Intent intent = new Intent(appContext, catalytic.class);
                    intent.putExtra("taco", waitMillis);
                    intent.putExtra("jakarta", prefs.getString("jakarta", emptyString));
                    // requestCode is the value handleResult later checks before showing.
                    pendingActivity.startActivityForResult(intent, requestCode);
                } else
                    showLoadedAd();
            }
        } catch (Exception e) {
            Log.e("spreads", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("flagship", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the non-quiet ad loaded by loadAd. showMainAd=true makes showLoadedAd pick admobAd,
     * facebookAd or unityPlacement.
     */
    public static void showAdNow(Activity activity, long waitMillis, String placement) {
        prefs = activity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);

        showMainAd = true;

        try {
            // No activity class check here, unlike showAdWithResult; the count below is made on
            // every call.
            recordedPlacement = placement;
            SharedPreferences.Editor editor = prefs.edit();

            String key = "cynthia" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + placement;
            editor.putLong(key, prefs.getLong(key, 0) + 1);

            key = "cynthia" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + prefs.getString("nipples", emptyString);
            editor.putLong(key, prefs.getLong(key, 0) + 1);

            editor.apply();

            prefs = activity.getSharedPreferences("sandwiches", Context.MODE_PRIVATE);

            if (waitMillis != 0) {
                // "perceived" takes the "cheques" value while catalytic runs; showLoadedAd later
                // overwrites it with "sweets" just before the ad appears.
                prefs.edit().putString("perceived", prefs.getString("cheques", emptyString)).apply();
                // Built from toastContext and started from currentActivity, both set by the latest
                // load rather than by the activity passed in.
                Intent intent = new Intent(toastContext, catalytic.class);
                intent.putExtra("taco", waitMillis);
                intent.putExtra("jakarta", prefs.getString("jakarta", emptyString));
                currentActivity.startActivityForResult(intent, requestCode);
            } else
                showLoadedAd();
        } catch (Exception e) {
            // Unlike the other catch blocks, nothing is printed or logged here.
            if (prefs.getBoolean("flagship", false))
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Releases the ad objects of the current network: AdMob objects are only dropped to null,
     * while Facebook ones get destroy() but keep their references, so later null checks still see
     * them as present.
     */
    public static void destroyAd(Activity activity) {
        try {
            // A null adType skips all cleanup without error.
            if (adType != null) {
                if (adType.equals(admobType)) {
                    if (admobAdQuiet != null)
                        admobAdQuiet = null;
                    if (admobAd != null)
                        admobAd = null;
                } else if (adType.equals(facebookType)) {
                    if (facebookAdQuiet != null)
                        facebookAdQuiet.destroy();

                    if (facebookAd != null)
                        facebookAd.destroy();
                } else if (adType.equals(unityType)) {
                    // Unity ads need no cleanup here.
                } else {
                    // Reads the shared prefs, which only an earlier call has set.
                    if (prefs.getBoolean("flagship", false))
                        Toast.makeText(activity, prefs.getString("viola", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("spreads", e.getMessage());
            if (prefs.getBoolean("flagship", false))
                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the pending ad only when rc equals requestCode from init and resultCode is RESULT_OK;
     * a cancelled or other result drops it, and showMainAd from the last show call picks main or
     * quiet.
     */
    static void handleResult(int rc, int resultCode, Intent data) {
        if (rc == requestCode && resultCode == Activity.RESULT_OK)
            showLoadedAd();
    }

    /**
     * Uses whatever prefs, adType and showMainAd the most recent show call left behind.
     */
    static void showLoadedAd() {
        try {
            // Read before choosing the network and written to "perceived" just before each show.
            String sweets = prefs.getString("sweets", emptyString);
            if (adType.equals(admobType)) {
                // A null ad object is skipped without a message, so a show with nothing loaded
                // does nothing.
                if (showMainAd) {
                    if (admobAd != null) {
                        prefs.edit().putString("perceived", sweets).apply();
                        admobAd.show();
                    }
                } else {
                    if (admobAdQuiet != null) {
                        prefs.edit().putString("perceived", sweets).apply();
                        admobAdQuiet.show();
                    }
                }
            } else if (adType.equals(facebookType)) {
                if (showMainAd) {
                    if (facebookAd != null) {
                        prefs.edit().putString("perceived", sweets).apply();
                        facebookAd.show();
                    }
                } else {
                    if (facebookAdQuiet != null) {
                        prefs.edit().putString("perceived", sweets).apply();
                        facebookAdQuiet.show();
                    }
                }
            } else if (adType.equals(unityType)) {
                // Unity is shown without a readiness check, using the placement string stored by
                // the matching load.
                if (showMainAd) {
                    prefs.edit().putString("perceived", sweets).apply();
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    prefs.edit().putString("perceived", sweets).apply();
                    UnityAds.show(currentActivity, unityPlacementQuiet);
                }
            } else {
                if (prefs.getBoolean("flagship", false))
                    Toast.makeText(appContext, prefs.getString("viola", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Logged under "spreads" without errorSuffix, then toasted through appContext under
            // "flagship".
            Log.e("spreads", e.getMessage());
            if (prefs.getBoolean("flagship", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
