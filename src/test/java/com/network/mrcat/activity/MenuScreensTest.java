/*
 * Drives the side menu, the about screen and the location detail under Robolectric by clicking
 * their views and checking the intents, dialogs, toasts and loaded pages that follow. Each test
 * begins from launchToMain and reaches the next screen with open, which takes the launching
 * screen's controller and the expected activity class. Started activities are read from the
 * application's shadow queue, so each getNextStartedActivity call consumes one entry, in order.
 */
package com.network.mrcat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.network.mrcat.AppTest;
import com.network.mrcat.R;
import com.network.mrcat.data.DataManage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 15 to 17: settings, about with the privacy page, and the location detail.
 */
public class MenuScreensTest extends AppTest {

    @Test
    public void settingsShareRateAndGoBackThroughTheirAd() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        main.get().findViewById(R.id.leftLayout).performClick();
        DrawLeftActivity menu = open(main, DrawLeftActivity.class).get();
        menu.findViewById(R.id.share_app).performClick();
        // Sharing is checked only by the action of the next started intent; its text and type are
        // not inspected.
        assertEquals(Intent.ACTION_SEND, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        menu.findViewById(R.id.rate_start).performClick();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        // The stars lead to different paths: with the first star picked, confirming is expected to
        // end in the thank-you toast below.
        rate.findViewById(R.id.iv_1).performClick();
        rate.findViewById(R.id.confirm_button).performClick();
        assertEquals("Thank you for your rating！", ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.rate_start).performClick();
        // The latest dialog is fetched again so that the clicks go to the newly opened rating
        // dialog, not the earlier one.
        rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.findViewById(R.id.iv_3).performClick();
        rate.findViewById(R.id.confirm_button).performClick();
        // With the third star picked, confirming sends the user to the app's store listing,
        // checked through the data URI of the next started intent.
        assertEquals("market://details?id=com.network.mrcat", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        menu.findViewById(R.id.leftLayout).performClick();
        // Going back passes through an ad first, so half a second of looper time runs before the
        // menu is expected to be finishing.
        idle(500);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPage() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        main.get().findViewById(R.id.leftLayout).performClick();
        ActivityController<DrawLeftActivity> menu = open(main, DrawLeftActivity.class);
        menu.get().findViewById(R.id.go_to_about).performClick();
        ActivityController<AoubtUsActivity> about = open(menu, AoubtUsActivity.class);
        assertEquals("1.0", ((TextView) about.get().findViewById(R.id.tv_version_code_name)).getText().toString());
        about.get().findViewById(R.id.to_privacy).performClick();
        WebView page = open(about, WebviewActivity.class).get().findViewById(R.id.webview);
        // The privacy page is a bundled asset, so the WebView shadow's last loaded URL points into
        // android_asset rather than at a remote address.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void locationDetailShowsTheLookupAndGoesBackThroughItsAd() throws Exception {
        ActivityController<MainActivity> main = launchToMain();
        // The country, region, city and map checks below depend on the lookup result held in
        // DataManage.locationBean, so the test polls until it is set before opening the detail
        // screen.
        waitFor(() -> DataManage.locationBean != null);
        main.get().findViewById(R.id.rightLayout).performClick();
        DetailActivity detail = open(main, DetailActivity.class).get();
        assertEquals("US", ((TextView) detail.findViewById(R.id.country)).getText().toString());
        assertEquals("California", ((TextView) detail.findViewById(R.id.region)).getText().toString());
        assertEquals("San Jose", ((TextView) detail.findViewById(R.id.city)).getText().toString());
        // Only the latitude fragment of the map URL is checked, not the whole address.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl().contains("mlat=37.34"));
        detail.findViewById(R.id.leftLayout).performClick();
        idle(500);
        assertTrue(detail.isFinishing());
    }
}
