/*
 * Carries a check's event together with the token a plugin returns.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

public class CheckStatusInfo implements Cloneable {
    private final String event;
    private String token;

    public CheckStatusInfo(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Shallow copy; because both fields are Strings, a clone can take its own token without
     * changing the original.
     */
    @Override
    public CheckStatusInfo clone() throws CloneNotSupportedException {
        return (CheckStatusInfo) super.clone();
    }
}
