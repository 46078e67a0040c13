/*
 * Shared network settings: a base URL that stays null until set, a fixed JSON Accept value, and a
 * User-Agent built from the SDK version, giving "asdk/1.0.0".
 */
package com.zenvovel.asdk.core.net;

import com.zenvovel.asdk.core.util.AppMsgHelper;

public class NetHelper {
    private static final NetHelper instance = new NetHelper();
    private String antiWatcherBaseUrl;

    public static NetHelper getInstance() {
        return instance;
    }

    public String getAntiWatcherBaseUrl() {
        return antiWatcherBaseUrl;
    }

    public void setAntiWatcherBaseUrl(String antiWatcherBaseUrl) {
        this.antiWatcherBaseUrl = antiWatcherBaseUrl;
    }

    public String getAccept() {
        return "application/json";
    }

    public String getUserAgent() {
        return "asdk/" + AppMsgHelper.getInstance().getAsdkVersion();
    }
}
