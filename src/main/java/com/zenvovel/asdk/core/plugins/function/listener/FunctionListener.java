/*
 * Authorize or bind-account outcome for a scene, registered per tag.
 */
package com.zenvovel.asdk.core.plugins.function.listener;

import java.util.Map;

public interface FunctionListener {
    void onSuccess(int scene, Map<String, Object> data);

    void onFail(int scene, int code, String msg);
}
