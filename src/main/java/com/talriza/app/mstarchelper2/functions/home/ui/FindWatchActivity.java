/*
 * Shows a watch position on a map. If MainService reports a Bluetooth connection at creation,
 * phone location fixes from LocationUtil reach update, and each successful fix is uploaded through
 * setWatchPosition. Otherwise the stored position is fetched from the server and shown, and
 * jpushWatchPosition is sent. Once a stored position has arrived, update draws that position in
 * place of the live fix. Location stops in onPause and restarts in onResume. MapView receives
 * onCreate, onResume, onPause and onDestroy from the matching activity callbacks.
 */
package com.talriza.app.mstarchelper2.functions.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessHomeWatch;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.WatchPosition;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.personalcenter.address.util.LocationUtil;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.zhy.autolayout.AutoLinearLayout;

public class FindWatchActivity extends BaseTitleActivity implements LocationUtil.UpdateMapListenter {

    @BindView(R.id.map_watch)
    MapView mapWatch;

    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Shared singleton instance; onDestroy clears its listener so that it no longer refers to this
     * activity.
     */
    private LocationUtil locationUtil = LocationUtil.getInstance();
    @BindView(R.id.tv_location_detail)
    TextView tvLocationDetail;
    /**
     * Address text of the latest fix: district, street, street number and POI name joined with no
     * separator.
     */
    String position;
    @BindView(R.id.ly_foot)
    AutoLinearLayout lyFoot;
    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Position fetched from the server; while it is non-null, update redraws it in place of each
     * live fix.
     */
    WatchPosition lastWatchPosition;
    /**
     * Sampled once in onCreate; it fixes the choice between live location and the stored position
     * for the activity's lifetime.
     */
    private boolean isBind;
    /**
     * Set on every pause so onResume knows that location was stopped.
     */
    private boolean locationPaused;

    /**
     * Its listener ignores every result, so the jpushWatchPosition and setWatchPosition calls made
     * through it give no feedback on screen.
     */
    BusinessHomeWatch businessHomeWatch = new BusinessHomeWatch(this, this, new BaseTask.ResponseListener<String>() {
        @Override
        public void onSuccess(String data) {

        }

        @Override
        public void onFail() {

        }
    });

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTop();

        // The map view receives the saved state before initMap reads its map.
        mapWatch.onCreate(savedInstanceState);
        initMap();
        isBind = MainService.getInstance().isBTConnected();
        if (isBind) {
            locationUtil.setUpdateMapListenter(this);
            locationUtil.startLocation(this);
        } else {
            showLastPosition();
            businessHomeWatch.jpushWatchPosition();
        }
    }

    private void showLastPosition() {
        // A separate BusinessHomeWatch with its own listener, because the shared one discards
        // results; on success the position is stored and drawn.
        new BusinessHomeWatch(this, this, new BaseTask.ResponseListener<WatchPosition>() {
            @Override
            public void onSuccess(WatchPosition data) {
                lastWatchPosition = data;
                updateLast();
            }

            @Override
            public void onFail() {
                tvLocationDetail.setText("获取位置信息失败");
            }
        }).getWatchPosition();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapWatch.onResume();
        // Restarts only when location was started in onCreate. The first onResume after creation
        // skips this because locationPaused is still false.
        if (isBind && locationPaused) {
            locationPaused = false;
            locationUtil.setUpdateMapListenter(this);
            locationUtil.startLocation(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapWatch.onPause();
        // Location stops on every pause; onResume restarts it when it was started in onCreate.
        locationUtil.destroyLocation();
        locationPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapWatch.onDestroy();
        locationUtil.destroyLocation();
        locationUtil.setUpdateMapListenter(null);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_find_watch;
    }

    private void initMap() {
        // The map and its settings are fetched once; any later call only reapplies the scale
        // setting.
        if (aMap == null) {
            aMap = mapWatch.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setScaleControlsEnabled(false);
    }

    private void initTop() {
        topTitleLayout.setTitleContent(getResources().getString(R.string.home_side_item_locatioin));
        topTitleLayout.setBackgroundColors(R.color.white);
        topTitleLayout.getAllTitleRl().setBackgroundColor(getResources().getColor(R.color.top_bg));
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void update(AMapLocation aMapLocation) {
        // A failed fix (LocationUtil hands those on too) has no place to show or upload.
        if (aMapLocation.getErrorCode() != 0) {
            fail();
            return;
        }
        // For example, district "A", street "B", number "3" and POI "C" give "AB3C".
        position = aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum()
                + aMapLocation.getPoiName();
        if(lastWatchPosition!=null){
            updateLast();
        }else {
            tvDate.setText("【位置】"+ DateUtils.formatDate(System.currentTimeMillis(), "HH:mm:ss yyyy-MM-dd"));
            tvLocationDetail.setText(position);
        changeLocationCenter(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        }
        // Latitude and longitude are sent as decimal strings, even while the stored position is
        // the one on screen.
        businessHomeWatch.setWatchPosition(aMapLocation.getLatitude() + "", aMapLocation.getLongitude() + "", position);
    }

    private void updateLast() {
        // The server timestamp is parsed and reformatted in the same pattern as the live branch.
        tvDate.setText("【位置】"+ DateUtils.formatDate(DateUtils.parseTalrizaJsonTime(lastWatchPosition.getUpdatedon()), "HH:mm:ss yyyy-MM-dd"));
        tvLocationDetail.setText(lastWatchPosition.getAddr());
        // getGooglepy is passed as latitude and getGooglepx as longitude, which is LatLng's
        // constructor order.
        changeLocationCenter(new LatLng(Double.parseDouble(lastWatchPosition.getGooglepy()), Double.parseDouble(lastWatchPosition.getGooglepx())));
    }

    private void changeLocationCenter(LatLng latLng) {
        // The camera goes to zoom 20 with a tilt of 30 and a bearing of 30 degrees.
        changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                latLng, 20, 30, 30)), null);
        // Clearing first leaves one marker, on the newest position.
        aMap.clear();
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

    }

    /**
     * The camera moves at once, without animation.
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        aMap.moveCamera(update);
    }


    @Override
    public void fail() {
        tvLocationDetail.setText("定位失败");
    }
}
