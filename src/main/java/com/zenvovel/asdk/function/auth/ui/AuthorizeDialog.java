/*
 * Lists authorization options by name in an AlertDialog and runs the tapped one with the stored
 * authTag.
 */
package com.zenvovel.asdk.function.auth.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;

import java.util.List;

public class AuthorizeDialog {
    private final Activity activity;
    private List<AuthorizeItem> authorizeItems;
    private String authTag;

    public AuthorizeDialog(Activity activity) {
        this.activity = activity;
    }

    public AuthorizeDialog setAuthorizeItems(List<AuthorizeItem> authorizeItems) {
        this.authorizeItems = authorizeItems;
        return this;
    }

    public AuthorizeDialog setAuthTag(String authTag) {
        this.authTag = authTag;
        return this;
    }

    public void show() {
        // Names follow list order, so the clicked index maps to the same item; without
        // setAuthorizeItems the list is null and this throws.
        String[] names = new String[authorizeItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = authorizeItems.get(i).getName();
        }
        // The fields are read at click time, so a later setAuthTag changes the tag that is passed.
        new AlertDialog.Builder(activity).setTitle("选择授权方式").setItems(names, (dialog, which) -> authorizeItems.get(which).executeAuthorize(authTag)).show();
    }
}
