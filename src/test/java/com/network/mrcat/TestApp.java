package com.network.mrcat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mrcatserver.ApiServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.network.mrcat.data.MrCatEvent;

/**
 * Test helper. Each test class runs in a JVM of its own (surefire reuseForks=false), so the
 * settings are set in @BeforeClass, before the Application starts.
 */
public class TestApp {

    public static Path reportLog;

    /**
     * Starts the API and geoip stand-in on a free port with the given table and points the app at it.
     */
    public static ApiServer startServer(Path geoipTable) throws IOException {
        reportLog = Files.createTempFile("reports", ".log");
        ApiServer server = new ApiServer(0, reportLog, geoipTable);
        pointApiAt("http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    public static void pointApiAt(String url) {
        System.setProperty("mrcat.api.url", url);
        System.setProperty("mrcat.geoip.url", url);
    }

    public static String reports() throws IOException {
        return Files.exists(reportLog) ? Files.readString(reportLog) : "";
    }

    /**
     * Runs the main looper (and its delayed messages) for the given time.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits for background work (network answers), running the main looper meanwhile.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }

    /**
     * Records the MrCatEvents posted while registered.
     */
    public static class Events {
        public final List<Integer> types = new ArrayList<>();

        public Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onMessageEvent(MrCatEvent event) {
            types.add(event.eventType);
        }
    }
}
