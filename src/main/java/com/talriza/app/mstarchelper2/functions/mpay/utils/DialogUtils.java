/*
 * Shows a confirmation dialog through one shared instance and passes the confirm button press to a
 * ConfirmListener supplied by the caller.
 */
package com.talriza.app.mstarchelper2.functions.mpay.utils;

import android.content.Context;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.utils.dialog.ConfirmDialog;

public class DialogUtils {

	private static DialogUtils instance = new DialogUtils();

	private ConfirmDialog confirmDialog;

	private DialogUtils() {

	}

	public static DialogUtils getInstance() {
		return instance;
	}

	/**
	 * Each call creates a fresh ConfirmDialog and stores it in the shared field; confirm runs the
	 * listener before dismissing, while cancel only dismisses.
	 */
	public void showDialog(Context context, String title, String contents, String btn, final ConfirmListener listener) {
		confirmDialog = new ConfirmDialog();
		confirmDialog.showDia(context, R.drawable.common_dia_empty_bg, title, contents, btn, new ConfirmDialog.MOnClickListener() {
			@Override
			public void onCancal() {
				confirmDialog.dismiss();
			}

			@Override
			public void onConfirm() {
				listener.callBack();
				confirmDialog.dismiss();
			}
		});
	}

	public interface ConfirmListener{
		void callBack();
	}

}
