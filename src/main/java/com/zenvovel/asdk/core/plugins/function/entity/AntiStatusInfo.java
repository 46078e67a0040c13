/*
 * Outcome of an anti-status check; result true means the check passed.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

public class AntiStatusInfo {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
