/*
 * Robolectric tests of FunctionHelper's token gathering and anti-status check. addPlugin registers
 * an item that either answers its token at once or parks the callback in waiting. check starts a
 * login check and pumps the main looper until a result arrives. The test class implements both
 * callbacks and records each result as text, marked by whether it ran on the main thread.
 */
package com.zenvovel.asdk.function;

import android.os.Looper;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;
import com.zenvovel.asdk.core.util.AppMsgHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import antiwatcher.AntiCheatServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntiWatcherTest implements CheckAntiStatusCallback, TokenGetCallback {
    /**
     * JUnit makes a new instance for each test, so each test starts with a helper that has no
     * plugins; the singletons set in setUp carry over between tests.
     */
    private final FunctionHelper helper = new FunctionHelper();
    /**
     * A copy-on-write list, because callbacks may add to it from another thread while check polls
     * isEmpty.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    private final List<TokenCallback> waiting = new ArrayList<>();

    @Before
    public void setUp() {
        AppMsgHelper.getInstance().init(RuntimeEnvironment.getApplication());
        AppParamsHelper.getInstance().init(10, 11, 12, "sub");
    }

    private void addPlugin(String connectName, boolean answersAtOnce) {
        helper.addAntiWatcherItem(new AntiWatcherItem(connectName, new AntiWatcherItem.Event() {
            @Override
            public void doEvent(TokenCallback callback) {
                if (answersAtOnce) {
                    // Answers synchronously with a token named after the plugin, such as
                    // "a-token".
                    callback.onResult(0, "ok", connectName + "-token");
                } else {
                    waiting.add(callback);
                }
            }

            @Override
            public Map<String, Object> combine(CheckStatusInfo info) {
                // Echoes the token the info carries, so the posted data shows which token each
                // plugin received.
                return Collections.<String, Object>singletonMap("token", info.getToken());
            }
        }));
    }

    private String check() throws InterruptedException {
        results.clear();
        helper.checkAntiStatus(new CheckStatusInfo("login"), this);
        // Up to 400 rounds of 25 ms, about 10 seconds; idling the paused main looper runs the
        // callbacks posted to it. If nothing arrives, get(0) throws and the test fails.
        for (int i = 0; i < 400 && results.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.get(0);
    }

    private static String onMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere";
    }

    @Override
    public void onSuccess(AntiStatusInfo info) {
        results.add(info.isResult() + onMainLooper());
    }

    @Override
    public void onSuccess(Map<String, String> map) {
        results.add(map.toString());
    }

    @Override
    public void onFailed(int code, String msg) {
        results.add(code + " " + msg + onMainLooper());
    }

    /**
     * b's callback is still pending, so the second getToken must not call doEvent again, which a
     * waiting size of 1 shows; answering b then delivers one map holding both tokens.
     */
    @Test
    public void getTokenGathersEveryPluginTokenAndIgnoresRepeatWhileWaiting() {
        addPlugin("a", true);
        addPlugin("b", false);
        helper.getToken(this);
        helper.getToken(this);
        assertEquals(1, waiting.size());
        waiting.get(0).onResult(0, "ok", "b-token");
        assertEquals(Collections.singletonList("{a=a-token, b=b-token}"), results);
    }

    /**
     * The test server answers true only when the request's sign matches its other fields, so this
     * test also checks the signing.
     */
    @Test
    public void checkAntiStatusPostsSignedPluginDataAndPassesResult() throws Exception {
        AntiCheatServer server = new AntiCheatServer();
        try {
            NetHelper.getInstance().setAntiWatcherBaseUrl(server.getBaseUrl());
            addPlugin("a", true);
            addPlugin("b", true);
            assertEquals("true on main", check());
            assertEquals("login", server.lastRequest.get("actionId"));
            assertEquals("{\"a\":{\"token\":\"a-token\"},\"b\":{\"token\":\"b-token\"}}", server.lastRequest.get("data"));
        } finally {
            server.stop();
        }
    }

    /**
     * No plugin is registered, yet success is still expected on the main thread.
     */
    @Test
    public void checkAntiStatusWithoutPluginPassesAtOnce() throws Exception {
        assertEquals("true on main", check());
    }

    @Test
    public void checkAntiStatusReportsServerRefusalsAndUnreachableServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // The queued answers serve one check each, in order: a body with code 7, then a 500 whose
        // reason phrase is "Server Error"; after shutdown the expected code is 1.
        server.enqueue(new MockResponse().setBody("{\"code\":7,\"msg\":\"banned\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        NetHelper.getInstance().setAntiWatcherBaseUrl(server.url("/").toString());
        addPlugin("a", true);
        assertEquals("7 banned on main", check());
        assertEquals("500 Server Error on main", check());
        server.shutdown();
        assertTrue(check().startsWith("1 "));
    }
}
