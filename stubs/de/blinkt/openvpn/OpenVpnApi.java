/*
 * Stand-in for the OpenVPN for Android library's OpenVpnApi (not served by any registry).
 * startVpn reads the config text: proto, a remote host with a port (1 to 65535) and a <ca> block make
 * it complete; OpenVPNThread then runs the stand-in session (an incomplete one stays at WAIT).
 */
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNThread;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OpenVpnApi {

    private static final Pattern PROTO = Pattern.compile("(?m)^proto (tcp|udp)$");
    private static final Pattern REMOTE = Pattern.compile("(?m)^remote \\S+ (\\d{1,5})$");
    private static final Pattern CA = Pattern.compile("(?s)<ca>\\s*-----BEGIN CERTIFICATE-----.+-----END CERTIFICATE-----\\s*</ca>");

    public static void startVpn(Context context, String inlineConfig, String sCountry, String userName, String pw) throws RemoteException {
        Matcher remote = REMOTE.matcher(inlineConfig);
        boolean complete = PROTO.matcher(inlineConfig).find() && remote.find()
                && Integer.parseInt(remote.group(1)) >= 1 && Integer.parseInt(remote.group(1)) <= 65535
                && CA.matcher(inlineConfig).find();
        OpenVPNThread.startSession(context.getApplicationContext(), complete);
    }
}
