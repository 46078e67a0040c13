/*
 * One plugin's token answer; the tests send code 0 with it.
 */
package com.zenvovel.asdk.core.plugins.function.listener;

public interface TokenCallback {
    void onResult(int code, String msg, String token);
}
