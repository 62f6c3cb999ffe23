package com.talriza.app.mstarchelper2.functions.clockcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessHomeWatch;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.adapter.CommonAdapter;
import com.talriza.app.mstarchelper2.common.adapter.ViewHolder;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.Watch;
import com.talriza.app.mstarchelper2.functions.clockcenter.WatchCenterActivity;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的已购”：服务器为本账号返回的表盘中带价格（price > 0）的那些，只作展示。
 */
public class PaidFaceFragment extends Fragment implements BaseTask.ResponseListener<List<Watch>> {
    private final List<Watch> paidList = new ArrayList<>();
    private CommonAdapter commAdapter;

    public static PaidFaceFragment getInstance(int mode) {
        return new PaidFaceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchface, container, false);
        GridView gridView = view.findViewById(R.id.gv_watch);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setAdapter(getAdapter());
        new BusinessHomeWatch(getContext(), (BaseTitleActivity) getActivity(), this).getWatch();
        return view;
    }

    private CommonAdapter getAdapter() {
        // Same tiles as AllFaceFragment: watch type "6" has its own item layout.
        int faceId = TalrizaApp.watchType.equals("6") ? R.layout.item_watch6 : R.layout.item_watch7;
        commAdapter = new CommonAdapter(getContext(), faceId, paidList) {
            @Override
            public void convert(ViewHolder holder, int position, Object objectitem) {
                Watch watch = (Watch) objectitem;
                holder.setImageResource(R.id.iv_watch_bg, R.drawable.watch_unselected);
                ImageView imageCover = holder.getView(R.id.iv_watch_cover);
                Glide.with(getContext()).load("http://platform.example:8081/" + watch.getImgurl()).asBitmap().fitCenter().into(imageCover);
                holder.setText(R.id.tv_watch_name, watch.getDailname());
            }
        };
        return commAdapter;
    }

    @Override
    public void onSuccess(List<Watch> result) {
        // getWatch's code keeps BaseTask from closing the dialog, so it is closed here.
        WatchCenterActivity.containerActivity.hideHd();
        paidList.clear();
        for (Watch watch : result) {
            if (watch.getPrice() > 0) {
                paidList.add(watch);
            }
        }
        commAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail() {
        WatchCenterActivity.containerActivity.hideHd();
        Toast.makeText(WatchCenterActivity.containerActivity, "无法从服务器获取已购表盘！", Toast.LENGTH_SHORT).show();
    }
}
