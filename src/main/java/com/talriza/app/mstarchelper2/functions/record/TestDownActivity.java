/*
 * On creation it starts a background task that has BusinessRecorder download one fixed watch
 * recording path to a fixed local file name, logging the result on success.
 */
package com.talriza.app.mstarchelper2.functions.record;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessRecorder;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

public class TestDownActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_down);
		DownAsync downAsync = new DownAsync();
		downAsync.execute();
	}
	class DownAsync extends AsyncTask<Integer,Integer,String>{
		String fileName = "";
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Integer... integers) {
			// Success logs the returned data and failure does nothing; doInBackground returns
			// fileName, which is always the empty string.
			BusinessRecorder downRecorder = new BusinessRecorder(TestDownActivity.this, new BaseTask.ResponseListener<String>() {
				@Override
				public void onSuccess(String data) {
					Log.e("resulttt","=======下载完毕========"+data);
				}
				@Override
				public void onFail() {

				}
			});
			downRecorder.down("datafile/11/Voice/20170620-001.amr", "20170620-001.amr");
			return fileName;
		}
	}
}
