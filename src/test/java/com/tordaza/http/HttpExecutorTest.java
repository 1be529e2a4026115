/*
 * Checks HttpExecutor's asynchronous GET and POST against a local HttpServer that echoes the
 * request: a GET gets back a JSON object whose query field is the raw query string, and any other
 * method gets its body wrapped in an array. Each handler stores its outcome in result[0]. await
 * alternates real sleeps, which let the request threads work, with idling the main looper, where
 * the tests assert the callbacks run.
 */
package com.tordaza.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tordaza.page.PageApplication;
import com.tordaza.util.IoUtils;

import java.net.InetSocketAddress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = PageApplication.class)
public class HttpExecutorTest {

    private HttpServer server;
    private String base;
    private final Object[] result = new Object[1];
    private Looper callbackLooper;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the bound port after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = IoUtils.readString(exchange.getRequestBody());
            String answer = "GET".equals(exchange.getRequestMethod())
                    ? new JsonRequestParams().add("query", exchange.getRequestURI().getRawQuery()).toString()
                    : "[" + body + "]";
            // The length header takes the UTF-8 byte count, not the string length.
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Requests go to /api, which the context registered at / also handles.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Polls at most 200 times at 25 ms, about 5 s, and returns as soon as a callback has stored a
     * value; it does not fail on timeout and leaves that to the assertions.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void getSendsQueryAndDeliversObjectOnMainThread() throws Exception {
        HttpExecutor.getAsync(base, new RequestParams().add("coin", "btc usd"), new JsonObjectResponseHandler() {
            protected void onSuccess(Object data) {
                callbackLooper = Looper.myLooper();
                result[0] = data;
            }

            protected void onFailure2() {
                result[0] = "failure";
            }
        });
        await();
        // The space in "btc usd" arrives form-encoded as a plus sign.
        assertEquals("coin=btc+usd", ((JSONObject) result[0]).getString("query"));
        assertSame(getMainLooper(), callbackLooper);
    }

    @Test
    public void postSendsJsonBodyAndDeliversArray() throws Exception {
        HttpExecutor.postAsync(base, new JsonRequestParams().add("id", 7).add("name", "btc"), new JsonArrayResponseHandler() {
            protected void onSuccess(Object data) {
                callbackLooper = Looper.myLooper();
                result[0] = data;
            }

            protected void onFailure2() {
                result[0] = "failure";
            }
        });
        await();
        JSONObject sent = ((JSONArray) result[0]).getJSONObject(0);
        assertEquals(7, sent.getInt("id"));
        assertEquals("btc", sent.getString("name"));
        assertSame(getMainLooper(), callbackLooper);
    }

    @Test
    public void closedPortCallsFailure() throws Exception {
        // Stopping the server first leaves no listener on the port, so the request fails and only
        // onFailure2 should fire.
        server.stop(0);
        HttpExecutor.getAsync(base, null, new JsonObjectResponseHandler() {
            protected void onSuccess(Object data) {
                result[0] = data;
            }

            protected void onFailure2() {
                callbackLooper = Looper.myLooper();
                result[0] = "failure";
            }
        });
        await();
        assertEquals("failure", result[0]);
        assertSame(getMainLooper(), callbackLooper);
    }
}
