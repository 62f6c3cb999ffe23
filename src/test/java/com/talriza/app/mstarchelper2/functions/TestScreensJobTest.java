package com.talriza.app.mstarchelper2.functions;

import static org.junit.Assert.assertFalse;

import android.provider.ContactsContract;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.Constants;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeJobPhone;
import com.talriza.app.mstarchelper2.functions.record.TestDownActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The test screens: TestActivity's two buttons, Main2Activity's weather request, TestDownActivity's download. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensJobTest {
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
    public void eachButtonDoesWhatItSays() throws Exception {
        phone.reachHome(false);
        Robolectric.setupContentProvider(HomeJobPhone.EmptyStore.class, ContactsContract.AUTHORITY);
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.btn_s).performClick();
        HomeJobPhone.await("calendar permission", () -> logged("Permission2Activity", "101回调成功已有权限"));
        HomeJobPhone.idle();
        test.findViewById(R.id.btn_b).performClick();
        HomeJobPhone.await("contacts counted", () -> "==tongxunb====0".equals(ShadowToast.getTextOfLatestToast()));

        Robolectric.buildActivity(Main2Activity.class).setup();
        HomeJobPhone.await("weather", () -> logged("resulttt", "weatherJson={\"isOk\":false"));

        // The fixed recording is not on the backend: nothing is saved.
        File saved = new File(Constants.File.RECORDER_SAVE_URI, "20170620-001.amr");
        Robolectric.buildActivity(TestDownActivity.class).setup();
        Thread.sleep(1000);
        HomeJobPhone.idle();
        assertFalse(saved.exists());
        phone.backend.putFile("datafile/11/Voice/20170620-001.amr", new byte[]{7, 7, 7});
        Robolectric.buildActivity(TestDownActivity.class).setup();
        HomeJobPhone.await("downloaded", () -> saved.length() == 3);
    }

    private static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) return true;
        }
        return false;
    }
}
