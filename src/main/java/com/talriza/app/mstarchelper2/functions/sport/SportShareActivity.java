/*
 * Builds a shareable summary card for the workout held in SportDetailActivity.currSport. The card
 * shows the avatar, nickname, distance, time range, duration and calories, plus one extra figure
 * and a random background, both chosen by sport mode. For modes other than SPORT_TYPE_RUNIN it
 * fetches the GPS points through BusinessSport and has MapAddLineTool draw the route. It then
 * retries map screenshots until one lands in ivMapRouteShot. The activity forwards its lifecycle
 * callbacks to the MapView, and the share button passes lyRoot, the whole card, to
 * ShareBigPicUtil.
 */
package com.talriza.app.mstarchelper2.functions.sport;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.bumptech.glide.Glide;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessSport;
import com.talriza.app.mstarchelper2.common.Constants;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.G7SportGps;
import com.talriza.app.mstarchelper2.common.entity.G7Sports;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.RichTextUtil;
import com.talriza.app.mstarchelper2.functions.healthcenter.utils.TextEntity;
import com.talriza.app.mstarchelper2.utils.StrUtil;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.ShareBigPicUtil;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;
import com.orhanobut.logger.Logger;
import com.xyzlf.share.library.bean.ShareEntity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SportShareActivity extends BaseTitleActivity {

    private ShareEntity testBean;
    @BindView(R.id.map_route)
    MapView mapRoute;
    private AMap aMap;
    @BindView(R.id.iv_share_sport_touxiang)
    ImageView ivShareSportTouxiang;
    @BindView(R.id.iv_share_sport_touxiang_bg)
    ImageView ivShareSportTouxiangBg;
    @BindView(R.id.ly_bg_touxiang)
    AutoRelativeLayout lyBgTouxiang;
    @BindView(R.id.tv_share_sport_nicheng)
    TextView tvShareSportNicheng;
    @BindView(R.id.tv_share_sport_distance)
    TextView tvShareSportDistance;
    @BindView(R.id.tv_share_sport_time)
    TextView tvShareSportTime;
    @BindView(R.id.tv_share_sport_time_length)
    TextView tvShareSportTimeLength;
    @BindView(R.id.tv_share_sport_other)
    TextView tvShareSportOther;
    @BindView(R.id.tv_share_sport_kcal)
    TextView tvShareSportKcal;
    @BindView(R.id.ly_root)
    RelativeLayout lyRoot;
    @BindView(R.id.iv_sport_type)
    ImageView ivSportType;
    @BindView(R.id.iv_share_sport_other_icon)
    ImageView ivShareSportOtherIcon;
    @BindView(R.id.tv_share_sport_other_title)
    TextView tvShareSportOtherTitle;
    @BindView(R.id.iv_map_route_shot)
    ImageView ivMapRouteShot;
    /**
     * Taken from the static SportDetailActivity.currSport in onCreatOverride, so that field must
     * be set before this screen opens, or the first getter call throws a NullPointerException.
     */
    G7Sports g7Sport;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_sport_share2;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTop();
        // MapView must receive onCreate, with the saved state, before getMap is called; the
        // lifecycle overrides below keep forwarding the later callbacks.
        mapRoute.onCreate(savedInstanceState);
        aMap = mapRoute.getMap();
        //解析数据填充进去
        g7Sport = SportDetailActivity.currSport;
        // The avatar loads only when the path is non-empty, and a failed load falls back to
        // common_icon_touxiang; otherwise the image view keeps its layout default.
        if (!TextUtils.isEmpty(app.getLoginBean().getYonghu().getTouxiang())) {
            Glide.with(mContext).load("http://avatar-host.example:8081/" + app.getLoginBean().getYonghu().getTouxiang())
                    .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                    .error(R.drawable.common_icon_touxiang)
                    .into(ivShareSportTouxiang);
        }
        tvShareSportNicheng.setText(app.getLoginBean().getYonghu().getNicheng());//昵称
        setDistance(StrUtil.double2String(g7Sport.getDistance(), 2));
        setTvDate_time(g7Sport.getStarttime(), g7Sport.getEndtime());
        // Interval is parsed as a long and divided by 60 using integer division, so "125" shows as
        // 2; a non-numeric value throws a NumberFormatException here.
        tvShareSportTimeLength.setText(getSpannableText(Long.parseLong(g7Sport.getInterval()) / 60 + "", "分钟"));
        tvShareSportKcal.setText(getSpannableText(StrUtil.double2String(g7Sport.getHeat(), 2) + "", "千卡"));
        // setBg runs before the map request; for SPORT_TYPE_RUNIN it already hides both map views,
        // which matches the skipped initMap below.
        setBg(Integer.parseInt(g7Sport.getMode()));
        if (Integer.parseInt(g7Sport.getMode()) != G7Sports.SPORT_TYPE_RUNIN) {
            initMap();
        }
    }


    private void initMap() {
        // The coordinate request reports back through GPSListener, so the map is only drawn once
        // that answer arrives.
        BusinessSport sportBusiness = new BusinessSport(this, this, GPSListener);
        sportBusiness.getCoordinateList(SportDetailActivity.currSport.getSportid());

    }

    /**
     * A failed request is handled exactly like an empty result in updateUI: the map is cleared and
     * both map views are hidden, so the card is shared without a route.
     */
    BaseTask.ResponseListener<ArrayList<G7SportGps>> GPSListener = new BaseTask.ResponseListener<ArrayList<G7SportGps>>() {
        @Override
        public void onSuccess(final ArrayList<G7SportGps> result) {
            updateUI(result);
        }

        @Override
        public void onFail() {
            MapAddLineTool mapAddLineTool = MapAddLineTool.getInstance();
            mapAddLineTool.updateAfterNull(aMap);
            mapRoute.setVisibility(View.GONE);
            ivMapRouteShot.setVisibility(View.GONE);
        }
    };

    private void updateUI(ArrayList<G7SportGps> result) {
        if (result != null && result.size() > 0) {
            MapAddLineTool mapAddLineTool = MapAddLineTool.getInstance();
            // After the route is drawn, delayImgShot waits one second before the first snapshot so
            // the map has time to render the new lines.
            mapAddLineTool.addPolylinessoild(result, aMap, ivMapRouteShot);
            delayImgShot();
        } else {
            MapAddLineTool mapAddLineTool = MapAddLineTool.getInstance();
            mapAddLineTool.updateAfterNull(aMap);
            mapRoute.setVisibility(View.GONE);
            ivMapRouteShot.setVisibility(View.GONE);
        }

    }

    private void delayImgShot() {
        // Cancelling the previous timer keeps at most one snapshot pending when retries stack up.
        if (shotTimer != null) {
            shotTimer.cancel();
        }
        shotTimer = new Timer();
        shotTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the message hands the work to
                // handler. Because the activity's fields are initialised on the main thread, the
                // map call and the view update run there.
                handler.sendEmptyMessage(0);
            }
        }, 1000);
    }
    private Timer shotTimer;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            setImgShot();
        }
    };

    private void setImgShot() {

        // The single-argument overload does nothing; the result arrives through the overload that
        // also carries a status.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
                // A status of 0 schedules another attempt one second later; any other status puts
                // the bitmap into ivMapRouteShot.
                if (i == 0) {
                    delayImgShot();
                } else {
                    ivMapRouteShot.setImageBitmap(bitmap);
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        mapRoute.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapRoute.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapRoute.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and the queued messages are removed before the MapView is
        // destroyed, so no snapshot call reaches a destroyed map.
        if (shotTimer != null) {
            shotTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        mapRoute.onDestroy();
    }

    public void setTvDate_time(String startTime, String endTime) {
        DateUtils.getTime(endTime, "yyyy/MM/dd");

        String startTimeDetail = DateUtils.getTime(startTime, "HH:mm");
        // Only the clock parts are shown, joined as in "07:05----07:40".
        String endTimeDetail = DateUtils.getTime(endTime, "HH:mm");
        tvShareSportTime.setText(startTimeDetail + "----" + endTimeDetail);

    }


    private void initTop() {
        topTitleLayout.setTitleContent(Constants.FUNCTION_HC_YULAN);
        topTitleLayout.setBackgroundColors(R.color.top_bg);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topTitleLayout.getTitleIvRight().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvRight().setImageResource(R.drawable.sport_share_bt);
        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing lyRoot means the shared picture is the whole card as it is laid out,
                // including the map snapshot when it is visible.
                new ShareBigPicUtil(SportShareActivity.this, lyRoot);
            }
        });
    }

    private void setDistance(String distance) {
        // The number is styled at size 50 and the unit at size 12, merged into one text by
        // RichTextUtil.
        TextEntity text1 = new TextEntity(distance, 50, 0, false);
        TextEntity text2 = new TextEntity("千米", 12, 0, false);
        tvShareSportDistance.setText(RichTextUtil.getRachText(text1, text2));
    }

    private SpannableStringBuilder getSpannableText(String data, String dw) {
        // Same value-then-unit pattern as setDistance, at size 20 for the value and 12 for the
        // unit.
        TextEntity text1 = new TextEntity(data, 20, 0, false);
        TextEntity text2 = new TextEntity(dw, 12, 0, false);
        return RichTextUtil.getRachText(text1, text2);
    }

    private void setBg(int sportType) {


        // The three sets, in-run, out-run and cycle, each hold six entries. They must stay the
        // same length as the nextInt(6) bound, or the index overflows.
        int[] bgIns = {R.drawable.share_bg_runin1, R.drawable.share_bg_runin2, R.drawable.share_bg_runin3, R.drawable.share_bg_runin4, R.drawable.share_bg_runin5, R.drawable.share_bg_runin6};
        int[] bgOuts = {R.drawable.share_bg_runout1, R.drawable.share_bg_runout2, R.drawable.share_bg_runout3, R.drawable.share_bg_runout4, R.drawable.share_bg_runout5, R.drawable.share_bg_runout6};
        int[] bgPaints = {R.drawable.share_bg_cycle1, R.drawable.share_bg_cycle2, R.drawable.share_bg_cycle3, R.drawable.share_bg_cycle4, R.drawable.share_bg_cycle5, R.drawable.share_bg_cycle6};


        // nextInt(6) yields 0 to 5, which stays within each six-entry array.
        int index = new Random().nextInt(6);
        Logger.d("设置图片" + index);

        // A mode matching none of these cases leaves the background, type icon and extra figure at
        // their layout defaults.
        switch (sportType) {
            case G7Sports.SPORT_TYPE_RUNIN://1是跑，
                lyRoot.setBackgroundResource(bgIns[index]);
                ivSportType.setImageResource(R.drawable.sport_share_icon_type_in);
                tvShareSportTime.setBackgroundResource(R.drawable.sport_share_icon_runin_time_bg);
                ((GradientDrawable) ivShareSportTouxiangBg.getBackground()).setColor(Color.parseColor("#D13333"));
                setOtherAsRun();
                mapRoute.setVisibility(View.GONE);
                ivMapRouteShot.setVisibility(View.GONE);
                break;
            case G7Sports.SPORT_TYPE_CYCLE:

                lyRoot.setBackgroundResource(bgPaints[index]);
                ivSportType.setImageResource(R.drawable.sport_share_icon_type_cycle);
                tvShareSportTime.setBackgroundResource(R.drawable.sport_share_icon_cycle_time_bg);
                ((GradientDrawable) ivShareSportTouxiangBg.getBackground()).setColor(Color.parseColor("#7F00FF"));
                setOtherAsPaitan();
                break;
            case G7Sports.SPORT_TYPE_RUNUOT:

                lyRoot.setBackgroundResource(bgOuts[index]);
                ivSportType.setImageResource(R.drawable.sport_share_icon_type_out);
                tvShareSportTime.setBackgroundResource(R.drawable.sport_share_icon_runout_time_bg);
                ((GradientDrawable) ivShareSportTouxiangBg.getBackground()).setColor(Color.parseColor("#5986E4"));
                setOtherAsRun();
                break;
        }
    }

    private void setOtherAsRun() {
        // Running modes, in and out, show the step count as the extra figure.
        tvShareSportOther.setText(getSpannableText(g7Sport.getSteps() + "", "步"));
        ivShareSportOtherIcon.setImageResource(R.drawable.sport_share_icon_stepcount);
        tvShareSportOtherTitle.setText("本次步数");
    }

    private void setOtherAsPaitan() {
        // Cycling shows distance times 400 with the unit 克; a distance of 2.5 gives 1000 before
        // two-decimal formatting.
        tvShareSportOther.setText(getSpannableText(StrUtil.double2String(g7Sport.getDistance() * 400, 2), "克"));
        ivShareSportOtherIcon.setImageResource(R.drawable.sport_share_icon_paitan);
        tvShareSportOtherTitle.setText("节约排碳量");
    }


}
