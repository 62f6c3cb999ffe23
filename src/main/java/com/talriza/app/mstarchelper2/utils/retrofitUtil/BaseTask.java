/*
 * Wraps a Retrofit call and turns its asynchronous result into success or failure callbacks on a
 * ResponseListener, with toasts and logging on errors. A task built with a BaseEntity call is run
 * through handleResponse, which unpacks the envelope according to its type field. A task built
 * with the download constructor holds a raw ResponseBody call and is run through a
 * handleDownloadResponse method, which writes the body to a file on a new thread. The int flag,
 * set at construction, selects special cases such as keeping the loading indicator visible or
 * storing error text in static fields of other screens.
 */
package com.talriza.app.mstarchelper2.utils.retrofitUtil;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.functions.home.ui.VersionActivity;
import com.talriza.app.mstarchelper2.functions.mpay.bankcard.PrintBankCardActivity;
import com.talriza.app.mstarchelper2.functions.sport.SportDetailActivity;
import com.talriza.app.mstarchelper2.utils.FileUtil;
import com.orhanobut.logger.Logger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseTask<T> {

    /**
     * Set by every constructor except the download one; handleResponse uses it, so that method is
     * only for tasks built with those constructors.
     */
    private Call<BaseEntity<T>> mCall;
    /**
     * Only the (String, Call, Context) constructor sets this, and only the two
     * handleDownloadResponse methods use it.
     */
    private Call<ResponseBody> mRCall;

    private Context mContext;
    /**
     * Optional; when it is null, hideLoading does nothing.
     */
    BaseActivity activity;
    /**
     * Stays 0 unless a constructor sets it, and handleResponse compares it against fixed values to
     * choose its special cases.
     */
    int flag;
    /**
     * Name passed to FileUtil for the written file, and handed to the listener on success.
     */
    String dowwName;

    /**
     * Takes a raw Call so any call can be passed; with no activity, no loading indicator is
     * hidden.
     */
    public BaseTask(Context context, Call call) {
        mCall = call;
        mContext = context;
    }

    public BaseTask(Context context, BaseActivity activity, Call call) {
        this.activity = activity;
        mCall = call;
        mContext = context;
    }


    /**
     * The only constructor that sets mRCall; its different argument order keeps it apart from the
     * others.
     */
    public BaseTask(String downName, Call<ResponseBody> call, Context context) {
        dowwName = downName;
        mRCall = call;
        mContext = context;
    }

    public BaseTask(Context context, Call call, int falg) {
        mCall = call;
        mContext = context;
        this.flag = falg;
    }


    public BaseTask(Context context, BaseActivity activity, Call call, int flag) {
        mCall = call;
        this.activity = activity;
        mContext = context;
        this.flag = flag;
    }

    /**
     * Its T is separate from the class's T; handleResponse takes a raw listener, so onSuccess gets
     * an object, a list or a String depending on the envelope type.
     */
    public interface ResponseListener<T> {
        void onSuccess(T t);

        void onFail();
    }

    /**
     * 处理返回的数据
     *
     * @param responseListener
     */
    public void handleResponse(final ResponseListener responseListener) {
        // On Android, Retrofit delivers these callbacks on the main thread, which the toasts below
        // need.
        mCall.enqueue(new Callback<BaseEntity<T>>() {
            @Override
            public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
                // For flag 666 or 1061 the indicator stays visible after a response, although
                // onFailure hides it for every flag.
                if (flag != 666 && flag != 1061) {
                    hideLoading();
                }

                // Only a successful HTTP response with no error body reaches envelope handling;
                // anything else falls through to the generic error toast.
                if (response.isSuccessful() && response.errorBody() == null) {
                    // When isOk is false the server rejected the request, and its info text is
                    // shown or stored before onFail.
                    if (response.body().getIsOk()) {
                        // The three type checks are separate ifs, so an unrecognised type calls
                        // neither onSuccess nor onFail.
                        if (response.body().getType().equals("bean")) {
                            responseListener.onSuccess(response.body().getData());
                            Logger.d(response.body().getData());
                        }
                        if (response.body().getType().equals("list")) {
                            responseListener.onSuccess(response.body().getDatas());
                            Logger.d(response.body().getDatas());
                        }
                        if (response.body().getType().equals("str")) {
                            // The flag and a comma are prefixed to the info text; for example,
                            // flag 1024 with info "done" gives "1024,done".
                            responseListener.onSuccess(flag + "," + response.body().getInfo());
                            Logger.d(response.body().getInfo());
                        }

                    } else {
                        // The message check comes first, so flag -2 with exactly this text opens
                        // the version screen with no toast; flag -2 with any other text reaches
                        // the final toast branch.
                        if ("已经是最新版本".equals(response.body().getInfo()) && flag == -2) {
                            TalrizaApp.checkUpdate = null;
                            mContext.startActivity(new Intent(mContext, VersionActivity.class));
                        } else if (flag == 1024) {
                            // For flag 1024 the message is only stored, with no toast.
                            SportDetailActivity.errorMsg = response.body().getInfo();
                        } else if (flag == 100) {
                            Toast.makeText(mContext, response.body().getInfo(), Toast.LENGTH_SHORT).show();
                            PrintBankCardActivity.errorMsg = response.body().getInfo();
                        } else {
                            Toast.makeText(mContext, response.body().getInfo(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after each branch of this rejection path.
                        responseListener.onFail();
                    }
                } else {
                    Logger.d("error code:" + response.code());
                    Logger.d("error message:" + response.message());
                    // A 401 shows a fixed message asking the user to log in again; other codes
                    // show the HTTP reason phrase.
                    Toast.makeText(mContext, response.code() == 401 ? "登录已失效，请重新登陆" : response.message(), Toast.LENGTH_LONG).show();
                    responseListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<BaseEntity<T>> call, Throwable throwable) {
                // Unlike onResponse, this hides the indicator whatever the flag is.
                hideLoading();
                responseListener.onFail();
                Logger.d("网络请求异常日志--" + throwable.getMessage());
                Toast.makeText(mContext, "网络请求出现异常!", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void hideLoading() {
        if (activity == null) {
            return;
        }
        activity.hideHd();
    }


    /**
     * Same flow as the overload below, but writes with writeApkResponseBodyToDisk and registers a
     * UI listener first.
     */
    public void handleDownloadResponse(final ResponseListener responseListener, FileUtil.UpdateUIListener listener) {
        mRCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Logger.d("server contacted and has file");
                    // Registered on the FileUtil instance from getInstance before the write thread
                    // starts, so the listener is set while writeApkResponseBodyToDisk runs.
                    FileUtil.getInstance(mContext).setUpdateUIListener(listener);
                    // The body is written on a new thread rather than the callback thread, so
                    // onSuccess and onFail here run on that background thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean writtenToDisk = FileUtil.getInstance(mContext).writeApkResponseBodyToDisk(response.body(), dowwName);
                            if (writtenToDisk) {
                                // The listener gets the file name given at construction, not a
                                // full path.
                                responseListener.onSuccess(dowwName);
                            } else {
                                Logger.d("写入磁盘失败");
                                responseListener.onFail();
                            }
                            Logger.d("file download was a success? " + writtenToDisk);
                        }
                    }).start();
                } else {
                    Logger.d("server contact failed" + response.message());
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                    responseListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                responseListener.onFail();
                // The throwable's message is appended to the fixed toast text.
                Toast.makeText(mContext, "网络请求出现异常！" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Writes with writeResponseBodyToDisk and registers no UI listener; otherwise it matches the
     * overload above.
     */
    public void handleDownloadResponse(final ResponseListener responseListener) {
        mRCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Logger.d("server contacted and has file");

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean writtenToDisk = FileUtil.getInstance(mContext).writeResponseBodyToDisk(response.body(), dowwName);
                            if (writtenToDisk) {
                                responseListener.onSuccess(dowwName);
                            } else {
                                Logger.d("写入磁盘失败");
                                responseListener.onFail();
                            }
                            Logger.d("file download was a success? " + writtenToDisk);
                        }
                    }).start();
                } else {
                    Logger.d("server contact failed" + response.message());
                    Toast.makeText(mContext, response.message(), Toast.LENGTH_LONG).show();
                    responseListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                responseListener.onFail();
                Toast.makeText(mContext, "网络请求出现异常！" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
