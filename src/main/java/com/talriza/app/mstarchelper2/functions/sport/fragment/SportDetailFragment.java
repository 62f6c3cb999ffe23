/*
 * Shows the summary of one sport session: averages at the top, then a list of progress rows for
 * distance, time and calories, plus steps unless the session is cycling. The session comes from
 * getInstance or, for an instance created without one, from SportDetailActivity.currSport in
 * onCreate; onCreateView then reads it to fill every view. The list items are only the indices
 * 0–3, and the adapter's convert switches on the row position to pick the title, figures, units
 * and progress-bar width. Watch type "7" hides the heart block, and cycling mode hides the
 * step-length and cadence block.
 */
package com.talriza.app.mstarchelper2.functions.sport.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.adapter.CommonAdapter;
import com.talriza.app.mstarchelper2.common.adapter.ViewHolder;
import com.talriza.app.mstarchelper2.common.entity.G7Sports;
import com.talriza.app.mstarchelper2.functions.sport.SportDetailActivity;
import com.talriza.app.mstarchelper2.utils.StrUtil;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SportDetailFragment extends Fragment {
    /**
     * Must be non-null by onCreateView, which reads it directly.
     */
    G7Sports currSport;

    /**
     * currSport is set here. An instance that the system recreates takes SportDetailActivity's in
     * onCreate.
     */
    public static SportDetailFragment getInstance(G7Sports sport) {
        SportDetailFragment fragment = new SportDetailFragment();
        fragment.currSport = sport;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Testing for null instead of assigning outright keeps a session that getInstance already
        // supplied.
        if (currSport == null) currSport = SportDetailActivity.currSport;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewLayout = inflater.inflate(R.layout.fragment_sport_detail, null);
        ListView listView = (ListView) viewLayout.findViewById(R.id.lv_data);

        AutoLinearLayout layoutAvg = (AutoLinearLayout) viewLayout.findViewById(R.id.ly_walk_run_avg);
        AutoRelativeLayout layoutHeart = (AutoRelativeLayout) viewLayout.findViewById(R.id.ly_heart);

        TextView tvAvgSpeed = (TextView) viewLayout.findViewById(R.id.tv_avg_speed);
        TextView tvAvgPace = (TextView) viewLayout.findViewById(R.id.tv_avg_peisu);
        TextView tvAvgStepLength = (TextView) viewLayout.findViewById(R.id.tv_avg_bufu);
        TextView tvAvgStride = (TextView) viewLayout.findViewById(R.id.tv_avg_bupin);
        TextView tvAvgHeart = (TextView) viewLayout.findViewById(R.id.tv_avg_heart);
        TextView tvMaxHeart = (TextView) viewLayout.findViewById(R.id.tv_max_heart);


        // Average speed and pace are rounded to two decimals by StrUtil.double2String; heart
        // values are shown as they are.
        tvAvgSpeed.setText("" + StrUtil.double2String(currSport.getAvgspeed(), 2));
        tvAvgPace.setText("" + StrUtil.double2String(currSport.getPace(), 2));
        tvAvgHeart.setText("" + currSport.getAvgheart());
        tvMaxHeart.setText("" + currSport.getMaxheart());
        if("7".equals(TalrizaApp.watchType))
            layoutHeart.setVisibility(View.GONE);

        // getMode() holds a numeric string; parseInt throws NumberFormatException if it is not
        // one.
        if (Integer.parseInt(currSport.getMode())==G7Sports.SPORT_TYPE_CYCLE)
            layoutAvg.setVisibility(View.GONE);
        else {
            layoutAvg.setVisibility(View.VISIBLE);
            tvAvgStepLength.setText("" + currSport.getSteplength());
            tvAvgStride.setText("" + currSport.getStride());
        }

        // Row indices 0–3; in cycling mode the loop stops before 3, which leaves three rows and no
        // step row.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {

            if (i == 3 && Integer.parseInt(currSport.getMode()) == G7Sports.SPORT_TYPE_CYCLE)
                break;
            list.add(i);
        }

        // CommonAdapter calls convert for each row. The item is the index itself, but the code
        // switches on position, which carries the same value.
        listView.setAdapter(new CommonAdapter(getActivity(), R.layout.item_sport_detail, list) {
            @Override
            public void convert(ViewHolder helper, final int position, Object item) {

                String zou, pao, value, target;
                AutoLinearLayout layoutAll = (AutoLinearLayout) helper.getView(R.id.ly_all_target);
                View v_progress_fact = helper.getView(R.id.v_step_progress_fact);

                // Bar widths scale against the width and height declared in the row background's
                // LayoutParams, not a measured size; each bind gives the progress view new
                // LinearLayout.LayoutParams.
                ViewGroup.LayoutParams params = layoutAll.getLayoutParams();
                int width = params.width;
                int height = params.height;
                int factWidth = 0;


                // INVISIBLE hides the walk/run figures but keeps their space in the row.
                if (currSport.getMode().equals("5")) { //模式5隐藏走跑步数
                    helper.getView(R.id.ly_walk_run_step).setVisibility(View.INVISIBLE);
                }


                switch (position) {
                    case 0:
                        helper.setText(R.id.tv_item_title, "里程");


                        double factor = 1;
                        // The fraction is capped at 1, so a distance beyond the goal fills the
                        // bar. For example, 3 km of a 5 km goal gives 0.6 of the width.
                        if (currSport.getGoal_distance() >= currSport.getDistance())
                            factor = currSport.getDistance() / currSport.getGoal_distance();
                        factWidth = (int) (factor * width);

                        v_progress_fact.setLayoutParams(new LinearLayout.LayoutParams(factWidth, height));

                        // Walking distance is derived as total minus running. Each value is turned
                        // into a string and parsed back to a double for formatting.
                        zou = currSport.getDistance() - currSport.getRundistance() + "";
                        pao = currSport.getRundistance() + "";
                        value = currSport.getDistance() + "";
                        target = currSport.getGoal_distance() + "";

                        helper.setText(R.id.tv_item_zou_value, StrUtil.double2String(Double.parseDouble(zou), 2) + "km");
                        helper.setText(R.id.tv_item_pao_value, StrUtil.double2String(Double.parseDouble(pao), 2) + "km");
                        helper.setText(R.id.tv_item_value, StrUtil.double2String(Double.parseDouble(value), 2) + "km");


                        helper.setText(R.id.tv_item_target, StrUtil.double2String(Double.parseDouble(target), 2) + "km");
                        layoutAll.setBackgroundResource(R.drawable.shape_sport_progress_all);
                        helper.getView(R.id.tv_item_target).setVisibility(View.VISIBLE);

                        break;
                    case 1:
                        helper.setText(R.id.tv_item_title, "时间");
                        double time_proportion = 1;
                        long goalTime_ms = currSport.getGoal_time();
                        // The interval strings are parsed as longs, so non-numeric values throw
                        // NumberFormatException.
                        long time_ms = Long.parseLong(currSport.getInterval());
                        long run_time_ms = Long.parseLong(currSport.getRuninterval());
                        long zou_ms = time_ms - run_time_ms;

                        factWidth = width;
                        // The bar is full width unless goal >= time; 1800 of a 3600 goal gives 0.5
                        // of the width. If both are 0, the division yields NaN and the int cast
                        // gives a zero-width bar.
                        if (goalTime_ms >= time_ms) { //未达标
                            time_proportion = (double) time_ms / goalTime_ms;

                            factWidth = (int) ((width) * time_proportion);
                        }
                        v_progress_fact.setLayoutParams(new LinearLayout.LayoutParams(factWidth, height));

                        // Every duration is multiplied by 1000 before DateUtils.getTimeLength
                        // formats it.
                        helper.setText(R.id.tv_item_zou_value, DateUtils.getTimeLength(zou_ms * 1000));
                        helper.setText(R.id.tv_item_pao_value, DateUtils.getTimeLength(run_time_ms * 1000));
                        helper.setText(R.id.tv_item_value, DateUtils.getTimeLength(time_ms * 1000));

                        helper.setText(R.id.tv_item_target, DateUtils.getTimeLength(goalTime_ms * 1000));
                        layoutAll.setBackgroundResource(R.drawable.shape_sport_progress_all);
                        helper.getView(R.id.tv_item_target).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        helper.setText(R.id.tv_item_title, "热量");

                        double factor3 = 1;
                        // The double cast makes the division fractional even when both values are
                        // whole, so 150 of a 300 goal gives 0.5 of the width.
                        if (currSport.getGoal_cal() >= currSport.getHeat())
                            factor3 = currSport.getHeat() / (double) currSport.getGoal_cal();
                        factWidth = (int) (factor3 * width);

                        v_progress_fact.setLayoutParams(new LinearLayout.LayoutParams(factWidth, height));
                        // Walking calories are total minus running. Only this value is rounded;
                        // the running, total and goal values are printed as they come.
                        zou = currSport.getHeat() - currSport.getRunheat() + "";
                        pao = (currSport.getRunheat() == 0 ? 0 : currSport.getRunheat()) + "";
                        value = currSport.getHeat() + "";
                        target = currSport.getGoal_cal() + "";


                        helper.setText(R.id.tv_item_zou_value, StrUtil.double2String(Double.parseDouble(zou), 2) + "Kcal");
                        helper.setText(R.id.tv_item_pao_value, pao + "Kcal");
                        helper.setText(R.id.tv_item_value, value + "Kcal");
                        helper.setText(R.id.tv_item_target, target + "Kcal");
                        layoutAll.setBackgroundResource(R.drawable.shape_sport_progress_all);
                        helper.getView(R.id.tv_item_target).setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        helper.setText(R.id.tv_item_title, "步数");

                        // Walking steps are total minus running steps, and the bar shows walking's
                        // share. For example, 8000 steps with 3000 running gives 5000 and 0.625 of
                        // the width.
                        int subWalkSteps = currSport.getSteps() - currSport.getRunsteps();

                        factWidth = width;
                        // The test holds whenever running steps are not negative. With 0 total
                        // steps, the float division gives NaN and the int cast yields a zero-width
                        // bar.
                        if (subWalkSteps <= currSport.getSteps())
                            factWidth = (int) ((float) subWalkSteps / currSport.getSteps() * width);


                        v_progress_fact.setLayoutParams(new LinearLayout.LayoutParams(factWidth, height));
                        zou = subWalkSteps + "步";
                        pao = currSport.getRunsteps() + "步";
                        value = currSport.getSteps() + "步";


                        helper.setText(R.id.tv_item_zou_value, zou);
                        helper.setText(R.id.tv_item_pao_value, pao);
                        helper.setText(R.id.tv_item_value, value);
                        // The step row has no goal, so its target text is hidden and the row uses
                        // the orange background.
                        helper.getView(R.id.tv_item_target).setVisibility(View.INVISIBLE); //隐藏目标
                        layoutAll.setBackgroundResource(R.drawable.shape_sport_progress_orange);
                        break;

                }
            }
        });

        return viewLayout;
    }
}
