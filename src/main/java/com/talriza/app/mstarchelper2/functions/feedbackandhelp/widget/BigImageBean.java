/*
 * Serializable holder for image paths and image files, so it can travel in an Intent extra to the
 * big-image screen.
 */
package com.talriza.app.mstarchelper2.functions.feedbackandhelp.widget;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 大图数据实体
 */

public class BigImageBean implements Serializable {

    private List<String> stringList;
    /**
     * The pager's page count and the "n/total" counter are both taken from this list.
     */
    private List<File> fileList;

    public List<String> getStringList() {
        return stringList;
    }

    public List<File> getFileList() {
        return fileList;
    }

    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
    }

    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
    }
}
