package com.talriza.commonbase.notification.http.icon;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talriza.commonbase.application.Logger;
import com.talriza.commonbase.http.RetrofitWizard;
import com.talriza.commonbase.notification.http.icon.api.IconApi;
import com.talriza.commonbase.notification.http.icon.bean.IconBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class IconWizard {
    private static final String TAG = "IconWizard";

    public interface OnIconDownloadListener {
        void onError();

        void onSuccess(String iconBase64, String pkg, String appName);
    }

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private static IconWizard sIconWizard = new IconWizard();
    private OnIconDownloadListener mOnIconDownloadListener;

    public static IconWizard getInstance() {
        return sIconWizard;
    }

    private IconWizard() {
    }

    public void getIcon(final Context context, final String pkgName, final String appName) {
        IconApi iconApi = RetrofitWizard.jsonRetrofit(context, "http://api.example:8081/")
                .create(IconApi.class);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        Log.e(TAG, imei + "\n" + pkgName + "\n" + appName);
        mCompositeDisposable.add(iconApi.getIcon(imei, pkgName, appName).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<IconBean>() {
                    String pkg = pkgName;
                    String name = appName;

                    @Override
                    public void onNext(IconBean iconBean) {
                        Log.e(TAG, iconBean.toString());
                        if (mOnIconDownloadListener != null && iconBean.isIsOk()) {
                            mOnIconDownloadListener.onSuccess(iconBean.getData().getIconstr(), pkg, name);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG, "getIcon: ", e);
                        if (mOnIconDownloadListener != null) {
                            mOnIconDownloadListener.onError();
                        }
                        mCompositeDisposable.remove(this);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: remove subscriber" + mCompositeDisposable.remove(this));
                    }
                }));
    }


    public void onDestroy() {
        mCompositeDisposable.clear();
    }

    public void setOnIconDownloadListener(OnIconDownloadListener onIconDownloadListener) {
        mOnIconDownloadListener = onIconDownloadListener;
    }
}
