/*
 * Builds, configures and shows an action-sheet dialog from an array of labels in a single static
 * call.
 */
package com.talriza.app.mstarchelper2.functions.communication.widget;

import android.content.Context;

public class ActionSheetUtils {
    /**
     * The dialog is cancelable and closes on an outside touch. Each label is added in array order
     * in Blue, and every item uses the one listener passed in.
     */
    public static void showActionSheet(Context context, String[] strings, ActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        for (String string : strings) {
            actionSheetDialog.addSheetItem(string, ActionSheetDialog.SheetItemColor.Blue, onSheetItemClickListener);
        }
        actionSheetDialog.show();
    }
}
