package com.talriza.app.mstarchelper2.functions.feedbackandhelp;

import static com.talriza.app.mstarchelper2.functions.personalcenter.PersonalJobTest.click;
import static com.talriza.app.mstarchelper2.functions.personalcenter.PersonalJobTest.home;
import static com.talriza.app.mstarchelper2.functions.personalcenter.PersonalJobTest.next;
import static com.talriza.app.mstarchelper2.functions.personalcenter.PersonalJobTest.settle;
import static com.talriza.app.mstarchelper2.functions.personalcenter.PersonalJobTest.text;
import static com.talriza.app.mstarchelper2.functions.personalcenter.PersonalJobTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.talriza.app.mstarchelper2.AppLauncher;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.functions.feedbackandhelp.widget.BigImageDetailActivity;
import com.talriza.app.mstarchelper2.functions.feedbackandhelp.widget.PinchImageView;
import com.talriza.app.mstarchelper2.functions.home.ui.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** Feedback and help as a user reaches it from home: the help page, its share, and an opinion with photos. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void phone() throws Exception {
        backend = new BackendServer().start();
        app = RuntimeEnvironment.getApplication();
        AppLauncher.installWatchService(app);
        AppLauncher.preparePhone(app);
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void helpPageIsShownAndSharedWithItsPicture() throws Exception {
        FeedbackActivity feedback = feedbackAndHelp();
        WebView page = feedback.findViewById(R.id.webView);
        assertEquals("http://help.app.example/index.html#/help/help", shadowOf(page).getLastLoadedUrl());

        click(feedback.topTitleLayout.getTitleIvRight());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin));
        Intent chooser = shadowOf(feedback).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://help.app.example/index.html#/help/help"));
        File[] pictures = feedback.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals("the share picture", 1, pictures.length);
    }

    @Test
    public void opinionWithPhotosPickedAndTakenIsSent() throws Exception {
        click(feedbackAndHelp().findViewById(R.id.iv_feedback_yijian));
        OpinionActivity opinion = next(app, OpinionActivity.class);

        click(opinion.findViewById(R.id.btn_opinion_tijiao));
        assertEquals("您尚未输入问题描述", ShadowToast.getTextOfLatestToast());

        addPhoto(opinion, R.id.iv_opinion_add1, "相册", new Intent().setData(Uri.fromFile(picture("one.png", Color.RED))));
        addPhoto(opinion, R.id.iv_opinion_add2, "相机", new Intent().putExtra("data", bitmap(Color.GREEN)));
        // A photo closed before its compression ends is dropped.
        click(opinion.findViewById(R.id.iv_opinion_add3));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相机"));
        shadowOf(opinion).receiveResult(shadowOf(opinion).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", bitmap(Color.BLACK)));
        opinion.findViewById(R.id.iv_opinion_close3).performClick();
        settle();
        addPhoto(opinion, R.id.iv_opinion_add3, "相册", new Intent().setData(Uri.fromFile(picture("three.png", Color.BLUE))));
        assertEquals(View.VISIBLE, opinion.findViewById(R.id.iv_opinion_close3).getVisibility());

        // With three photos there is no room for more: a tap on the third opens it large.
        click(opinion.findViewById(R.id.iv_opinion_add3));
        assertEquals("查看了大图", ShadowToast.getTextOfLatestToast());
        BigImageDetailActivity large = next(app, BigImageDetailActivity.class);
        assertEquals("3/3", text(large, R.id.image_detail_image_num_tv));
        ViewPager pager = large.findViewById(R.id.image_detail_vp);
        assertEquals(2, pager.getCurrentItem());
        PinchImageView shown = (PinchImageView) pager.getChildAt(pager.getChildCount() - 1);
        assertNotNull(shown.getDrawable());

        ((EditText) opinion.findViewById(R.id.et_opinion_wenti)).setText("手表无法同步");
        click(opinion.findViewById(R.id.btn_opinion_tijiao));
        settle();
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(opinion.isFinishing());
        assertEquals(Collections.singletonList("手表无法同步 (3)"), backend.feedbacks());
    }

    /** A tap on an empty photo slot, the way chosen in the sheet, and the picture that comes back, compressed. */
    private void addPhoto(OpinionActivity opinion, int slot, String way, Intent result) throws Exception {
        click(opinion.findViewById(slot));
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), way));
        ShadowActivity.IntentForResult asked = shadowOf(opinion).getNextStartedActivityForResult();
        assertEquals(way.equals("相机") ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT, asked.intent.getAction());
        shadowOf(opinion).receiveResult(asked.intent, Activity.RESULT_OK, result);
        settle();
    }

    private FeedbackActivity feedbackAndHelp() throws Exception {
        HomeActivity home = home(app, backend, "13700000021");
        GridView functions = home.findViewById(R.id.gv_fun);
        for (int i = 0; i < functions.getCount(); i++) {
            if ("反馈帮助".equals(functions.getItemAtPosition(i))) {
                click(functions.getAdapter().getView(i, null, functions).findViewById(R.id.ly_fun_item));
            }
        }
        return next(app, FeedbackActivity.class);
    }

    private static Bitmap bitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private File picture(String name, int color) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
