/*
 * Shows the catalogue of watch faces in a grid and keeps the status of each entry in step with the
 * watch over Bluetooth. onCreateView starts two requests. One fetches the server list through
 * BusinessHomeWatch, answered in onSuccess or onFail. The other asks for the watch's installed
 * list with a WatchFace message of type WATCH_ALL, answered in the registered listener. Each
 * answer sets its own flag, and whichever arrives second triggers updateHandler, which merges the
 * two lists into the status of each Watch. Taps and long taps then send switch, download or
 * uninstall messages and update the statuses in the list right after sending.
 */
package com.talriza.app.mstarchelper2.functions.clockcenter.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.business.BusinessHomeWatch;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.common.adapter.CommonAdapter;
import com.talriza.app.mstarchelper2.common.adapter.ViewHolder;
import com.talriza.app.mstarchelper2.common.base.BaseTitleActivity;
import com.talriza.app.mstarchelper2.common.entity.Watch;
import com.talriza.app.mstarchelper2.functions.clockcenter.WatchCenterActivity;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.utils.dialog.ConfirmDialog;
import com.talriza.app.mstarchelper2.utils.retrofitUtil.BaseTask;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.listener.ConnectionStateListener;
import com.talriza.commonbase.communication.message.transmite.WatchFace;

import java.util.ArrayList;
import java.util.List;

public class AllFaceFragment extends Fragment implements BaseTask.ResponseListener<List<Watch>> {
    Unbinder unbinder;
    /**
     * Server faces in display order, kept with one empty Watch at the end that the grid draws as
     * the "download more" tile; the merge loop and the adapter both rely on that last entry.
     */
    List<Watch> watch_list;
    CommonAdapter commAdapter;
    ConfirmDialog confirmDialogs;
    /**
     * Installed faces as last reported by the watch; assigned in onReadData before isWatch is set,
     * so the merge never reads it unassigned.
     */
    List<WatchFace.Item> localList;

    /**
     * Type codes written into WatchFace.setType to tell the watch which operation a message
     * carries.
     */
    private final int WATCH_CHANGE = 0x01;     //表盘切换
    private final int WATCH_DOWN = 0x02;        //表盘下载
    private final int WATCH_UNINSTALL = 0x03;   //表盘卸载
    private final int WATCH_ALL = 0x0;          //表盘列表
    /**
     * Record which of the two lists has arrived; the merge runs only once both are true, triggered
     * by whichever answer comes last.
     */
    private boolean isServer = false;
    private boolean isWatch = false;

    public AllFaceFragment() {
        watch_list = new ArrayList<>();
    }

    public static AllFaceFragment getInstance(int mode) {
        AllFaceFragment fragment = new AllFaceFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchface, container, false);
        unbinder = ButterKnife.bind(this, view);
        GridView gridView = view.findViewById(R.id.gv_watch);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Seeds the sentinel so the grid shows the "download more" tile before the server answers;
        // a list already filled by an earlier onSuccess is kept as it is.
        if (watch_list.isEmpty()) {
            watch_list.add(new Watch());
        }
        gridView.setAdapter(getAdapter());
        Log.d("AllFaceFragment", "请求服务器表盘");
        // Casts the host to BaseTitleActivity, so this fragment must sit in such an activity; the
        // result comes back through onSuccess or onFail.
        new BusinessHomeWatch(getContext(), (BaseTitleActivity) getActivity(), this).getWatch();
        // The listener is registered before the request is sent, so the watch's answer already has
        // a receiver.
        addListReceiveListener();
        requestWatchList();
        return view;
    }

    private void requestWatchList() {
        // Without a Bluetooth link the watch list is not requested, isWatch stays false and the
        // merge does not run for this view.
        if (!MainService.getInstance().isBTConnected()) {
            Toast.makeText(getContext(), "蓝牙已断开，无法更新状态！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress hint shown here is hidden by updateHandler or by onFail.
        WatchCenterActivity.containerActivity.showHd("获取手表表盘状态···");
        Log.d("AllFaceFragment", "请求手表表盘");
        WatchFace watchFace = new WatchFace();
        watchFace.setType(WATCH_ALL);
        MainService.getInstance().sendBtMessage(watchFace);
    }

    CommonTransmitListener<WatchFace> mWatchFaceListener;
    ConnectionStateListener mConnectionStateListener = new ConnectionStateListener() {
        @Override
        public void onConnected(String mac) {

        }

        @Override
        public void onDisconnected() {

        }
    };

    /**
     * Created without a Looper, so it belongs to the thread that built the fragment; sending it a
     * message moves the merge onto that thread, where the adapter is then notified.
     */
    Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            WatchCenterActivity.containerActivity.hideHd();
            // Stops before the last entry, which is the sentinel tile. Each face starts as LOCAL
            // if the server marks it default (isdefault 1) and UNLOCAL otherwise. Any installed
            // item whose index occurs inside the package name then overrides that with INUSED or
            // LOCAL, and the last matching item wins. Example: package "a.b.face2" with an item of
            // index "face2" and hasUsed true ends as INUSED.
            for (int i = 0; i < watch_list.size() - 1; i++) {
                Watch watch = watch_list.get(i);
                if (watch.getIsdefault() == 1) {
                    watch.setType(Watch.WATCH_STATUS_LOCAL);
                } else {
                    watch.setType(Watch.WATCH_STATUS_UNLOCAL);
                }
                for (int j = 0; j < localList.size(); j++) {
                    WatchFace.Item item = localList.get(j);
                    if (watch.getApppackagename().contains(item.getIndex())) {
                        if (item.isHasUsed()) {
                            watch.setType(Watch.WATCH_STATUS_INUSED);
                        } else {
                            watch.setType(Watch.WATCH_STATUS_LOCAL);
                        }
                    }
                }
            }
            Log.d("AllFaceFragment", "整理完表盘显示");
            commAdapter.notifyDataSetChanged();
        }
    };


    private void addListReceiveListener() {

        mWatchFaceListener = new CommonTransmitListener<WatchFace>() {
            @Override
            public void onReadData(WatchFace watchFace, String address) {
                Log.d("AllFaceFragment", "收到手表表盘");

                // The received list replaces any earlier one.
                localList = watchFace.getWatchFaceList();
                isWatch = true;
                // Only the second of the two answers triggers the merge; if the server list came
                // first, this call starts it.
                if (isServer && isWatch) {
                    updateHandler.sendEmptyMessage(0);
                }
                MainService.getInstance().getBleServer().removeConnectionStateChanged(mConnectionStateListener);
            }
        };
        // Registered for the WatchFace class and removed in onDestroyView, so each creation of the
        // view adds a fresh listener.
        MainService.getInstance().getBleServer().setOnReceiveMessageListener(mWatchFaceListener, WatchFace.class);
    }

    /**
     * Position of the face currently drawn as in use, or -1; set while rendering and on a switch,
     * and reset by uninstalling that face.
     */
    private int inusedFaceIndex = -1;

    private CommonAdapter getAdapter() {
        // Item layout depends on the watch model: item_watch6 when TalrizaApp.watchType is "6",
        // item_watch7 for any other value.
        int faceId = TalrizaApp.watchType.equals("6") ? R.layout.item_watch6 : R.layout.item_watch7;
        commAdapter = new CommonAdapter(getContext(), faceId, watch_list) {
            @Override
            public void convert(final ViewHolder holder, final int position, final Object objectitem) {
                final Watch watch = (Watch) objectitem;
                // The last position is the sentinel and is drawn as the "download more" tile; a
                // one-item list holds only the sentinel, so it gets the same tile.
                if (position == watch_list.size() - 1 || watch_list.size() == 1) {
                    holder.setImageResource(R.id.iv_watch_bg, R.drawable.watch_new);
                    holder.setText(R.id.tv_watch_name, "下载更多");
                    holder.getView(R.id.ly_watch_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("resulttt", "通知手表下载=================================================");
                            if (MainService.getInstance().getBleServer().isConnected()) {
                                // The tile only opens a notice dialog; it starts no download.
                                showConfirmSkipDia();
                            } else {
                                Toast.makeText(mContext, "蓝牙未连接！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // Rendering also records the in-use position, so inusedFaceIndex follows the
                    // data after a merge.
                    if (watch.getType() == Watch.WATCH_STATUS_INUSED) {
                        inusedFaceIndex = position;
                        holder.setImageResource(R.id.iv_watch_bg, R.drawable.watch_selected);
                    } else {
                        holder.setImageResource(R.id.iv_watch_bg, R.drawable.watch_unselected);
                    }
                    ImageView imageCover = holder.getView(R.id.iv_watch_cover);
                    // The cover path from the server is appended to a fixed host prefix.
                    String imageUrl = "http://platform.example:8081/" + watch.getImgurl();
                    Glide.with(getContext()).load(imageUrl).asBitmap().fitCenter().into(imageCover);
                    holder.setText(R.id.tv_watch_name, watch.getDailname());
                    holder.getView(R.id.ly_watch_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the face already in use does nothing.
                            if (watch.getType() == Watch.WATCH_STATUS_INUSED) {
                                return;
                            }
                            boolean flag = MainService.getInstance().getBleServer().isConnected();
                            if (flag) {
                                int type = watch.getType();
                                boolean isSwitch = false;
                                // An installed face (LOCAL) is switched to with its package name
                                // alone; an UNLOCAL face is sent as a download request that also
                                // carries its file and image paths.
                                if (type == Watch.WATCH_STATUS_LOCAL) {
                                    isSwitch = true;
                                }
                                String packageName = watch.getApppackagename();
                                Log.e("resulttt", "通知手表================" + (isSwitch ? "切换" : "下载") + packageName);
                                WatchFace watchFace = new WatchFace();
                                watchFace.setType(isSwitch ? WATCH_CHANGE : WATCH_DOWN);
                                List<WatchFace.Item> watchFaceList = new ArrayList<>();
                                if (isSwitch) {
                                    watchFaceList.add(new WatchFace.Item(packageName));
                                } else {
                                    String fileUrl = watch.getFileurl();
                                    String imgUrl = watch.getImgurl();
                                    watchFaceList.add(new WatchFace.Item(packageName, true, fileUrl, imgUrl));
                                }
                                watchFace.setWatchFaceList(watchFaceList);
                                MainService.getInstance().sendBtMessage(watchFace);
                                // The list is updated without waiting for the watch: any other
                                // in-use face drops back to LOCAL and this one becomes INUSED, so
                                // exactly one tile shows as selected.
                                for (Watch item : watch_list) {
                                    if (item.getType() == Watch.WATCH_STATUS_INUSED) {
                                        item.setType(Watch.WATCH_STATUS_LOCAL);
                                    }
                                }
                                watch_list.get(position).setType(Watch.WATCH_STATUS_INUSED);
                                inusedFaceIndex = position;
                                commAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(mContext, "蓝牙未连接！", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    holder.getView(R.id.ly_watch_item).setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // A long press on a face that is not on the watch is ignored. Every
                            // branch returns true, which consumes the long press so a normal click
                            // does not also fire.
                            if (watch.getType() == Watch.WATCH_STATUS_UNLOCAL) {
                                return true;
                            }
                            if (!MainService.getInstance().getBleServer().isConnected()) {
                                Toast.makeText(mContext, "蓝牙未连接！", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            // Uninstalling the in-use face also marks the entry at inusedFaceIndex
                            // UNLOCAL and resets the index to -1, so no stale position is kept.
                            if (watch.getType() == Watch.WATCH_STATUS_INUSED) {
                                if (inusedFaceIndex != -1) {
                                    watch_list.get(inusedFaceIndex).setType(Watch.WATCH_STATUS_UNLOCAL);
                                    commAdapter.notifyDataSetChanged();
                                    inusedFaceIndex = -1;
                                }
                            }
                            Log.e("resulttt", "通知手表删除=================================================");
                            WatchFace watchFace = new WatchFace();
                            watchFace.setType(WATCH_UNINSTALL);
                            List<WatchFace.Item> watchFaceList = new ArrayList<>();
                            String packageName = watch.getApppackagename();
                            watchFaceList.add(new WatchFace.Item(packageName));
                            watchFace.setWatchFaceList(watchFaceList);
                            MainService.getInstance().sendBtMessage(watchFace);
                            // The entry becomes UNLOCAL as soon as the uninstall message is sent.
                            watch.setType(Watch.WATCH_STATUS_UNLOCAL);
                            commAdapter.notifyDataSetChanged();
                            return true;
                        }
                    });
                }

            }
        };
        return commAdapter;
    }

    @Override
    public void onSuccess(List<Watch> result) {
        Log.d("AllFaceFragment", "收到服务器表盘");
        // Clears and refills the same list object the adapter was given, then re-appends the
        // sentinel so it stays last.
        watch_list.removeAll(watch_list);
        watch_list.addAll(result);
        Log.e("resulttt", "===============服务器表盘数量==============" + watch_list.size());
        watch_list.add(new Watch());
        commAdapter.notifyDataSetChanged();
        // isServer is set only after the list is refilled, so a merge started here or by a later
        // watch answer sees the server faces.
        isServer = true;
        if (isServer && isWatch) {
            updateHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onFail() {
        // A failed server request leaves isServer false, so a watch answer alone never starts the
        // merge.
        isServer = false;
        WatchCenterActivity.containerActivity.hideHd();
        Toast.makeText(WatchCenterActivity.containerActivity, "无法从服务器获取最新表盘列表！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the watch listener so a destroyed view stops receiving WatchFace messages;
        // the next onCreateView adds a new one.
        if (mWatchFaceListener != null) {
            MainService.getInstance().getBleServer().removeReceiveMessageListener(mWatchFaceListener);
        }
        unbinder.unbind();
    }


    /**
     * @Description :提示表盘市场正在更新的对话框
     */
    private void showConfirmSkipDia() {
        confirmDialogs = new ConfirmDialog();
        // Both buttons only dismiss the dialog.
        confirmDialogs.showDia(getActivity(), R.drawable.common_dia_empty_bg, "确定", "表盘市场正在更新中", new ConfirmDialog.MOnClickListener() {
            @Override
            public void onCancal() {
                confirmDialogs.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDialogs.dismiss();
            }
        });

    }
}
