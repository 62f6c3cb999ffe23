package com.talriza.app.mstarchelper2.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.utils.PreferencesUtil;

/**
 * Base of the screens with the common title bar. The subclass's layout is placed under
 * topTitleLayout; container is the whole screen, title included, so a
 * background set on it shows behind the title too. The subclass does its setup in
 * onCreatOverride, which runs once the views exist.
 */
public abstract class BaseTitleActivity extends BaseActivity {
    public Context mContext;
    public TopTitleLayout topTitleLayout;
    public View container;
    /**
     * Flags of the first run, kept apart from the login data so that logging out keeps them.
     */
    public PreferencesUtil firstPreferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        firstPreferencesUtil = PreferencesUtil.getInstance(this, "first_share");
        // BaseActivity sets the layout through setContentView below.
        super.onCreate(savedInstanceState);
        onCreatOverride(savedInstanceState);
    }

    protected abstract void onCreatOverride(Bundle savedInstanceState);

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base_title);
        container = findViewById(R.id.base_title_container);
        topTitleLayout = (TopTitleLayout) findViewById(R.id.base_top_title);
        FrameLayout content = (FrameLayout) findViewById(R.id.base_title_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    /**
     * Empties Glide's memory cache now and its disk cache on a worker thread, so images that
     * changed on the server (an avatar just uploaded) load afresh. Must be called on the main
     * thread.
     */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }
}
