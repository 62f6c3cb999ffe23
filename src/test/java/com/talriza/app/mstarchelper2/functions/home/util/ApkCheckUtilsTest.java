package com.talriza.app.mstarchelper2.functions.home.util;

import com.talriza.app.mstarchelper2.functions.home.util.ApkCheckUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Telling a whole downloaded update package from a broken one before it is installed.
 */
public class ApkCheckUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void acceptsWholeApk_rejectsTruncatedOrManifestless() throws Exception {
        File apk = zip("update.apk", "AndroidManifest.xml", "classes.dex");
        assertTrue(ApkCheckUtils.isLegalApk(apk.getPath()));

        RandomAccessFile raf = new RandomAccessFile(apk, "rw");
        raf.setLength(raf.length() / 2);
        raf.close();
        assertFalse(ApkCheckUtils.isLegalApk(apk.getPath()));

        assertFalse(ApkCheckUtils.isLegalApk(zip("other.apk", "readme.txt").getPath()));
        assertFalse(ApkCheckUtils.isLegalApk(new File(tmp.getRoot(), "missing.apk").getPath()));
    }

    private File zip(String name, String... entries) throws Exception {
        File file = tmp.newFile(name);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (String entry : entries) {
            out.putNextEntry(new ZipEntry(entry));
            byte[] body = new byte[4096];
            Arrays.fill(body, (byte) entry.length());
            out.write(body);
            out.closeEntry();
        }
        out.close();
        return file;
    }
}
