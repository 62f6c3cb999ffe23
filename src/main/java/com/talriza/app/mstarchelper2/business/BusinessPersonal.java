/*
 * Sends the personal-info page's requests: saving the user profile with an optional avatar image
 * as a multipart form, and setting or reading the default address. Each method tags its BaseTask
 * with its own int, binds it to the activity, routes the result to the shared ResponseListener,
 * and shows a loading message from string resources.
 */
package com.talriza.app.mstarchelper2.business;

import android.content.Context;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 个人信息页面业务
 */

public class BusinessPersonal {
    /**
     * Captured once from TalrizaApp in the constructor.
     */
    String token = "";
    BaseTask.ResponseListener responseListener;
    BaseActivity activity;
    Context mContext;

    public BusinessPersonal(Context context, BaseActivity activity, BaseTask.ResponseListener responseListener) {
        this.token = TalrizaApp.getToken();
        this.mContext = context;
        this.responseListener = responseListener;
        this.activity = activity;
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(String userName, String sex, String birth, String height, String weight, String target, File headFile) {
        // Every field, including the token, travels as a text/plain multipart part built by
        // toRequestBody.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("token", toRequestBody(token));
        params.put("name", toRequestBody(userName));
        params.put("sex", toRequestBody(sex));
        params.put("birth", toRequestBody(birth));
        params.put("height", toRequestBody(height));
        params.put("weight", toRequestBody(weight));
        params.put("stepGoal", toRequestBody(target));
        if (headFile != null) {
            // The avatar is added only when non-null, as image/jpeg under the part name touxiang,
            // using the same quote trick as the key to carry the file name.
            params.put("touxiang\";filename=\"" + headFile.getName(), RequestBody.create(MediaType.parse("image/jpeg"), headFile));
        }
        // Tagged 1013; setAddress uses 1012 and getAddress 1011.
        BaseTask baseTaskSetUserInfo =new BaseTask<>(mContext, activity, RetroFactory.getJsonService().setUserInfo(params), 1013);
        baseTaskSetUserInfo.handleResponse(responseListener);
        showLoading(mContext.getResources().getString(R.string.setting_info));
    }

    private RequestBody toRequestBody(String value){
        RequestBody requestBody= RequestBody.create(MediaType.parse("text/plain"),value);
        return requestBody;
    }

    /**
     * 设置默认地址
     */
    public void setAddress(String addressType, String province,
                           String city, String zone, String address, double lat, double lng) {
        // The keys here are capitalised (Token, Lat, Lng). The doubles are appended to "", so 31.5
        // becomes "31.5".
        Map<String, String> map = new HashMap();
        map.put("AddressType", addressType);
        map.put("Province", province);
        map.put("City", city);
        map.put("Zone", zone);
        map.put("Address", address);
        map.put("Lng", lng + "");
        map.put("Lat", lat + "");
        map.put("Token", token);
        BaseTask baseTaskAddressSet =new BaseTask<>(mContext, activity, RetroFactory.getJsonService().setAddress(map), 1012);
        baseTaskAddressSet.handleResponse(responseListener);
        showLoading(mContext.getResources().getString(R.string.setting_info));
    }

    /**
     * 获取默认地址
     */
    public void getAddress(String token) {
        Map params = new HashMap();
        // Sends the token argument, which shadows the field captured in the constructor.
        params.put("token", token);
        BaseTask baseTaskAddressSet =new BaseTask<>(mContext, activity, RetroFactory.getJsonService().getAddress(params), 1011);
        baseTaskAddressSet.handleResponse(responseListener);
        showLoading(mContext.getResources().getString(R.string.searching));
    }


    /**
     * Dereferences activity directly, so every method here needs a non-null activity.
     */
    private void showLoading(String msg) {
        activity.showHd(msg);
    }


}
