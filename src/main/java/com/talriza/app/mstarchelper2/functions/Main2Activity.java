/*
 * A test screen that, on creation, logs the value from ClsUtils.getBtAddressViaReflection and then
 * requests weather data through BusinessHelpWatch, logging the returned string on success.
 */
package com.talriza.app.mstarchelper2.functions;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessHelpWatch;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.commonbase.communication.bluetooth.utils.ClsUtils;

public class Main2Activity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Log.e("resulttttt","========mac========"+ ClsUtils.getBtAddressViaReflection());


        // The listener is handed over in the constructor before the request starts, so the
        // response string arrives through onSuccess. Failures are ignored, so a failed request
        // shows and logs nothing.
        BusinessHelpWatch businessHelpWatch=new BusinessHelpWatch(Main2Activity.this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("resulttt","weatherJson="+response);
            }

            @Override
            public void onFail() {

            }
        });

        // Called with a fixed city name and a fixed numeric identifier string.
        businessHelpWatch.getWeather("青岛市","860023810000999");
    }
}
