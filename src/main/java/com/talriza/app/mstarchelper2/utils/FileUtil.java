package com.talriza.app.mstarchelper2.utils;

import android.content.Context;

import com.talriza.app.mstarchelper2.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Files of the recordings folder and the update package folder (Constants.File).
 */
public class FileUtil {
    private static FileUtil instance;

    private UpdateUIListener updateUIListener;

    /**
     * Told the download progress of the update package in whole percent, 0 to 100.
     */
    public interface UpdateUIListener {
        void updateUI(int progress);
    }

    private FileUtil() {
    }

    public static synchronized FileUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    public void setUpdateUIListener(UpdateUIListener updateUIListener) {
        this.updateUIListener = updateUIListener;
    }

    /**
     * Writes a downloaded recording into the recordings folder under fileName.
     */
    public boolean writeResponseBodyToDisk(ResponseBody body, String fileName) {
        return write(body, new File(Constants.File.RECORDER_SAVE_URI, fileName), null);
    }

    /**
     * Writes the update package into the package folder under fileName, telling the listener set
     * by setUpdateUIListener each new whole percent.
     */
    public boolean writeApkResponseBodyToDisk(ResponseBody body, String fileName) {
        return write(body, new File(Constants.File.APK_SAVE_PATH, fileName), updateUIListener);
    }

    /**
     * Names of the files in the recordings folder, in name order; empty when there is none.
     */
    public List<String> scanFile() {
        List<String> names = new ArrayList<>();
        File[] files = new File(Constants.File.RECORDER_SAVE_URI).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    public boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Removes every file of the update package folder.
     */
    public void deleteApkFolder() {
        File[] files = new File(Constants.File.APK_SAVE_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private boolean write(ResponseBody body, File target, UpdateUIListener listener) {
        File folder = target.getParentFile();
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (listener != null && total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        listener.updateUI(percent);
                    }
                }
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
            return false;
        }
    }
}
