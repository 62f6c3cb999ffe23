/*
 * Sends the user to the system notification-listener settings. It moves on to SetWatchPwdActivity
 * when the skip button is tapped, or when, on return from settings, this app's package appears
 * among the enabled listeners. The check reads the colon-separated secure setting and compares
 * each entry's package name.
 */
package com.talriza.app.mstarchelper2.functions.bind.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;

/**
 * 打开通知权限
 */

public class ToAuthorityActivity extends BaseTitleActivity {
    @BindView(R.id.tvsetNotice)
    TextView tvsetNotice;
    @BindView(R.id.tvskip)
    TextView tvskip;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("通知权限");
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_permission_notice;
    }

    @OnClick({R.id.tvsetNotice, R.id.tvskip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvsetNotice:
                // Opens settings and then restyles the skip button; the outcome is handled in
                // onActivityResult under request code 1001.
                openPermission();
                tvskip.setBackgroundResource(R.drawable.login_btn_next);
                break;
            case R.id.tvskip:
                startActivity(new Intent(this, SetWatchPwdActivity.class));
                break;
        }
    }

    void openPermission() {
        Intent localIntent;
        localIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // Request code 1001 ties this launch to the check in onActivityResult, so both places must
        // change together.
        startActivityForResult(localIntent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are ignored, and the decision rests only on the current
        // setting; if the listener is still disabled, the user stays on this screen.
        if (requestCode == 1001) {
            if (isEnabled()) {
                startActivity(new Intent(this, SetWatchPwdActivity.class));
            }
        }
    }

    private boolean isEnabled() {
        String pkgName = getPackageName();
        final String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        // An empty value skips the loop and returns false.
        if (!TextUtils.isEmpty(flat)) {
            // For "a.b/.Svc:c.d/.Other" the split gives two entries. The first parses to package
            // a.b, and a match with getPackageName returns true; entries that fail to parse come
            // back null and are skipped.
            final String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
