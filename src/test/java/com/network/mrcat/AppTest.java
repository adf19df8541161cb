package com.network.mrcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.network.mrcat.activity.MainActivity;
import com.network.mrcat.activity.StartupPageActivity;
import com.network.mrcat.data.DataManage;
import com.network.mrcat.data.MrCatEvent;
import com.network.mrcat.data.MrCatSp;
import com.network.mrcat.javabean.ConfigBean;
import mrcatserver.ApiServer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests. Each test class runs in a JVM of its own (surefire reuseForks=false),
 * and the API and geoip stand-in starts in @BeforeClass, before the Application does. Between the
 * tests of a class, @Before gives back what a new process starts with.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static Path reportLog;
    protected static ApiServer server;

    @BeforeClass
    public static void startDefaultServer() throws Exception {
        server = startServer(ApiServer.DEFAULT_TABLE);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        DataManage.isConnetedVpn = false;
        DataManage.isReturnDesk = false;
        // The device is online over Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Field typeName = NetworkInfo.class.getDeclaredField("mTypeName");
        typeName.setAccessible(true);
        typeName.set(wifi, "WIFI");
        wifi.setExtraInfo("\"MrCat Wi-Fi\"");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /**
     * Lets the answers in flight (ad loads) arrive, since Robolectric drops what is left queued.
     */
    @After
    public void drain() {
        idle(2000);
    }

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
        // As on a phone, where Retrofit answers on the main thread (it looks for the Dalvik VM).
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("mrcat.api.url", url);
        System.setProperty("mrcat.geoip.url", url);
    }

    public static String reports() {
        try {
            return Files.exists(reportLog) ? Files.readString(reportLog) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
     * The next activity the app started, as the system would open it: from pauses, the new one
     * starts and resumes, then from stops.
     */
    public static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> type) {
        Intent intent = started(type);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (from != null) {
            from.pause();
        }
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        if (from != null) {
            from.stop();
            if (from.get().isFinishing()) {
                from.destroy();
            }
        }
        return next;
    }

    /**
     * Robolectric leaves the window's visibility GONE; a phone's window manager makes it visible,
     * which Lottie waits for before it plays.
     */
    public static void onScreen(Activity activity) {
        Object root = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A returning user (privacy agreed, VPN permission granted) starts the
     * app from its launcher and waits through the start screen to the main screen.
     */
    public static ActivityController<MainActivity> launchToMain() throws InterruptedException {
        awaitStartFetches();
        MrCatSp.putBoolean("MR_CAT", "AGREE", true);
        ShadowVpnService.setPrepareResult(null);
        ActivityController<StartupPageActivity> start = Robolectric.buildActivity(StartupPageActivity.class).setup();
        idle(DataManage.getConfigBean().startLoad * 1000L + 1000);
        return open(start, MainActivity.class);
    }

    /**
     * Waits for the Application's config and server list fetches, so that a test's changes to
     * either are not overwritten by their answers.
     */
    public static ConfigBean awaitStartFetches() throws InterruptedException {
        waitFor(() -> !MrCatSp.getString("MR_CAT", "CONFIG_JSON", "").isEmpty() && DataManage.serverList != null);
        return DataManage.getConfigBean();
    }

    /**
     * The config entry of a placement, to change in a test.
     */
    public static ConfigBean.OuterListDTO placement(String adName) {
        for (ConfigBean.OuterListDTO outer : DataManage.getConfigBean().outerList) {
            if (adName.equals(outer.adName)) {
                return outer;
            }
        }
        throw new AssertionError(adName);
    }

    /**
     * The config's ad ids of a placement, to change in a test.
     */
    public static List<ConfigBean.OuterListDTO.AdListInnerDTO> adIds(String adName) {
        return placement(adName).adListInner;
    }

    /**
     * The activity the app started last is of the given type (left queued for open).
     */
    public static Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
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
