/*
 * Previews a recorded video. initData reads the path extra and shows the video's first frame as a
 * still, and tapping play hides the still and starts the VideoView. A java.util.Timer polls
 * playback progress every 100 ms. The timer runs on a background thread, so it only posts message
 * 110 to progressHandler, which updates the progress bar and elapsed-time label on the thread that
 * created the handler. The done button returns result code 111, and onDestroy stops playback and
 * the timer.
 */
package com.app.my.recording;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.iBookStar.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {

    public TitleBarView titleBar;
    public VideoView videoView;
    public ImageView imageView;
    public Button doneButton;
    public RelativeLayout bottomRoot;
    public Button playButton;
    public TextView countDownText;
    public ProgressBar progressBar;
    public String videoPath;
    public File videoFile;
    /**
     * Progress timer; replaced on each playback start and cancelled on destroy or when playback
     * ends.
     */
    public Timer timer;
    /**
     * Duration and elapsed time in whole seconds, recomputed on every progress tick.
     */
    public int durationSeconds;
    public int positionSeconds;

    @Override
    public void initView() {
        super.initView();

        titleBar = findViewById(R.id.title_bar);
        videoView = (VideoView) findViewById(com.cytetro.app.R.id.videoView_show);
        imageView = (ImageView) findViewById(com.cytetro.app.R.id.imageView_show);
        doneButton = (Button) findViewById(com.cytetro.app.R.id.button_done);
        bottomRoot = (RelativeLayout) findViewById(com.cytetro.app.R.id.rl_bottom_root);
        playButton = (Button) findViewById(com.cytetro.app.R.id.button_play);
        countDownText = (TextView) findViewById(com.cytetro.app.R.id.textView_count_down);
        progressBar = (ProgressBar) findViewById(com.cytetro.app.R.id.progressBar_loading);
        doneButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        countDownText.setText("00:00");
    }

    @Override
    public void initData() {
        super.initData();

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });


        Intent  intent = getIntent();
        if (intent != null) {
            // A missing path extra gives an empty string, so videoFile points at an empty path and
            // the preview below is skipped.
            videoPath = intent.getExtras().getString("path","");
            videoFile = new File(videoPath);
        }

        // 有视频文件时显示首帧作为预览图
        if (videoFile.length() != 0) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoPath);
            // With no time argument, the retriever returns a representative frame. It is released
            // right away so its native resources are not held while the screen is open.
            Bitmap bitmap = media.getFrameAtTime();
            try {
                media.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView.setImageBitmap(bitmap);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping playback and cancelling the timer here keeps ticks from posting updates to
        // views of a destroyed activity.
        videoView.stopPlayback();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(com.cytetro.app.R.layout.activity_video_attestation_upload);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.cytetro.app.R.id.button_play:
                // The still and the play button are hidden during playback. The completion
                // listener shows the play button again, but the still stays hidden.
                playButton.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                startPlayback();
                break;
            case com.cytetro.app.R.id.button_done:
                // Done returns result code 111 with no intent data.
                setResult(111);
                finish();
                break;
            default:
                break;
        }
    }

    public final void startPlayback() {
        countDownText.setText("00:00");
        progressBar.setProgress(0);
        // Each start reloads the path from the beginning, resets the label and bar, and replaces
        // any earlier timer so only one timer posts ticks.
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.requestFocus();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playButton.setVisibility(View.VISIBLE);
            }
        });
        positionSeconds = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 每 100ms 刷新一次播放进度
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it only posts message 110; all view work happens in
                // progressHandler.
                progressHandler.sendEmptyMessage(110);
            }
        }, 0,100);
    }

    /**
     * Created while the activity is constructed, so it is bound to the main looper and
     * handleMessage may touch views.
     */
    public Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 110:
                    // Duration adds one second before integer division, so 4300 ms gives 5300/1000
                    // = 5. Elapsed time adds 1.5 s: 0 ms shows 1, 8600 ms gives 10100/1000 = 10,
                    // printed as 00:10, and 7400 ms gives 8, padded to 00:08.
                    durationSeconds = (videoView.getDuration() + 1000)/1000;
                    positionSeconds = (videoView.getCurrentPosition() + 1500)/1000;

                    progressBar.setMax(videoView.getDuration());
                    progressBar.setProgress(videoView.getCurrentPosition());
                    if (positionSeconds < 10) {
                        countDownText.setText("00" + ":" + "0" + positionSeconds);
                    } else {
                        countDownText.setText("00" + ":" + positionSeconds);
                    }

                    // Playback has ended once the view stops playing while the duration is known;
                    // the bar is then filled and the timer stopped. Before preparation,
                    // VideoView.getDuration() returns -1, giving (-1 + 1000)/1000 = 0, so the
                    // timer keeps ticking while the video loads.
                    if(!videoView.isPlaying() && durationSeconds > 0){
                        progressBar.setProgress(videoView.getDuration());
                        if (timer != null) {
                            timer.cancel();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
