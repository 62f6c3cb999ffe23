package com.talriza.app.mstarchelper2.functions.personalcenter.address.util;

import android.content.Context;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.List;

/**
 * 按输入的关键字在指定城市内检索地址提示（高德输入提示）。
 */
public class SearchUtil {
    /** 高德检索成功的返回码。 */
    private static final int CODE_SUCCESS = 1000;
    private static SearchUtil instance;

    public interface UpdateSearchListListener {
        /** tips 至少有一条。 */
        void onSuccess(List<Tip> tips);

        void onFail();
    }

    public static synchronized SearchUtil getInstance() {
        if (instance == null) {
            instance = new SearchUtil();
        }
        return instance;
    }

    /**
     * An empty keyword, an error code or an empty answer all end in onFail.
     */
    public void searchByTips(Context context, String keyword, String city, final UpdateSearchListListener listener) {
        if (keyword == null || keyword.trim().length() == 0) {
            listener.onFail();
            return;
        }
        InputtipsQuery query = new InputtipsQuery(keyword, city);
        query.setCityLimit(true);
        Inputtips inputtips = new Inputtips(context, query);
        inputtips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tips, int rCode) {
                if (rCode == CODE_SUCCESS && tips != null && !tips.isEmpty()) {
                    listener.onSuccess(tips);
                } else {
                    listener.onFail();
                }
            }
        });
        inputtips.requestInputtipsAsyn();
    }
}
