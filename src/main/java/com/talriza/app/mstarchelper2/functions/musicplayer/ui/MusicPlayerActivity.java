/*
 * Shows the phone's local songs, marks which ones the watch already holds, and lets the user sync
 * up to three more or delete synced ones. On start it loads local songs and sends "get_all_music"
 * over Bluetooth; MusicLists receives the watch's list and updateUiByMusicIDs fills the list view.
 * Syncing runs in this order: size check, phone network check, watch network query
 * ("get_networktype"), then an HTTP upload of each selected song; after the server accepts a file,
 * the watch is told over Bluetooth to fetch it. Deleting sends a Music message of type 3 and waits
 * in DeleteConnect for a type 4 reply. The static lists and TOTAL_SIZE are shared by all these
 * callbacks, and onBackPressed clears them.
 */
package com.talriza.app.mstarchelper2.functions.musicplayer.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.functions.mpay.utils.DialogUtils;
import com.talriza.app.mstarchelper2.functions.musicplayer.bean.NetBean;
import com.talriza.app.mstarchelper2.functions.musicplayer.bean.Song;
import com.talriza.app.mstarchelper2.functions.musicplayer.utils.BeanUtils;
import com.talriza.app.mstarchelper2.functions.musicplayer.utils.FileUtils;
import com.talriza.app.mstarchelper2.functions.musicplayer.utils.MusicUtils;
import com.talriza.app.mstarchelper2.functions.musicplayer.utils.NetUtils;
import com.talriza.app.mstarchelper2.functions.musicplayer.widget.MyDialog;
import com.talriza.app.mstarchelper2.functions.musicplayer.widget.SwipeMenuLayout;
import com.talriza.app.mstarchelper2.functions.notificationcenter.monitor.service.MainService;
import com.talriza.app.mstarchelper2.utils.dialog.LoadingDialog;
import com.talriza.commonbase.communication.bluetooth.ble.central.BleServer;
import com.talriza.commonbase.communication.listener.CommonTransmitListener;
import com.talriza.commonbase.communication.message.transmite.Music;
import com.talriza.commonbase.communication.message.transmite.NetworkType;
import com.xyzlf.share.library.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 本地音乐
 */
public class MusicPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Backing list for the adapter, whose songs field is this same object. Its contents are
     * replaced on each watch reply. It is static, so it outlives the activity instance until
     * onBackPressed clears it.
     */
    private static List<Song> mList = new ArrayList<>();
    private static List<Song> tempList = new ArrayList<>();
    /**
     * Songs found on the phone by MusicUtils.getMusicData. This list is handed to MusicLists,
     * which matches it against the watch's IDs.
     */
    private static List<Song> mLocMusicList = new ArrayList<>();
    /**
     * Songs currently selected for upload. As a set it holds one entry per equal Song. setSongsNum
     * keeps it at three entries or fewer, and updateUiByType removes each song once the watch
     * confirms it.
     */
    private static Set<Song> upList = new HashSet<>();
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.tv_plus_music)
    TextView tv_plus_music;
    @BindView(R.id.iv_plus_music)
    ImageView iv_plus_music;
    /**
     * Bluetooth listeners are kept as fields so onBackPressed can unregister each one that was
     * created.
     */
    BlueToothConnet mBlueToothConnet;
    NetworkBlueToothConnet mNetworkBlueToothConnet;
    BleServer mBleServer;
    MainService mService;
    private MusicLists mMusicLists;
    private MyMusicAdapter adapter;
    /**
     * True only when the watch was connected at the time the list was requested. onClick refuses
     * to sync while it is false.
     */
    private boolean isConnect = false;
    /**
     * Built on the caller's thread, then copied through a set into mList on the UI thread.
     */
    private List<Song> mSongList = new ArrayList<>();
    /**
     * Running byte total of songs marked synced. It grows on the initial match and after each
     * confirmed sync, and shrinks after a confirmed delete. isEnable reads it for the size limit.
     */
    private long TOTAL_SIZE = 0l;
    /**
     * At most one loading dialog is referenced; showHd dismisses the old one before creating a new
     * one.
     */
    LoadingDialog loading = null;
    /**
     * Holds the listener from the most recent delete request, so it can be unregistered on reply
     * or on back.
     */
    private DeleteConnect mDeleteConnect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_music);
        TalrizaApp.getInstance().getAppManager().addActivity(this);
        ButterKnife.bind(this);
        // Local songs must be loaded first, because initTopTitle ends in getMusicListFromWatch,
        // which passes mLocMusicList to MusicLists.
        getLocMusics();
        initTopTitle();
    }

    private void initTopTitle() {
        tv_title.setText("音乐");
        // Created here but registered only in requestWatchNetState. Because it is never null,
        // onBackPressed always tries to remove it.
        mNetworkBlueToothConnet = new NetworkBlueToothConnet();
        mService = MainService.getInstance();
        mBleServer = mService.getBleServer();
        getMusicListFromWatch();
    }

    //获取本地音乐
    private void getLocMusics() {
        mLocMusicList = MusicUtils.getMusicData(this);
    }

    //设置手表已同步歌曲和未同步歌曲
    private void updateUiByMusicIDs(final List<Music.Item> SyncMusics, final List<Song> LocMusics) {
        // Builds the key id_albumId for each local song and compares it with every ID from the
        // watch. For example, id 12 and albumId 5 give "12_5". Each match sets the sync flag to 1
        // and adds the song's size to TOTAL_SIZE, so a duplicated watch ID is counted twice.
        mSongList.clear();
        for (int i = 0; i < LocMusics.size(); i++) {  //所有音乐列表
            Song bean = LocMusics.get(i);
            final String songID = bean.id + "_" + bean.albumId;
            for (int j = 0; j < SyncMusics.size(); j++) {  //同步的音乐列表
                if (songID.equals(SyncMusics.get(j).getMusicID())) {
                    Log.e("ggggg", "已经同步的歌曲：" + bean.song);
                    bean.setSync(1);
                    Log.e("ggggg", "已同步歌曲的大小：" + bean.size);
                    TOTAL_SIZE = TOTAL_SIZE + bean.size;
                }
            }
            // Every rebuilt row starts unchecked, whatever was selected before.
            bean.setCheck(false);
            mSongList.add(bean);
        }
        // The list swap, dialog and adapter work touch views, so they are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passing through a HashSet removes songs that compare equal but loses the
                // original order. sortByIsSync regroups them afterwards.
                Set<Song> set = new HashSet<>();
                set.clear();
                set.addAll(mSongList);
                mList.clear();
                mList.addAll(set);
                hideHd();
                if (mList.size() == 0) {
                    ToastUtil.showToast(MusicPlayerActivity.this, "没有已同步的音乐", true);
                }
                sortByIsSync();
                // A new adapter is bound on each reply. Later code only calls
                // notifyDataSetChanged, which redraws rows from the same Song objects after their
                // flags change.
                adapter = new MyMusicAdapter(mList);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapter.setOnCallBack(new MusicOnItemClickListener() {
                    @Override
                    public void onItemClick(CheckBox view, int position) {
                        setSongsNum(view, position);
                    }
                });
            }
        });
    }

    //根据是否同步排序
    private void sortByIsSync() {
        // Sorts ascending on the sync flag, so unsynced songs (0) come before synced ones (1).
        // Collections.sort is stable, so order within each group follows the set's iteration
        // order.
        Collections.sort(mList, new Comparator<Song>() {
            @Override
            public int compare(Song song, Song t1) {
                if (song.getSync() > t1.getSync()) {
                    return 1;
                } else if (song.getSync() < t1.getSync()) {
                    return -1;
                }
                return 0;
            }
        });
    }

    //从腕表获取已同步的音乐列表
    private void getMusicListFromWatch() {
        // When the watch is not connected, no request is sent and isConnect stays false. Every
        // later sync attempt then stops at the first check in onClick.
        boolean state = mService.isBTConnected();
        Log.e("ggggg", "是否链接：" + state);
        if (state) {
            mMusicLists = new MusicLists(mLocMusicList);
            showHd("音乐获取中...");
            isConnect = true;
            // The watch answers with a Music message, which MusicLists handles once it is
            // registered as the Music listener.
            mService.sendBtMessage("get_all_music");
            mBleServer.setOnReceiveMessageListener(mMusicLists, Music.class);
        } else {
            isConnect = false;
            ToastUtil.showToast(MusicPlayerActivity.this, "蓝牙连接已断开，无法同步音乐", true);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first. The static lists are then emptied so the next instance
        // starts clean, and each created listener is removed from BleServer.
        super.onBackPressed();
        mList.clear();
        upList.clear();
        list.clear();
        tempList.clear();
        mSongList.clear();
        if (mBlueToothConnet != null) {
            mBleServer.removeReceiveMessageListener(mBlueToothConnet);
        }
        if (mNetworkBlueToothConnet != null) {
            mBleServer.removeReceiveMessageListener(mNetworkBlueToothConnet);
        }
        if (mMusicLists != null) {
            mBleServer.removeReceiveMessageListener(mMusicLists);
        }
        if (mDeleteConnect != null) {
            mBleServer.removeReceiveMessageListener(mDeleteConnect);
        }
    }

    private boolean isEnable() {
        // Decides from the formatted size string, not from the byte count. The string is tested
        // for "B" or "K" first (allowed), then "G" (refused), and only then parsed as megabytes.
        // The result therefore depends on the unit letters FormetFileSize produces.
        String showSize = FileUtils.FormetFileSize(TOTAL_SIZE);
        if (showSize.contains("B") || showSize.contains("K")) {
            return true;
        } else if (showSize.contains("G")) {
            return false;
        } else {
            // Takes the text before the first "M" as a number and allows sync only below 200. A
            // string such as "150.5M" gives 150.5, so the sync is allowed.
            String strSize = showSize.substring(0, showSize.indexOf("M"));
            Log.e("ggggg", "总大小：" + strSize);
            if (Float.valueOf(strSize) < 200) {
                return true;
            }
            return false;
        }
    }

    @Override
    @OnClick({R.id.iv_plus_music, R.id.iv_left})
    public void onClick(View v) {
        // Checks run in order: Bluetooth state, list loaded (adapter present), a non-empty
        // selection, at most three songs, then the size limit. Only after all of them pass does
        // the network check begin.
        if (v == iv_plus_music) {    //更新手表音乐
            Log.e("ggggg", "文件总大小：" + FileUtils.FormetFileSize(TOTAL_SIZE));
            if (!isConnect) {
                ToastUtil.showToast(MusicPlayerActivity.this, "蓝牙未连接，无法同步音乐", true);
            } else if (adapter == null) {
                ToastUtil.showToast(MusicPlayerActivity.this, "蓝牙未连接，同步失败", true);
            } else if (upList.size() > 0) {
                if (upList.size() > 3) {//同步数量限制
                    Toast.makeText(this, "最多只能同时同步3首歌曲", Toast.LENGTH_SHORT).show();
                } else {
                    if (isEnable()) {
                        showDialogOfNet();
                    } else {
                        // When the size limit is exceeded, the MyDialog prompt is shown and
                        // nothing is uploaded.
                        new MyDialog().showPormpt(this);
                    }
                }
            } else {
                Toast.makeText(this, "请选择需要同步的音乐", Toast.LENGTH_SHORT).show();
            }
        } else if (v == iv_left) {
            onBackPressed();
        }
    }

    //同步之前的提示
    private void showDialogOfNet() {
        // On Wi-Fi the watch network is queried right away. On mobile data the user must first
        // confirm (dialog type 0). With neither, the flow stops with a toast.
        if (NetUtils.isWifi(this)) {
            requestWatchNetState();
        } else if (NetUtils.isFlow(this)) {//流量提示
            upLoadFileByFlow("您的手机使用的是流量，您确认现在同步吗？", 0);
        } else {
            Toast.makeText(MusicPlayerActivity.this, "您的手机没有连接网络，请确认", Toast.LENGTH_SHORT).show();
        }
    }


    //是否用流量同步
    private void upLoadFileByFlow(String message, final int type) {
        // The type chooses what confirming does. Type 0 (phone on mobile data) continues to the
        // watch network query; type 1 (watch on mobile data) starts the upload.
        hideHd();
        DialogUtils.getInstance().showDialog(this, "取消", "确认", message, new DialogUtils.ConfirmListener() {
            @Override
            public void callBack() {
                if (type == 1) { //如果要同步就上传数据的动作
                    upFileToService();
                } else if (type == 0) {
                    requestWatchNetState();
                }
            }
        });
    }

    public void showHd(String msg) {
        // The previous dialog is dismissed and dropped, so overlapping calls never stack several
        // loading dialogs.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this);
        loading.setText(msg);
        loading.show();
    }

    public void hideHd() {
        // The reference is kept after dismiss, so repeated calls dismiss the same dialog again.
        if (loading != null) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, so it is not left attached to a
        // finished activity.
        hideHd();
        super.onDestroy();
    }

    /**
     * Row-tap callback. It passes the row's CheckBox so setSongsNum can toggle and restyle it
     * directly.
     */
    interface MusicOnItemClickListener {
        void onItemClick(CheckBox view, int position);
    }

    /**
     * Lists the same mList object it was given, so changes to mList and its songs show up after
     * notifyDataSetChanged.
     */
    class MyMusicAdapter extends BaseAdapter {
        private List<Song> songs;
        private MusicOnItemClickListener mListener;

        public MyMusicAdapter(List<Song> songs) {
            this.songs = songs;
        }

        public void setOnCallBack(MusicOnItemClickListener listener) {
            mListener = listener;
        }

        @Override
        public int getCount() {
            return songs.size();
        }

        @Override
        public Song getItem(int position) {
            return songs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports ID 0. Rows are found by position through getItem.
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A fresh row is inflated on every call, ignoring convertView. As a result, click,
            // long-click and swipe listeners are always bound to the current position and song.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_music_player_item, null);
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.mSwipeLayout);
            final CheckBox cb_loc_music = (CheckBox) convertView.findViewById(R.id.cb_loc_music);
            final TextView tvMusicName = convertView.findViewById(R.id.tv_music_name);
            final Button button = convertView.findViewById(R.id.delete);
            final LinearLayout llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(cb_loc_music, position);
                    }
                }
            });
            Song bean = getItem(position);
            tvMusicName.setText(bean.song);
            setDeleteOfLongOnClick(llContent, bean, parent.getContext());
            swipDelete(button, bean, parent.getContext(), swipeMenuLayout);
            // Synced rows show the synced icon with the checkbox disabled. Unsynced rows mirror
            // the song's check flag with the selected or normal icon.
            if (1 == bean.getSync()) {
                cb_loc_music.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bofangqi_icon_yitongbu), null, null, null);
                cb_loc_music.setEnabled(false);
            } else {
                cb_loc_music.setChecked(bean.isCheck());
                if (cb_loc_music.isChecked()) {
                    cb_loc_music.setCompoundDrawablesWithIntrinsicBounds(parent.getContext().getResources().getDrawable(R.drawable.bofangqi_icon_xuanzhe_active), null, null, null);
                } else {
                    cb_loc_music.setCompoundDrawablesWithIntrinsicBounds(parent.getContext().getResources().getDrawable(R.drawable.bofangqi_icon_xuanzhe_normal), null, null, null);
                }
            }
            return convertView;
        }

        /**
         * Confirmation step used only by the long-press path. Confirming calls deleteSong with the
         * row's song.
         */
        private void showDeleteMsg(String msg, final Context context, final Song bean) {
            DialogUtils.getInstance().showDialog(context, "取消", "确认", msg, new DialogUtils.ConfirmListener() {
                @Override
                public void callBack() {
                    deleteSong(context, bean);
                }
            });
        }

        /**
         * Only songs with sync flag 1 can be deleted. Returning true consumes the long press, so
         * the row's click listener does not also fire.
         */
        private void setDeleteOfLongOnClick(View llContent, final Song bean, final Context context) {
            //长按进行删除
            llContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (bean.getSync() == 0) {
                        ToastUtil.showToast(context, "未同步的无法删除", true);
                    } else {
                        showDeleteMsg("是否确认删除歌曲\n" + bean.song + "?", context, bean);
                    }
                    return true;
                }
            });
        }

        /**
         * The swipe button deletes without a confirmation dialog, unlike the long-press path.
         */
        private void swipDelete(View button, final Song bean, final Context context, final SwipeMenuLayout swipeMenuLayout) {
            //侧滑进行删除
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.getSync() == 0) {
                        ToastUtil.showToast(context, "未同步的无法删除", true);
                        // For an unsynced song, the swipe layout is scrolled back to offset 0
                        // after the toast.
                        swipeMenuLayout.scrollTo(0, 0);
                    } else {
                        deleteSong(context, bean);
                    }
                }
            });
        }

        private void deleteSong(Context context, Song bean) {
            deleteMusic(context, bean);
        }

        //蓝牙是否连接
        private boolean isConnectOfBlueTooth() {
            return mService.isBTConnected();
        }

        //删除歌曲
        private void deleteMusic(Context context, Song bean) {
            Log.e("delete", "删除的歌曲：" + bean.song);
            boolean isConnect = isConnectOfBlueTooth();
            if (isConnect) {
                showHd("同步中...");
                // A new listener replaces the field for each delete. It is registered after the
                // message is sent and removed when a type 4 reply arrives.
                mDeleteConnect = new DeleteConnect(bean);
                // Uses the same id_albumId key format the watch returns in its song list.
                Music.Item item = new Music.Item(bean.id + "_" + bean.albumId, false);
                List<Music.Item> items = new ArrayList<>();
                items.add(item);
                // The request is sent with type 3, and DeleteConnect acts only on replies of type
                // 4.
                Music music = new Music(items, 3);
                mService.sendBtMessage(music);
                mBleServer.setOnReceiveMessageListener(mDeleteConnect, Music.class);
            } else {
                ToastUtil.showToast(context, "蓝牙未连接", true);
            }
        }


    }

    //删除歌曲的蓝牙回调
    public class DeleteConnect implements CommonTransmitListener<Music> {
        /**
         * The song whose deletion was requested; only a reply carrying its key changes its flags.
         */
        private Song mSong;

        public DeleteConnect(Song bean) {
            this.mSong = bean;
        }

        @Override
        public void onReadData(Music readData, String s) {
            // Only the first item of the reply is read. An empty item list throws
            // IndexOutOfBoundsException here.
            final int type = readData.getType();
            final List<Music.Item> items = readData.getMusicIDs();
            final String musicID = items.get(0).getMusicID();
            boolean isOK = items.get(0).isOK();
            final boolean finalIsOK = isOK;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On success with a matching key, the song turns back into unsynced and
                    // unchecked, and its size is subtracted from TOTAL_SIZE. On failure, a toast
                    // is shown and the rows are redrawn.
                    if (type == 4 && mSong != null) {
                        String songID = mSong.id + "_" + mSong.albumId;
                        if (finalIsOK) {
                            if (songID.equals(musicID)) {
                                hideHd();
                                mSong.setSync(0);
                                mSong.setCheck(false);
                                adapter.notifyDataSetChanged();
                                TOTAL_SIZE = TOTAL_SIZE - mSong.size;
                            }
                        } else {
                            hideHd();
                            ToastUtil.showToast(MusicPlayerActivity.this, "删除失败", true);
                            adapter.notifyDataSetChanged();
                        }
                        // The listener is unregistered after any type 4 reply, so each delete
                        // needs a new registration.
                        if (mDeleteConnect != null){
                            mBleServer.removeReceiveMessageListener(mDeleteConnect);
                        }
                    }
                }
            });

        }
    }

    //同步结果的蓝牙回调
    public class BlueToothConnet implements CommonTransmitListener<Music> {
        /**
         * The song whose sync this listener waits for, passed in by sendMsgToBt.
         */
        private Song bean;

        public BlueToothConnet(Song bean) {
            this.bean = bean;
        }

        @Override
        public void onReadData(Music readData, String s) {
            // The log reads the first item, so a reply with no items throws before anything else
            // runs.
            Log.e("ggggg", "回调开始" + readData.getMusicIDs().get(0).getMusicID());
            // The loading dialog is shown again on each reply. It stays up until updateUiByType or
            // a type 4 reply hides it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showHd("同步中...");
                }
            });
            int type = readData.getType();
            List<Music.Item> data = readData.getMusicIDs();
            Log.e("ggggg", "返回类型:" + type);
            // Types 0 and 2 pass the items to updateUiByType, and type 4 only hides the dialog.
            // Type 0 additionally requires a song.
            if (type == 0) {
                if (bean != null) {
                    updateUiByType(data, bean);
                }
            } else if (type == 2) {
                updateUiByType(data, bean);
            } else if (type == 4) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideHd();
                    }
                });
            }
        }
    }

    //手表网络
    public class NetworkBlueToothConnet implements CommonTransmitListener<NetworkType> {
        @Override
        public void onReadData(NetworkType readData, String s) {
            // The watch's network type code is handed to setMessageByNetOfWatch, which acts on the
            // UI thread.
            int type = readData.getType();
            Log.e("ggggg", "腕表网络类型：" + type);
            setMessageByNetOfWatch(type);
        }
    }

    private void setMessageByNetOfWatch(final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type 0 stops with a toast, type 1 asks the user to confirm mobile-data use
                // (dialog type 1), and type 2 uploads straight away. Other values do nothing.
                if (type == 0) {
                    hideHd();
                    ToastUtil.showToast(MusicPlayerActivity.this, "您的手表没有连接网络，请确认", true);
                } else if (type == 1) {
                    hideHd();
                    upLoadFileByFlow("您的手表使用的是流量，您确认现在同步吗？", 1);
                } else if (type == 2) {
                    hideHd();
                    //开始上传数据
                    upFileToService();
                }
            }
        });
    }

    /**
     * For every item from the watch, an OK item whose key matches this song marks it synced. Any
     * item not OK shows a failure toast.
     */
    private void updateUiByType(final List<Music.Item> data, final Song bean) {
        for (int i = 0; i < data.size(); i++) {
            Music.Item item = data.get(i);
            String musicID = item.getMusicID();
            boolean isOK = item.isOK();
            // A confirmed match adds the song's size to TOTAL_SIZE and removes it from upList.
            // Refreshing the button then shows "添加音乐" once no selections remain.
            if (isOK) {
                String songID = bean.id + "_" + bean.albumId;
                if (musicID.equals(songID)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bean.setSync(1);
                            bean.setCheck(false);
                            adapter.notifyDataSetChanged();
                            TOTAL_SIZE = TOTAL_SIZE + bean.size;
                            upList.remove(bean);
                            setTextColorAndBackground();
                        }
                    });

                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideHd();
                        ToastUtil.showToast(MusicPlayerActivity.this, "同步失败", true);
                    }
                });
            }
        }
        // Posted after the per-item updates, so it sees the button label that those updates set.
        // The dialog is hidden only once the label shows the selection is empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("添加音乐".equals(tv_plus_music.getText().toString())) {
                    hideHd();
                }
            }
        });
    }

    //设置选择同步歌曲
    private void setSongsNum(CheckBox view, int position) {
        // The view is toggled first, and its new state decides the rest.
        view.toggle();
        Song bean = adapter.getItem(position);
        if (view.isChecked()) {
            bean.setCheck(true);
            if (bean.getSync() == 0) {
                upList.add(bean);
                // Selecting a fourth song is undone. Suppose three are selected: adding a fourth
                // gives size 4, so the song is unchecked, its icon reset, a toast shown and the
                // entry removed, leaving size 3.
                if (upList.size() > 3) {
                    bean.setCheck(false);
                    view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.bofangqi_icon_xuanzhe_normal), null, null, null);
                    ToastUtil.showToast(MusicPlayerActivity.this, "最多只能同时同步3首歌曲", true);
                    upList.remove(bean);
                }
            }
        } else {
            bean.setCheck(false);
            // Only unsynced songs are ever put into upList, so only they are removed from it.
            if (bean.getSync() == 0) {
                upList.remove(bean);
            }
        }
        // Rows are redrawn from the song flags, then the sync button's label and icon are updated.
        adapter.notifyDataSetChanged();
        setTextColorAndBackground();
    }

    private void setTextColorAndBackground() {
        // The label text doubles as state: updateUiByType compares it with "添加音乐" to decide when
        // to hide the dialog.
        if (upList.size() > 0) {
            tv_plus_music.setText("同步到手表");
            iv_plus_music.setBackgroundResource(R.drawable.sel_sync_bt);
        } else {
            tv_plus_music.setText("添加音乐");
            iv_plus_music.setBackgroundResource(R.drawable.syncnavi_bt_sync_unable);
        }
    }

    /**
     * Snapshot of upList used for the upload loop. Indexing into it is unaffected when
     * updateUiByType later removes songs from upList.
     */
    private List<Song> list = new ArrayList<>();

    //选择的歌曲依次上传
    private void upFileToService() {
        // Each selected song gets its own asynchronous request, all started in this loop, so their
        // callbacks may finish in any order.
        int size = upList.size();
        list.clear();
        list.addAll(upList);
        for (int i = 0; i < size; i++) {
            upFile(list.get(i));
        }
    }

    private void upFile(final Song bean) {
        showHd("同步中...");
        // A new client is built for every song, then rebuilt with 30-second timeouts before the
        // call is made.
        OkHttpClient client = new OkHttpClient();
        final File file = new File(bean.path);
        // The file at the song's path is sent as an octet-stream part.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        Log.e("ggggg", "上传歌曲：" + bean.song);
        Log.e("ggggg", "文件大小：" + FileUtils.FormetFileSize(bean.size));
        // The multipart form carries the token, the file, the id_albumId key the watch later
        // receives, song metadata and the formatted size string.
        RequestBody requestBody = new MultipartBody.Builder("xx--------------------------------------------------------------xx") //数据分割线
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", TalrizaApp.getToken())
                .addFormDataPart("file", file.getName(), body)//传输文件
                .addFormDataPart("fileid", bean.id + "_" + bean.albumId)
                .addFormDataPart("songname", bean.song)
                .addFormDataPart("album", "")
                .addFormDataPart("singer", bean.singer)
                .addFormDataPart("interval", bean.duration + "")
                .addFormDataPart("filesize", FileUtils.FormetFileSize(bean.size))
                .build();
        String url = "http://sync.example:8081//v2Voice/GetMusic";
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // newBuilder returns a client that keeps the same settings apart from the three 30-second
        // timeouts set here.
        client = client.newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(30, TimeUnit.SECONDS)//设置写入超时时间
                .build();
        Call call = client.newCall(request);
        // enqueue runs the request in the background; both callbacks switch to the UI thread
        // before touching views or dialogs.
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call arg0, Response arg1) throws IOException {
                // The body is read on the callback thread, and string() consumes it, so it can be
                // read only once.
                final String data = arg1.body().string();
                final boolean isOk = arg1.isSuccessful();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isOk) {
                            // The response text is parsed into a NetBean<String, String> via the
                            // Gson TypeToken.
                            BeanUtils<String, String> beanUtils = new BeanUtils<>(MusicPlayerActivity.this, data, new TypeToken<NetBean<String, String>>() {
                            }.getType());
                            NetBean<String, String> netBean = beanUtils.getNetBean();
                            // The watch is notified only after the server reports success.
                            // Otherwise the server's info, or the raw body if parsing failed, is
                            // shown.
                            if (netBean != null && netBean.isOk()) { //服务器同步成功
                                //通知腕表开始同步
                                notifyMacByBlueTeech(bean);
                            } else {
                                hideHd();
                                ToastUtil.showToast(MusicPlayerActivity.this, netBean != null ? netBean.getInfo() : data, true);
                            }
                        } else {
                            hideHd();
                            ToastUtil.showToast(MusicPlayerActivity.this, data, true);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call arg0, final IOException error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("ggggg", "错误：" + error.toString());
                        hideHd();
                        ToastUtil.showToast(MusicPlayerActivity.this, "服务器连接失败", true);
                    }
                });
            }
        });
    }

    //获取腕表网络
    private void requestWatchNetState() {
        // If the watch is disconnected, nothing is sent and no message is shown.
        boolean state = mService.isBTConnected();
        Log.e("ggggg", "腕表蓝牙链接：" + state);
        if (state) {
            mService.sendBtMessage("get_networktype");
            mBleServer.setOnReceiveMessageListener(mNetworkBlueToothConnet, NetworkType.class);
        }
    }

    //通知腕表开始同步
    private void notifyMacByBlueTeech(Song bean) {
        // The connection is checked again because the upload may take a while. If the watch
        // disconnected meanwhile, the flow ends with a toast.
        boolean state = mService.isBTConnected();
        if (state) {
            sendMsgToBt(bean);
        } else {
            ToastUtil.showToast(MusicPlayerActivity.this, "蓝牙连接已断开，无法同步音乐", true);
            hideHd();
        }
    }

    private void sendMsgToBt(final Song bean) {
        // The message carries the uploaded song's key with the OK flag false.
        Music.Item item = new Music.Item(bean.id + "_" + bean.albumId, false);
        List<Music.Item> items = new ArrayList<>();
        items.add(item);
        // Type 1 asks the watch to sync this song, and BlueToothConnet handles the replies.
        Music music = new Music(items, 1);
        mService.sendBtMessage(music);
        // Each call creates a new listener bound to this song, replacing the field's previous one.
        mBlueToothConnet = new BlueToothConnet(bean);
        mBleServer.setOnReceiveMessageListener(mBlueToothConnet, Music.class);
    }

    /**
     * Handles the reply to "get_all_music", using the local song list it was created with.
     */
    public class MusicLists implements CommonTransmitListener<Music> {

        private List<Song> list;

        public MusicLists(List<Song> list) {
            this.list = list;
        }

        @Override
        public void onReadData(Music readData, String s) {
            // The dialog is hidden on any reply, but only type 0 with a non-null list rebuilds the
            // rows.
            hideHd();
            int type = readData.getType();
            List<Music.Item> data = readData.getMusicIDs();
            Log.e("ggggg", "获取音乐列表");
            Log.e("ggggg", "类型:" + type);
            Log.e("ggggg", "腕表歌曲长度:" + data.size());
            if (type == 0 && list != null) {
                updateUiByMusicIDs(data, list);
            }
        }


    }


}
