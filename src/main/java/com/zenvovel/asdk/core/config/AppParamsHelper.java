/*
 * Holds four app-level parameters in one shared instance; init overwrites all of them at once, and
 * until it runs the getters give 0 for the ints and null for subPackId.
 */
package com.zenvovel.asdk.core.config;

public class AppParamsHelper {
    private static final AppParamsHelper instance = new AppParamsHelper();
    private int appId;
    private int subAppId;
    private int analyticChannel;
    private String subPackId;

    public static AppParamsHelper getInstance() {
        return instance;
    }

    /**
     * No locking here, so call it at startup before other threads read the values.
     */
    public void init(int appId, int subAppId, int analyticChannel, String subPackId) {
        this.appId = appId;
        this.subAppId = subAppId;
        this.analyticChannel = analyticChannel;
        this.subPackId = subPackId;
    }

    public int getAppId() {
        return appId;
    }

    public int getSubAppId() {
        return subAppId;
    }

    public int getAnalyticChannel() {
        return analyticChannel;
    }

    public String getSubPackId() {
        return subPackId;
    }
}
