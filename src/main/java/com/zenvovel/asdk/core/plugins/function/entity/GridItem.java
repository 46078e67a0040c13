/*
 * A bind-account option: scene selects it directly, name labels it in BindAccountDialog, and
 * executeCallback receives the caller's authTag.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

public abstract class GridItem {
    private final int scene;
    private final String name;

    public GridItem(int scene, String name) {
        this.scene = scene;
        this.name = name;
    }

    public int getScene() {
        return scene;
    }

    public String getName() {
        return name;
    }

    public abstract void executeCallback(String authTag);
}
