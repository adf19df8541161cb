package com.network.mrcat;

import static org.junit.Assert.assertTrue;

import com.network.mrcat.data.DataManage;
import com.network.mrcat.network.RetrofitHttpManage;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test helper: Robolectric keeps one class loader for all tests, so the app's statics outlive a
 * test; these reset what a fresh process would start with.
 */
public class TestApp {

    /**
     * Points the app's API at url before the Application starts, and drops the cached clients.
     */
    public static void pointApiAt(String url) throws Exception {
        System.setProperty("mrcat.api.url", url);
        for (String name : new String[]{"_apiService", "_locationgApiService"}) {
            Field field = RetrofitHttpManage.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field config = DataManage.class.getDeclaredField("configBean");
        config.setAccessible(true);
        config.set(null, null);
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }
}
