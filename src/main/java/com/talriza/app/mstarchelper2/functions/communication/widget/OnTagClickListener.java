/*
 * Callback for a tap on the tag at a given position.
 */
package com.talriza.app.mstarchelper2.functions.communication.widget;

import android.view.View;

public interface OnTagClickListener {

	public void onItemClick(FlowTagLayout parent, View view, int position);

}
