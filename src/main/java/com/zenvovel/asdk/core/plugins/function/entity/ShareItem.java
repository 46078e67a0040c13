/*
 * A share option chosen by scene; shareTypeList names the share types it handles, and
 * FunctionHelperTest expects the share dialog to list only items containing the requested type.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import java.util.List;

public abstract class ShareItem {
    private final int scene;
    private final String name;
    private final List<Integer> shareTypeList;

    public ShareItem(int scene, String name, List<Integer> shareTypeList) {
        this.scene = scene;
        this.name = name;
        this.shareTypeList = shareTypeList;
    }

    public int getScene() {
        return scene;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getShareTypeList() {
        return shareTypeList;
    }

    public abstract void executeShare(ShareParams shareParams);
}
