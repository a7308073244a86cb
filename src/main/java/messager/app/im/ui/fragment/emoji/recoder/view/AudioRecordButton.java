package messager.app.im.ui.fragment.emoji.recoder.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;

/**
 * Hold-to-talk button: pressing starts recording a voice clip (AMR) into the cache directory,
 * releasing stops it and hands the clip's length in seconds and its path to the
 * AudioFinishedListener. Sliding the finger up out of the button before releasing, or holding
 * for under a second, discards the clip.
 */
public class AudioRecordButton extends Button {

    public interface AudioFinishedListener {
        void onFinished(float seconds, String filePath);
    }

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";

    private AudioFinishedListener audioFinishedListener;
    private MediaRecorder recorder;
    private File file;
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
                cancel = event.getY() < -getHeight();
                setText(cancel ? TEXT_CANCEL : TEXT_RECORDING);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText(TEXT_NORMAL);
                finish(event.getActionMasked() == MotionEvent.ACTION_CANCEL || cancel);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void start() {
        try {
            File dir = new File(getContext().getCacheDir(), "voice");
            dir.mkdirs();
            file = new File(dir, System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            release();
            file = null;
        }
    }

    private void finish(boolean discard) {
        if (recorder == null) return;
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false; // stopped before any audio was captured
        }
        release();
        if (!ok || discard || seconds < 1f) {
            if (file != null) file.delete();
            return;
        }
        if (audioFinishedListener != null) audioFinishedListener.onFinished(seconds, file.getAbsolutePath());
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
