/*
 * One Handler bound to the main looper and made when the class loads; work posted to it runs on
 * the main thread.
 */
package com.zenvovel.asdk.core.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerHelper {
    private static final HandlerHelper instance = new HandlerHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HandlerHelper getInstance() {
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
