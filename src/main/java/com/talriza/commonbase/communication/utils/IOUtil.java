/*
 * Closes a stream, printing IOException instead of throwing it, and creates a directory with any
 * missing parents when it doesn't exist yet.
 */
package com.talriza.commonbase.communication.utils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class IOUtil {
    /**
     * closeable must not be null, since the NullPointerException from close isn't caught.
     */
    public static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断文件夹是否存在，如果不存在，就创建文件夹
     */
    public static void mkdirs(File file) {
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
