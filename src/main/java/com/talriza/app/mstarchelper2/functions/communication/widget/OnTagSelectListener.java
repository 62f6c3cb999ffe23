/*
 * Callback that receives the list of currently selected tag positions.
 */
package com.talriza.app.mstarchelper2.functions.communication.widget;

import java.util.List;

public interface OnTagSelectListener {

    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);

}
