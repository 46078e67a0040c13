/*
 * Request body with setters and no getters, so its values can be read only through reflection such
 * as Gson serialization, where each field name, such as actionId, becomes the JSON key.
 */
package com.zenvovel.asdk.function.antistatus;

public class AntiStatusRequestInfo {
    /**
     * All fields are Strings, so a numeric id such as an appId of 10 has to be set as "10".
     */
    private String appId;
    private String actionId;
    private String appVersion;
    private String data;
    private String deviceID;
    private String installID;
    private String sdkVersion;
    private String stageAppId;
    private String stageSubAppId;
    private String stagePackId;
    private String stageSubPackId;
    /**
     * Gson leaves null fields out by default, so if a setter is never called its key is absent
     * rather than null.
     */
    private String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setInstallID(String installID) {
        this.installID = installID;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setStageAppId(String stageAppId) {
        this.stageAppId = stageAppId;
    }

    public void setStageSubAppId(String stageSubAppId) {
        this.stageSubAppId = stageSubAppId;
    }

    public void setStagePackId(String stagePackId) {
        this.stagePackId = stagePackId;
    }

    public void setStageSubPackId(String stageSubPackId) {
        this.stageSubPackId = stageSubPackId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
