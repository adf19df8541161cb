/*
 * Tests what launchToMain leaves on the main screen and what its buttons open. It uses the server
 * list from ApiServer's default table and the ConfigBean fetched at start. Config fields are
 * edited after awaitStartFetches returns, and before launch wherever the launch itself reads them.
 * Results are then checked through the views, DataManage's chosen servers, the latest alert dialog
 * and the intents the app starts.
 */
package com.network.mrcat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.network.mrcat.AppTest;
import com.network.mrcat.R;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.javabean.ConfigBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 4, 9 and 10: the best server, the main screen's dialogs and the screens it opens.
 */
public class MainScreenTest extends AppTest {

    @Test
    public void bestServerIsTheFastestOfTheConfiguredCountries() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        assertEquals("United Kingdom - London", ((TextView) main.get().findViewById(R.id.host_name)).getText().toString());
        assertEquals("198.51.100.20", DataManage.fastServer.vpIp);
        assertNotNull(main.get().findViewById(R.id.iv_country).getBackground());
    }

    @Test
    public void serverChoiceKeepsToTheConfiguredCountriesElseTakesTheWholeList() throws Exception {
        ConfigBean config = awaitStartFetches();
        ActivityController<MainActivity> main = launchToMain();
        config.servercty = "JP,US";
        main.get().getBestVpn(false);
        assertEquals("192.0.2.10", DataManage.selectServer.vpIp);
        assertEquals("fastServer stays", "198.51.100.20", DataManage.fastServer.vpIp);
        config.servercty = "XX";
        main.get().getBestVpn(false);
        assertEquals("198.51.100.20", DataManage.selectServer.vpIp);
    }

    @Test
    public void newerVersionInTheConfigAsksForTheUpdate() throws Exception {
        ConfigBean.UpdateMsgDTO update = awaitStartFetches().updateMsg;
        // firstApp 2 is above the app's versionCode 1, so the update dialog shows; appForce makes
        // its cancel button invisible.
        update.firstApp = 2;
        update.appForce = true;
        launchToMain();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(update.updateTitleName, ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.cancel_button).getVisibility());
        dialog.findViewById(R.id.confirm_button).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Confirming a forced update opens the store listing for the app's package through a
        // market URI.
        assertEquals("market://details?id=com.network.mrcat", store.getDataString());
    }

    @Test
    public void firstLaunchGuidesToTheFirstConnectionAndNoUpdateForTheCurrentVersion() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertNull("versionCode 1 is not below firstApp 1", guide.findViewById(R.id.update_title));
        // Confirming the guide closes it and starts the first connection, which the connecting
        // animation shows.
        guide.findViewById(R.id.confirm_button).performClick();
        assertFalse(guide.isShowing());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.conneting_annimation).getVisibility());
    }

    @Test
    public void menuListLocationAndFunctionsOpenTheirScreensButNotWhileConnecting() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        main.get().findViewById(R.id.leftLayout).performClick();
        open(main, DrawLeftActivity.class);
        main.resume();
        main.get().findViewById(R.id.server_list).performClick();
        open(main, ServerListActvity.class);
        main.resume();
        main.get().findViewById(R.id.rightLayout).performClick();
        open(main, DetailActivity.class);
        main.resume();
        // The loop index is also the expected type extra: 0 for security, 1 for the booster, 2 for
        // the network test.
        int[] functions = {R.id.security_layout, R.id.booster_layout, R.id.netwrok_layout};
        for (int type = 0; type < 3; type++) {
            main.get().findViewById(functions[type]).performClick();
            idle(500);
            assertEquals(type, open(main, SecurigyActivity.class).getIntent().getIntExtra("type", -1));
            main.resume();
        }

        // While an attempt is connecting, the server list shows a toast instead of opening, so no
        // activity start is queued.
        main.get().findViewById(R.id.connet_layout).performClick();
        main.get().findViewById(R.id.server_list).performClick();
        assertEquals("The vpn is connecting, please try again later!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void homeNavAdFollowsItsOwnSwitch() throws Exception {
        awaitStartFetches();
        // The report_fail placement's switch is turned off once the config has arrived. The home
        // nav ad still loads with the home placement's first ad code.
        placement("report_fail").switchAdv = false;
        ActivityController<MainActivity> main = launchToMain();
        assertTrue(text(main.get(), R.id.tv_ad_top_titile).endsWith(adIds("home").get(0).adCode));
    }
}
