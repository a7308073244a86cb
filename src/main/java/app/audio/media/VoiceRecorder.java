/*
 * Records microphone audio as AAC in an MPEG-4 container into a new UUID-named .m4a file under
 * dir, and keeps its path for sending or deleting. One process-wide instance comes from
 * getInstance, and its dir is fixed by the first caller. startRecording stops MediaManager
 * playback and any earlier recorder before building a new MediaRecorder. It then takes audio
 * focus, raises recording and tells startListener. stopRecording always releases the recorder and
 * abandons focus. deleteRecording also removes the file, and getAmplitude scales the current peak
 * into UI levels.
 */
package app.audio.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import app.core.AppHolder;
import app.core.ErrorReporter;
import app.core.util.Logger;

import java.io.File;
import java.util.UUID;

/**
 * 录音工具
 */
public class VoiceRecorder {

    public MediaRecorder mediaRecorder;
    // 录音状态
    public boolean recording;
    /**
     * Absolute path of the latest file; set before the recorder starts, so it holds a path even
     * when starting fails.
     */
    public String filePath;
    // 保存路径
    public String dir;
    /**
     * The shared instance built by getInstance.
     */
    public static VoiceRecorder instance;
    public RecordStartListener startListener;


    public VoiceRecorder(String dir) {
        this.dir = dir;
    }

    /**
     * Double-checked creation; only the first caller's dir is used, later arguments are ignored.
     */
    public static VoiceRecorder getInstance(String dir) {
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                if (instance == null)
                    instance = new VoiceRecorder(dir);
            }
        }
        return instance;
    }

    /**
     * Transient focus on STREAM_MUSIC with no listener; returns true only when the system answers
     * AUDIOFOCUS_REQUEST_GRANTED.
     */
    public static boolean setAudioFocus(boolean on) {
        AudioManager audioManager = (AudioManager) AppHolder.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int result = 0;
        if (on) {
            result = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            result = audioManager.abandonAudioFocus(null);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void deleteRecording() {
        // Stopping first makes the recorder release the file before it is deleted.
        stopRecording();
        if (filePath != null) {
            new File(filePath).delete();
            // Cleared so getFilePath returns null once the file is gone.
            filePath = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public MediaRecorder getMediaRecorder() {
        return mediaRecorder;
    }

    /**
     * 获得录制的音量
     */
    public int getAmplitude(int level) {
        try {
            if (recording) {
                // getMaxAmplitude gives the peak since its last call, up to 32767, so the result
                // runs from 1 to level: with level 7, a peak of 16384 gives 7*16384/32768 = 3,
                // returned as 4. Any exception, including a null recorder, yields 1.
                int scaled = level * mediaRecorder.getMaxAmplitude() / 32768;
                return scaled + 1;
            } else
                return 1;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        try {
            // 判断文件夹是否存在
            File file = new File(dir);
            if (!file.exists())
                file.mkdirs();
            // 生成文件名
            String fileName = UUID.randomUUID().toString() + ".m4a";
            File mediaFile = new File(file, fileName);
            filePath = mediaFile.getAbsolutePath();
            // Stays false until start succeeds, so the catch knows a half-built recorder must be
            // released.
            recording = false;
            // Releases the shared player so playback does not compete with the microphone.
            MediaManager.stop();
            // 开始录制
            stopRecording();
            mediaRecorder = new MediaRecorder();

            mediaRecorder.setOutputFile(mediaFile.getAbsolutePath());
            // 音频的输出源
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出文件的格式
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 设置音频编码
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 准备
            mediaRecorder.prepare();
            // 开始录制
            mediaRecorder.start();
            // 申请音频焦点
            setAudioFocus(true);
            // 表示已经开始录制
            recording = true;
            // The listener hears only about a recorder that is already running.
            if (startListener != null)
                startListener.onRecordStart();

        } catch (Exception e) {
            Logger.error("logN", ErrorReporter.stackTraceToString(e));
            e.printStackTrace();
            // Only a recorder that never reached recording is released; if the listener itself
            // threw, the running recorder is kept.
            if (!recording && mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    /**
     * 停止录制
     */
    public void stopRecording() {

        try {

            if (mediaRecorder != null) {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example right after start; the catch keeps it from escaping.
                mediaRecorder.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when stop throws: the recorder is always released and focus abandoned.
            if (mediaRecorder != null)
                mediaRecorder.release();
            mediaRecorder = null;
            // Focus is given up even when there was no recorder to stop.
            setAudioFocus(false);
        }
    }

    /**
     * The listener stays on the shared instance across every later recording.
     */
    public void setStartListener(RecordStartListener startListener) {
        this.startListener = startListener;
    }
}
