/*
 * Result of an anti-status check; the tests expect it on the main thread.
 */
package com.zenvovel.asdk.core.plugins.function.listener;

import com.zenvovel.asdk.core.plugins.function.entity.AntiStatusInfo;

public interface CheckAntiStatusCallback {
    void onSuccess(AntiStatusInfo info);

    void onFailed(int code, String msg);
}
