/*
 * Shows a recorded sport session as three curve charts: pace, heart rate and stride frequency.
 * onCreateView inflates the layout, hides the charts that the watch type or sport mode does not
 * use, and asks BusinessSport for the curves of SportDetailActivity.currSport. The reply reaches
 * curvesListener, whose onSuccess hands it to updateUI. updateUI turns each series into indexed
 * points, builds five time-axis labels from the session interval, and initialises every chart with
 * its own upper bound. SportDetailActivity.currSport must be set before the view is created.
 */
package com.talriza.app.mstarchelper2.functions.sport.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessSport;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.common.entity.SportCurves;
import com.talriza.app.mstarchelper2.functions.sport.SportDetailActivity;
import com.talriza.app.mstarchelper2.functions.sport.widget.BezierCurveChart;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

import java.util.ArrayList;

public class SportChartFragment extends Fragment {
    BezierCurveChart paceCruve;
    BezierCurveChart heartCruve;
    BezierCurveChart strideCruve;
    public static SportChartFragment getInstance() {
        SportChartFragment fragment = new SportChartFragment();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewLayout = inflater.inflate(R.layout.fragment_sport_chart, null);

        paceCruve = (BezierCurveChart) viewLayout.findViewById(R.id.curve_pace);
         heartCruve=  (BezierCurveChart) viewLayout.findViewById(R.id.curve_heart);
        // Only visibility changes here; the heart chart is still filled and initialised in
        // updateUI.
        if(!"6".equals(TalrizaApp.watchType)){ //只有类型6的手表显示心率曲线
            heartCruve.setVisibility(View.GONE);
            viewLayout.findViewById(R.id.tv_heart_title).setVisibility(View.GONE);
        }
         strideCruve=  (BezierCurveChart) viewLayout.findViewById(R.id.curve_stride);
        TextView tvBupin =  (TextView) viewLayout.findViewById(R.id.tv_bupin);

        // Mode "5" hides the stride chart and its title, but the stride series is still built in
        // updateUI; getMode() must not return null.
        if (SportDetailActivity.currSport.getMode().equals("5")){

            strideCruve.setVisibility(View.GONE);
            tvBupin.setVisibility( View.GONE);
        }



        // curvesListener is a field initialiser, so it already exists at this point; the cast
        // requires the host activity to be a BaseActivity.
        BusinessSport businessSport = new BusinessSport(getContext(), (BaseActivity) getActivity() , curvesListener);


        businessSport.getCureves(SportDetailActivity.currSport.getSportid());

        return viewLayout;
    }

    /**
     * onFail does nothing, so a failed request leaves all three charts without any init call.
     */
    BaseTask.ResponseListener<SportCurves> curvesListener = new BaseTask.ResponseListener<SportCurves>() {
        @Override
        public void onSuccess(SportCurves result) {
            updateUI(result);
        }

        @Override
        public void onFail() {

        }
    };

    private void updateUI(SportCurves result) {



        ArrayList<BezierCurveChart.Point> points = new ArrayList<>();
        ArrayList<BezierCurveChart.Point> heart_points = new ArrayList<>();
        ArrayList<BezierCurveChart.Point> stride_points = new ArrayList<>();

        // Count of zero-valued points used as a flat placeholder when a series is null or empty.
        int total = 20;
        float maxPace = 0;
        ArrayList<String> keys = new ArrayList<>();
        // The interval is parsed as a whole number, and the axis labels treat it as seconds; a
        // non-numeric value throws NumberFormatException.
        long itv = Long.parseLong(SportDetailActivity.currSport.getInterval());




        // X is the sample index, and only the five axis labels carry time; maxPace keeps the
        // largest pace for the chart ceiling.
        if (result != null && result.getPace().size() != 0) {
            for (int i = 0; i < result.getPace().size(); i++) {
                float value = result.getPace().get(i).getPace();
                if (value > maxPace)
                    maxPace = value;
                points.add(new BezierCurveChart.Point(i, value));
            }


        } else //空数据补为点
            for (int i = 0; i < total; i++)
                points.add(new BezierCurveChart.Point(i, 0));

        if (result != null && result.getStride().size() != 0) {
            for (int i = 0; i < result.getStride().size(); i++) {
                float value = result.getStride().get(i).getStride();
                stride_points.add(new BezierCurveChart.Point(i, value));
            }

        } else //空数据补为点
            for (int i = 0; i < total; i++)
                stride_points.add(new BezierCurveChart.Point(i, 0));

        if (result != null && result.getHeart().size() != 0) {
            for (int i = 0; i < result.getHeart().size(); i++) {
                float value = result.getHeart().get(i).getHeart();

                heart_points.add(new BezierCurveChart.Point(i, value));
            }

        } else //空数据补为点
            for (int i = 0; i < total; i++)
                heart_points.add(new BezierCurveChart.Point(i, 0));


        int partCount = 5; //时间分割段数

        for (int i = 0; i < partCount; i++) {
            // itv is divided by 4 in integer arithmetic before multiplying. For itv=600 the step
            // is 150, so k is 0,150,300,450,600 and the labels are 0s, 2分, 5分, 7分, 10分, with
            // minutes truncated.
            long k = i * (itv / (partCount - 1));    //显示分钟使用分作为刻度
            String key = k >= 60 ? k / 60 + "分" : k + "s";
            keys.add(key);
        }

        int line_max_pace = 20;

        // A maximum of 0, from all-zero data or the placeholder, falls back to 20; any other
        // maximum is truncated to int, so 7.8 becomes 7.
        line_max_pace = maxPace != 0 ? (int) maxPace : 20;

        paceCruve.init(points, keys, "", line_max_pace);
        // The heart and stride charts share a fixed ceiling of 200.
        heartCruve.init(heart_points, keys, "", 200);
        strideCruve.init(stride_points, keys, "", 200);
    }
}
