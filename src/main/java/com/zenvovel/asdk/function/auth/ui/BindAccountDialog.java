/*
 * Lists bind-account options by name in an AlertDialog and hands the stored authTag to the tapped
 * one.
 */
package com.zenvovel.asdk.function.auth.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.zenvovel.asdk.core.plugins.function.entity.GridItem;

import java.util.List;

public class BindAccountDialog {
    private final Activity activity;
    private List<GridItem> gridItems;
    private String authTag;

    public BindAccountDialog(Activity activity) {
        this.activity = activity;
    }

    public BindAccountDialog setGridItems(List<GridItem> gridItems) {
        this.gridItems = gridItems;
        return this;
    }

    public BindAccountDialog setAuthTag(String authTag) {
        this.authTag = authTag;
        return this;
    }

    public void show() {
        // Names follow list order, so the clicked index maps to the same GridItem; without
        // setGridItems the list is null and this throws.
        String[] names = new String[gridItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = gridItems.get(i).getName();
        }
        new AlertDialog.Builder(activity).setTitle("选择绑定账号方式").setItems(names, (dialog, which) -> gridItems.get(which).executeCallback(authTag)).show();
    }
}
