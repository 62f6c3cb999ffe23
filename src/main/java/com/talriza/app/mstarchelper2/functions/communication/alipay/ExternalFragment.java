/*
 * A fragment that only inflates the pay_external layout. It passes false for attaching because the
 * fragment manager adds the returned view to its container itself.
 */
package com.talriza.app.mstarchelper2.functions.communication.alipay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talriza.app.mstarchelper2.R;

public class ExternalFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
				View view = inflater.inflate(R.layout.pay_external, container, false);
				return view;
		}
}
