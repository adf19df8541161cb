/*
 * Tests how ad placements follow the config: initAllAd loading the shipped ids, weighted ordering
 * of ids with fall-through on failure, click caps that stop loads, a banner switch, and the
 * one-hour limit on a loaded open ad. Each test edits the entries returned by adIds and placement
 * before a manager reads them. Shown ads are observed through the event types collected by
 * AppTest.Events.
 */
package com.network.mrcat.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.network.mrcat.MrCatApplicationForJava;
import com.network.mrcat.AppTest;
import com.network.mrcat.advertisement.load.AdEXTRA1Manage;
import com.network.mrcat.advertisement.load.AdInt1NewManage;
import com.network.mrcat.advertisement.load.AdNav_report_fail;
import com.network.mrcat.advertisement.load.AdNav_report_home;
import com.network.mrcat.advertisement.load.Banner_report_con;
import com.network.mrcat.advertisement.load.AdStartIntManage;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatSp;
import com.network.mrcat.javabean.ConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * Job 22: ads by config.
 */
public class AdManageTest extends AppTest {

    private Activity activity;
    private AppTest.Events events;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        events = new AppTest.Events();
    }

    @Test
    public void shippedConfigLoadsAdsAndAShownInterstitialPostsItsEventAndReportsRevenue() throws Exception {
        AdManage.initAllAd(MrCatApplicationForJava.getMrCatApplication());
        AppTest.idle(100);
        assertTrue(AdStartManage.getInstance().isAdAvailable());
        assertTrue(AdStartIntManage.getInstance().isAdAvailable());
        assertTrue(AdNav_report_home.getInstance().isAdAvailable());

        // Showing EXTRA1 with event type 4 posts exactly that event; a revenue report is then
        // awaited in AppTest.reports and must carry the adcode value admob.
        AdManage.showIntAd(activity, 4, AdManage.EXTRA1);
        AppTest.idle(100);
        assertEquals(List.of(4), events.types);
        AppTest.waitFor(() -> AppTest.reports().contains("/m/q/8ok/uV7rDiUis/6aqm"));
        assertTrue(AppTest.reports().contains("\"adcode\":\"admob\""));
    }

    @Test
    public void idsAreTriedByWeightAndFailuresFallThroughToTheNext() {
        List<ConfigBean.OuterListDTO.AdListInnerDTO> int1 = adIds("INT1");
        // The first id gets weight 1 and the failing id weight 9, and after initIntAd the list is
        // ordered so that the weight-9 id comes first.
        int1.get(0).adCode = "2033173701";
        int1.get(0).advScale = 1;
        int1.get(1).adCode = "not-an-id";
        int1.get(1).advScale = 9;
        AdInt1NewManage int1Manage = AdInt1NewManage.getInstance();
        int1Manage.initIntAd(activity);
        assertEquals("not-an-id", int1Manage.admobEmuBeanList.get(0).AD_UNIT_ID);
        // The load tries "not-an-id" first, fails, and falls through to the next id, so adv_scale
        // reads that id's weight of 1 and the position rewinds to 0.
        int1Manage.loadAd();
        AppTest.idle(100);
        assertTrue(int1Manage.isAdAvailable());
        assertEquals(1, int1Manage.adv_scale);
        assertEquals("the next load starts from the first id", 0, int1Manage.loadIdPosition);
    }

    @Test
    public void clickCapsStopInterstitialAndNavLoads() {
        // Setting both counters to their config limits, ismc and naviMC, means the caps are
        // reached, so neither the interstitial nor the native ad loads.
        MrCatSp.putInt("MR_CAT", "INT_CLICK_TIMES", DataManage.getConfigBean().ismc);
        MrCatSp.putInt("MR_CAT", "NAV_AD_CLICK", DataManage.getConfigBean().naviMC);
        AdEXTRA1Manage.getInstance().initIntAd(activity);
        AdEXTRA1Manage.getInstance().loadAd();
        AdNav_report_fail.getInstance().initNavReport(activity, false, false);
        AdNav_report_fail.getInstance().loadAd(false);
        AppTest.idle(100);
        assertFalse(AdEXTRA1Manage.getInstance().isAdAvailable());
        assertFalse(AdNav_report_fail.getInstance().isAdAvailable());
    }

    @Test
    public void aBannerSwitchedOffInTheConfigIsNoLongerLoaded() {
        // The first report_con id is given the banner format so that showBannerAd has a banner to
        // return.
        adIds("report_con").get(0).adFormat = "ban";
        Banner_report_con.getInstance().initBannerAdmob();
        assertNotNull(AdManage.showBannerAd(AdManage.report_con, activity));

        // Turning off switchAdv for the placement makes showBannerAd return null even though the
        // banner was set up.
        placement("report_con").switchAdv = false;
        assertNull(AdManage.showBannerAd(AdManage.report_con, activity));
    }

    @Test
    public void openAdLoadedAnHourAgoIsDroppedInsteadOfShown() {
        AdStartManage.getInstance().initOpenAd(activity);
        AdStartManage.getInstance().loadAd();
        AppTest.idle(100);
        assertTrue(AdStartManage.getInstance().isAdAvailable());
        // Moving the stored load time back by 3,600,000 ms, one hour, makes the loaded open ad too
        // old: showAdIfAvailable returns false and still posts event 15.
        MrCatSp.putLong("MR_CAT", "START_AD_LOAD_TIME", System.currentTimeMillis() - 3_600_000);

        assertFalse(AdStartManage.getInstance().showAdIfAvailable(activity, 15));
        assertEquals(List.of(15), events.types);
    }
}
