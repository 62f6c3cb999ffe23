package com.talriza.app.mstarchelper2.functions.mpay.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** The app's own file that the card photo is taken into and recognised from. */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
