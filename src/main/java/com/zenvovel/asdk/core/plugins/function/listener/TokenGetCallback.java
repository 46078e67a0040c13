package com.zenvovel.asdk.core.plugins.function.listener;

import java.util.Map;

/**
 * Receives every plugin's token in one map keyed by connect name.
 */
public interface TokenGetCallback {
    void onSuccess(Map<String, String> map);

    void onFailed(int code, String msg);
}
