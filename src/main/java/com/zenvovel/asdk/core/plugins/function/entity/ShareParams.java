/*
 * Immutable request handed unchanged to whichever ShareItem runs; the boxed Integer fields may be
 * null, and the listener receives failure codes.
 */
package com.zenvovel.asdk.core.plugins.function.entity;

import com.zenvovel.asdk.core.plugins.function.listener.ShareListener;

public class ShareParams {
    /**
     * FunctionHelperTest passes 0 to ask for a dialog and expects an unknown scene such as 9 to
     * fail with -102.
     */
    private final Integer scene;
    private final Integer shareType;
    private final String content;
    private final ShareListener shareListener;

    public ShareParams(Integer scene, Integer shareType, String content, ShareListener shareListener) {
        this.scene = scene;
        this.shareType = shareType;
        this.content = content;
        this.shareListener = shareListener;
    }

    public Integer getScene() {
        return scene;
    }

    public Integer getShareType() {
        return shareType;
    }

    public String getContent() {
        return content;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }
}
