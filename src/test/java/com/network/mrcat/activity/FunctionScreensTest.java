/*
 * Exercises SecurigyActivity, the check screen opened by the main screen's three function
 * shortcuts, and the result screens it leads to. The check helper clicks a shortcut and opens the
 * SecurigyActivity that was started. It waits for the Lottie composition to load, then idles so
 * the animation can finish and start the result screen. Each test then opens that result from the
 * check's controller. It asserts on the result's views, on the type extra of the intents it
 * starts, and on DataManage's connection flag.
 */
package com.network.mrcat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.network.mrcat.AppTest;
import com.network.mrcat.R;
import com.network.mrcat.data.DataManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 18 to 21: the function check and its three result screens.
 */
public class FunctionScreensTest extends AppTest {

    /**
     * Opens the check from the main screen's shortcut and lets its animation run to the end.
     */
    private static ActivityController<SecurigyActivity> check(ActivityController<MainActivity> main, int shortcut) throws Exception {
        main.get().findViewById(shortcut).performClick();
        // The idle lets the start posted by the click run before open looks for it.
        idle(500);
        ActivityController<SecurigyActivity> check = open(main, SecurigyActivity.class);
        onScreen(check.get());
        LottieAnimationView animation = check.get().findViewById(R.id.security_annimation);
        // Lottie loads compositions off the main thread, so the 2 s idle only begins once the
        // animation has something to play.
        waitFor(() -> animation.getComposition() != null);
        idle(2000);
        return check;
    }

    @Test
    public void securityCheckAnimatesThenShowsItsResultAndBackAsksFirst() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        main.get().findViewById(R.id.security_layout).performClick();
        idle(500);
        SecurigyActivity exit = open(main, SecurigyActivity.class).get();
        assertEquals("Security", text(exit, R.id.header_title));
        // Back on the check screen asks first; the dialog's later button then finishes the screen.
        exit.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.later_button).performClick();
        assertTrue(exit.isFinishing());

        main.resume();
        ActivityController<SecurigyActivity> check = check(main, R.id.security_layout);
        // Once its animation ends, the check finishes itself and starts the security result.
        assertTrue(check.get().isFinishing());
        started(SecurityResultActivity.class);
    }

    @Test
    public void securityResultShowsTheWifiOnceLocationIsGranted() throws Exception {
        // Location permissions are granted before launch, because the result reads the Wi-Fi name
        // only once they are held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> main = launchToMain();
        SecurityResultActivity result = open(check(main, R.id.security_layout), SecurityResultActivity.class).get();
        assertEquals("MrCat Wi-Fi", text(result, R.id.wifi_name));
        result.findViewById(R.id.test_net).performClick();
        idle(500);
        // Type 2 is the network test, the same extra the main screen's network shortcut sends.
        assertEquals(2, started(SecurigyActivity.class).getIntExtra("type", -1));
        result.findViewById(R.id.leftLayout).performClick();
        idle(500);
        assertTrue(result.isFinishing());
    }

    @Test
    public void boosterResultOffersToConnectWhenDisconnected() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        BoosterActivity booster = open(check(main, R.id.booster_layout), BoosterActivity.class).get();
        // While the VPN is down, the booster shows vpn_layout. Its right-hand action finishes the
        // booster, and the main screen connects once resumed.
        assertEquals(View.VISIBLE, booster.findViewById(R.id.vpn_layout).getVisibility());
        booster.findViewById(R.id.net_tv_right).performClick();
        assertTrue(booster.isFinishing());
        main.resume();
        idle(3000);
        assertTrue(DataManage.isConnetedVpn);
    }

    @Test
    public void boosterNetworkTestLeavesTheMainScreenConnected() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        main.get().findViewById(R.id.connet_layout).performClick();
        idle(5000);
        ActivityController<SuccessActivity> success = open(main, SuccessActivity.class);
        success.get().findViewById(R.id.leftLayout).performClick();
        idle(500);
        assertTrue(success.get().isFinishing());
        // The success screen is taken through pause, stop and destroy, so it no longer sits over
        // the main screen when main resumes.
        success.pause().stop().destroy();
        main.resume();
        BoosterActivity booster = open(check(main, R.id.booster_layout), BoosterActivity.class).get();
        assertEquals(View.GONE, booster.findViewById(R.id.vpn_layout).getVisibility());
        // The ad container holds exactly one view, the nav ad of the report_gamelink placement.
        // Its title ends with that placement's first ad code.
        assertEquals(1, ((android.widget.FrameLayout) booster.findViewById(R.id.ad_contail_layout)).getChildCount());
        // Its own placement's nav, requested once the VPN connected.
        assertTrue(text(booster, R.id.tv_ad_top_titile).endsWith(adIds("report_gamelink").get(0).adCode));
        booster.findViewById(R.id.net_test_tv).performClick();
        idle(500);
        assertEquals(2, started(SecurigyActivity.class).getIntExtra("type", -1));
        // Starting the network test from the booster leaves the connection and the main screen's
        // success icon as they were.
        assertTrue(DataManage.isConnetedVpn);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.iv_connet_success).getVisibility());
    }

    @Test
    public void networkTestShowsTheSpeedInItsBand() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        NetWorkTestActivity result = open(check(main, R.id.netwrok_layout), NetWorkTestActivity.class).get();
        int speed = Integer.parseInt(text(result, R.id.tv_net_speed));
        // A speed above 500 should light the very-good band, and any other speed the good one. For
        // example, 620 is checked against tv_verygood. A background being set marks the band as
        // lit.
        View band = result.findViewById(speed > 500 ? R.id.tv_verygood : R.id.good_iv);
        assertFalse(band.getBackground() == null);
    }
}
