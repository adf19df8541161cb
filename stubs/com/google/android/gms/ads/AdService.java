/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry at the versions this app
 * calls): an ad service with no network and no UI of its own. See AdService for its rules.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

/**
 * The stand-in's rules: every load answers asynchronously on the main thread, and a request fills
 * when its ad unit id has the shape of one (ca-app-pub-digits/digits); any other id fails with
 * code 1, invalid request.
 */
public class AdService {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final Pattern AD_UNIT = Pattern.compile("ca-app-pub-\\d+/\\d+");
    private static final Handler main = new Handler(Looper.getMainLooper());

    public interface Answer {
        void filled();

        void failed(LoadAdError error);
    }

    public static void load(String adUnitId, Answer answer) {
        main.post(() -> {
            if (adUnitId != null && AD_UNIT.matcher(adUnitId).matches()) {
                answer.filled();
            } else {
                answer.failed(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: ad unit id " + adUnitId));
            }
        });
    }

    public static void post(Runnable runnable) {
        main.post(runnable);
    }
}
