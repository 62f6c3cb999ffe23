/*
 * Opens a bank website inside a WebView under a black title bar with a back arrow that finishes
 * the activity. BaseTitleActivity calls onCreatOverride, which sets up the title bar and then
 * loads the address passed in the "url" intent extra. JavaScript is turned on and the app cache is
 * turned off before loading.
 */
package com.talriza.app.mstarchelper2.functions.mpay.bankcard;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;

public class BankWebActivity extends BaseTitleActivity {
    private WebView mWebView;
    private String url;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // The title bar is configured before the page starts loading.
        initTop();
        initView();
    }

    private void initTop() {
        topTitleLayout.setTitleContent("银行网站");
        topTitleLayout.setBackgroundColors(R.color.white);
        topTitleLayout.getAllTitleRl().setBackgroundColor(getResources().getColor(R.color.black));
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.webView);
        // The address comes only from the "url" extra, which DetailsOfBankCardActivity fills from
        // the card's bank website.
        url = getIntent().getStringExtra("url");
        mWebView.getSettings().setJavaScriptEnabled(true);//打开JS解析
        mWebView.getSettings().setAppCacheEnabled(false);//关闭缓存

        mWebView.loadUrl(url);//加载网址

        //定义WebView的页面监听器
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_bank_web;
    }


}
