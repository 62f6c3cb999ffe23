package com.talriza.app.mstarchelper2.common;

import android.os.Environment;

import com.talriza.app.mstarchelper2.R;

public class Constants {
    /**
     * Title of the share preview screens.
     */
    public static final String FUNCTION_HC_YULAN = "预览";

    public static class File {
        private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/mstarchelper2/";
        /**
         * Folder of the recordings fetched from the watch; a file's path is this plus its name.
         */
        public static final String RECORDER_SAVE_URI = ROOT + "recorder/";
        /**
         * Folder of the downloaded update package.
         */
        public static final String APK_SAVE_PATH = ROOT + "apk/";
    }

    public static class UserInfo {
        /**
         * Dialog titles of the personal info items: nickname when binding, nickname when editing,
         * sex, birthday, height, weight, step goal.
         */
        public static final String[] INFO_ARRAY = {"设置昵称", "修改昵称", "性别", "生日", "身高", "体重", "步数目标"};
    }

    public static class Home {
        /**
         * Home grid of type-7 watches. Each label must match a case of HomeActivity.toActivity, and
         * FUN_ICON_LIST_7 holds its icon at the same position.
         */
        public static final String[] FUN_LIST_7 = {"健康中心", "运动", "消息设置", "表盘设置", "同步通讯录",
                "音乐", "手表录音", "M\t支付", "通讯服务", "反馈帮助"};
        public static final int[] FUN_ICON_LIST_7 = {R.drawable.home_fun_health, R.drawable.home_fun_sport,
                R.drawable.home_fun_notify, R.drawable.home_fun_face, R.drawable.home_fun_contacts,
                R.drawable.home_fun_music, R.drawable.home_fun_record, R.drawable.home_fun_pay,
                R.drawable.home_fun_communication, R.drawable.home_fun_feedback};
        /**
         * Type-6 watches have no card payment and no phone plan.
         */
        public static final String[] FUN_LIST_6 = {"健康中心", "运动", "消息设置", "表盘设置", "同步通讯录",
                "音乐", "手表录音", "反馈帮助"};
        public static final int[] FUN_ICON_LIST_6 = {R.drawable.home_fun_health, R.drawable.home_fun_sport,
                R.drawable.home_fun_notify, R.drawable.home_fun_face, R.drawable.home_fun_contacts,
                R.drawable.home_fun_music, R.drawable.home_fun_record, R.drawable.home_fun_feedback};
    }
}
