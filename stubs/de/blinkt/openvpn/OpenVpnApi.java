/*
 * Stand-in for the OpenVPN for Android library's OpenVpnApi (not served by any registry).
 * startVpn reads the config text: proto, a remote host with a numeric port and a <ca> block make
 * it complete; OpenVPNThread then runs the stand-in session (an incomplete one stays at WAIT).
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNThread;

import java.util.regex.Pattern;

public class OpenVpnApi {

    private static final Pattern PROTO = Pattern.compile("(?m)^proto (tcp|udp)$");
    private static final Pattern REMOTE = Pattern.compile("(?m)^remote \\S+ \\d{1,5}$");
    private static final Pattern CA = Pattern.compile("(?s)<ca>\\s*-----BEGIN CERTIFICATE-----.+-----END CERTIFICATE-----\\s*</ca>");

    public static void startVpn(Context context, String inlineConfig, String sCountry, String userName, String pw) throws RemoteException {
        boolean complete = PROTO.matcher(inlineConfig).find() && REMOTE.matcher(inlineConfig).find()
                && CA.matcher(inlineConfig).find();
        OpenVPNThread.startSession(context.getApplicationContext(), complete);
    }
}
