package com.talriza.app.mstarchelper2.functions.mpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.talriza.app.mstarchelper2.R;

/**
 * The progress dialog shown, from its creation on, while a bank card is being bound. Its bar runs
 * from 0 to 100; the caller moves it and dismisses the dialog.
 */
public class BankCardDialog {
    private final Dialog dialog;
    private final ProgressBar progressBar;

    public BankCardDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_bank_card);
        dialog.setCancelable(false);
        progressBar = (ProgressBar) dialog.findViewById(R.id.pb_bank_card);
        dialog.show();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public Dialog getDialog() {
        return dialog;
    }
}
