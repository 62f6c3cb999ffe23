/*
 * Shows eight values from a string list, four with the suffix "MB" and four with "分钟", in a fixed
 * layout. getInstance keeps the title and list on the new instance and puts a copy of both in the
 * arguments. When onCreateView finds the field list empty, as it is on an instance the system
 * recreated, it reloads the title and list from those arguments. It then logs every entry and
 * writes each one to its TextView by position.
 */
package com.talriza.app.mstarchelper2.functions.communication.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;

import java.util.ArrayList;
import java.util.List;

public class AccountFragment extends Fragment {

    /**
     * Restored from the arguments along with the data, but no view in the layout displays it.
     */
    private String mTitle;
    /**
     * Starts empty, so an empty list in onCreateView marks an instance whose data came only
     * through the arguments.
     */
    private List<String> mData = new ArrayList<>();

    /**
     * Entries are read by fixed position: 0-3 are shown with "MB", 4-7 with "分钟". The list is held
     * by reference; a copy is kept in the arguments so a recreated fragment can restore it.
     */
    public static AccountFragment getInstance(String title, List data){
        AccountFragment sf = new AccountFragment();
        sf.mTitle = title;
        sf.mData=data;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArrayList("data", data != null ? new ArrayList<String>(data) : null);
        sf.setArguments(args);
        return sf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_account, null);

        // The arguments are read only when the field list is empty, so a list passed directly
        // through getInstance takes precedence over the saved copy.
        if (mData.isEmpty() && getArguments() != null) {
            mTitle = getArguments().getString("title");
            ArrayList<String> saved = getArguments().getStringArrayList("data");
            // A null saved list leaves mData as the empty field list.
            if (saved != null) {
                mData = saved;
            }
        }

        Log.d("AccountFragment","mData.size():"+mData.size());
        // Needs at least eight entries: with fewer, get throws IndexOutOfBoundsException here,
        // before any text is set.
        Log.d("AccountFragment", mData.get(0));
        Log.d("AccountFragment", mData.get(1));
        Log.d("AccountFragment", mData.get(2));
        Log.d("AccountFragment", mData.get(3));
        Log.d("AccountFragment", mData.get(4));
        Log.d("AccountFragment", mData.get(5));
        Log.d("AccountFragment", mData.get(6));
        Log.d("AccountFragment", mData.get(7));


        TextView tv_account_sy = (TextView) view.findViewById(R.id.tv_account_sy);
        TextView tv_account_nyy = (TextView) view.findViewById(R.id.tv_account_nyy);
        TextView tv_account_allll = (TextView) view.findViewById(R.id.tv_account_allll);
        TextView tv_account_wyy = (TextView) view.findViewById(R.id.tv_account_wyy);

        TextView tv_account_syth = (TextView) view.findViewById(R.id.tv_account_syth);
        TextView tv_account_nyyth = (TextView) view.findViewById(R.id.tv_account_nyyth);
        TextView tv_account_allth = (TextView) view.findViewById(R.id.tv_account_allth);
        TextView tv_account_wyyth = (TextView) view.findViewById(R.id.tv_account_wyyth);



        // Positions 0-3 get "MB" appended, so an entry "120" shows as "120MB".
        tv_account_sy.setText(mData.get(0)+"MB");
        tv_account_nyy.setText(mData.get(1)+"MB");
        tv_account_allll.setText(mData.get(2)+"MB");
        tv_account_wyy.setText(mData.get(3) + "MB");

        // Positions 4-7 get "分钟" appended, so an entry "30" shows as "30分钟".
        tv_account_syth.setText(mData.get(4)+"分钟");
        tv_account_nyyth.setText(mData.get(5)+"分钟");
        tv_account_allth.setText(mData.get(6)+"分钟");
        tv_account_wyyth.setText(mData.get(7)+"分钟");



        return view;
    }
}
