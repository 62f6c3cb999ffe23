package com.talriza.app.mstarchelper2.functions.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.Constants;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.functions.service.ApkInstallReceiver;

import java.io.File;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Version: the update the backend offers, downloaded and handed to the installer; About. */
@RunWith(RobolectricTestRunner.class)
public class VersionJobTest {
    private HomeJobPhone phone;

    @Before
    public void phone() throws Exception {
        phone = new HomeJobPhone();
    }

    @After
    public void stop() {
        phone.stop();
    }

    @Test
    public void updateDownloadsAndGoesToTheInstallerAboutNamesTheApp() throws Exception {
        HomeActivity home = phone.reachHome(false).home;
        assertEquals("V1.0", ((TextView) home.findViewById(R.id.tv_vision)).getText().toString());
        home.findViewById(R.id.tv_home_side_item_about).performClick();
        AboutActivity about = phone.open(AboutActivity.class);
        assertEquals("copyright©2012-" + Calendar.getInstance().get(Calendar.YEAR),
                ((TextView) about.findViewById(R.id.about_brand)).getText().toString());

        // Home asked the backend at its start: version 1.1 is there.
        VersionActivity version = phone.launched(VersionActivity.class);
        assertEquals("新版本号：1.1", ((TextView) version.findViewById(R.id.tv_version_code)).getText().toString());
        assertEquals("Version 1.1", ((TextView) version.findViewById(R.id.tv_upgrade_title)).getText().toString());
        version.findViewById(R.id.iv_upgrade_bt).performClick();
        final File apk = new File(Constants.File.APK_SAVE_PATH, "1.1.apk");
        HomeJobPhone.await("installer", () -> {
            Intent next = shadowOf(phone.app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(phone.app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.exists());

        // The installer's broadcast reaches the app's receiver.
        Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + phone.app.getPackageName()));
        assertEquals(ApkInstallReceiver.class.getName(),
                phone.app.getPackageManager().queryBroadcastReceivers(replaced, 0).get(0).activityInfo.name);

        // Notes with no full-width period are all title.
        TalrizaApp.checkUpdate.setBeizhu("Version 1.1");
        version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("Version 1.1", ((TextView) version.findViewById(R.id.tv_upgrade_title)).getText().toString());
    }
}
