package com.talriza.commonbase.communication.bluetooth.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 蓝牙传输用的文件读写
 */
public class FileUtils {

    /**
     * 读出整个文件（经内存映射）
     */
    public static byte[] toByteArray3(String path) throws IOException {
        RandomAccessFile file = new RandomAccessFile(path, "r");
        try {
            FileChannel channel = file.getChannel();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            byte[] result = new byte[(int) channel.size()];
            buffer.get(result);
            return result;
        } finally {
            file.close();
        }
    }

    /**
     * 把字节写入 dirPath 下名为 fileName 的文件，目录不存在时先创建，已有同名文件则覆盖
     */
    public static void createFile(byte[] bytes, String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
