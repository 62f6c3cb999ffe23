// Stands in for the xyzlf share library's ShareUtil: saves a share picture and hands the share to Android's chooser.
package com.xyzlf.share.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.xyzlf.share.library.bean.ShareEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtil {

    /** Writes the bitmap as a PNG in the app's pictures folder; returns its path, or null if it could not. */
    public static String saveBitmapToSDCard(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (bitmap == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Title, content and link go as text, the picture through the media store; the chooser
     * lets the user pick the app for the given channel. The result comes back to
     * onActivityResult with requestCode.
     */
    public static void startShare(Activity activity, int channel, ShareEntity entity, int requestCode) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (!entity.isShareBigImg()) {
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{entity.getTitle(), entity.getContent(), entity.getUrl()}) {
                if (!TextUtils.isEmpty(part)) {
                    text.append(text.length() > 0 ? "\n" : "").append(part);
                }
            }
            send.putExtra(Intent.EXTRA_SUBJECT, entity.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, text.toString());
        }
        if (!TextUtils.isEmpty(entity.getImgUrl())) {
            try {
                String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                        entity.getImgUrl(), entity.getTitle(), entity.getContent());
                if (uri != null) {
                    send.setType("image/*");
                    send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
                }
            } catch (IOException | RuntimeException ignored) {
                // The text still goes out without the picture.
            }
        }
        activity.startActivityForResult(Intent.createChooser(send, null), requestCode);
    }
}
