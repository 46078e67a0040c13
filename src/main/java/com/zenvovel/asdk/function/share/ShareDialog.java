/*
 * Lists the given share options by name and runs the tapped one with the ShareParams fixed at
 * construction.
 */
package com.zenvovel.asdk.function.share;

import android.app.Activity;
import android.app.AlertDialog;

import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;

import java.util.List;

public class ShareDialog {
    private final Activity activity;
    private final List<ShareItem> shareItems;
    private final ShareParams shareParams;

    public ShareDialog(Activity activity, List<ShareItem> shareItems, ShareParams shareParams) {
        this.activity = activity;
        this.shareItems = shareItems;
        this.shareParams = shareParams;
    }

    public void show() {
        // Names follow list order, so the clicked index maps to the same ShareItem; an empty list
        // still opens a dialog with no entries.
        String[] names = new String[shareItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = shareItems.get(i).getName();
        }
        new AlertDialog.Builder(activity).setTitle("选择分享方式").setItems(names, (dialog, which) -> shareItems.get(which).executeShare(shareParams)).show();
    }
}
