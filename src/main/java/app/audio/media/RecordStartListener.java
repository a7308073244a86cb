/*
 * Callback that VoiceRecorder calls once a recording has actually started.
 */
package app.audio.media;

public interface RecordStartListener {
    public void onRecordStart();
}
