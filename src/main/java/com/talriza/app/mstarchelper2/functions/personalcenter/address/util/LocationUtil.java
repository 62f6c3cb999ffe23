package com.talriza.app.mstarchelper2.functions.personalcenter.address.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 单次定位：startLocation 请求一次带地址的定位，结果交给当前的监听器。
 * 非空结果（包括定位失败的结果）走 update，由调用方检查错误信息；空结果走 fail。
 */
public class LocationUtil {
    private static LocationUtil instance;

    public interface UpdateMapListenter {
        void update(AMapLocation amapLocation);

        void fail();
    }

    private UpdateMapListenter updateMapListenter;
    private AMapLocationClient locationClient;

    private final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (updateMapListenter == null) {
                return;
            }
            if (loc != null) {
                updateMapListenter.update(loc);
            } else {
                Log.e("resulttt", "----------------------------loc is null");
                updateMapListenter.fail();
            }
        }
    };

    protected LocationUtil() {
    }

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    public void setUpdateMapListenter(UpdateMapListenter updateMapListenter) {
        this.updateMapListenter = updateMapListenter;
    }

    /**
     * A request still running is dropped first, so only the newest one reports.
     */
    public void startLocation(Context context) {
        destroyLocation();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setHttpTimeOut(30000);
        // The application context keeps the client from holding on to an activity.
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(locationListener);
        client.setLocationOption(option);
        locationClient = client;
        client.startLocation();
    }

    /**
     * The client's own thread may call this too, from a listener, so the client is taken once.
     */
    public void destroyLocation() {
        AMapLocationClient client = locationClient;
        locationClient = null;
        if (client != null) {
            client.unRegisterLocationListener(locationListener);
            client.stopLocation();
            client.onDestroy();
        }
    }
}
