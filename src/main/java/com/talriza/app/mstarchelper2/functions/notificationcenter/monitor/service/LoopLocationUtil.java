/*
 * Wraps an AMap location client that reports a fix every 5 seconds to one registered
 * UpdateMapListenter. getInstance hands out a shared instance that is created on first use.
 * startLoopLocation builds a new client through initLocation, applies the options from resetOption
 * and starts it. destroyLocation tears the client down again. The listener must be set before
 * starting, because each successful fix is handed straight to it.
 */
package com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LoopLocationUtil {
	static LoopLocationUtil instance;
	public interface UpdateMapListenter{
		public void update(AMapLocation amapLocation);
		public void fail();
	}
	UpdateMapListenter updateMapListenter;
	public static LoopLocationUtil getInstance(){
		// Created on the first call and returned unchanged on later calls.
		if(instance == null){
			instance = new LoopLocationUtil();
		}
		return instance;
	}
	public void setUpdateMapListenter(UpdateMapListenter updateMapListenter) {
		this.updateMapListenter = updateMapListenter;
	}
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = new AMapLocationClientOption();
	AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation loc) {

			if(null != loc && loc.getErrorCode() == 0){
				Log.e("resulttt", "----------------------------定位成功");
				// The update listener must be set before the first fix arrives. A null or failed
				// fix is only logged.
				updateMapListenter.update(loc);
			}else{
				Log.e("resulttt", "----------------------------loc is null");
			}
		}
	};
	boolean isLoopLocation;
	public void initLocation(Context context){
		// Any existing client is torn down first, so only one client feeds fixes to the listener.
		if (null != locationClient) {
			destroyLocation();
		}
		// Using the application context keeps the client from holding a reference to the component
		// that was passed in.
		locationClient = new AMapLocationClient(context.getApplicationContext());
		locationClient.setLocationListener(locationListener);
	}
	private void resetOption() {
		// Needed after destroyLocation, which sets the option to null.
		if (null == locationOption) {
			locationOption = new AMapLocationClientOption();
		}
		locationOption.setNeedAddress(true);
		locationOption.setGpsFirst(false);
		locationOption.setLocationCacheEnable(true);
		// Continuous mode, so the interval below applies rather than a single fix.
		locationOption.setOnceLocation(false);
		locationOption.setOnceLocationLatest(false);
		locationOption.setSensorEnable(false);
		// There are 5000 ms between fixes, and network requests time out after 30000 ms.
		locationOption.setInterval(5000);
		locationOption.setHttpTimeOut(30000);
	}
	public void startLoopLocation(Context context){
		initLocation(context);
		resetOption();
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}
	public void stopLocation() {
		// Valid only while a client exists, that is, after startLoopLocation and before
		// destroyLocation.
		locationClient.stopLocation();
	}
	public void destroyLocation(){
		if (null != locationClient) {
			// The steps run in order: unregister the listener, stop assistant and normal location,
			// then destroy the client.
			locationClient.unRegisterLocationListener(locationListener);;
			locationClient.stopAssistantLocation();
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
			// The client and the option object are both cleared; a later start creates them again.
			locationOption = null;
		}
	}
}
