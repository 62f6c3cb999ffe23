/*
 * Handles recorder files on the server: downloading a recording, marking a file's status, and
 * asking for a file's download information. Requests use the token captured at construction and
 * report through the shared ResponseListener via BaseTask. The constructor takes no activity, so
 * these calls run without one.
 */
package com.talriza.app.mstarchelper2.business;

import android.content.Context;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 录音机
 */

public class BusinessRecorder {

    /**
     * Read once from TalrizaApp in the constructor.
     */
    String token = "";
    BaseTask.ResponseListener responseListener;
    Context mContext;
    BaseActivity activity;

    public BusinessRecorder(Context context, BaseTask.ResponseListener responseListener) {
        this.token = TalrizaApp.getToken();
        this.mContext = context;
        this.responseListener = responseListener;
    }


    /**
     * 下载录音文件
     *
     * @param url      下载地址
     * @param savePath 保存地址
     */
    public void down(String url, String savePath) {
        // Backslashes in the server path become forward slashes before the fixed host prefix is
        // added, so rec\a.amr is requested as rec/a.amr.
        BaseTask baseTaskDown = new BaseTask<>(savePath, RetroFactory.getDownService().downloadTest("http://platform.example:8081/" + url.replace('\\', '/')), mContext);
        baseTaskDown.handleDownloadResponse(responseListener);
    }

    /**
     * 更新文件状态
     */
    public void updateFileStatus(String fileName) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("filename", fileName);
        // Built without an activity or int tag, and no loading message is shown.
        BaseTask baseTaskFileStatus = new BaseTask<>(mContext, RetroFactory.getJsonService().updateStatus(params));
        baseTaskFileStatus.handleResponse(responseListener);
    }

    /**
     * @param url 下载URL
     *            <br/>回传状态码   int_getDownUrl:1061,success
     */
    public void getDownInfo(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The argument named url is sent under the key filename.
        params.put("filename", url);

        // Tagged 1061, the code the existing comment names for this result.
        BaseTask baseTaskDownUrl = new BaseTask<>(mContext, RetroFactory.getJsonService().getDownInfo(params), 1061);
        baseTaskDownUrl.handleResponse(responseListener);
    }

    private void showLoading(String msg) {
        if (activity != null) {
            activity.showHd(msg);
        }
    }
}
