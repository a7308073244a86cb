/*
 * Callback that reports playback progress for the media item named by mediaId.
 */
package app.audio.media;

/**
 * 播放进度监听
 */
public interface ProgressListener {

    void onProgress(float progress, String mediaId);
}
