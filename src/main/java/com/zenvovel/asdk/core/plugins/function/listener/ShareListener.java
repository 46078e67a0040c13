/*
 * Share outcome; the tests see onFail codes -100, -101 and -102.
 */
package com.zenvovel.asdk.core.plugins.function.listener;

public interface ShareListener {
    void onSuccess(int scene);

    void onFail(int code, String msg);
}
