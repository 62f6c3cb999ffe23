package com.talriza.app.mstarchelper2.common.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Keeps the host activity in ac from attach to detach.
 */
public class BaseFragment extends Fragment {
    public Activity ac;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ac = getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ac = null;
    }
}
