package com.network.mrcat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.view.View;

import com.network.mrcat.AppTest;
import com.network.mrcat.R;
import com.network.mrcat.data.DataManage;

import mrcatserver.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Job 9: where the location lookup answers CN, the notice shows and connecting is refused.
 */
public class ChinaNoticeTest extends AppTest {

    @BeforeClass
    public static void placeThisMachineInChina() throws Exception {
        // The running server is stopped, and server is reassigned, so the code that follows uses
        // the instance built from this table.
        server.stop();
        Path table = Files.createTempFile("geoip", ".csv");
        Files.writeString(table, "127.0.0.0/8,CN,Beijing,Beijing,39.90,116.40\n");
        server = startServer(table);
    }

    @Test
    public void noticeShowsAndTheConnectIsRefused() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        // The notice can only be looked up after the location answer has reached DataManage.
        waitFor(() -> DataManage.locationBean != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(notice.findViewById(R.id.tv5));
        notice.findViewById(R.id.confirm_button).performClick();

        main.get().findViewById(R.id.connet_layout).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv5));
        // The idle animation still showing means no attempt started. The 3 s idle then gives a
        // late attempt time to show up before isConnetedVpn is checked.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.normal_annimation).getVisibility());
        idle(3000);
        assertFalse(DataManage.isConnetedVpn);
    }
}
