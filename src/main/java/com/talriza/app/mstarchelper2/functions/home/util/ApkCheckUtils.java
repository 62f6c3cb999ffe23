package com.talriza.app.mstarchelper2.functions.home.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 检查下载的安装包是否完整可用。
 */
public class ApkCheckUtils {

    /**
     * An APK is a zip archive with an AndroidManifest.xml. A download that broke off has no
     * central directory and fails to open; a damaged entry fails its CRC check while it is read.
     */
    public static boolean isLegalApk(String apkPath) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            if (zipFile.getEntry("AndroidManifest.xml") == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                InputStream in = zipFile.getInputStream(entries.nextElement());
                try {
                    while (in.read(buffer) != -1) {
                        // Reading to the end is what makes the stream check the CRC.
                    }
                } finally {
                    in.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
