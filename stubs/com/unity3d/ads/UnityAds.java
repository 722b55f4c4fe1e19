// Stand-in for the Unity Ads SDK (ad services are not rebuilt): no server, no ad shown. With no
// server to list placements, initialize with a game id makes ready each placement that isReady
// was asked about; callbacks go to the last listener, on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INVALID_ARGUMENT }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                unityAdsListener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "No game id");
                return;
            }
            for (String placement : new ArrayList<>(asked)) {
                ready.add(placement);
                unityAdsListener.onUnityAdsReady(placement);
            }
        });
    }

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        IUnityAdsListener current = listener;
        boolean wasReady = ready.contains(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current == null) {
                return;
            }
            if (wasReady) {
                current.onUnityAdsStart(placementId);
                current.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            } else {
                current.onUnityAdsFinish(placementId, FinishState.ERROR);
            }
        });
    }
}
