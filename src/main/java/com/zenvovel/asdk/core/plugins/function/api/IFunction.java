/*
 * Operations of a game-box plugin; FunctionHelperTest expects FunctionHelper to forward each call
 * to the object set with setCurBoxFunction.
 */
package com.zenvovel.asdk.core.plugins.function.api;

import android.app.Activity;

import java.util.Map;

public interface IFunction {
    void setPlayerId(String playerId);

    void bindAccountReq(Activity activity, Map<String, Object> data, String authTag);

    void withdrawal(Activity activity);

    void showGameBox(Activity activity);
}
