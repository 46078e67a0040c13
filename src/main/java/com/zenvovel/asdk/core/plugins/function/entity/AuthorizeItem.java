/*
 * An authorization option: scene is the number a caller picks it by, name is its label in
 * AuthorizeDialog, and the two abstract methods start authorization or answer a request.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import java.util.Map;

public abstract class AuthorizeItem {
    private final int scene;
    private final String name;

    public AuthorizeItem(int scene, String name) {
        this.scene = scene;
        this.name = name;
    }

    public int getScene() {
        return scene;
    }

    public String getName() {
        return name;
    }

    public abstract void executeAuthorize(String authTag);

    public abstract void executeAuthorizeReq(Map<String, Object> data, String tag);
}
