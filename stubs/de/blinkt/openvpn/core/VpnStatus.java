/*
 * Stand-in for the OpenVPN for Android library's VpnStatus (not served by any registry):
 * only the member MrCatVpnManage calls.
 */
package de.blinkt.openvpn.core;

import java.io.File;

public class VpnStatus {

    static File logCacheDir;

    public static void initLogCache(File cacheDir) {
        logCacheDir = cacheDir;
    }
}
