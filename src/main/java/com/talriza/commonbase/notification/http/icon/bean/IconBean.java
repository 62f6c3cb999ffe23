package com.talriza.commonbase.notification.http.icon.bean;

/**
 * The icon server's answer for one app: isOk tells whether data holds an icon.
 */
public class IconBean {
    private boolean isOk;
    private DataBean data;

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "IconBean{" +
                "isOk=" + isOk +
                ", data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * The icon as Base64 text.
         */
        private String iconstr;

        public String getIconstr() {
            return iconstr;
        }

        public void setIconstr(String iconstr) {
            this.iconstr = iconstr;
        }

        @Override
        public String toString() {
            // The Base64 text itself is too long for a log line.
            return "DataBean{iconstr length=" + (iconstr == null ? 0 : iconstr.length()) + '}';
        }
    }
}
