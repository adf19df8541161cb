/*
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android is not served here): an
 * attribution service; trackEvent writes the event token and its callback parameters to the log.
 */
package com.adjust.sdk;

import android.util.Log;

public class Adjust {

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event.eventToken + " " + event.callbackParameters);
    }
}
