/*
 * Routes share, account-binding and authorization requests to registered plugin items, forwards
 * box-related calls to one IFunction, and runs an anti-cheat status check over the network. Items
 * are added through the add methods and kept in per-feature lists. Each dispatch method either
 * calls the first item whose scene matches or shows a picker dialog when the scene is 0. The
 * anti-cheat path goes getToken, then checkAntiStatus builds a signed AntiStatusRequestInfo, then
 * postJsonAsync, then parseResponse, and the result is posted back on the main handler.
 */
package com.zenvovel.asdk.function;

import android.app.Activity;

import com.zenvovel.asdk.core.config.AppParamsHelper;
import com.zenvovel.asdk.core.encrypt.rsa.AuthCodeUtil;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.plugins.function.api.IFunction;
import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.AntiWatcherItem;
import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;
import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;
import com.zenvovel.asdk.core.util.AppMsgHelper;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.GsonTypeAdapter;
import com.zenvovel.asdk.core.util.HandlerHelper;
import com.zenvovel.asdk.core.util.MapWrapper;
import com.zenvovel.asdk.core.util.SortUtils;
import com.zenvovel.asdk.function.antistatus.AntiStatusRequestInfo;
import com.zenvovel.asdk.function.auth.ui.AuthorizeDialog;
import com.zenvovel.asdk.function.auth.ui.BindAccountDialog;
import com.zenvovel.asdk.function.share.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Holds mutable, unsynchronized state: the item lists and the token-fetch flag and counter are
 * read and written from whatever threads the plugins and OkHttp call back on.
 */
public class FunctionHelper {
    private static final String HEADER_ACCEPT = "Accept";
    private static final String HEADER_USER_AGENT = "User-Agent";
    /**
     * The four item lists are created in the constructor and are never null afterwards, so the
     * null checks in the dispatch methods only matter if that changes.
     */
    private List<ShareItem> shareItems;
    private List<GridItem> bindAccountItems;
    private List<AuthorizeItem> authorizeItems;
    private List<AntiWatcherItem> antiWatcherItems;
    /**
     * Target of setPlayerId, bindAccountReq, withdrawal and showGameBox; until setCurBoxFunction
     * is called these calls only log an error and do nothing else.
     */
    private IFunction curBoxFunction;
    public void setPlayerId(String playerId){
        if (curBoxFunction == null) {
            LogUtils.printE("curBoxFunction is null,return");
            return;
        }
        curBoxFunction.setPlayerId(playerId);
    }
    /**
     * A non-zero scene calls the first item with that scene, and scene 0 opens the picker dialog.
     * Failures go to the listener for authTag with code 1 when no items exist and code 2 when no
     * item has the scene.
     */
    public void bindAccount(Activity activity,int scene,String authTag) {
        if (bindAccountItems != null && bindAccountItems.size() > 0) {
            // Scene 0 is reserved for letting the user choose, so a registered item with scene 0
            // can only be reached through the dialog.
            if (scene != 0) {
                boolean exist = false;
                for (GridItem bindAccountItem : bindAccountItems) {
                    if (scene == bindAccountItem.getScene()) {
                        exist = true;
                        bindAccountItem.executeCallback(authTag);
                        break;
                    }
                }
                if (!exist) {
                    FunctionListenerHelper.getInstance().getBindAccountListener(authTag).onFail(scene,2,"未找到对应授权登录插件");
                }
            } else {
                new BindAccountDialog(activity).setGridItems(bindAccountItems).setAuthTag(authTag).show();
            }
        } else {
            FunctionListenerHelper.getInstance().getBindAccountListener(authTag).onFail(scene,1,"无授权登录插件可用");
        }
    }
    public void bindAccountReq(Activity activity ,Map<String,Object> data,String authTag){
        if (curBoxFunction == null) {
            LogUtils.printE("curBoxFunction is null,return");
            return;
        }
        curBoxFunction.bindAccountReq(activity,data,authTag);
    }
    /**
     * Null items are dropped so the loops in bindAccount never meet a null element; duplicates are
     * not checked, and the earlier of two same-scene items wins.
     */
    public void addBindAccountItem(GridItem bindAccountItem) {
        if (bindAccountItem == null) {
            return;
        }
        bindAccountItems.add(bindAccountItem);
    }

    /**
     * Errors are reported through the share listener carried in shareParams: -100 when no share
     * items are registered, -101 when no item supports the share type, and -102 when the requested
     * scene has no item.
     */
    public void share(Activity activity, ShareParams shareParams) {
        if (shareItems != null && shareItems.size() > 0) {
            LogUtils.d("shareItems.size:" + shareItems.size());
            if (shareParams.getScene() != 0) {
                boolean exist = false;
                for (ShareItem shareItem : shareItems) {
                    if (shareParams.getScene() == shareItem.getScene()) {
                        exist = true;
                        shareItem.executeShare(shareParams);
                        break;
                    }
                }
                if (!exist) {
                    shareParams.getShareListener().onFail(-102, "分享的场景不支持");
                }
            } else {
                // With scene 0 the dialog only offers items whose share-type list contains the
                // requested type; for example, if two items are registered and only one lists that
                // type, the dialog shows one entry.
                List<ShareItem> items = new ArrayList<>();
                for (ShareItem shareItem : shareItems) {
                    if (shareItem.getShareTypeList().contains(shareParams.getShareType())) {
                        items.add(shareItem);
                    }
                }
                if (items.size() > 0) {
                    new ShareDialog(activity, items, shareParams).show();
                } else {
                    shareParams.getShareListener().onFail(-101, "没有支持该分享类型的插件");
                }
            }

        } else {
            LogUtils.e("shareItems is empty,return");
            shareParams.getShareListener().onFail(-100, "无分享插件注册");
        }
    }
    public void withdrawal(Activity activity) {
        if (curBoxFunction == null) {
            LogUtils.printE("curBoxFunction is null,return");
            return;
        }
        curBoxFunction.withdrawal(activity);
    }

    public void showGameBox(Activity activity) {
        if (curBoxFunction == null) {
            LogUtils.printE("curBoxFunction is null,return");
            return;
        }
        curBoxFunction.showGameBox(activity);
    }

    public void addShareItem(ShareItem shareItem) {
        if (shareItem == null) {
            return;
        }
        shareItems.add(shareItem);
    }

    public void addAuthorizeItem(AuthorizeItem item) {
        if (item == null) {
            return;
        }
        authorizeItems.add(item);
    }
    /**
     * Mirrors bindAccount for authorize items. A matching scene runs executeAuthorize, scene 0
     * shows AuthorizeDialog, and failures use code 1 for an empty list or code 2 for no matching
     * scene.
     */
    public void authorize(Activity activity, int scene, String authTag) {
        if (authorizeItems != null && authorizeItems.size() > 0) {
            LogUtils.d("authorizeItems.size:" + authorizeItems.size());
            if (scene != 0) {
                boolean exist = false;
                for (AuthorizeItem authorizeItem : authorizeItems) {
                    if (scene == authorizeItem.getScene()) {
                        exist = true;
                        authorizeItem.executeAuthorize(authTag);
                        break;
                    }
                }
                if (!exist) {
                    FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(scene,2,"未找到对应授权登录插件");
                }
            } else {
                new AuthorizeDialog(activity).setAuthorizeItems(authorizeItems).setAuthTag(authTag).show();
            }
        } else {
            LogUtils.e("authorizeItems is empty,return");
            FunctionListenerHelper.getInstance().getAuthorizeListener(authTag).onFail(scene,1,"无授权插件可用");
        }
    }
    /**
     * Unlike authorize, this has no empty-list branch or dialog, so an empty list or an unmatched
     * platform both end in code 2.
     */
    public void authorizeReq(Map<String,Object> data,String tag) {
        // The scene comes from the "platform" entry of data, as read by MapWrapper.getInt.
        int scene = MapWrapper.getInt("platform", data);
        boolean exist = false;
        for (AuthorizeItem authorizeItem : authorizeItems) {
            if (scene == authorizeItem.getScene()) {
                exist = true;
                authorizeItem.executeAuthorizeReq(data,tag);
                break;
            }
        }
        if (!exist) {
            FunctionListenerHelper.getInstance().getAuthorizeListener(tag).onFail(scene,2,"未找到对应授权请求插件");
        }
    }
    public void setCurBoxFunction(IFunction curBoxFunction) {
        this.curBoxFunction = curBoxFunction;
    }

    public FunctionHelper() {
        shareItems = new ArrayList<>();
        bindAccountItems = new ArrayList<>();
        authorizeItems = new ArrayList<>();
        antiWatcherItems = new ArrayList<>();
    }

    /**
     * Only the share and bind-account lists are emptied, so authorize and anti-watcher items stay
     * registered across this call.
     */
    public void clear() {
        shareItems.clear();
        bindAccountItems.clear();
    }
    public void addAntiWatcherItem(AntiWatcherItem item){
        if (item == null){
            return;
        }
        antiWatcherItems.add(item);
    }
    /**
     * getTokenFlag is true when no fetch is running. While it is false, getToken returns at once
     * and that caller's callback is never invoked.
     */
    private boolean getTokenFlag = true;
    private boolean checkTokenFlag = true;
    /**
     * Counts token answers in the current fetch; it is reset to 0 at the start of each fetch and
     * compared against the item count.
     */
    private int getTokenCounter ;
    private int checkTokenCounter;
    /**
     * 向所有反作弊插件获取token，全部返回后回调；获取过程中的重复调用被忽略
     */
    public void getToken(TokenGetCallback callback){
        // With no anti-watcher items the callback gets an empty map synchronously, and the busy
        // flag is left untouched.
        if (antiWatcherItems.size() == 0){
            callback.onSuccess(new HashMap<>());
            return;
        }
        if (getTokenFlag){
            getTokenFlag = false;
        }else {
            return;
        }
        LogUtils.i("ZenvovelAntiWatcher:getToken.");
        Map<String,String> result = new HashMap<>();
        getTokenCounter = 0;
        for (AntiWatcherItem item : antiWatcherItems){
            // Each item answers through its own TokenCallback, possibly asynchronously. The result
            // map and counter are shared by all of these callbacks.
            item.getEvent().doEvent(new TokenCallback() {
                @Override
                public void onResult(int code, String msg, String token) {
                    getTokenCounter++;
                    // A null token is left out of the map, so a later map.get for that connect
                    // name returns null. Items that share a connect name overwrite each other's
                    // token.
                    if (token != null){
                        result.put(item.getConnectName(),token);
                    }
                    // The callback fires once, when the count reaches the list size read at that
                    // moment. For example, with three items the third answer triggers it, whatever
                    // order the answers arrive in.
                    if (getTokenCounter == antiWatcherItems.size()){
                        LogUtils.i("ZenvovelAntiWatcher:getTokenSuccess.");
                        callback.onSuccess(result);
                        getTokenFlag = true;
                    }
                }
            });
        }
    }

    /**
     * 获取token后组装请求数据并向服务端校验状态
     */
    public void checkAntiStatus(CheckStatusInfo originInfo, CheckAntiStatusCallback callback){
        // No items means the check passes immediately, with result true and no network call; this
        // callback runs on the caller's thread rather than through the main handler.
        if (antiWatcherItems.size() == 0){
            AntiStatusInfo info = new AntiStatusInfo();
            info.setResult(true);
            callback.onSuccess(info);
            return;
        }
        getToken(new TokenGetCallback() {
            @Override
            public void onSuccess(Map<String, String> map) {
                try {
                    Map<String,Object> finalMap = new HashMap<>();
                    for (AntiWatcherItem item : antiWatcherItems){
                        // Each item gets its own clone, so a token set for one item, or changes
                        // made inside combine, do not reach the next item or originInfo.
                        CheckStatusInfo tokenInfo = originInfo.clone();
                        tokenInfo.setToken(map.get(item.getConnectName()));

                        // Each item turns its token-bearing info into a map, and the maps are
                        // nested under the item's connect name to form the data field of the
                        // request.
                        Map<String, Object> checkInfo = item.getEvent().combine(tokenInfo);
                        finalMap.put(item.getConnectName(),checkInfo);
                    }
                    AntiStatusRequestInfo info = createAntiStatusRequestInfo(originInfo, finalMap);
                    LogUtils.i("ZenvovelAntiWatcher:"+ GsonHelper.createCustomGson().toJson(info));
                    LogUtils.i("ZenvovelAntiWatcher:connect network.");
                    connectAntiStatus(info,callback);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    onAntiStatusFailed(callback,1,"数据转换失败");
                }
            }
            @Override
            public void onFailed(int code, String msg) {
                onAntiStatusFailed(callback, code, msg);
            }
        });

    }

    /**
     * Reads only the boolean result field of the response data. A missing field counts as false,
     * so a 2xx response without it reports a failed check rather than an error.
     */
    private void connectAntiStatus(AntiStatusRequestInfo info, CheckAntiStatusCallback callback) {
        postJsonAsync(GsonHelper.getGson().toJson(info), new HttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                AntiStatusInfo info = new AntiStatusInfo();
                LogUtils.i("ZenvovelAntiWatcher:"+jsonObject.optBoolean("result", false));
                info.setResult(jsonObject.optBoolean("result", false));
                onAntiStatusSuccess(callback, info);
            }

            @Override
            public void onFailed(int code, String msg) {
                LogUtils.i("ZenvovelAntiWatcher:onFailed.");
                onAntiStatusFailed(callback, code, msg);
            }
        });
    }

    /**
     * OkHttp and plugin callbacks may arrive on background threads, so both outcomes are posted to
     * the main handler before reaching the caller's callback.
     */
    private void onAntiStatusFailed(CheckAntiStatusCallback callback,int code,String msg){
        HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, msg);
            }
        });
    }

    private void onAntiStatusSuccess(CheckAntiStatusCallback callback,AntiStatusInfo info){
        HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(info);
            }
        });
    }

    /**
     * Fills in app, device and channel fields, signs them, and returns the request. AppMsgHelper
     * and AppParamsHelper must already hold their values, because they are read at this point.
     */
    private AntiStatusRequestInfo createAntiStatusRequestInfo(CheckStatusInfo originInfo, Map<String,Object> map){
        AntiStatusRequestInfo info = new AntiStatusRequestInfo();
        info.setAppId(AppMsgHelper.getInstance().getPackageName());
        info.setActionId(originInfo.getEvent());
        info.setAppVersion(AppMsgHelper.getInstance().getvName());

        // The per-item map is serialized with GsonTypeAdapter registered for the nested map type
        // and stored as a JSON string in data, so the signature covers that string rather than
        // nested objects.
        Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String,Map<String,Object>>>(){}.getType(),
                new GsonTypeAdapter()).create();
        info.setData(gson.toJson(map));
        info.setDeviceID(AppMsgHelper.getInstance().getDeviceId());
        info.setInstallID(AppMsgHelper.getInstance().getInstallId());
        info.setSdkVersion(AppMsgHelper.getInstance().getAsdkVersion());
        // The numeric ids are turned into strings by concatenating them with an empty string, so
        // they serialize as JSON strings.
        info.setStageAppId(""+ AppParamsHelper.getInstance().getAppId());
        info.setStageSubAppId(""+AppParamsHelper.getInstance().getSubAppId());
        info.setStagePackId(""+AppParamsHelper.getInstance().getAnalyticChannel());
        info.setStageSubPackId(AppParamsHelper.getInstance().getSubPackId());

        // The signature is computed over the request as serialized before sign is set. It uses a
        // round trip through JSON into a map that SortUtils.sort orders, and the serialized form
        // of the sign field itself at that point is part of what gets signed.
        String json = GsonHelper.getGson().toJson(info);
        Map<String,Object> originMap = GsonHelper.getGson().fromJson(json, new TypeToken<Map<String,Object>>(){}.getType());
        Map<String, Object> sortMap = SortUtils.sort(originMap);
        String unMd5 = map2string(sortMap);
        // The package name is appended after the last pair before hashing. For example, "a=1&b=2"
        // with package p is hashed as "a=1&b=2p".
        String sign = AuthCodeUtil.MD52(unMd5 + AppMsgHelper.getInstance().getPackageName());
        LogUtils.d("sign:"+sign);
        info.setSign(sign);
        return info;
    }

    /**
     * Joins entries as key=value with "&" in the map's iteration order, writing nested maps as
     * JSON from the custom Gson. For example, {a=1, b={x=2}} gives "a=1&b=" followed by b's JSON;
     * an empty or null map returns null.
     */
    private String map2string( Map<String,Object> map){
        String s = null;
        if (null != map && !map.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            int i = 0 , length = map.size();
            for (Map.Entry<String,Object> entry : map.entrySet()){
                i++;
                sb.append(entry.getKey()).append("=");
                Object value = entry.getValue();
                if (value instanceof Map){
                    sb.append(GsonHelper.createCustomGson().toJson(value));
                }else {
                    sb.append(entry.getValue());
                }
                // Counting entries against the size keeps the separator off the last pair, so two
                // entries give one "&".
                if (i < length){
                    sb.append("&");
                }
            }
            s = sb.toString();
        }
        return s;
    }

    /**
     * Read, write and connect timeouts are each 12000 ms, which is 12 seconds; a timeout reaches
     * onFailure and is reported as code 1.
     */
    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(12000, TimeUnit.MILLISECONDS)
            .writeTimeout(12000, TimeUnit.MILLISECONDS)
            .connectTimeout(12000, TimeUnit.MILLISECONDS)
            .build();
    /**
     * Posts the JSON to the anti-watcher base URL plus "api/AgainstCheat" and calls the listener
     * from OkHttp's callback thread.
     */
    private void postJsonAsync(String newContent, final HttpListener antCallback) {
        // Null content sends nothing and the listener is never called, so the anti-cheat callback
        // would get no answer.
        if (newContent != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), newContent);
            // Removing User-Agent before adding it means the request carries only the value from
            // NetHelper.
            Request.Builder builder = new Request.Builder().
                    url(NetHelper.getInstance().getAntiWatcherBaseUrl()+ "api/AgainstCheat")
                    .addHeader(HEADER_ACCEPT, NetHelper.getInstance().getAccept())
                    .removeHeader(HEADER_USER_AGENT)
                    .addHeader(HEADER_USER_AGENT, NetHelper.getInstance().getUserAgent());
            final Request request = builder
                    .post(requestBody).build();
            Call call = okHttpClient.newCall(request);
            Callback callback = new Callback() {
                @Override
                public void onFailure(@NotNull Call call, @NotNull IOException e) {
                    antCallback.onFailed(1,e.getMessage());
                }

                @Override
                public void onResponse(@NotNull Call call, @NotNull Response response) {
                    parseResponse(response, antCallback);
                }
            };
            call.enqueue(callback);
        }
    }
    private void parseResponse(Response response, final HttpListener antCallback) {
        // For a non-2xx status the body is read only to log it, and the listener gets the HTTP
        // status code and reason phrase.
        if (!response.isSuccessful()) {//返回失败，http状态码非2xx
            try {
                String bodyStr = response.body().string();
                LogUtils.d(bodyStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            antCallback.onFailed(response.code(),response.message());
        } else {//返回成功，http状态码2xx，不代表业务代码成功
            try {
                String newBodyStr = response.body().string();
                LogUtils.i("functionResult:" + newBodyStr);
                JSONObject jsonObject = new JSONObject(newBodyStr);
                JSONObject data = jsonObject.optJSONObject("data");
                // optInt gives 0 when "code" is absent, so a 2xx reply without a code is treated
                // as success; any non-zero code goes to onFailed with the server's msg.
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                if (code != 0) {
                    LogUtils.d("code:"+code+",msg:"+msg);
                    antCallback.onFailed(code,msg);
                } else {
                    LogUtils.d("data parse success:" + data);
                    antCallback.onSuccess(data);
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
                antCallback.onFailed(1,"数据解析失败");
            }
        }
    }

    /**
     * Internal result contract for postJsonAsync: onSuccess gets the "data" object of the reply,
     * which may be null, and onFailed gets either an HTTP status, a server code, or 1 for a
     * network or parse failure.
     */
    private  interface HttpListener{
        void onSuccess(JSONObject jsonObject);
        void onFailed(int code,String msg);
    }
}
