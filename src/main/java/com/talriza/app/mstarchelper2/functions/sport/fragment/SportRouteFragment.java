/*
 * Shows the route of the sport selected in SportDetailActivity on an AMap map. On view creation it
 * requests that sport's GPS points, and the listener hands them to updateUI, which draws the route
 * and fills the start, end, distance and duration labels. Drawing takes one of three paths: a red
 * polyline framed by the points' bounds when the track moved, a single marker for one point or no
 * movement, and a fixed labelled location when no points arrive or the request fails.
 */
package com.talriza.app.mstarchelper2.functions.sport.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessSport;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.common.entity.G7SportGps;
import com.talriza.app.mstarchelper2.common.entity.G7Sports;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.RichTextUtil;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.TextEntity;
import com.talriza.app.mstarchelper2.functions.sport.SportDetailActivity;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SportRouteFragment extends Fragment {
    private Unbinder unbinder;
    private AMap aMap;
    private MapView mapView;


    private double Lat_A = 36.88257275;
    private double Lon_A = 122.43803501;
    private double Lat_B = 36.88262424;
    private double Lon_B = 122.4380672;
    private double Lat_C = 35.909738;
    private double Lon_C = 120.547268;

    private double Lat_D = 36.909739;
    private double Lon_D = 120.547269;


    public static SportRouteFragment getInstance() {
        return new SportRouteFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sport_route, null);
        mapView = (MapView) view.findViewById(R.id.map_route);
        // The map view must be created with the saved state before getMap, so the map is ready for
        // the camera moves and overlays added later.
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        tvRouteDistance = (TextView) view.findViewById(R.id.tv_route_distance);
        tvRouteTime= (TextView) view.findViewById(R.id.tv_route_time);
        tvRouteStart= (TextView) view.findViewById(R.id.tv_route_start);
        tvRouteEnd= (TextView) view.findViewById(R.id.tv_route_end);
        // The host activity must be a BaseActivity or the cast throws; the request uses the sport
        // id of the static currSport, which must be set before this view is created, and the
        // result arrives later through GPSListener.
        BusinessSport businessSport = new BusinessSport(getContext(), (BaseActivity) getActivity(),GPSListener);
        businessSport.getCoordinateList(SportDetailActivity.currSport.getSportid());
        return view;
    }



    /**
     * Built with the fragment instance, so it exists before onCreateView passes it on; failure
     * only shows the fixed location and leaves the four labels untouched.
     */
    BaseTask.ResponseListener<ArrayList<G7SportGps>> GPSListener = new BaseTask.ResponseListener<ArrayList<G7SportGps>>() {
        @Override
        public void onSuccess(ArrayList<G7SportGps> list) {
            updateUI(list);
        }

        @Override
        public void onFail() {
            updateAfterNull();
        }
    };

    TextView tvRouteDistance;
    TextView tvRouteTime;
    TextView tvRouteStart;
    TextView tvRouteEnd;
    private void updateUI(ArrayList<G7SportGps> list) {
        // A null or empty list falls back to the fixed location, but the distance and time labels
        // below are still filled from currSport.
        if (list!=null && list.size()>0){
            addPolylinessoild(list);
            tvRouteStart.setText(list.get(0).getAddress());
            tvRouteEnd.setText(list.get(list.size()-1).getAddress());
        }else {
            updateAfterNull();
        }
        G7Sports sport = SportDetailActivity.currSport;
        TextEntity distance = new TextEntity(""+sport.getDistance(),14, 0,false);
        TextEntity unitPartOne = new TextEntity("km",12,0,false);
        // A zero distance shows a plain "0" with no unit; otherwise, for example 3.5, the text is
        // 3.5 at size 14 followed by km at size 12.
        tvRouteDistance.setText(sport.getDistance()==0?"0": RichTextUtil.getRachText(distance,unitPartOne));
        // interval is read as whole seconds and turned into milliseconds, so "90" becomes 90000; a
        // non-numeric value makes Long.parseLong throw NumberFormatException.
        CharSequence timeSpannable = RichTextUtil.getRachText(new TextEntity("" + DateUtils.getTimeLength(Long.parseLong(sport.getInterval())*1000), 14,0,false));
        tvRouteTime.setText(timeSpannable);
    }

    private void updateAfterNull() {
        // Centers on a hard-coded point at zoom 17 and labels it with bold text on a white
        // background; each call adds another text overlay.
        LatLng latLng = new LatLng(36.17668151855469,120.41478729248047);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        //设置缩放级别为17
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        TextOptions textOptions = new TextOptions()
                .position(latLng)
                .text("Example Corp")
                .fontColor(Color.parseColor("#FF3F00"))
                .backgroundColor(Color.parseColor("#ffffffff"))
                .fontSize(20)
                .rotate(0)
                .align(4, 32)
                .zIndex(1.f)
                .typeface(Typeface.DEFAULT_BOLD);
        aMap.addText(textOptions);
    }

    /**
     * 实线
     */
    private void addPolylinessoild(ArrayList<G7SportGps> list) {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        G7SportGps point=null;
        // An empty list draws nothing, and a single point cannot form a line, so it gets a marker
        // instead.
        if (list.size()==0){
            return;
        }else if (list.size()==1){
            Logger.d("只有一个点，定位一个点");
            showCurrPosition(getPointLatLng(list.get(0)));
            return;
        }
        boolean hasMove=false;
        for (int i = 0; i < list.size(); i++) {
            // Each point is compared with the first, so hasMove turns true once any point lies a
            // nonzero distance from the start; the loop still collects every point.
            if (getDistance(list.get(0),list.get(i))>0){
                hasMove=true;
            }
            point = list.get(i);
            // googlepy is read as latitude and googlepx as longitude, matching getPointLatLng.
            LatLng latLng = new LatLng(Double.parseDouble(point.getGooglepy()),Double.parseDouble(point.getGooglepx()));
            latLngs.add(latLng);
        }
        // A track whose points all coincide with the start shows one marker rather than a
        // zero-length line.
        if (!hasMove){
            showCurrPosition(getPointLatLng(list.get(0)));
            Logger.d("没有移动，只定位一个点");
            return;
        }
        Logger.d("划线");
        LatLngBounds latLngBounds;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < latLngs.size(); i++) {
            builder = builder.include(latLngs.get(i));
        }
        latLngBounds = builder.build();
        // The bounds include every point and the camera keeps a padding of 100 around them; the
        // polyline joins the points in list order.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds,100));
        aMap.addPolyline((new PolylineOptions())
                .addAll(latLngs).width(10).color(Color.RED));
    }

    /**
     * Used for one-point and no-movement tracks.
     */
    private void showCurrPosition(LatLng latLng) {
        //改变地图中心点
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        //设置缩放级别为17
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        MarkerOptions markerOption = new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory
                        .defaultMarker(BitmapDescriptorFactory.HUE_RED));
        aMap.addMarker(markerOption);
    }

    /***********************辅助代码************************************************/
    private double getDistance(G7SportGps point1, G7SportGps point2) {
        LatLng latLng1 = getPointLatLng(point1);
        LatLng latLng2 = getPointLatLng(point2);
        return getDistance(latLng1,latLng2);
    }

    private LatLng getPointLatLng(G7SportGps point){
        LatLng latLng1 = new LatLng(Double.valueOf(point.getGooglepy()),Double.parseDouble(point.getGooglepx()));
        return latLng1;
    }
    private static double EARTH_RADIUS = 6371.0;

    private static double rad(double d) {
        // Converts degrees to radians by multiplying by π/180.
        return d * 0.017453292519943295;
    }

    // 球面余弦公式计算两点间距离，单位米
    public double getDistance(LatLng latLng1, LatLng latLng2) {
        double lng1 =latLng1.longitude;
        double lng2 =latLng2.longitude;
        double lat1 =latLng1.latitude;
        double lat2 =latLng2.latitude;
        double radLng1 = rad(lng1);
        double radLng2 = rad(lng2);
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        // Identical points return 0 directly, because rounding can push the cosine sum slightly
        // above 1, where acos gives NaN.
        if (lat1 == lat2 && lng1 == lng2) {
            return 0.0D;
        }
        // Example: two points one degree of latitude apart on the same meridian give acos(cos 1°)
        // = 0.017453 radians, times 6371 km = 111.19 km, times 1000 = about 111195 meters.
        double s = Math.acos(Math.sin(radLat1) * Math.sin(radLat2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng2 - radLng1));
        s = s * EARTH_RADIUS;
        s = s * 1000;
        return s;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the map view's resources with the fragment's view, pairing with the onCreate
        // call in onCreateView.
        mapView.onDestroy();
    }
}
