package com.talriza.app.mstarchelper2.functions.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.Constants;
import com.talriza.app.mstarchelper2.common.TalrizaApp;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Version: a download that is no package is thrown away, and nothing goes to the installer. */
@RunWith(RobolectricTestRunner.class)
public class VersionBrokenDownloadJobTest {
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
    public void aBrokenDownloadIsDeletedAndNotInstalled() throws Exception {
        phone.reachHome(false);
        VersionActivity version = phone.launched(VersionActivity.class);
        TalrizaApp.checkUpdate.setFileposition("download/notes.png");
        version.findViewById(R.id.iv_upgrade_bt).performClick();
        final File apk = new File(Constants.File.APK_SAVE_PATH, "1.1.apk");
        // The download's thread logs its end after its listener has judged the file.
        HomeJobPhone.await("the download's end", () -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("file download was a success?")));
        assertFalse(apk.exists());
        assertEquals(null, shadowOf(phone.app).getNextStartedActivity());
    }
}
