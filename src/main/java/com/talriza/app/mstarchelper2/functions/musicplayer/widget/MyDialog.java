package com.talriza.app.mstarchelper2.functions.musicplayer.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the user that the watch holds too much music for another sync.
 */
public class MyDialog {

    public void showPormpt(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("手表中已同步的音乐超过200M，请先删除部分歌曲再同步")
                .setPositiveButton("确定", null)
                .show();
    }
}
