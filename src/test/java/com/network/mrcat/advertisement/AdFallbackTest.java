package com.network.mrcat.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.network.mrcat.TestApp;
import com.network.mrcat.advertisement.load.AdInt1NewManage;
import com.network.mrcat.advertisement.load.AdStartIntManage;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.javabean.ConfigBean;

import mrcatserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 22: a placement whose ids all fail (in a JVM of its own, with no ad loaded before).
 */
@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest {

    private static ApiServer server;
    private Activity activity;
    private TestApp.Events events;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestApp.startServer(ApiServer.DEFAULT_TABLE);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        events = new TestApp.Events();
    }

    private static List<ConfigBean.OuterListDTO.AdListInnerDTO> ids(String adName) {
        for (ConfigBean.OuterListDTO outer : DataManage.getConfigBean().outerList) {
            if (adName.equals(outer.adName)) {
                return outer.adListInner;
            }
        }
        throw new AssertionError(adName);
    }

    @Test
    public void withEveryIdFailingNothingShowsAndTheEventStillComes() {
        for (String adName : new String[]{"start", "INT1"}) {
            for (ConfigBean.OuterListDTO.AdListInnerDTO inner : ids(adName)) {
                inner.adCode = "x" + inner.adCode;
            }
        }
        AdStartIntManage.getInstance().initInt1Ad(activity);
        AdInt1NewManage.getInstance().initInt1Ad(activity);
        AdStartIntManage.getInstance().loadAd();
        AdInt1NewManage.getInstance().loadAd();
        TestApp.idle(100);
        assertFalse(AdStartIntManage.getInstance().isAdAvailable());
        assertFalse(AdInt1NewManage.getInstance().isAdAvailable());
        assertEquals("the chain ends and rewinds", 0, AdInt1NewManage.getInstance().loadIdPosition);

        AdManage.showIntAd(activity, 2, AdManage.INT2);
        assertEquals(List.of(2), events.types);
    }
}
