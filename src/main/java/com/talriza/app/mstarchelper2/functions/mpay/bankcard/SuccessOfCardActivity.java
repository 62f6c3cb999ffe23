package com.talriza.app.mstarchelper2.functions.mpay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.AppManager;
import com.talriza.app.mstarchelper2.functions.mpay.CardManagerActivity;

/**
 * Last step of binding a bank card: says it is bound; "完成" or back goes to the card manager.
 */
public class SuccessOfCardActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_of_card);
        AppManager.getAppManager().addActivity(this);
        ((TextView) findViewById(R.id.tv_title)).setText("绑定成功");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.btn_success_of_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, CardManagerActivity.class));
        finish();
    }
}
