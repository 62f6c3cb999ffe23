package com.talriza.app.mstarchelper2.functions.musicplayer.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FileSizeTest {

    @Test
    public void sizesUseOneLetterUnitsSoTheSyncLimitCanReadMegabytes() {
        assertEquals("0B", FileUtils.FormetFileSize(0));
        assertEquals("1023B", FileUtils.FormetFileSize(1023));
        assertEquals("1.50K", FileUtils.FormetFileSize(1536));
        assertEquals("200.00M", FileUtils.FormetFileSize(200L * 1024 * 1024));
        assertEquals("1.00G", FileUtils.FormetFileSize(1024L * 1024 * 1024));
    }
}
