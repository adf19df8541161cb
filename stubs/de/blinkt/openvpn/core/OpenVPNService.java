/*
 * Stand-in for the OpenVPN for Android library's OpenVPNService (not served by any registry).
 * The tunnel is a device and is not rebuilt: this only keeps the last connection state.
 */
package de.blinkt.openvpn.core;

public class OpenVPNService {

    static final String DEFAULT_STATUS = "NOPROCESS";

    static String status = DEFAULT_STATUS;

    public static String getStatus() {
        return status;
    }

    public static void setDefaultStatus() {
        status = DEFAULT_STATUS;
    }
}
