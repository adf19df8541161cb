/*
 * Checks that the config the application fetches at start-up replaces the shipped one once the
 * server answers. A local HttpServer serves a single JSON reply, but its handler first blocks on a
 * shared latch. While the fetch is held back, the test can read the shipped values. It then
 * releases the latch and polls until the fetched country list and request limit appear in
 * DataManage.
 */
package com.network.mrcat;

import static org.junit.Assert.assertEquals;

import com.network.mrcat.data.DataManage;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

/**
 * Job 23: the Application fetches the config at start; until it answers, the shipped one serves.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest {

    /**
     * Keeps the handler from answering until the test has checked the shipped config. After its
     * one countdown, await returns at once for any later request.
     */
    private static final CountDownLatch answer = new CountDownLatch(1);
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress for
        // pointApiAt.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/aDfg5r/SbvrDiUis/ogv", exchange -> {
            try {
                answer.await();
            } catch (InterruptedException ignored) {
            }
            byte[] body = "{\"statusCode\":200,\"response\":{\"servercty\":\"JP\",\"MaxRequestime\":7}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppTest.pointApiAt("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void fetchedConfigReplacesTheShippedOne() throws Exception {
        // This read must come before countDown, or the fetched JP could already have replaced the
        // shipped list.
        assertEquals("US,GB,DE", DataManage.getConfigBean().servercty);
        answer.countDown();
        AppTest.waitFor(() -> "JP".equals(DataManage.getConfigBean().servercty));
        assertEquals(7, DataManage.getConfigBean().maxRequestime);
    }
}
