/*
 * Plays one audio file or bundled asset at a time through a single shared static MediaPlayer, and
 * switches output between earpiece, speaker and call mode. The static fields hold the shared
 * state: the player, the path being played, the current play's completion listener and a weak
 * cancel hook. play compares the new path with currentPath. A different path first fires the
 * previous completion listener. The same path resets the player and fires the new listener without
 * restarting, and stop abandons focus, cancels the task and releases the player.
 */
package app.audio.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import app.chat.ChatManager;
import app.core.AppHolder;
import app.core.util.Logger;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class MediaManager {

    /**
     * Shared by play and playAsset; null until the first play call and again after stop, so the
     * next play builds a fresh player.
     */
    public static MediaPlayer player;
    // 当前需要播放的音频资源，如果为null则标识当前没有播放任何任务
    public static String currentPath;
    /**
     * Set only by pausePlayback and cleared only by resumePlayback; play and stop leave it as it
     * is.
     */
    public static boolean paused;
    /**
     * Completion listener of the play in progress; play calls it when a different path arrives so
     * the earlier caller learns its playback ended.
     */
    public static MediaPlayer.OnCompletionListener completionListener;
    /**
     * Held weakly so the manager does not keep the caller alive; stop calls cancel on it only if
     * it is still reachable.
     */
    public static WeakReference<PlaybackCancelable> currentTask;

    /**
     * Cached by play for the route methods, which do nothing while it is null; stop clears it.
     */
    public static AudioManager audioManager;

    /**
     * Uses its own AudioManager lookup, not the cached field, and asks for transient focus on
     * STREAM_MUSIC with no focus-change listener; true only when the system answers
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

    /**
     * Order matters: cache the AudioManager, record the cancel hook, end the previous play, reset,
     * test for the same path, notify start, route, then take focus and prepare. prepare is
     * synchronous, so the calling thread waits until the file is ready.
     */
    public static void play(final String filePath, MediaPlayer.OnCompletionListener completionListener, PlaybackCancelable cancelable, PlaybackStartListener startListener) {
        if (audioManager == null) {
            audioManager = (AudioManager) AppHolder.getApplication().getSystemService(Context.AUDIO_SERVICE);
        }
        // Replaced on every call, including the same-path call that returns early.
        currentTask = new WeakReference<>(cancelable);
        // 切换到其他音频时结束上一个
        if (currentPath != null && !TextUtils.equals(filePath, currentPath)) {
            // This runs before the reset below, so the previous listener receives the player still
            // holding the old file.
            if (MediaManager.completionListener != null)
                MediaManager.completionListener.onCompletion(player);
        }
        MediaManager.completionListener = completionListener;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false tells MediaPlayer the error was not handled, so it goes on
                    // to call the completion listener.
                    player.reset();
                    return false;
                }
            });
        } else {
            // A reused player must be back in its idle state before setDataSource can be called
            // again.
            player.reset();
        }
        Logger.debug("MediaManager", TextUtils.equals(filePath, currentPath) + "");
        Logger.debug("MediaManager", filePath + "\t" + currentPath);
        // Same path as the one playing: the player was just reset, so sound stops and the new
        // listener is told, with nothing restarted; completionListener must be non-null here.
        if (TextUtils.equals(filePath, currentPath)) {
            completionListener.onCompletion(player);
            return;
        }
        // 开始播放音乐
        if (startListener != null)
            startListener.start();
        // Uses the audioManager cached at the top of this method.
        selectAudioRoute();
        try {
            // Set before prepare so a later call with this path is seen as the same item; the
            // catch clears it again on failure.
            MediaManager.currentPath = filePath;
            // 申请焦点
            setAudioFocus(true);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(completionListener);
            // 播放地址
            player.setDataSource(filePath);
            player.prepare();
            player.start();

        } catch (IOException e) {
            e.printStackTrace();
            // With currentPath cleared, retrying the same path starts playback instead of taking
            // the same-path branch.
            MediaManager.currentPath = null;
            setAudioFocus(false);
            if (completionListener != null)
                completionListener.onCompletion(player);
        }
    }

    /**
     * 暂停播放
     */
    public static void pausePlayback() {
        // Only a playing player is paused, so paused is true only after a real pause and
        // resumePlayback cannot restart a finished file.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void resumePlayback() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    /**
     * 停止播放
     */
    public static void stop() {
        //释放焦点
        setAudioFocus(false);
        // Cleared even when no player exists, so the next play of any path starts fresh.
        currentPath = null;
        if (player != null) {
            // 通知当前任务取消
            if (currentTask != null && currentTask.get() != null) {
                // The caller is told before the player is torn down.
                currentTask.get().cancel();
            }
            player.stop();
            player.release();
            // Both are cleared together, so route methods do nothing until play caches the
            // AudioManager again.
            player = null;
            audioManager = null;
        }
    }

    /**
     * Plays a packaged asset from a descriptor range; unlike play it never touches currentPath,
     * currentTask, the previous listener or routing. On IOException it calls the listener with
     * null, so completionListener must be non-null.
     */
    public static void playAsset(AssetFileDescriptor afd, MediaPlayer.OnCompletionListener completionListener) {

        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    player.reset();
                    return false;
                }
            });
        } else {
            player.reset();
        }
        try {
            // 申请焦点
            setAudioFocus(true);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(completionListener);
            // 播放地址
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
            player.start();

        } catch (IOException e) {
            e.printStackTrace();
            completionListener.onCompletion(null);
        }
    }

    /**
     * ==========================音频播放回调接口=====================================
     */
    public interface PlaybackCancelable {
        void cancel();
    }

    public interface PlaybackStartListener {
        void start();
    }
    /**
     * ======================= audioManager==========================
     */

    public static void selectAudioRoute() {
        // Priority: a wired headset wins, then the receiver setting routes to call mode, otherwise
        // the loudspeaker.
        if (audioManager == null)
            return;
        if (audioManager.isWiredHeadsetOn()) {
            routeToEarpiece();
        } else if (ChatManager.getInstance().getSettingsProvider().isReceiver2VoiceOpen()) {
            routeToVoiceCall();
        } else {
            routeToSpeaker();
        }
    }

    /**
     * Turning the speakerphone off in normal mode lets the plugged-in headset carry the sound.
     */
    public static void routeToEarpiece() {
        if (null == audioManager) {
            return;
        }
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public static void routeToSpeaker() {
        if (audioManager == null) {
            return;
        }
        if (!audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public static void routeToVoiceCall() {
        if (audioManager == null) {
            return;
        }
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        // MODE_IN_COMMUNICATION exists from API 11; older systems fall back to MODE_IN_CALL, and
        // with the speakerphone off sound goes to the earpiece.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

    /**
     * Re-runs the route choice with the current headset state and setting; no effect until play
     * has cached audioManager.
     */
    public static void refreshAudioRoute(boolean on) {
        selectAudioRoute();
    }

}
