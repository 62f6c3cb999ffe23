package com.talriza.commonbase.communication.bluetooth.ble.utils;

import android.util.Log;

import com.talriza.commonbase.communication.bluetooth.ble.listener.OnAnalyzeCompleteListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 把接收到的临时大文件按偏移和长度分割成单个文件。同一个 Split 的所有分割任务共用一个计数，
 * 全部成功时由最后一个完成的任务删除临时文件并回调 onReceiveFile；分割失败的文件被删除，不计入完成数
 */
public class Split {
    private static final String TAG = "Split";
    private final AtomicInteger mFinished = new AtomicInteger();

    /**
     * @param offset    该文件在临时文件中的起始位置
     * @param length    该文件的长度
     * @param target    分割出的文件
     * @param temp      临时文件
     * @param count     临时文件中的文件总数
     * @param listener  全部完成后的回调，可为null
     * @param fileNames 全部文件名，回调时传出
     */
    public SplitRunnable init(long offset, int length, File target, File temp, int count,
                              OnAnalyzeCompleteListener listener, Set<String> fileNames) {
        return new SplitRunnable(offset, length, target, temp, count, listener, fileNames);
    }

    public class SplitRunnable implements Runnable {
        private final long offset;
        private final int length;
        private final File target;
        private final File temp;
        private final int count;
        private final OnAnalyzeCompleteListener listener;
        private final Set<String> fileNames;

        SplitRunnable(long offset, int length, File target, File temp, int count,
                      OnAnalyzeCompleteListener listener, Set<String> fileNames) {
            this.offset = offset;
            this.length = length;
            this.target = target;
            this.temp = temp;
            this.count = count;
            this.listener = listener;
            this.fileNames = fileNames;
        }

        @Override
        public void run() {
            try {
                RandomAccessFile in = new RandomAccessFile(temp, "r");
                RandomAccessFile out = null;
                try {
                    out = new RandomAccessFile(target, "rw");
                    out.setLength(0);
                    in.seek(offset);
                    byte[] buf = new byte[4096];
                    int left = length;
                    while (left > 0) {
                        int read = in.read(buf, 0, Math.min(buf.length, left));
                        if (read == -1) break;
                        out.write(buf, 0, read);
                        left -= read;
                    }
                } finally {
                    in.close();
                    if (out != null) out.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "split " + target + ": ", e);
                target.delete();
                return;
            }
            if (mFinished.incrementAndGet() == count) {
                temp.delete();
                if (listener != null) listener.onReceiveFile(fileNames);
            }
        }
    }
}
