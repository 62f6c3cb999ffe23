/*
 * Sends watch-related requests to the server: a weather lookup, multipart uploads of sport,
 * per-hour and sleep data files, and an acknowledgement of a received push message. Each method
 * builds a parameter map that holds the token captured at construction and gets a call from
 * RetroFactory.getJsonService(). Most methods hand that call to a BaseTask, which reports the
 * result to the shared ResponseListener. getWeather instead enqueues its own Callback and reports
 * errors with toasts. The upload methods wrap every value as a RequestBody so the map can be sent
 * as multipart parts.
 */
package com.talriza.app.mstarchelper2.business;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessHelpWatch {

    /**
     * Read once from TalrizaApp in the constructor, so a later change to the app token is not seen
     * by an existing instance.
     */
    String token = "";
    BaseTask.ResponseListener responseListener;
    Context mContext;

    public BusinessHelpWatch(Context context, BaseTask.ResponseListener responseListener) {
        this.token = TalrizaApp.getToken();
        this.mContext = context;
        this.responseListener = responseListener;
    }

    public void getWeather(String cityName, String ip) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("LocalCity", cityName);
        // This call skips BaseTask, so this callback decides the outcome itself; Retrofit on
        // Android runs it on the main thread, where a Toast may be shown.
        RetroFactory.getJsonService().getWeather(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A response with no body, such as an HTTP 500 error, only shows a long toast with
                // the status code appended (…500), and the listener is not called.
                if (response.body() == null) {
                    Toast.makeText(mContext, "网络请求出现异常！" + response.code(), Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // The whole body is read into a String here; if reading throws IOException,
                    // the trace is printed and the listener again receives nothing.
                    responseListener.onSuccess(response.body().string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures append the throwable's message to the same toast
                // text; the listener is not told.
                Toast.makeText(mContext, "网络请求出现异常！" + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    public void uploadSingleSport(File sportFile) {

        Map<String, RequestBody> params = new HashMap<>();
        params.put("token", toRequestBody(token));
        // Only an existing file is uploaded; otherwise a short toast is shown and no request is
        // made.
        if (sportFile.exists()) {
            Log.e("resulttt", sportFile.exists() + "---------sportFile------------" + sportFile.getPath());
            // The key embeds a closing quote and a filename attribute, so when it is written as a
            // quoted multipart part name the part becomes name "file" with that file name; for
            // a.txt the key is file";filename="a.txt.
            params.put("file\";filename=\"" + sportFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), sportFile));

            BaseTask baseTask = new BaseTask<>(mContext, RetroFactory.getJsonService().upSingleSport(params));
            baseTask.handleResponse(responseListener);

        } else {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    public void uploadPerHour(File perHour) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("token", toRequestBody(token));
        // Only null is checked here, not existence; a null file still sends a request that carries
        // just the token.
        if (perHour != null) {
            params.put("file\";filename=\"" + perHour.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), perHour));
        }
        BaseTask baseTask = new BaseTask<>(mContext, RetroFactory.getJsonService().upPerHour(params));
        baseTask.handleResponse(responseListener);
    }


    public void uploadSleep(File sleepFile) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("token", toRequestBody(token));
        if (sleepFile != null) {
            params.put("file\";filename=\"" + sleepFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), sleepFile));
        }
        BaseTask baseTask = new BaseTask<>(mContext, RetroFactory.getJsonService().upSleep(params));
        baseTask.handleResponse(responseListener);
    }

    /**
     * Wraps a plain string as a text/plain part so it can sit in the same Map<String, RequestBody>
     * as the file parts.
     */
    private RequestBody toRequestBody(String value) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
        return requestBody;
    }


    /**
     * 成功接收推送极光
     */
    public void sendJpushOk(String busiid, String messageId) {
        Map<String, String> map = new HashMap<>();
        map.put("busiid", busiid);
        // The message id is sent under the key mesg_id, next to busiid and the token.
        map.put("mesg_id", messageId);
        map.put("token", token);
        BaseTask baseTask = new BaseTask<>(mContext, RetroFactory.getJsonService().sendJpushOk(map));
        baseTask.handleResponse(responseListener);
    }
}
