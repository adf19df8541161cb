/*
 * Stand-in for the OpenVPN for Android library's TotalTraffic (not served by any registry):
 * the session's byte totals and their text for the disconnected report.
 */
package de.blinkt.openvpn.utils;

import android.content.Context;

import java.util.Locale;

public class TotalTraffic {

    public static long inTotal;
    public static long outTotal;

    public static void clearTotal(Context context) {
        inTotal = 0;
        outTotal = 0;
    }

    public static String getEosTrafiicTotal(Context context) {
        return humanReadable(inTotal + outTotal);
    }

    public static String humanReadable(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1));
    }
}
