/*
 * Robolectric tests of how FunctionHelper routes share, authorize and bind-account calls. A known
 * scene runs that plugin, scene 0 opens a dialog to pick one, and misses are reported with failure
 * codes. The test class acts as listener, share listener and box plugin, so every plugin run or
 * failure is appended to calls and checked in order.
 */
package com.zenvovel.asdk.function;

import android.app.Activity;
import android.app.AlertDialog;

import com.zenvovel.asdk.core.plugins.function.api.IFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.FunctionListener;
import com.zenvovel.asdk.core.plugins.function.listener.ShareListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FunctionHelperTest implements FunctionListener, ShareListener, IFunction {
    private final List<String> calls = new ArrayList<>();
    /**
     * A fresh helper for each test; the listener singleton persists, so setUp registers this
     * instance again each time.
     */
    private final FunctionHelper helper = new FunctionHelper();
    private Activity activity;

    @Before
    public void setUp() {
        // A started Activity, so the AlertDialogs can be shown and read back.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Failures for authTag "tag" reach onFail below.
        FunctionListenerHelper.getInstance().setAuthorizeListener("tag", this);
        FunctionListenerHelper.getInstance().setBindAccountListener("tag", this);
    }

    /**
     * Successes are not recorded; only plugin runs and failures are asserted.
     */
    @Override
    public void onSuccess(int scene, Map<String, Object> data) {
    }

    @Override
    public void onFail(int scene, int code, String msg) {
        calls.add("fail " + scene + " " + code);
    }

    @Override
    public void onSuccess(int scene) {
    }

    @Override
    public void onFail(int code, String msg) {
        calls.add("share fail " + code);
    }

    @Override
    public void setPlayerId(String playerId) {
        calls.add("player " + playerId);
    }

    @Override
    public void bindAccountReq(Activity activity, Map<String, Object> data, String authTag) {
        calls.add("bind " + data.isEmpty() + " " + authTag);
    }

    @Override
    public void withdrawal(Activity activity) {
        calls.add("withdrawal");
    }

    @Override
    public void showGameBox(Activity activity) {
        calls.add("box");
    }

    private void pickInDialog(String expectedItems, int which) {
        // Takes the newest dialog, checks its item names in order, then clicks the entry at index
        // which.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(expectedItems, Arrays.toString(shadowOf(dialog).getItems()));
        shadowOf(dialog).clickOnItem(which);
    }

    private ShareParams shareParams(int scene, int shareType) {
        // The content "hello" shows up in each record, such as "chat hello".
        return new ShareParams(scene, shareType, "hello", this);
    }

    private void addShareItem(int scene, String name, Integer... shareTypes) {
        helper.addShareItem(new ShareItem(scene, name, Arrays.asList(shareTypes)) {
            @Override
            public void executeShare(ShareParams shareParams) {
                calls.add(name + " " + shareParams.getContent());
            }
        });
    }

    private void addAuthorizeItem(int scene, String name) {
        helper.addAuthorizeItem(new AuthorizeItem(scene, name) {
            @Override
            public void executeAuthorize(String authTag) {
                calls.add(name + " " + authTag);
            }

            @Override
            public void executeAuthorizeReq(Map<String, Object> data, String tag) {
                calls.add(name + " req " + tag);
            }
        });
    }

    private void addBindAccountItem(int scene, String name) {
        helper.addBindAccountItem(new GridItem(scene, name) {
            @Override
            public void executeCallback(String authTag) {
                calls.add(name + " " + authTag);
            }
        });
    }

    /**
     * Scene 2 runs feed directly; scene 0 with type 1 lists only chat, since feed handles type 2
     * alone.
     */
    @Test
    public void shareRunsPluginOfSceneOrPickedFromDialogOfFittingType() {
        addShareItem(1, "chat", 1, 2);
        addShareItem(2, "feed", 2);
        helper.share(activity, shareParams(2, 2));
        helper.share(activity, shareParams(0, 1));
        pickInDialog("[chat]", 0);
        assertEquals(Arrays.asList("feed hello", "chat hello"), calls);
    }

    /**
     * Expected codes are -102 for unknown scene 9, -101 when no item handles type 5, and -100 once
     * clear has removed every item.
     */
    @Test
    public void shareFailsForUnknownSceneUnfitTypeAndNoPlugin() {
        addShareItem(1, "chat", 1);
        helper.share(activity, shareParams(9, 1));
        helper.share(activity, shareParams(0, 5));
        helper.clear();
        helper.share(activity, shareParams(1, 1));
        assertEquals(Arrays.asList("share fail -102", "share fail -101", "share fail -100"), calls);
    }

    /**
     * authorizeReq uses the platform value as a scene: the text "2" selects feed and the double
     * 1.0 selects chat.
     */
    @Test
    public void authorizeRunsPluginOfSceneOrPickedFromDialogAndRequestByPlatform() {
        addAuthorizeItem(1, "chat");
        addAuthorizeItem(2, "feed");
        helper.authorize(activity, 2, "tag");
        helper.authorize(activity, 0, "tag");
        pickInDialog("[chat, feed]", 0);
        helper.authorizeReq(Collections.<String, Object>singletonMap("platform", "2"), "tag");
        helper.authorizeReq(Collections.<String, Object>singletonMap("platform", 1.0), "tag");
        assertEquals(Arrays.asList("feed tag", "chat tag", "feed req tag", "chat req tag"), calls);
    }

    /**
     * Scene 1 runs chat; scene 0 lists both, and picking index 1 runs feed.
     */
    @Test
    public void bindAccountRunsPluginOfSceneOrPickedFromDialog() {
        addBindAccountItem(1, "chat");
        addBindAccountItem(2, "feed");
        helper.bindAccount(activity, 1, "tag");
        helper.bindAccount(activity, 0, "tag");
        pickInDialog("[chat, feed]", 1);
        assertEquals(Arrays.asList("chat tag", "feed tag"), calls);
    }

    /**
     * Code 1 means no item is registered and code 2 means none has the scene; for authorizeReq the
     * reported scene is the platform, 7.
     */
    @Test
    public void authorizeAndBindAccountFailForUnknownSceneOrPlatformAndNoPlugin() {
        helper.authorize(activity, 3, "tag");
        addAuthorizeItem(1, "chat");
        helper.authorize(activity, 9, "tag");
        helper.authorizeReq(Collections.<String, Object>singletonMap("platform", 7), "tag");
        addBindAccountItem(1, "chat");
        helper.bindAccount(activity, 8, "tag");
        helper.clear();
        helper.bindAccount(activity, 1, "tag");
        assertEquals(Arrays.asList("fail 3 1", "fail 9 2", "fail 7 2", "fail 8 2", "fail 1 1"), calls);
    }

    /**
     * The first showGameBox comes before any box plugin is set and must record nothing; after
     * that, each call reaches this object once, and the empty map gives "bind true tag".
     */
    @Test
    public void gameBoxCallsReachTheBoxPluginOnceSet() {
        helper.showGameBox(activity);
        helper.setCurBoxFunction(this);
        helper.setPlayerId("p1");
        helper.bindAccountReq(activity, new HashMap<String, Object>(), "tag");
        helper.withdrawal(activity);
        helper.showGameBox(activity);
        assertEquals(Arrays.asList("player p1", "bind true tag", "withdrawal", "box"), calls);
    }
}
