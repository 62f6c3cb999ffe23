/*
 * Binds a list of recorded voice files to swipeable rows, and each row's state code (0 unselected,
 * 1 selected, 2 playing, 3 paused) sets its icons, name colour and duration text. Tapping a row
 * changes that code: 0 and 1 toggle selection, 3 plays through the shared MyMediaPlayer and 2
 * pauses it. The player's play and pause callbacks write their state into lastPlayVoice, which is
 * only assigned when a paused row is tapped. The delete button pauses a playing row, then for
 * states 2 and 3 hides the player and removes the file, and resets the row to 0. Every change
 * redraws the whole list.
 */
package com.talriza.app.mstarchelper2.functions.record.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.common.Constants;
import com.talriza.app.mstarchelper2.common.base.MyMediaPlayer;
import com.talriza.app.mstarchelper2.common.entity.G7Voice;
import com.talriza.app.mstarchelper2.functions.record.RecordActivity;
import com.talriza.app.mstarchelper2.functions.record.swipe.SimpleSwipeListener;
import com.talriza.app.mstarchelper2.functions.record.swipe.SwipeLayout;
import com.talriza.app.mstarchelper2.utils.FileUtil;
import com.talriza.app.mstarchelper2.utils.date.DateUtils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 录音管理适配器
 * 状态：0 未选择，1 已选择，2 播放，3 暂停
 */
public class RecyclerViewAdapter extends RecyclerSwipeAdapter<RecyclerViewAdapter.SimpleViewHolder> {
    /**
     * 上一次播放的歌曲信息
     */
    private G7Voice lastPlayVoice;
    int syncSize = 0;
    private Context mContext;
    private ArrayList<G7Voice> mDataset;
    CheckBox rbSync;
    MyMediaPlayer myMediaPlayer;
    View empty;

    /**
     * Looks up the row's child views once, so rebinding a recycled row does not search the layout
     * again.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipeLayout;
        ImageView ivRecordDelete;
        ImageView ivRecordStatus;
        ImageView ivRecordDownStatus;
        TextView tvFilename;
        TextView tvDownTime;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            ivRecordDelete = (ImageView) itemView.findViewById(R.id.iv_record_delete);
            ivRecordStatus = (ImageView) itemView.findViewById(R.id.iv_record_status);
            ivRecordDownStatus = (ImageView) itemView.findViewById(R.id.iv_record_down_status);
            tvFilename = (TextView) itemView.findViewById(R.id.tv_filename);
            tvDownTime = (TextView) itemView.findViewById(R.id.tv_down_time);
        }
    }

    /**
     * Keeps the given list itself rather than a copy, so state codes changed here are seen by the
     * caller and the reverse.
     */
    public RecyclerViewAdapter(Context context, ArrayList<G7Voice> dataItems, CheckBox rbSync, MyMediaPlayer myMediaPlayer, View empty) {
        mContext = context;
        mDataset = dataItems;
        this.rbSync = rbSync;
        this.myMediaPlayer = myMediaPlayer;
        this.empty = empty;

        // Replaces any listener already on the player; both callbacks mark lastPlayVoice and
        // redraw every row.
        myMediaPlayer.setPlayListener(new MyMediaPlayer.PlayListener() {
            @Override
            public void onPlay() {
                Logger.d("修改" + lastPlayVoice.getFilename() + "的状态为---播放状态");
                lastPlayVoice.setType(2);
                notifyDataSetChanged();
            }

            @Override
            public void onPause() {
                Logger.d("修改" + lastPlayVoice.getFilename() + "的状态为---暂停状态");
                lastPlayVoice.setType(3);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        // The same directory-plus-filename path is used for playback, deletion and reading the
        // duration.
        final G7Voice voice = mDataset.get(position);
        final String voicePath = Constants.File.RECORDER_SAVE_URI + voice.getFilename();
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });
        // 点击删除
        holder.ivRecordDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes every open swipe row first, so none stays open after the redraw at the
                // end of this click.
                mItemManger.closeAllItems();
                // 删除的是正在播放的歌曲，暂停并删除
                if (voice.getType() == 2) {
                    Log.e("resulttt", "~~~~~~~~~~~~~~~===============正在播放，暂停==============~~~~~~~~~~~~~~~~~~~");

                    myMediaPlayer.playOrPause(voicePath);
                }
                // 暂停的歌曲也删除
                if (voice.getType() == 2
                        || voice.getType() == 3) {
                    myMediaPlayer.setVisibility(View.GONE);
                    FileUtil.getInstance(mContext).deleteFile(Constants.File.RECORDER_SAVE_URI + voice.getFilename());
                }
                // The voice stays in mDataset after deletion; only its state code goes back to 0.
                voice.setType(0);
                notifyDataSetChanged();
            }
        });

        // item的点击事件
        holder.swipeLayout.setmOnClickListener(new SwipeLayout.MOnClickListener() {
            @Override
            public void onClick() {
                // 当前点击的不是上一首歌曲且上一首正在播放，则将上一首设置为暂停状态
                Log.e("resulttt", lastPlayVoice == null ? "上一首是空" : lastPlayVoice.getFilename() + "==上首==" + lastPlayVoice.getFilename().equals(mDataset.get(position).getFilename()) + "=======================是否是同一首歌曲=======================" + lastPlayVoice.getType());
                // Only the list state of the previously played voice changes here; the player gets
                // no call for it, only for the tapped path below.
                if (lastPlayVoice != null && !lastPlayVoice.getFilename().equals(voice.getFilename())
                        && lastPlayVoice.getType() == 2) {
                    Log.e("resulttt", "让其他歌曲暂停" + lastPlayVoice.getFilename());
                    lastPlayVoice.setType(3);
                }
                // Example: a row in state 0 goes to 1, tapped again back to 0; a row in state 3
                // goes to 2 and plays, tapped again goes to 3 and pauses.
                switch (voice.getType()) {
                    case 0:
                        mDataset.get(position).setType(1);
                        break;
                    case 1:
                        mDataset.get(position).setType(0);
                        break;
                    case 3:
                        Log.e("resulttt", voice.getFilename() + "设置为对立状态--播放");
                        mDataset.get(position).setType(2);
                        myMediaPlayer.setVisibility(View.VISIBLE);
                        myMediaPlayer.playOrPause(voicePath);

                        // 记录上一首播放的歌
                        lastPlayVoice = voice;

                        // 记录当前播放歌的index
                        if (voicePath.equals(myMediaPlayer.getCurrPlayPath())) {
                            RecordActivity.currPlayIndex = position;
                        }
                        break;
                    case 2:
                        Log.e("resulttt", voice.getFilename() + "设置为对立状态--暂停");
                        mDataset.get(position).setType(3);
                        myMediaPlayer.playOrPause(voicePath);
                        break;
                }
                // Redraws all rows, not just this one, because the previous voice's row may have
                // changed to paused above.
                notifyDataSetChanged();
            }
        });

        // Empty for states 0 and 1; for 2 and 3 the file is opened to read its length.
        holder.tvDownTime.setText(getDuration(voice));
        holder.tvFilename.setText(voice.getFilename());
        // Playing rows use the blue name colour and playing icon; paused rows show the synced icon
        // but keep the normal colour.
        switch (voice.getType()) {
            case 0:
                holder.ivRecordDownStatus.setImageResource(R.drawable.record_icon_unsync);
                holder.ivRecordStatus.setImageResource(R.drawable.record_icon_unselected);
                holder.tvFilename.setTextColor(mContext.getResources().getColor(R.color.another_main_color));
                break;
            case 1:
                holder.ivRecordDownStatus.setImageResource(R.drawable.record_icon_unsync);
                holder.ivRecordStatus.setImageResource(R.drawable.record_icon_selected);
                holder.tvFilename.setTextColor(mContext.getResources().getColor(R.color.another_main_color));
                break;
            case 2:
                Log.e("resulttt", voice.getFilename() + "=========================当前状态===========播放==================");
                holder.ivRecordDownStatus.setImageResource(R.drawable.record_icon_synced);
                holder.ivRecordStatus.setImageResource(R.drawable.record_icon_playing);
                holder.tvFilename.setTextColor(mContext.getResources().getColor(R.color.hc_blue));
                break;
            case 3:
                Log.e("resulttt", voice.getFilename() + "=========================当前状态===========暂停==================");
                holder.ivRecordDownStatus.setImageResource(R.drawable.record_icon_synced);
                holder.ivRecordStatus.setImageResource(R.drawable.record_icon_pause);
                holder.tvFilename.setTextColor(mContext.getResources().getColor(R.color.another_main_color));
                break;
        }
        // Prevent multiple rows from expanding - 在添加和删除时防止项目扩展
        mItemManger.bind(holder.itemView, position);
    }

    // 仅对播放或暂停状态的录音读取时长
    private String getDuration(G7Voice voice) {
        // Returns before creating any player, so unselected and selected rows cost no file access.
        if (voice.getType() < 2) return "";
        // A separate throwaway player reads the length with a blocking prepare on each bind; it
        // never touches the shared playback player.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(Constants.File.RECORDER_SAVE_URI + voice.getFilename());
            mediaPlayer.prepare();
            int duration = mediaPlayer.getDuration();
            // getDuration reports milliseconds, which are formatted into display text here.
            return DateUtils.getTimeLengthAll(duration);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on IOException alike, so the throwaway player is always freed; a
            // failed read falls through to the empty string.
            mediaPlayer.release();
        }
        return "";
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The swipe view has the same id in every row, whatever the position.
        return R.id.swipe;
    }

}
