/*
 * Shows the device's local music in a checkable list and returns up to three chosen, unsynced
 * songs to the caller. onCreate binds views and starts a background scan. When the scan finishes,
 * the adapter is built and getData copies the sync and check flags, matched by path, from the
 * songs the caller passed in. Item taps toggle the row, update the adapter's static position map
 * and the static selectedList, and refresh the upload button. Tapping upload puts the selection
 * under "list" and finishes with result code 100.
 */
package com.talriza.app.mstarchelper2.functions.musicplayer.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.TalrizaApp;
import com.talriza.app.mstarchelper2.functions.musicplayer.bean.Song;
import com.talriza.app.mstarchelper2.functions.musicplayer.utils.FileUtils;
import com.talriza.app.mstarchelper2.functions.musicplayer.utils.MusicUtils;
import com.talriza.app.mstarchelper2.utils.dialog.LoadingDialog;
import com.xyzlf.share.library.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocMusicActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String TAG = "LocMusicActivity";
    private MyMusicAdapter adapter;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.iv_plus_music)
    ImageView iv_plus_music;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private  LoadingDialog loading;

    /**
     * Assigned by the scan on the background thread and read by getData on the main thread only
     * after onPostExecute. Being static, it keeps its value across activity instances.
     */
    private static List<Song> mList;
    /**
     * A HashSet keyed by Song.equals and hashCode, so a song is held at most once. It is static,
     * so setData clears it each time the screen is created.
     */
    private static Set<Song> selectedList = new HashSet<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Binding must happen before initTopTitle and setData touch the bound views.
        ButterKnife.bind(this);
        TalrizaApp.getInstance().getAppManager().addActivity(this);
        initTopTitle();
        setData();
        mListView.setOnItemClickListener(this);

    }


    /**
     * Must run after the scan, because it iterates mList. For each scanned song, every passed-in
     * song with the same path overwrites its check and sync flags, costing n*m comparisons for n
     * scanned and m passed songs. A missing "data" extra leaves the scanned flags unchanged.
     */
    private void getData() {
        List<Song> list = (List<Song>) getIntent().getSerializableExtra("data");//获取从上个界面传递过来的数据
        Log.e("dddd","传过来的集合长度："+(list != null ? list.size() : 0));
        Log.e("dddd","mList的集合长度："+mList.size());
        if (list != null) {
            for (int i = 0; i < mList.size(); i++) {
                Song song1 = mList.get(i);
                for (int j = 0; j < list.size(); j++) {
                    Song song2 = list.get(j);
                    if (song1.path.equals(song2.path)) {
                        song1.setCheck(song2.isCheck());
                        song1.setSync(song2.getSync());
                        if(1 == song1.getSync()){
                            Log.e("dddd","被同步的歌曲："+song1.song);
                        }
                    }
                }
            }

        }
    }

    private void initTopTitle() {
        tv_title.setText("本地文件");
    }

    @OnClick({R.id.iv_plus_music, R.id.iv_left})
    @Override
    public void onClick(View v) {
        // Uploading needs a non-empty selection; the set is copied into an ArrayList so it can be
        // stored as a Serializable under the key "list".
        if (v == iv_plus_music) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (selectedList != null) {
                if (selectedList.size() > 0) {
                    List<Song> list = new ArrayList<>();
                    list.clear();
                    list.addAll(selectedList);
                    bundle.putSerializable("list",(Serializable)list);//存
                    intent.putExtras(bundle);
                    setResult(100,intent);
                    finish();
                } else {
                    ToastUtil.showToast(this, "请至少选择一首歌曲进行上传", true);
                }
            }
        } else if (v == iv_left) {
            finish();
        }
    }

    /**
     * Toggles the tapped row; only unsynced songs (sync 0) change the selection, the list and the
     * button.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The holder was attached as the row's tag in MyMusicAdapter.getView.
        MyMusicAdapter.ViewHolder holder = (MyMusicAdapter.ViewHolder) view.getTag();
        holder.cb_loc_music.toggle();
        // Records the new state by position, so getView redraws the row correctly after scrolling
        // or recycling.
        MyMusicAdapter.isSelected.put(position, holder.cb_loc_music.isChecked());
        Song song = adapter.getItem(position);
        Log.e("aaaa",holder.cb_loc_music.isChecked()+"-+-+-");
        if (0 == song.getSync()) {
            if (holder.cb_loc_music.isChecked()) {
                selectedList.add(song);
                song.setCheck(true);
                Log.e("aaaa","添加："+selectedList.size());
                // Enforces the limit of three. A fourth add is undone by removing the song,
                // unchecking the box and resetting the map entry, so the size goes from 4 back to
                // 3.
                if(selectedList.size()>3){
                    selectedList.remove(song);
                    holder.cb_loc_music.setChecked(false);
                    MyMusicAdapter.isSelected.put(position, holder.cb_loc_music.isChecked());
                    Log.e("aaaa","添加："+selectedList.size());
                    ToastUtil.showToast(this,"最多只能同时上传3首歌曲",true);
                }
            } else {
                song.setCheck(false);
                selectedList.remove(song);
                Log.e("aaaa","移除："+selectedList.size());
            }
            // Redraws the rows so each checkbox icon matches the map.
            adapter.notifyDataSetChanged();
            setButtonClick();
        }

    }

    /**
     * Enables upload with the active background while at least one song is selected, and otherwise
     * disables it with the unable background.
     */
    private void setButtonClick() {
        if (selectedList != null){
            if (selectedList.size() > 0){
                iv_plus_music.setEnabled(true);
                iv_plus_music.setBackgroundResource(R.drawable.upload_music_selector);
            }else {
                iv_plus_music.setEnabled(false);
                iv_plus_music.setBackgroundResource(R.drawable.upload_music_unable);
            }
        }
    }



    /**
     * 适配器
     *
     */
    static class MyMusicAdapter extends BaseAdapter {
        private List<Song> songs ;
        /**
         * Maps list position to checked state. It is static and replaced on each construction, so
         * it is valid only for the song list it was built from.
         */
        public static Map<Integer, Boolean> isSelected;

        /**
         * Every position starts unchecked. getView unboxes the stored value, so each position
         * needs an entry.
         */
        public MyMusicAdapter(List<Song> songs){
            this.songs = songs ;
            isSelected = new HashMap<>();
            // 初始化数据
            for (int i = 0; i < songs.size(); i++){
                isSelected.put(i, false);
            }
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches child views only when no recycled row is supplied; a recycled
            // row reuses the holder from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_loc_music_item, null);
                holder.cb_loc_music = (CheckBox) convertView.findViewById(R.id.cb_loc_music);
                holder.iv_music_pic = (ImageView) convertView.findViewById(R.id.iv_music_pic);
                holder.tv_music_name = (TextView) convertView.findViewById(R.id.tv_music_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

             Song song = getItem(position);
            Log.e("sssssssssss","长度："+ FileUtils.FormetFileSize(song.size)+"---"+song.song);
            holder.tv_music_name.setText(song.song);



            // Synced rows show the synced icon and skip the check state; other rows take their
            // checked state and icon from isSelected.
            if(1 == song.getSync()){
                holder. cb_loc_music.setCompoundDrawablesWithIntrinsicBounds(
                       parent.getContext().getResources().getDrawable( R.drawable.bofangqi_icon_yitongbu),
                        null, null, null);
            }else{
                holder.cb_loc_music.setChecked(isSelected.get(position));
                if(holder.cb_loc_music.isChecked()){
                    holder. cb_loc_music.setCompoundDrawablesWithIntrinsicBounds(
                            parent.getContext().getResources().getDrawable( R.drawable.bofangqi_icon_xuanzhe_active),
                            null, null, null);
                }else {
                    holder. cb_loc_music.setCompoundDrawablesWithIntrinsicBounds(
                            parent.getContext().getResources().getDrawable( R.drawable.bofangqi_icon_xuanzhe_normal),
                            null, null, null);
                }

            }

            return convertView;
        }

        public final class ViewHolder{
            public ImageView iv_music_pic;
            public TextView tv_music_name;
            public CheckBox cb_loc_music;
        }
    }

    /**
     * Dismisses any earlier dialog first, so only one loading dialog is shown at a time.
     */
    private void showHd() {
        if(loading!=null){
            loading.dismiss();
            loading=null;
        }
        loading=new LoadingDialog(this);
        loading.setText("正在获取本地音乐...");
        loading.show();
    }
    /**
     * Dismisses the dialog but keeps the reference; showHd replaces it on its next call.
     */
    private void hide() {
        if(loading!=null){
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity's window goes away.
        hide();
        super.onDestroy();
    }

    /**
     * Clears the static selection left by an earlier instance, then starts the scan.
     */
    private void setData() {
        selectedList.clear();
        new ProgressBarAsyncTask().execute();
    }
    /**
     * onPreExecute shows the loading dialog on the UI thread. doInBackground scans off the main
     * thread, and onPostExecute builds the list on the UI thread.
     */
    class ProgressBarAsyncTask extends AsyncTask<Void, Void, List<Song>> {
        @Override
        protected List<Song> doInBackground(Void... voids) {
            mList = MusicUtils.getMusicData(LocMusicActivity.this);
            return mList;
        }

        @Override
        protected void onPreExecute(){
            showHd();
        }

        @Override
        protected void onPostExecute(List<Song> songs) {
            super.onPostExecute(songs);
            hide();
            adapter = new MyMusicAdapter(songs);
            mListView.setAdapter(adapter);
            // songs and mList are the same list, so getData's flag updates reach the adapter's
            // items before the redraw.
            getData();
            adapter.notifyDataSetChanged();
            if(songs.size()==0)
                ToastUtil.showToast(LocMusicActivity.this, "未查询到本地音乐文件。", true);
        }
    }

}
