package com.network.mrcat.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.network.mrcat.AppTest;
import com.network.mrcat.advertisement.load.AdNav_report_con;
import com.network.mrcat.advertisement.load.AdNav_report_discon;
import com.network.mrcat.advertisement.load.AdNav_report_fail;
import com.network.mrcat.advertisement.load.AdNav_report_gamelink;
import com.network.mrcat.advertisement.load.AdNav_report_home;
import com.network.mrcat.advertisement.load.AdNav_report_network;
import com.network.mrcat.advertisement.load.AdNav_report_secure;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatSp;
import com.network.mrcat.javabean.ConfigBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Job 22: the native ads of the main and report screens, by the rules each of the seven
 * placements keeps: a show waits for the load it meets, a spare leaves the shown ad's age alone,
 * and an ad older than an hour is replaced.
 */
public class NavAdTest extends AppTest {

    @Test
    public void eachNavShowsWhatLoadsLaterAndReplacesAnAdOlderThanAnHour() throws Exception {
        awaitStartFetches();
        DataManage.isConnetedVpn = true;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Asked to load and show before any screen gave it a container: it only loads.
        AdNav_report_con.getInstance().initNavReport(activity, true, true);
        idle(100);
        for (String name : List.of("home", "report_con")) {
            // A second nav id, ranked first, that fails: the ad comes from the next id.
            ConfigBean.OuterListDTO.AdListInnerDTO failing = adIds(name).get(1);
            failing.adFormat = "nav";
            failing.adCode = "not-an-id";
            failing.advScale = 9;
        }
        for (Object nav : List.of(AdNav_report_home.getInstance(), AdNav_report_con.getInstance(),
                AdNav_report_discon.getInstance(), AdNav_report_fail.getInstance(), AdNav_report_gamelink.getInstance(),
                AdNav_report_network.getInstance(), AdNav_report_secure.getInstance())) {
            String name = nav.getClass().getSimpleName();
            FrameLayout container = new FrameLayout(activity);
            call(nav, "initNavReport", activity, false, false);
            call(nav, "loadAd", false);
            call(nav, "showAd", container, 1, "report");
            idle(100);
            assertEquals(name + ": the ad of the load running at the show", 1, container.getChildCount());

            // The screen leaves; the spare takes its place and is shown, then a new spare loads.
            call(nav, "destroyAdAndloadNextAd");
            long loaded = System.currentTimeMillis() - 1_800_000;
            MrCatSp.putLong("MR_CAT", "NAV_REPORT_LOAD_TIME", loaded);
            call(nav, "showAd", container, 1, "report");
            idle(100);
            assertEquals(name + ": a spare's load keeps the shown ad's age", loaded, MrCatSp.getLong("MR_CAT", "NAV_REPORT_LOAD_TIME", 0));

            // An hour later, with both slots full.
            MrCatSp.putLong("MR_CAT", "NAV_REPORT_LOAD_TIME", loaded - 1_800_000);
            NativeAd stale = ReflectionHelpers.getField(nav, "myNativeAd");
            container.removeAllViews();
            call(nav, "showAd", container, 1, "report");
            idle(100);
            assertNull(name + ": the old ad is destroyed", stale.getResponseInfo());
            assertEquals(name + ": a new ad is shown", 1, container.getChildCount());
        }
    }

    private static void call(Object nav, String method, Object... args) throws Exception {
        for (Method m : nav.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.invoke(nav, args);
                return;
            }
        }
        throw new NoSuchMethodException(method);
    }
}
