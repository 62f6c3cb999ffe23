/*
 * Audio player control that inflates a play/pause button, a seek bar and current/total time
 * labels, and drives one MediaPlayer that it creates lazily and then reuses. The button's tag
 * holds the source path, so a click passes it to playOrPause. That method starts a new file,
 * toggles the current one, or only pauses when the path is empty. While playing, a Timer pushes
 * the position in milliseconds into the seek bar every 50 ms, and the seek bar's change callback
 * refreshes both labels. Attaching to a window starts listening for call state so a ringing phone
 * pauses playback; detaching pauses, stops listening and releases the player.
 */
package com.talriza.app.mstarchelper2.common.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talriza.app.mstarchelper2.R;
import com.talriza.app.mstarchelper2.utils.text.TextUtils;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MyMediaPlayer extends AutoLinearLayout {
    private MediaPlayer mediaPlayer;
    private TextView tv_start;
    private TextView tv_end;
    private SeekBar seekbar;

    private ImageButton imageButton;//播放暂停
    private Timer timer;
    /**
     * While true, the timer leaves the seek bar alone so it does not fight the user's drag.
     */
    private boolean isSeekBarChanging;//用来标识是否正在拖动进度条
    private boolean isCellPlay;//是否被来电打断
    private MyPhoneStateListener myPhoneStateListener;
    /**
     * Set only when a ringing call pauses playback; the next resume seeks here and then clears it
     * to 0.
     */
    private int currentPosition;//被电话打断时的播放位置，继续播放时从此处开始
    private boolean isFitstInit = true;
    /**
     * Path whose data the player currently holds. A different path triggers re-initialization,
     * while the same path toggles pause and resume. Cleared on load failure and on detach.
     */
    private String lastPlayFilePath;

    public MyMediaPlayer(Context context) {
        this(context, null);
    }

    public MyMediaPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //把自定义的控件添加到mediacontroller的view里面，此view就是mediacontroller控件
        inflate(context, R.layout.mediacontroller, this);

        tv_start = (TextView) findViewById(R.id.mediacontroller_time_current);
        tv_end = (TextView) findViewById(R.id.mediacontroller_time_total);

        seekbar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            //进度发生改变的时候回调
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer == null) {
                    return;
                }
                // The seek bar's range is in milliseconds, while the labels are built from whole
                // seconds.
                int totalduration = mediaPlayer.getDuration() / 1000;
                int currentPosition = mediaPlayer.getCurrentPosition();
                tv_start.setText(calculateTime(currentPosition / 1000));
                tv_end.setText(calculateTime(totalduration));
            }

            //开始拖动的时候回调
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarChanging = true;
            }

            //结束拖动的时候回调
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeekBarChanging = false;
                // Progress is in milliseconds because setMax uses the duration in milliseconds, so
                // it can go straight to seekTo.
                if (mediaPlayer == null) {
                    return;
                }
                //当拖动结束之后，让视频滚动到当前最新的位置
                mediaPlayer.seekTo(seekBar.getProgress());
                int currentPosition = mediaPlayer.getCurrentPosition();
                tv_start.setText(calculateTime(currentPosition / 1000));
            }
        });
        imageButton = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set by setPlaySource or by a previous start is the path to play.
                playOrPause((String) v.getTag());
            }
        });
        myPhoneStateListener = new MyPhoneStateListener();

    }

    /**
     * 获取当前播放源
     *
     * @return
     */
    public String getCurrPlayPath() {
        return (String) imageButton.getTag();
    }

    /**
     * 设置播放源
     *
     * @param path
     */
    public void setPlaySource(String path) {
        // Only stores the path; nothing plays until the button is clicked or playOrPause is
        // called.
        imageButton.setTag(path);
    }

    public void playOrPause(String loaclStorageAudioPath) {
        Logger.d("loaclStorageAudioPath-->" + loaclStorageAudioPath);
        // An empty path only pauses playback, updating the icon and playListener.
        if (TextUtils.isEmpty(loaclStorageAudioPath)) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Logger.d("filePath=null音乐文件正在播放，则暂停并改变按钮样式");
                if (playListener != null) {
                    playListener.onPause();
                }
                mediaPlayer.pause();
                imageButton.setImageResource(R.drawable.record_mediacontroller_play);
            }
        } else {
            // A missing file only logs, leaving any current playback as it is.
            if (new File(loaclStorageAudioPath).exists()) {
                if (!loaclStorageAudioPath.equals(lastPlayFilePath)) {
                    Logger.d("播放其它音乐···");

                    // initMediaPlayer leaves mediaPlayer null when loading fails, which ends this
                    // call.
                    initMediaPlayer(loaclStorageAudioPath);
                    if (mediaPlayer == null) {
                        return;
                    }
                    lastPlayFilePath = loaclStorageAudioPath;

                    setTag(loaclStorageAudioPath);//记录下当前播放资源文件路径
                    imageButton.setTag(loaclStorageAudioPath);

                    mediaPlayer.start();
                    imageButton.setImageResource(R.drawable.record_mediacontroller_pause);
                    // Duration is in milliseconds; for example a 125-second clip gives a max of
                    // 125000, which matches getCurrentPosition values.
                    int totalduration = mediaPlayer.getDuration();//获取总时长
                    seekbar.setMax(totalduration);
                    // Cancelling the old timer keeps only one progress task running when switching
                    // files.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {//子线程中执行
                            // Runs on the Timer thread every 50 ms, starting at once.
                            if (!isSeekBarChanging) {
                                seekbar.setProgress(mediaPlayer.getCurrentPosition());//设置实时更新进度条
                            }

                        }
                    }, 0, 50);
                } else {    //重复点击一个播放器上的暂停播放按钮
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        Logger.d("音乐文件正在播放，则暂停并改变按钮样式");

                        if (playListener != null) {
                            playListener.onPause();
                        }

                        mediaPlayer.pause();
                        imageButton.setImageResource(R.drawable.record_mediacontroller_play);

                    } else if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        Logger.d("如果为暂停状态则继续播放，同时改变按钮样式");
                        if (playListener != null) {
                            playListener.onPlay();
                        }

                        // A position saved by a ringing call wins over where the player stopped;
                        // it is used once and then reset.
                        if (MyMediaPlayer.this.currentPosition > 0) {
                            mediaPlayer.seekTo(MyMediaPlayer.this.currentPosition);
                            MyMediaPlayer.this.currentPosition = 0;
                        }

                        mediaPlayer.start();
                        imageButton.setImageResource(R.drawable.record_mediacontroller_pause);

                    }
                }
            } else {//文件不存在，提示用户
                Logger.d("您要播放的音乐不存在");
            }

        }
    }

    private void initMediaPlayer(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (mediaPlayer == null) {
                Logger.d("mediaPlayer 为空");
                mediaPlayer = new MediaPlayer();
            }

            // The start label resets to 00:00 here; the timer's progress updates then drive
            // onProgressChanged, which rewrites both labels from the new source.
            int totalduration = mediaPlayer.getDuration() / 1000;//获取总时长
            int currentPosition = mediaPlayer.getCurrentPosition();//获取当前播放的实时位置
            tv_start.setText("00:00");
            tv_end.setText(calculateTime(totalduration));

            try {
                // reset returns a reused player to its idle state so a new data source can be set;
                // prepare then loads synchronously on the calling thread.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepare();
                // On completion the listener is told of a pause and the player rewinds to 0 while
                // keeping lastPlayFilePath. The next click on the same path therefore takes the
                // resume branch and plays from the start.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Logger.d(mp.getTrackInfo());
                        //播放完成的时候回调
                        if (playListener != null) {
                            playListener.onPause();
                        }

                        mp.seekTo(0);
                        imageButton.setImageResource(R.drawable.record_mediacontroller_play);
                    }
                });
                // Returning true marks errors as handled, so the completion listener is not called
                // for them.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // On a load failure the timer stops, the player is released and nulled, and
                // lastPlayFilePath is cleared so the same path is loaded from scratch next time.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                mediaPlayer.release();
                mediaPlayer = null;
                lastPlayFilePath = null;
                imageButton.setImageResource(R.drawable.record_mediacontroller_play);
            }

        }

    }

    /**
     * 计算进度条当前时间
     *
     * @param totalduration
     * @return
     */
    public String calculateTime(int totalduration) {
        // Input is whole seconds. Examples: 125 gives 2 and 5 and returns "02:05"; 754 gives 12
        // and 34 and returns "12:34"; 7 returns "00:07"; 45 returns "00:45".
        if (totalduration >= 60) {
            int miao = totalduration / 60;
            int fen = totalduration % 60;
            if (miao >= 0 && miao < 10) {
                if (fen >= 0 && fen < 10) {
                    return "0" + miao + ":" + "0" + fen;
                }
                return "0" + miao + ":" + fen;
            }

            if (fen >= 0 && fen < 10) {
                return miao + ":" + "0" + fen;
            }

            return miao + ":" + fen;
        } else if (totalduration < 60) {
            if (totalduration >= 0 && totalduration < 10) {
                return "00:0" + totalduration;
            }
            return "00:" + totalduration;
        }
        return null;

    }

    /**
     * 监听电话状态
     */
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://空闲状态
                    // The flag marks that a call interrupted playback; going idle clears it but
                    // does not resume.
                    if (isCellPlay) {
                        isCellPlay = false;
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃状态
                    // Only active playback is interrupted: the position is saved for the next
                    // resume, the icon switches to play and the listener hears a pause.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        //记住被打断时的播放位置，继续播放时使用
                        currentPosition = mediaPlayer.getCurrentPosition();
                        mediaPlayer.pause();
                        isCellPlay = true;
                        imageButton.setImageResource(R.drawable.record_mediacontroller_play);
                        timer.purge();

                        if (playListener != null) {
                            playListener.onPause();
                        }
                    }
                    break;
                default:
                    break;

            }
        }

    }

    //关闭电话监听
    public void closePhoneStateListen() {
        // Passing LISTEN_NONE unregisters this listener from call-state updates.
        TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This listener stays registered until closePhoneStateListen() is called or the view is detached.
        TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        manager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // An empty path pauses any playback and notifies the listener before the player is
        // released below.
        playOrPause("");
        closePhoneStateListen();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clearing the path makes a later play of the same file, after reattaching, load it again.
        lastPlayFilePath = null;
        super.onDetachedFromWindow();
    }

    /**
     * Optional; every call site checks it for null first.
     */
    PlayListener playListener;

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * onPlay fires only when the same file resumes, not when a new file starts; onPause fires on a
     * user pause, on completion and on a ringing call.
     */
    public interface PlayListener {
        void onPlay();

        void onPause();
    }
}
