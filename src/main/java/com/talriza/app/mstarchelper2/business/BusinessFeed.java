/*
 * Sends a feedback report as one multipart request. The token and question text are always
 * included, the QQ and phone fields only when non-empty, and each of up to three JPEG files only
 * when present. The request goes through a BaseTask that reports to the listener.
 */
package com.talriza.app.mstarchelper2.business;

import android.content.Context;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BusinessFeed {
    /**
     * Taken from TalrizaApp at creation; setToken replaces it for later calls.
     */
    String token = TalrizaApp.getToken();
    BaseTask.ResponseListener responseListener;
    Context mContext;
    public BusinessFeed( Context mContext,BaseTask.ResponseListener responseListener) {
        this.mContext = mContext;
        this.responseListener = responseListener;
    }
    /**意见反馈
     *
     * @param questionDes
     * @param qqStr
     * @param telNum
     * @param file1
     * @param file2
     * @param file3
     */
    public void getFeedHelp(String questionDes,String qqStr,String telNum,File file1,File file2,File file3){
        Map<String,RequestBody> param =new HashMap<>();
        param.put("token",toRequestBody(token));
        param.put("question",toRequestBody(questionDes));
        // qqStr and telNum must be non-null since length() is called on them; an empty string
        // leaves its field out of the map.
        if (qqStr.length()>0) {
            param.put("qq", toRequestBody(qqStr));
        }
        if (telNum.length()>0){
            param.put("shouji", toRequestBody(telNum));
        }

        // A null file skips that part, so the request carries zero to three images under the keys
        // file1 to file3.
        if (file1!=null) {
            param.put("file1\";filename=\"file1.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), file1));
        }

        if (file2!=null) {
            param.put("file2\";filename=\"file2.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), file2));
        }

        if (file3!=null) {
            param.put("file3\";filename=\"file3.jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), file3));
        }

        new BaseTask<>(mContext, RetroFactory.getJsonService().getFeedHelp(param)).handleResponse(responseListener);
    }

    /**
     * Used for the token and question too, so those values must be non-null as well.
     */
    private static RequestBody toRequestBody(String value) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }
    public void setToken(String token) {
        this.token = token;
    }
}
