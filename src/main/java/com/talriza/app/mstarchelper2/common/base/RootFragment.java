/*
 * Fragment base that keeps its host activity in context and shows at most one loading dialog at a
 * time. context is refreshed in both onCreate and onCreateView, since getActivity only returns the
 * host once the fragment is attached.
 */
package com.talriza.app.mstarchelper2.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talriza.app.mstarchelper2.utils.dialog.LoadingDialog;

public class RootFragment extends BaseFragment {
    public Context context = null;
    LoadingDialog loading=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showHd(String message){
        // Any previous dialog is dismissed and dropped before a new one is built.
        if( loading!=null){
            loading.dismiss();
            loading=null;
        }
        loading=new LoadingDialog(ac);
        loading.setText(message);
        loading.show();
    }
    public void hideHd(){
        // Dismisses without clearing the field, so showHd still replaces it next time.
        if(loading!=null){
            loading.dismiss();
        }
    }

}
