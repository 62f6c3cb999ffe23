/*
 * Shows the watch's voice recordings merged with those already stored on the phone, and starts
 * syncing the rows the user selected. On creation it registers a BLE listener for Record replies,
 * builds the list from a local file scan, then asks MainService to send "get_all_recode". The
 * watch's reply lands in adapterData and is merged with the scan by updateListUI. Download
 * results, dialog requests and the end of a sync come back through MainService's
 * UpdateRecordListener and are moved onto the UI thread by diaHandler and updateHandler. mDataSet,
 * mAdapter and currPlayIndex are static so the play-state broadcast receiver can update rows
 * without an activity reference.
 */
package com.talriza.app.mstarchelper2.functions.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.base.BaseActivity;
import com.talriza.app.mstarchelper2.common.base.MyMediaPlayer;
import com.talriza.app.mstarchelper2.common.base.TopTitleLayout;
import com.talriza.app.mstarchelper2.common.entity.G7Voice;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.functions.record.adapter.RecyclerViewAdapter;
import com.talriza.app.mstarchelper2.functions.record.util.Attributes;
import com.talriza.app.mstarchelper2.utils.FileUtil;
import com.talriza.app.mstarchelper2.utils.dialog.ConfirmDialog;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.message.transmite.Record;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInLeftAnimator;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    // 待同步的录音文件名
    public static List<String> mSyncList = new ArrayList<String>();
    /**
     * Static, like mDataSet, so PlayStatusReceiver can redraw the list; it is replaced each time
     * initRecyclerView runs.
     */
    private static RecyclerView.Adapter mAdapter;
    @BindView(R.id.ck_sync)
    CheckBox ckSync;
    private String watchMac;
    /**
     * Only UPDATE_AFTER_WATCH and UPDATE_AFTER_NET travel through updateHandler; UPDATE_FIRST is
     * passed straight to updateListUI on first load, where, unlike UPDATE_AFTER_WATCH, it
     * suppresses the empty-watch-list toast.
     */
    private final int UPDATE_FIRST = -1;// 首次开启界面加载
    private final int UPDATE_AFTER_WATCH = 1;// 从手表刷新后调用 watch
    private final int UPDATE_AFTER_NET = 0;// 下载完毕后刷新列表
    @BindView(R.id.rly_parent)
    AutoRelativeLayout rlyParent;
    @BindView(R.id.myplayer)
    MyMediaPlayer myplayer;
    /**
     * Rows shown by the adapter, rebuilt by updateListUI. Row type drives state: 3 for files
     * present locally, just downloaded or paused, 2 for the playing track, 0 for watch files when
     * nothing is stored locally, and rows of type 1 are what a sync tap collects.
     */
    private static ArrayList<G7Voice> mDataSet = new ArrayList<>();
    /**
     * Row that PlayStatusReceiver updates; it must be a valid index into mDataSet whenever a
     * play-state broadcast arrives.
     */
    public static int currPlayIndex = 0;
    private ConfirmDialog confirmDialog;
    @BindView(R.id.iv_bg_nofile)
    ImageView ivBgNofile;
    @BindView(R.id.empty)
    FrameLayout empty;
    Record downRecord;
    CommonTransmitListener mCommonTransmitListener;
    static int reTry = 0;
    private final int WATCH_NETWORK_UNENABLE = 0;
    private final int WATCH_NETWORK_LIULIANG  = 1;
    private final int WATCH_NETWORK_WIFI = 2;
    private final int TODOWN = 1001;
    private final int SYNC_PROGRESS = -1003;
    private final int GET_PROGRESS = -1004;
    private final int UP_MESSAGE_YES = 10;
    private final int UP_MESSAGE_NO = -10;
    /**
     * UP_MESSAGE_ING and UP_MESSAGE_OVER are the only codes diaHandler acts on; any other value
     * passed to showAHd is ignored.
     */
    private final int UP_MESSAGE_ING = 9;
    private final int UP_MESSAGE_OVER = 8;
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_record;
    }
    /**
     * 初始化顶部栏
     */
    private void initTopBar(){
        TopTitleLayout ttlHomeTitle = (TopTitleLayout) findViewById(R.id.ttl_home_title);
        ttlHomeTitle.setTitleContent("录音");
        ttlHomeTitle.setBackgroundColors(R.color.top_bg);
        ttlHomeTitle.getAllTitleRl().setBackgroundColor(getResources().getColor(R.color.top_bg));
        ttlHomeTitle.getTitleIvReturn().setVisibility(View.VISIBLE);
        ttlHomeTitle.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initTopBar and initRecyclerView use them.
        ButterKnife.bind(this);
        initTopBar();
        Log.e("resulttt","onCreate=========================添加addListReceiveListener");
        // Registered before initRecyclerView, whose requestSyncListFromWatch sends the list
        // request, so the listener is already in place when the watch replies.
        addListReceiveListener();
        //初始化recyclerview;
        initRecyclerView(mDatalocal);
        // adapterData is still empty here, so this shows local files only; it needs mAdapter,
        // which initRecyclerView has just created.
        updateListUI(UPDATE_FIRST);
        // onSuccess and the dialog callbacks post to Handlers created on the UI thread, while
        // hideAHD calls hideHd directly.
        MainService.getInstance().setUpdateRecordListener(new MainService.UpdateRecordListener() {
            @Override
            public void onSuccess(String filename) {
                Log.e("resulttt", "=======下载完毕========" + filename);
                // Every row with the finished filename becomes type 3; since mDataSet is changed
                // in place, updateHandler only has to redraw.
                for (int i = 0; i < mDataSet.size(); i++) {
                    if (mDataSet.get(i).getFilename().equals(filename))
                        mDataSet.get(i).setType(3);
                }
                updateHandler.sendEmptyMessage(UPDATE_AFTER_NET);
            }
            @Override
            public void showAHd(int work) {
                diaHandler.sendEmptyMessage(work);
            }
            @Override
            public void hideAHD() {
                hideHd();
            }
            @Override
            public void onEnd() {
                diaHandler.sendEmptyMessage(UP_MESSAGE_OVER);
            }
        });
    }
    /**
     * ==========================================
     * diaHandler
     */
    Handler diaHandler = new Handler(){
        // A Handler built in a field initialiser binds to the thread that constructs the activity,
        // the UI thread, so dialog changes requested by MainService run there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UP_MESSAGE_OVER:
                    hideHd();
                    // A list request deferred by requestSyncListFromWatch while a sync was running
                    // is sent now that the sync has ended.
                    if(delayUpdate){
                        delayUpdate = false;
                        showHd("获取录音列表···");
                        MainService.getInstance().sendBtMessage("get_all_recode");
                    }
                    break;
                case UP_MESSAGE_ING:
                    showHd("同步中······",true);
                    break;
                default:
                    break;
            }
        }
    };
    // 同步条
    @OnClick(R.id.ck_sync)
    public void onViewClicked() {
        // A tap while MainService is already syncing is rejected before mSyncList is touched.
        if (MainService.isSyncRecord) {
            Toast.makeText(RecordActivity.this, "后台正在同步中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // mSyncList is emptied and refilled with the filename of every row whose type is 1; rows
        // a(1), b(3), c(1) give [a, c].
        mSyncList.removeAll(mSyncList);
        for (int i =0;i < mDataSet.size();i++)
            if(mDataSet.get(i).getType() == 1){
                mSyncList.add(mDataSet.get(i).getFilename());
            }
        if(mSyncList.size() == 0){
            Toast.makeText(RecordActivity.this, "请选择需要同步的录音！", Toast.LENGTH_SHORT).show();
            return;
        }
        watchMac = normalPreferencesUtil.get("WATCH_MAC");
        if(!MainService.getInstance().isBTConnected()){
            Toast.makeText(app, "蓝牙已断开，请至首页连接", Toast.LENGTH_SHORT).show();
        }else{
            showHd("同步中···",true);
            Log.d("RecordActivity","请求网络类型");
            // Raised before the network-type request so a second tap hits the guard above; if
            // Bluetooth is down it stays clear, though mSyncList keeps the new names.
            MainService.isSyncRecord = true;
            MainService.getInstance().sendBtMessage("get_networktype");
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        Log.e("resulttt","RecordActivity======================onStop==================");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("resulttt","RecordActivity======================onDestroy==================");
        myplayer.playOrPause("");
        myplayer.closePhoneStateListen();
        // A running sync still reports through the listener, and MainService does not check it for null there.
        if (!MainService.isSyncRecord) MainService.getInstance().setUpdateRecordListener(null);
        // Removes the listener registered in addListReceiveListener.
        BleServer.getInstance().removeReceiveMessageListener(mCommonTransmitListener);
    }
    /**
     * Uses only the static mDataSet, mAdapter and currPlayIndex, so it expects the activity to
     * have built the adapter and currPlayIndex to point at an existing row.
     */
    public static class PlayStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An "isplay" extra of true sets the row to type 2; false or absent sets it to 3.
            if(intent.getBooleanExtra("isplay",false)){
                mDataSet.get(currPlayIndex).setType(2);
                Log.e("resulttt",currPlayIndex+"=========================设置当前状态===========播放==================");
            }else{
                mDataSet.get(currPlayIndex).setType(3);
                Log.e("resulttt",currPlayIndex+"=========================设置当前状态===========暂停==================");
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 监听手表返回的录音列表
     */
    List<Record.Item> adapterData = new ArrayList<>();
    /**
     * Only replies of type 0 are handled: their list replaces adapterData (declared just above,
     * empty until then) and the merge is posted to updateHandler.
     */
    private void addListReceiveListener() {
        mCommonTransmitListener = new CommonTransmitListener<Record>() {
            @Override
            public void onReadData(Record response, String from) {
                if(response.getType() == 0){
                    adapterData = response.getRecordList();
                    Log.d("resulttt","录音文件:"+adapterData.size());
                    // 更新填充
                    updateHandler.sendEmptyMessage(UPDATE_AFTER_WATCH);
                }
            }
        };
        MainService.getInstance().getBleServer().setOnReceiveMessageListener(mCommonTransmitListener, Record.class);
    }
    private List<String> mDatalocal = new ArrayList<String>();
    /**
     * 更新列表
     */
    boolean delayUpdate= false;
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After a download only a redraw is needed; after a watch reply the dialog is hidden
            // and the whole list is rebuilt.
            if (msg.what == UPDATE_AFTER_NET) {
                mAdapter.notifyDataSetChanged();
            } else if (msg.what == UPDATE_AFTER_WATCH) {// 从手表拉取列后填充
                hideHd();
                updateListUI(UPDATE_AFTER_WATCH);
            }
        }
    };
    /**
     * Only logs scroll-state changes.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Log.e("ListView", "onScrollStateChanged");
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    /**
     * Local-only files come first as type 3, then each watch file in watch order: type 3 if a
     * local file has the same name, 0 when there are no local files, else no type is set. Local
     * [a, b] and watch [b, c] give a(3), b(3), c(unset).
     */
    private void updateListUI(int type) {
        mDatalocal = FileUtil.getInstance(this).scanFile();
        mDataSet.removeAll(mDataSet);
        if (adapterData.size() == 0 && type == UPDATE_AFTER_WATCH) {
            Toast.makeText(app, R.string.record_no_list, Toast.LENGTH_SHORT).show();
        }
        if (mDatalocal.size() > 0) { // 本地录音不重复添加到刷新列表
            for (int i = 0; i < mDatalocal.size(); i++) {
                G7Voice g7Voice = new G7Voice();
                String name = mDatalocal.get(i);
                g7Voice.setFilename(name);
                boolean needAdd = true;
                if (adapterData.size() > 0) {
                    for (int k = 0; k < adapterData.size(); k++) {
                        if (adapterData.get(k).getFileName().equals(name))
                            needAdd = false;
                    }
                }
                if (needAdd) {
                    g7Voice.setType(3);
                    mDataSet.add(g7Voice);
                }
            }
        }
        // With no watch list but some local rows the list is shown as is; when both are empty the
        // no-file image stays visible.
        if(adapterData.size() == 0 && mDataSet.size() > 0){
            mAdapter.notifyDataSetChanged();
            ivBgNofile.setVisibility(View.GONE);
            return;
        }
        if(adapterData.size() > 0)
            ivBgNofile.setVisibility(View.GONE);
        for (int i = 0; i < adapterData.size(); i++) {
            G7Voice g7Voice = new G7Voice();
            String name = adapterData.get(i).getFileName();
            g7Voice.setFilename(name);
            if (mDatalocal.size() > 0)
                for (int j = 0; j < mDatalocal.size(); j++) {
                    if (mDatalocal.get(j).equals(name)) {
                        g7Voice.setType(3);
                    }
                }
            else
                g7Voice.setType(0);
            mDataSet.add(g7Voice);
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 请求录音列表
     */
    private void requestSyncListFromWatch(){
        // The request goes out only with a stored watch MAC, a live Bluetooth link and no sync
        // running; during a sync it sets delayUpdate so diaHandler sends it when the sync ends.
        String mac = normalPreferencesUtil.get("WATCH_MAC");
        Log.e("resulttt","=================获取蓝牙连接状态==========================="+MainService.getInstance().isBTConnected());
        if (TextUtils.isEmpty(mac)) {
            Toast.makeText(app, "请先绑定腕表！", Toast.LENGTH_SHORT).show();
            ivBgNofile.setVisibility(View.GONE);
        } else{
            if (!MainService.getInstance().isBTConnected()) {
                Toast.makeText(app, "蓝牙已断开，请至首页连接", Toast.LENGTH_LONG).show();
                ivBgNofile.setVisibility(View.GONE);
            }else{
                if(MainService.isSyncRecord){
                    showHd("同步录音中···");
                    delayUpdate = true;
                }
                else{
                    showHd("获取录音列表···");
                    MainService.getInstance().sendBtMessage("get_all_recode");
                    Log.e("resulttt","====蓝牙已连接===请求录音列表========");
                }
            }
        }
    }
    /**
     * 初始化recyclerview;
     */
    private void initRecyclerView(List<String> data) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // LinearLayoutManager.VERTICAL equals RecycleViewDivider.VERTICAL_LIST (1), giving a 1px
        // coloured line under each row.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.color.notify_divider_color));
        recyclerView.setItemAnimator(new FadeInLeftAnimator());
        mAdapter = new RecyclerViewAdapter(this, mDataSet,ckSync,myplayer,empty);
        ((RecyclerViewAdapter) mAdapter).setMode(Attributes.Mode.Single);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnScrollListener(onScrollListener);
        // Runs after the adapter is attached, since the reply ends in updateListUI, which notifies
        // mAdapter.
        requestSyncListFromWatch();
    }
}
