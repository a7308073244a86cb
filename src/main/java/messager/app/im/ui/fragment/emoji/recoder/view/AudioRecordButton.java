/*
 * Every press runs start, which creates a recorder and a fresh dialog. Release or cancel runs
 * finish, which measures the hold with uptimeMillis and then keeps or deletes the clip. finish
 * clears recorder at the end, so a stray second finish returns at once. ACTION_MOVE only toggles
 * the cancel flag and the dialog's hint.
 */
package messager.app.im.ui.fragment.emoji.recoder.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

import app.audio.media.RecorderDialog;
import app.audio.media.VoiceRecorder;

/**
 * Hold-to-talk button: pressing records a voice clip with the VoiceRecorder (into the cache directory) while the
 * RecorderDialog shows, releasing stops it and hands the clip's length in seconds and its path to the
 * AudioFinishedListener. Sliding the finger up out of the button before releasing, or holding for under a
 * second, discards the clip.
 */
public class AudioRecordButton extends Button {

    public interface AudioFinishedListener {
        void onFinished(float seconds, String filePath);
    }

    /**
     * Button labels for idle, recording and slid-away-to-cancel states, as set in onTouchEvent.
     */
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";

    private AudioFinishedListener audioFinishedListener;
    private VoiceRecorder recorder;
    private RecorderDialog dialog;
    private long startTime;
    private boolean cancel;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(TEXT_NORMAL);
    }

    public void setAudioFinishedListener(AudioFinishedListener listener) {
        this.audioFinishedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancel = false;
                setText(TEXT_RECORDING);
                start();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Y is measured from the button's top. With a 120 px button, y = -130 cancels and
                // y = -100 keeps recording. Sliding back down clears the flag again.
                cancel = event.getY() < -getHeight();
                setText(cancel ? TEXT_CANCEL : TEXT_RECORDING);
                if (cancel) dialog.showCancelHint();
                else dialog.showRecording();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText(TEXT_NORMAL);
                // A system ACTION_CANCEL always discards, whatever the finger position.
                finish(event.getActionMasked() == MotionEvent.ACTION_CANCEL || cancel);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void start() {
        // Clips go under a "voice" folder in the app cache directory.
        recorder = VoiceRecorder.getInstance(new File(getContext().getCacheDir(), "voice").getAbsolutePath());
        dialog = new RecorderDialog(getContext());
        dialog.show();
        dialog.showRecording();
        recorder.startRecording();
        // The clock starts after recording begins, so the measured length leaves out the time
        // spent showing the dialog.
        startTime = SystemClock.uptimeMillis();
    }

    private void finish(boolean discard) {
        if (recorder == null) return;
        float seconds = (SystemClock.uptimeMillis() - startTime) / 1000f;
        // Deletes the clip when the recorder is not recording, when it is cancelled, or when the
        // hold lasts under one second. For example, a 0.6 s press is deleted.
        if (!recorder.recording || discard || seconds < 1f) {
            recorder.deleteRecording();
            // A hold under one second shows the too-short state even when it was also cancelled.
            if (seconds < 1f) {
                // A local reference, so a new press that replaces dialog within the second does
                // not change which dialog the delayed call dismisses.
                RecorderDialog shown = dialog;
                shown.showTooShortState();
                postDelayed(shown::dismissDialog, 1000);
            } else {
                dialog.dismissDialog();
            }
        } else {
            recorder.stopRecording();
            dialog.dismissDialog();
            // seconds is the fractional hold time; for example, 3.4 for a 3.4 s press.
            if (audioFinishedListener != null) audioFinishedListener.onFinished(seconds, recorder.getFilePath());
        }
        recorder = null;
    }
}
