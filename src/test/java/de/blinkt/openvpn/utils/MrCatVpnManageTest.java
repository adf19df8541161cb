/*
 * Runs the VPN manager singleton against Robolectric's VpnService shadow. setUp grants the
 * permission, registers the status receiver and records every state name and every in|out speed
 * pair. tearDown stops the VPN and unregisters the receiver, so each test starts from a stopped
 * manager.
 */
package de.blinkt.openvpn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.enconpress.easycrypt.FacilitateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MrCatVpnManageTest {

    /**
     * There is one shared instance across tests, while the lists are fresh for each test because
     * JUnit creates a new test object per test method.
     */
    private final MrCatVpnManage vpn = MrCatVpnManage.getInstance();
    private final List<String> states = new ArrayList<>();
    private final List<String> speeds = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // The user has granted the VPN permission.
        ShadowVpnService.setPrepareResult(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        vpn.initVpn(activity);
        vpn.registerStatusReceiver();
        vpn.setMrCatConnetingStatusListener(states::add);
        vpn.setOnMrCatNetSppedStatusuListener((in, out) -> speeds.add(in + "|" + out));
    }

    @After
    public void tearDown() {
        vpn.stopMrCatVpn();
        vpn.unregisterStatusReceiver();
    }

    /**
     * Advances the main looper by whole seconds so that timed status and speed updates run.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void completeConfigConnectsThenReportsDurationAndSpeed() {
        // A complete config with the CA block returns true and reports CONNECTING first; three
        // seconds later CONNECTED has arrived and the timer reads one second.
        assertTrue(vpn.prepareMRCatVpn("udp", "192.0.2.10", "1194", "mrcat", "mrcat", FacilitateUtil.getCertifatcions()));
        assertEquals("CONNECTING", states.get(0));
        idle(3);
        assertTrue(states.toString(), states.contains("CONNECTED"));
        // The receiver keeps the rate part of "total - rate/s".
        assertEquals(" 0 B/s| 0 B/s", speeds.get(speeds.size() - 1));
        assertEquals("00:00:01", vpn.getConnetedTimes());

        vpn.stopMrCatVpn();
        assertEquals("DISCONNECTED", states.get(states.size() - 1));
        // After the stop, the total traffic reads "0 B", and three more seconds add no states, so
        // stopping also ends the broadcasts.
        assertEquals("0 B", vpn.getTotalTraffic(activity));
        int seen = states.size();
        idle(3);
        assertEquals("a stopped session broadcasts nothing more", seen, states.size());
    }

    @Test
    public void configWithoutCertificateNeverConnects() {
        // An empty certificate string leaves the session unconnected, with the duration still at
        // 00:00:00 after five seconds.
        vpn.prepareMRCatVpn("tcp", "192.0.2.10", "443", "mrcat", "mrcat", "");
        idle(5);
        assertFalse(states.contains("CONNECTED"));
        assertEquals("00:00:00", vpn.getConnetedTimes());
    }

    @Test
    public void lineBreakInParametersStartsNothing() {
        // A newline in the host would put a second remote line into the line-based config; with
        // it, the session never reaches CONNECTED.
        vpn.prepareMRCatVpn("udp", "192.0.2.10\nremote 198.51.100.1", "1194", "mrcat", "mrcat", FacilitateUtil.getCertifatcions());
        idle(5);
        assertFalse(states.contains("CONNECTED"));
    }
}
