package com.talriza.app.mstarchelper2.utils.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Housekeeping for the avatar photo files that the camera and the crop tool write.
 */
public class PhotoUtil {
    private final Context context;

    public PhotoUtil(Context context) {
        this.context = context;
    }

    /**
     * Deletes the file behind a file:// uri, or the content behind a content:// uri (such as one
     * of the app's FileProvider), so the next capture starts from no file. A missing file is no
     * error.
     */
    public void clearCropFile(Uri uri) {
        if (uri == null) {
            return;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try {
                context.getContentResolver().delete(uri, null, null);
            } catch (IllegalArgumentException | SecurityException e) {
                e.printStackTrace();
            }
        } else if (uri.getPath() != null) {
            File file = new File(uri.getPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
