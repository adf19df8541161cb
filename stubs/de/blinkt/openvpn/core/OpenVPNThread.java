/*
 * Stand-in for the OpenVPN for Android library's OpenVPNThread (not served by any registry).
 * The tunnel is a device and is not rebuilt: nothing is sent over the network. A session
 * broadcasts "connectionState" as the library does: WAIT, then for a complete config AUTH and
 * CONNECTED, then each second the duration and byteIn/byteOut as "total - rate/s" (no tunnel, so
 * no traffic). stop() ends it.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import de.blinkt.openvpn.utils.TotalTraffic;

import java.util.Locale;

public class OpenVPNThread {

    static final long CONNECT_DELAY_MS = 1500;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void stop() {
        handler.removeCallbacksAndMessages(null);
        OpenVPNService.status = "DISCONNECTED";
    }

    public static void startSession(Context context, boolean completeConfig) {
        stop();
        broadcast(context, "WAIT");
        if (!completeConfig) {
            return;
        }
        handler.postDelayed(() -> broadcast(context, "AUTH"), CONNECT_DELAY_MS / 2);
        handler.postDelayed(() -> {
            broadcast(context, "CONNECTED");
            tick(context, 1);
        }, CONNECT_DELAY_MS);
    }

    private static void broadcast(Context context, String state) {
        OpenVPNService.status = state;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState").putExtra("state", state));
    }

    private static void tick(Context context, long seconds) {
        handler.postDelayed(() -> {
            String rate = " - " + TotalTraffic.humanReadable(0) + "/s";
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectionState")
                    .putExtra("duration", String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                    .putExtra("byteIn", TotalTraffic.humanReadable(TotalTraffic.inTotal) + rate)
                    .putExtra("byteOut", TotalTraffic.humanReadable(TotalTraffic.outTotal) + rate));
            tick(context, seconds + 1);
        }, 1000);
    }
}
