/*
 * Drives MainActivity through connecting, disconnecting and retrying, against the server inherited
 * from AppTest. Results are read from DataManage's static fields and from the server's report log.
 * Many tests edit the ConfigBean returned by awaitStartFetches before launchToMain, or the
 * selected server's port strings after it, to steer which config, protocol and port each attempt
 * uses. Port 70000 lies outside the TCP/UDP range, so an attempt given that port fails. Counting
 * "connectSta":1 in reports() then gives the number of failed attempts reported.
 */
package com.network.mrcat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.network.mrcat.AppTest;
import com.network.mrcat.R;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatSp;
import com.network.mrcat.javabean.ConfigBean;
import com.network.mrcat.javabean.VPNSBean;

import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 5 to 8 and 13: connecting, the protocol buttons, disconnecting, the connection time limit,
 * the connection failed screen; and the rules they rest on (port choice, the config retry chain).
 */
public class ConnectTest extends AppTest {

    @Test
    public void mainButtonConnectsShowsTheReportAndReportsSuccess() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        main.get().findViewById(R.id.connet_layout).performClick();
        // start_type is set by the click itself, before any idling; the main button records 1, and
        // the tcp protocol button below leads to 3.
        assertEquals(1, DataManage.start_type);
        idle(5000);
        assertTrue(DataManage.isConnetedVpn);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.iv_connet_success).getVisibility());
        assertEquals("udp", main.get().getConnetTypeString());
        open(main, SuccessActivity.class);
        // The success report reaches the server asynchronously, so this polls the log instead of
        // asserting at once.
        waitFor(() -> reports().contains("\"connectSta\":0"));
    }

    @Test
    public void protocolButtonTurnsBoldAndConnects() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        TextView tcp = main.get().findViewById(R.id.tv_connet_3);
        tcp.performClick();
        assertEquals(Typeface.BOLD, tcp.getTypeface().getStyle());
        idle(3000);
        assertEquals(3, DataManage.start_type);
        assertTrue(DataManage.isConnetedVpn);
    }

    @Test
    public void tappingWhileConnectedDisconnectsAndWhileConnectingAsks() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        main.get().findViewById(R.id.connet_layout).performClick();
        // While an attempt runs, tapping the connecting animation opens the disconnect dialog.
        // Once IS_ORGANIC_USER is stored as false, the same tap only shows a toast.
        main.get().findViewById(R.id.conneting_annimation).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.disconnect_button));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        MrCatSp.putBoolean("MR_CAT", "IS_ORGANIC_USER", false);
        main.get().findViewById(R.id.conneting_annimation).performClick();
        assertEquals("The vpn is connecting, please try again later!", ShadowToast.getTextOfLatestToast());

        idle(5000);
        open(main, SuccessActivity.class);
        // The main screen is resumed after the success screen was opened over it, so the success
        // icon's click is handled as on screen.
        main.resume();
        main.get().findViewById(R.id.iv_connet_success).performClick();
        assertFalse(DataManage.isConnetedVpn);
        idle(1000);
        // The idle lets the start that the disconnect posts run before it is looked for.
        started(BreakOffActivity.class);
    }

    @Test
    public void connectionEndsAfterMaxNectimeMinutes() throws Exception {
        // With a limit of 0 minutes, the connection ends as soon as it comes up, and the main
        // screen falls back to its idle animation.
        awaitStartFetches().maxNectime = 0;
        ActivityController<MainActivity> main = launchToMain();
        main.get().findViewById(R.id.connet_layout).performClick();
        idle(2000);
        waitFor(() -> !DataManage.isConnetedVpn);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.normal_annimation).getVisibility());
    }

    @Test
    public void portComesFromEncryptPortElseOvpPorts() throws Exception {
        // Config 1 uses protocol 1, which getConnetTypeString reports as tcp.
        ConfigBean.TypeConnDTO.ConfigsDTO tcp = awaitStartFetches().typeConn.get(0).configs.get(1);
        ActivityController<MainActivity> main = launchToMain();
        VPNSBean.ServersDTO server = DataManage.selectServer;
        server.encryptPort = "udp:1194,tcp:8443";
        server.ovpPorts = "tcp:443";
        // Position 1 selects the tcp config. With encryptPort "udp:1194,tcp:8443", the tcp entry
        // gives 8443. Once encryptPort has no tcp entry, the port falls back to the tcp entry of
        // ovpPorts, 443.
        main.get().setConnetPositon(1);
        main.get().startVpn();
        assertEquals("8443", main.get().getConnetPort());

        server.encryptPort = "udp:1194";
        main.get().setConnetPositon(1);
        main.get().startVpn();
        assertEquals("443", main.get().getConnetPort());
        assertEquals(1, (int) tcp.protocol);
        assertEquals("tcp", main.get().getConnetTypeString());
    }

    @Test
    public void eachConfigIsTriedInTurnThenTheErrorScreenOpens() throws Exception {
        for (ConfigBean.TypeConnDTO.ConfigsDTO config : awaitStartFetches().typeConn.get(0).configs) {
            // A policy timeout of 1 second per config keeps the retry chain short.
            config.policyTimeout = 1;
        }
        ActivityController<MainActivity> main = launchToMain();
        // A port out of range: the tunnel never comes up.
        DataManage.selectServer.encryptPort = "udp:70000,tcp:70000";
        main.get().findViewById(R.id.connet_layout).performClick();
        // split gives one more piece than there are matches, so a length of 3 means two failed
        // attempts. The second chain brings the count to four, a length of 5.
        waitFor(() -> reports().split("\"connectSta\":1").length == 3);
        idle(500);
        assertFalse(DataManage.isConnetedVpn);

        // Job 13: the error screen's try again picks the best server again and reconnects.
        ConneteErrorActivity error = open(main, ConneteErrorActivity.class).get();
        error.findViewById(R.id.try_again).performClick();
        // Try again finishes the error screen; main is then resumed so the reconnect it asked for
        // runs there.
        assertTrue(error.isFinishing());
        main.resume();
        idle(300);
        // The reconnect from the error screen records start_type 3 and shows the connecting
        // animation at once.
        assertEquals(3, DataManage.start_type);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.conneting_annimation).getVisibility());
        // The new chain runs out the same way.
        waitFor(() -> reports().split("\"connectSta\":1").length == 5);
        idle(500);
        started(ConneteErrorActivity.class);
    }

    @Test
    public void attemptWithNoPortForItsProtocolIsReportedWithPortZeroThenTheNextConfigConnects() throws Exception {
        List<ConfigBean.TypeConnDTO.ConfigsDTO> configs = awaitStartFetches().typeConn.get(0).configs;
        // Config 0 asks for protocol 1, but both port lists hold only udp entries, so it has no
        // port. A toast shows, and the attempt is reported with port_num 0. Config 1 with protocol
        // 2 then connects over udp.
        configs.get(0).protocol = 1;
        configs.get(0).policyTimeout = 1;
        configs.get(1).protocol = 2;
        ActivityController<MainActivity> main = launchToMain();
        DataManage.selectServer.encryptPort = "udp:1194";
        DataManage.selectServer.ovpPorts = "udp:1195";
        // A port left from an earlier attempt.
        main.get().setConnetPort("1194");
        main.get().findViewById(R.id.connet_layout).performClick();
        // The stale 1194 is not used: the report below carries port_num 0, not that port.
        assertEquals("Port not available!", ShadowToast.getTextOfLatestToast());
        waitFor(() -> reports().contains("\"port_num\":0,\"linkType\":2,\"connectSta\":1"));
        idle(3000);
        assertTrue(DataManage.isConnetedVpn);
        assertEquals("udp", main.get().getConnetTypeString());
    }

    @Test
    public void disconnectingInTheAttemptsLastSecondEndsTheRetries() throws Exception {
        awaitStartFetches().typeConn.get(0).configs.get(0).policyTimeout = 1;
        ActivityController<MainActivity> main = launchToMain();
        // The first attempt never comes up; the next config's would.
        DataManage.selectServer.encryptPort = "udp:70000,tcp:443";
        // The log's length before the click, so that only reports made after it are searched
        // below.
        int reported = reports().length();
        main.get().findViewById(R.id.connet_layout).performClick();
        main.get().findViewById(R.id.conneting_annimation).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.disconnect_button).performClick();
        // Real time passes so the first attempt's 1-second timeout has run out. After the
        // disconnect, no failure report and no next config may follow.
        Thread.sleep(1500);
        idle(3000);
        assertFalse(DataManage.isConnetedVpn);
        assertFalse(reports().substring(reported).contains("\"connectSta\":1"));
    }

    @Test
    public void connectingAgainAtOnceAfterADisconnectCountsDownOnce() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        // The attempts never come up.
        DataManage.selectServer.encryptPort = "udp:70000,tcp:70000";
        main.get().findViewById(R.id.connet_layout).performClick();
        main.get().findViewById(R.id.conneting_annimation).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.disconnect_button).performClick();
        // Reconnecting straight after the disconnect must not leave the old countdown running
        // beside the new one.
        main.get().findViewById(R.id.connet_layout).performClick();
        Thread.sleep(2500);
        idle(0);
        // One countdown ticks at most twice in 2.5 s; two tick four times.
        int timeout = awaitStartFetches().typeConn.get(0).configs.get(0).policyTimeout;
        // getConnetTime is the time left on the current attempt. With a timeout of 5, at least 3
        // must remain; two countdowns would have brought it down to 1.
        assertTrue("left " + main.get().getConnetTime(), main.get().getConnetTime() >= timeout - 2);
    }
}
