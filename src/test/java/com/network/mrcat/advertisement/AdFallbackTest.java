/*
 * Checks that interstitial placements whose unit ids all fail end up with no ad available and the
 * chain position rewound. It also checks that asking to show an ad still posts the event the
 * caller waits for.
 */
package com.network.mrcat.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.network.mrcat.AppTest;
import com.network.mrcat.advertisement.load.AdInt1NewManage;
import com.network.mrcat.advertisement.load.AdStartIntManage;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.javabean.ConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * Job 22: a placement whose ids all fail (in a JVM of its own, with no ad loaded before).
 */
public class AdFallbackTest extends AppTest {

    private Activity activity;
    private AppTest.Events events;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        events = new AppTest.Events();
    }

    @Test
    public void withEveryIdFailingNothingShowsAndTheEventStillComes() {
        for (String adName : new String[]{"start", "INT1"}) {
            for (ConfigBean.OuterListDTO.AdListInnerDTO inner : adIds(adName)) {
                // Prefixing each id with "x" makes none of the ids for start and INT1 load, so
                // every attempt in the chain fails.
                inner.adCode = "x" + inner.adCode;
            }
        }
        AdStartIntManage.getInstance().initIntAd(activity);
        AdInt1NewManage.getInstance().initIntAd(activity);
        AdStartIntManage.getInstance().loadAd();
        AdInt1NewManage.getInstance().loadAd();
        AppTest.idle(100);
        assertFalse(AdStartIntManage.getInstance().isAdAvailable());
        assertFalse(AdInt1NewManage.getInstance().isAdAvailable());
        // loadIdPosition is back at 0 once the last id has failed, so the next load starts from
        // the top.
        assertEquals("the chain ends and rewinds", 0, AdInt1NewManage.getInstance().loadIdPosition);

        // INT2 holds no loaded ad, yet event type 2 still arrives.
        AdManage.showIntAd(activity, 2, AdManage.INT2);
        assertEquals(List.of(2), events.types);
    }
}
