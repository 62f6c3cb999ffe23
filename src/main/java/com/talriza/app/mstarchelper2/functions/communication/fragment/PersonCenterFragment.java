/*
 * Shows the static layout fragment_person_personcenter and binds no data to it.
 */
package com.talriza.app.mstarchelper2.functions.communication.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talriza.app.mstarchelper2.R;

public class PersonCenterFragment extends Fragment {

    private String mTitle;

    public static PersonCenterFragment getInstance(String title){
        PersonCenterFragment sf = new PersonCenterFragment();
        // The title is held only in this field and is not put into any arguments bundle.
        sf.mTitle = title;
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_person_personcenter, null);
        return view;
    }
}
