/*
 * Downloads one fixed remote image to a given local path through the download service and
 * BaseTask's download handling, reporting to responseListener.
 */
package com.talriza.app.mstarchelper2.business;

import android.content.Context;

import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.RetroFactory;

/**测试接口
 *
 */

public class BusinessTest {
    BaseTask.ResponseListener responseListener;
    Context mContext;
    String token = "";

    public BusinessTest(Context context) {
        this.token = TalrizaApp.getToken();
        this.mContext = context;
    }

    public void test(String targetPath) {
        // The download constructor takes the save path first and the context last; targetPath is
        // where the image bytes are written.
        BaseTask baseTaskCoordinateList = new BaseTask<>(targetPath,RetroFactory.getDownService()
                .downloadTest("http://h.hiphotos.baidu.com/image/h%3D200/sign=8a7d20c1b8b7d0a264c9039dfbef760d/9d82d158ccbf6c81a743609bb63eb13533fa4048.jpg")
                ,mContext);
        baseTaskCoordinateList.handleDownloadResponse(responseListener);
    }


}
