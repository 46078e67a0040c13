/*
 * Collects device and app facts once through init and serves them from one shared instance; every
 * getter except getAsdkVersion returns null until init has run.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zenvovel.asdk.core.log.LogUtils;

import java.util.UUID;

public class AppMsgHelper {
    private static final String ASDK_VERSION = "1.0.0";
    private static final AppMsgHelper instance = new AppMsgHelper();
    private String packageName;
    private String vName;
    private String deviceId;
    private String installId;

    public static AppMsgHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        packageName = context.getPackageName();
        // If the package lookup fails, the error is only logged and vName keeps its previous
        // value, which is null on the first init.
        try {
            vName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e.getMessage());
        }
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferences preferences = context.getSharedPreferences("asdk", Context.MODE_PRIVATE);
        // installId is stored in private preferences so it stays the same across launches; a
        // second init finds the stored value and reuses it.
        installId = preferences.getString("installId", null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            // apply saves asynchronously, but the field already holds the new id.
            preferences.edit().putString("installId", installId).apply();
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getvName() {
        return vName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getInstallId() {
        return installId;
    }

    public String getAsdkVersion() {
        return ASDK_VERSION;
    }
}
