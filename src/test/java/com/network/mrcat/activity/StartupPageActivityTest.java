/*
 * Covers the start screen: the consent panel on a first launch, the loading path that ends on the
 * main screen, and the return from the background that shows the start screen again before an ad
 * appears on main. Consent and the daily counters are read back from MrCatSp under the MR_CAT
 * name.
 */
package com.network.mrcat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.network.mrcat.R;
import com.network.mrcat.AppTest;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatSp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Jobs 1 to 3: first launch and consent, loading to the main screen, hot start.
 */
public class StartupPageActivityTest extends AppTest {

    @Test
    public void firstLaunchAsksForConsentBeforeLoading() {
        // setup runs the activity through create, start and resume, so the consent panel is
        // already laid out when checked.
        StartupPageActivity start = Robolectric.buildActivity(StartupPageActivity.class).setup().get();
        View agree = start.findViewById(R.id.agree_layout);
        assertEquals(View.VISIBLE, agree.getVisibility());

        start.findViewById(R.id.PrivacyPolicy).performClick();
        assertEquals(WebviewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The box starts checked, so this first click unchecks it; agreeing then must leave AGREE
        // false and the consent panel still visible.
        start.findViewById(R.id.checkbox).performClick();
        start.findViewById(R.id.tv_agree).performClick();
        assertFalse("unchecked: nothing happens", MrCatSp.getBoolean("MR_CAT", "AGREE", false));
        assertEquals(View.VISIBLE, agree.getVisibility());

        // A second click checks the box again; agree now stores the consent and swaps the consent
        // panel for the progress panel.
        start.findViewById(R.id.checkbox).performClick();
        start.findViewById(R.id.tv_agree).performClick();
        assertTrue(MrCatSp.getBoolean("MR_CAT", "AGREE", false));
        assertEquals(View.VISIBLE, start.findViewById(R.id.progress_layout).getVisibility());
        assertEquals(View.GONE, agree.getVisibility());
    }

    @Test
    public void loadingResetsTheDailyCountersAndEndsOnTheMainScreen() throws Exception {
        // A stored day far in the past together with a counter of 99 makes the launch treat today
        // as a new day, which is expected to reset INT_CLICK_TIMES to 0.
        MrCatSp.putString("MR_CAT", "LOAD_AD_DAY", "2000-01-01");
        MrCatSp.putInt("MR_CAT", "INT_CLICK_TIMES", 99);
        ActivityController<MainActivity> main = AppTest.launchToMain();
        assertEquals(0, MrCatSp.getInt("MR_CAT", "INT_CLICK_TIMES", -1));
        assertEquals("United Kingdom - London", main.get().<android.widget.TextView>findViewById(R.id.host_name).getText().toString());
    }

    @Test
    public void comingBackFromTheBackgroundShowsTheStartAgainThenTheGamelinkAd() throws Exception {
        ActivityController<MainActivity> main = AppTest.launchToMain();
        // Pausing and stopping the only screen sets isReturnDesk; starting it again clears the
        // flag and starts the start screen with isFromSecond set.
        main.pause().stop();
        assertTrue(DataManage.isReturnDesk);
        main.start();
        assertFalse(DataManage.isReturnDesk);
        // peek leaves the intent in the queue for open to use below.
        Intent hot = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertTrue(hot.getBooleanExtra("isFromSecond", false));
        ActivityController<StartupPageActivity> start = AppTest.open(null, StartupPageActivity.class);
        main.resume();
        // The start screen waits startLoad seconds from the config, and one extra second makes
        // sure it has finished; for example, startLoad 3 gives 4000 ms.
        AppTest.idle(DataManage.getConfigBean().startLoad * 1000L + 1000);
        assertTrue(start.get().isFinishing());
        AppTest.idle(500);
        FrameLayout ads = main.get().findViewById(R.id.ad_contail_layout);
        // The ad is expected as the single child of the main screen's ad container after a further
        // half second.
        assertEquals(1, ads.getChildCount());
    }
}
