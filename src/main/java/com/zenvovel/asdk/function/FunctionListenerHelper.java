/*
 * Keeps bind-account and authorize listeners in two separate maps keyed by authTag, so one tag may
 * name a different listener in each.
 */
package com.zenvovel.asdk.function;

import com.zenvovel.asdk.core.plugins.function.listener.FunctionListener;

import java.util.HashMap;
import java.util.Map;

public class FunctionListenerHelper {
    private static final FunctionListenerHelper instance = new FunctionListenerHelper();
    private final Map<String, FunctionListener> bindAccountListeners = new HashMap<>();
    private final Map<String, FunctionListener> authorizeListeners = new HashMap<>();

    public static FunctionListenerHelper getInstance() {
        return instance;
    }

    public FunctionListener getBindAccountListener(String authTag) {
        return bindAccountListeners.get(authTag);
    }

    public void setBindAccountListener(String authTag, FunctionListener listener) {
        // A second put for the same tag replaces the first, and nothing is ever removed; there is
        // no locking, so all calls belong on one thread.
        bindAccountListeners.put(authTag, listener);
    }

    public FunctionListener getAuthorizeListener(String authTag) {
        return authorizeListeners.get(authTag);
    }

    public void setAuthorizeListener(String authTag, FunctionListener listener) {
        authorizeListeners.put(authTag, listener);
    }
}
