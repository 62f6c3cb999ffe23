/*
 * Issues the home screen's server requests: an update check, a file download, the banner, the
 * watch image, and reading, setting or push-requesting the watch position. Each method fills a
 * parameter map, usually with the token captured in the constructor. It then wraps the Retrofit
 * call in a BaseTask bound to the activity and routes the result to the shared ResponseListener.
 * Several queries then show a loading message through the activity's showHd, so they need a
 * non-null activity.
 */
package com.talriza.app.mstarchelper2.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.utils.FileUtil;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页的业务请求类
 */

public class BusinessHomeWatch {
    BaseTask.ResponseListener responseListener;
    Context mContext;
    BaseActivity activity;
    /**
     * Read once in the constructor; a token changed later in TalrizaApp is not picked up by this
     * instance.
     */
    String token = "";

    public BusinessHomeWatch(Context context, BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.mContext = context;
        this.activity = activity;
        this.responseListener = responseListener;
        this.token = TalrizaApp.getToken();
    }

    /**
     * type picks the int tag given to BaseTask: -1 for true, -2 for false. Only the false case
     * shows the loading message.
     */
    public void CheckUpdate(boolean type) {
        try {
            // The installed package's versionCode and versionName are sent, with the code turned
            // into a string (12 becomes "12"). If the lookup throws NameNotFoundException, the
            // trace is printed and no request is made.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            Map<String, String> map = new HashMap();
            map.put("phonetype", TalrizaApp.watchType);
            map.put("appnum", info.versionCode + "");
            map.put("appname", info.versionName);
            map.put("token", token);

            BaseTask baseTaskCheck;
            if (type) {
                baseTaskCheck = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().checkUpdate(map), -1);
            } else {
                baseTaskCheck = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().checkUpdate(map), -2);
            }
            baseTaskCheck.handleResponse(responseListener);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!type) {
            showLoading("检查中");
        }
    }

    /**
     * Prefixes url with a fixed server host and builds a download BaseTask from the save path.
     * handleDownloadResponse receives both the result listener and the FileUtil UI listener.
     */
    public void down(String url, String savePath, FileUtil.UpdateUIListener listener) {
        Logger.d("下载地址" + "http://platform.example:8081/" + url);

        BaseTask baseTaskDown = new BaseTask<>(savePath, RetroFactory.getDownService().downloadTest("http://platform.example:8081/" + url), mContext);
        baseTaskDown.handleDownloadResponse(responseListener, listener);
    }


    /**
     * 获取首页banner
     */
    public void getHomeBanner() {
        Map params = new HashMap();
        // This request carries no token, only the watch type and imgType "1".
        params.put("watchtype", TalrizaApp.watchType);
        params.put("imgType", "1");
        BaseTask baseTaskBanner = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getBanner(params));
        baseTaskBanner.handleResponse(responseListener);
        showLoading("加载中···");
    }

    /**
     * 获取首页表盘image
     */
    public void getWatch() {
        Map params = new HashMap();
        params.put("token", token);
        params.put("banben", "1");
        Log.e("resulttt","=======请求表盘的token======="+token);
        // Tagged 666 in BaseTask, while the position calls below use the constructor without a
        // tag.
        BaseTask baseTaskWatch = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getWatch(params), 666);
        baseTaskWatch.handleResponse(responseListener);
        showLoading("加载中···");
    }

    public void getWatchPosition() {
        Map params = new HashMap();
        params.put("token", token);
        BaseTask baseTaskWatchLocation = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getLocation(params));
        baseTaskWatchLocation.handleResponse(responseListener);
        showLoading("查询中···");
    }

    /**
     * 设置手表的位置
     *
     * @param y        手表的纬度
     * @param x        手表的经度
     * @param location 地址
     */
    public void setWatchPosition(String y, String x, String location) {
        Map params = new HashMap();
        params.put("token", token);
        // x goes to googlepx and y to googlepy; the method takes y first, so callers must keep the
        // argument order.
        params.put("googlepx", x);
        params.put("googlepy", y);
        params.put("addr", location);
        BaseTask baseTaskSetWatchLocation = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().setLocation(params));
        baseTaskSetWatchLocation.handleResponse(responseListener);
    }

    /**
     * 手机定位手表
     */
    public void jpushWatchPosition() {
        Map params = new HashMap();
        params.put("token", token);
        // Sends only the token and, like setWatchPosition, shows no loading message.
        BaseTask baseTaskJpushSetWatchLocation = new BaseTask<>(mContext, activity, RetroFactory.getJsonService().jpushSet(params));
        baseTaskJpushSetWatchLocation.handleResponse(responseListener);
    }


    /**
     * Calls the activity without a null check, so every caller needs a non-null activity from the
     * constructor.
     */
    private void showLoading(String msg) {
        activity.showHd(msg);
    }


}
