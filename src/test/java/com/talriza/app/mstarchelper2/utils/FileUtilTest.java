package com.talriza.app.mstarchelper2.utils;

import android.app.Application;

import com.talriza.app.mstarchelper2.common.Constants;
import com.talriza.app.mstarchelper2.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilTest {
    private static ResponseBody body(byte[] bytes) {
        return ResponseBody.create(MediaType.parse("application/octet-stream"), bytes);
    }

    @Test
    public void downloadedRecordingsAreListedByNameUntilDeleted() {
        FileUtil files = FileUtil.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(files.writeResponseBodyToDisk(body("b".getBytes()), "20170620-002.amr"));
        assertTrue(files.writeResponseBodyToDisk(body("a".getBytes()), "20170620-001.amr"));
        assertEquals(Arrays.asList("20170620-001.amr", "20170620-002.amr"), files.scanFile());

        assertTrue(files.deleteFile(Constants.File.RECORDER_SAVE_URI + "20170620-001.amr"));
        assertEquals(Arrays.asList("20170620-002.amr"), files.scanFile());
    }

    @Test
    public void updatePackageReportsItsProgressAndIsClearedWithItsFolder() {
        FileUtil files = FileUtil.getInstance(RuntimeEnvironment.getApplication());
        final List<Integer> progress = new ArrayList<>();
        files.setUpdateUIListener(new FileUtil.UpdateUIListener() {
            @Override
            public void updateUI(int percent) {
                progress.add(percent);
            }
        });
        byte[] apk = new byte[20000];
        assertTrue(files.writeApkResponseBodyToDisk(body(apk), "2.0.apk"));
        File written = new File(Constants.File.APK_SAVE_PATH, "2.0.apk");
        assertEquals(20000, written.length());
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertTrue(progress.size() > 1);
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.get(i) > progress.get(i - 1));
        }

        files.deleteApkFolder();
        assertFalse(written.exists());
    }
}
