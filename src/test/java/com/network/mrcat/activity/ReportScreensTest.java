/*
 * Exercises the report shown after a connection succeeds, the report shown after it ends, and the
 * server list, each starting from the main screen. Expected server names, addresses and delays are
 * checked through the screens' text views and the state held in DataManage. The looper is advanced
 * with idle between clicks because connecting, ad gaps and screen switches run on timers.
 */
package com.network.mrcat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.network.mrcat.AppTest;
import com.network.mrcat.R;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatSp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 11, 12 and 14: the connected and disconnected reports and the server list.
 */
public class ReportScreensTest extends AppTest {

    /**
     * Taps the connect control and runs five seconds of looper time for the connection to finish.
     * It fails the test at once if DataManage.isConnetedVpn is still false, and returns the same
     * controller so that calls can be chained.
     */
    private static ActivityController<MainActivity> connected(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.connet_layout).performClick();
        idle(5000);
        assertTrue(DataManage.isConnetedVpn);
        return main;
    }

    @Test
    public void connectedReportShowsTheServerAndSpeedsRatesAndOffersTheChecks() throws Exception {
        // Stored before launchToMain so that the setting is already in place when the screens read
        // it.
        MrCatSp.putBoolean("MR_CAT", "IS_ORGANIC_USER", false);
        ActivityController<MainActivity> main = connected(launchToMain());
        SuccessActivity success = open(main, SuccessActivity.class).get();
        assertEquals("United Kingdom - London", text(success, R.id.tv_server));
        assertEquals("198.51.100.20", text(success, R.id.tv_server_ip));
        // After one and a half seconds the speed line has been updated; with no traffic the rate
        // reads " 0 B/s", leading space included.
        idle(1500);
        assertEquals(" 0 B/s", text(success, R.id.tv_byte_in));

        success.findViewById(R.id.iv_1).performClick();
        // The first star starts an ACTION_SENDTO intent, while the third star below opens the
        // store listing.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        success.findViewById(R.id.iv_3).performClick();
        assertEquals("market://details?id=com.network.mrcat", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        success.findViewById(R.id.security_layout).performClick();
        idle(500);
        // The security check is started with type 0 only after half a second of looper time.
        assertEquals(0, started(SecurigyActivity.class).getIntExtra("type", -1));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // One more started intent is consumed, after which the queue must be empty, so the click
        // did not launch a second check.
        assertNull("opened once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(success.isFinishing());
    }

    @Test
    public void disconnectedReportShowsTheSessionAndGoesBackThroughItsAd() throws Exception {
        ActivityController<MainActivity> main = connected(launchToMain());
        // Five seconds in connected plus these two give a session of about 7 s, so the time shown
        // reads 00:00:07, hence the startsWith check on "00:00:0".
        idle(2000);
        // Earlier started intents are cleared, so what follows in the queue comes from the
        // disconnect alone.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.get().findViewById(R.id.iv_connet_success).performClick();
        // Tapping the connected indicator disconnects at once, before any looper time runs.
        assertFalse(DataManage.isConnetedVpn);
        idle(500);
        BreakOffActivity report = open(main, BreakOffActivity.class).get();
        assertTrue(text(report, R.id.tv_time).startsWith("00:00:0"));
        assertEquals("0 B", text(report, R.id.tv_traffic));
        assertEquals("United Kingdom - London", text(report, R.id.tv_region));
        assertEquals("198.51.100.20", text(report, R.id.tv_ip));
        report.findViewById(R.id.leftLayout).performClick();
        idle(500);
        assertTrue(report.isFinishing());
    }

    @Test
    public void serverListSortsByDelayAndPickingOneReconnectsOrAsksFirst() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        main.get().findViewById(R.id.server_list).performClick();
        ServerListActvity list = open(main, ServerListActvity.class).get();
        idle(100);
        assertEquals("Fastest Server-United Kingdom - London", text(list, R.id.tv_name));
        RecyclerView rows = list.findViewById(R.id.vps_recyclerView);
        TextView first = rows.getChildAt(0).findViewById(R.id.host_delay);
        // Rows are ordered by delay, so the first child holds the lowest, 90ms, in the ping_01
        // colour, while the third row is coloured ping_02.
        assertEquals("90ms", first.getText().toString());
        assertEquals(list.getColor(R.color.ping_01), first.getCurrentTextColor());
        assertEquals(list.getColor(R.color.ping_02), ((TextView) rows.getChildAt(2).findViewById(R.id.host_delay)).getCurrentTextColor());

        // Picking a row while disconnected selects that server and closes the list; once main
        // resumes, a connection starts with start_type 2 and no dialog.
        rows.getChildAt(2).performClick();
        assertEquals("192.0.2.10", DataManage.selectServer.vpIp);
        assertTrue(list.isFinishing());
        main.resume();
        idle(3000);
        assertEquals(2, DataManage.start_type);
        assertTrue(DataManage.isConnetedVpn);

        main.get().findViewById(R.id.server_list).performClick();
        // The queue is cleared between the two clicks, so only the second launch of the list is in
        // it when open looks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.get().findViewById(R.id.server_list).performClick();
        ActivityController<ServerListActvity> listScreen = open(main, ServerListActvity.class);
        list = listScreen.get();
        idle(100);
        rows = list.findViewById(R.id.vps_recyclerView);
        // The list's ad row, bound again to another row view while the first still holds it.
        int adRow = rows.getAdapter().getItemCount() - 1;
        // Two passes, each creating a holder of view type 1 and binding it to the last position;
        // the row click and dialog below must still work afterwards.
        for (int i = 0; i < 2; i++) {
            rows.getAdapter().bindViewHolder(rows.getAdapter().createViewHolder(rows, 1), adRow);
        }
        // Choosing another server while connected asks first; the reconnect button disconnects at
        // once and leads to the report of the old session.
        rows.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.reconnect_button).performClick();
        assertFalse(DataManage.isConnetedVpn);
        idle(500);
        BreakOffActivity report = open(listScreen, BreakOffActivity.class).get();
        // The report describes the session that ended on the server picked earlier from row index
        // 2, not the new choice.
        assertEquals("the session that ended", "192.0.2.10", text(report, R.id.tv_ip));
        assertEquals(DataManage.serverList.get(2).groupName, text(report, R.id.tv_region));
        report.findViewById(R.id.leftLayout).performClick();
        idle(500);
        list.findViewById(R.id.leftLayout).performClick();
        idle(500);
        assertTrue(list.isFinishing());
        // After backing out of the report and the list, the selection has moved to the first row's
        // server, and the main screen's host name follows it.
        assertEquals("the chosen server", "198.51.100.20", DataManage.selectServer.vpIp);
        assertEquals(DataManage.selectServer.alissRemote, text(main.get(), R.id.host_name));
    }
}
