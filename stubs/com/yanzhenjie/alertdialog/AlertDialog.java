// Stands in for com.yanzhenjie alertdialog's AlertDialog (used by the app and by AndPermission's dialogs): Android's alert dialog behind a builder.
package com.yanzhenjie.alertdialog;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    private AlertDialog() {
    }

    public static Builder newBuilder(Context context) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        return new Builder() {
            @Override
            public Builder setCancelable(boolean cancelable) {
                builder.setCancelable(cancelable);
                return this;
            }

            @Override
            public Builder setTitle(int titleId) {
                builder.setTitle(titleId);
                return this;
            }

            @Override
            public Builder setTitle(CharSequence title) {
                builder.setTitle(title);
                return this;
            }

            @Override
            public Builder setMessage(int messageId) {
                builder.setMessage(messageId);
                return this;
            }

            @Override
            public Builder setMessage(CharSequence message) {
                builder.setMessage(message);
                return this;
            }

            @Override
            public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
                builder.setPositiveButton(textId, listener);
                return this;
            }

            @Override
            public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
                builder.setPositiveButton(text, listener);
                return this;
            }

            @Override
            public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
                builder.setNegativeButton(textId, listener);
                return this;
            }

            @Override
            public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
                builder.setNegativeButton(text, listener);
                return this;
            }

            @Override
            public AlertDialog show() {
                builder.show();
                return new AlertDialog();
            }
        };
    }

    /** An interface, as AndPermission's compiled dialogs call it. */
    public interface Builder {
        Builder setCancelable(boolean cancelable);

        Builder setTitle(int titleId);

        Builder setTitle(CharSequence title);

        Builder setMessage(int messageId);

        Builder setMessage(CharSequence message);

        Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

        Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener);

        Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

        Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener);

        AlertDialog show();
    }
}
