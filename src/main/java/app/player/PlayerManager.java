/*
 * Keeps one shared MediaPlayer behind getInstance and rebroadcasts its callbacks as EventMessage
 * objects on the default EventBus, each identified by a numeric code. play swaps in a fresh player
 * for each source and prepares it asynchronously, so listeners learn it is ready from the prepared
 * event, not from play returning. currentSource and pendingSource let a caller stash a source and
 * restore it later; play itself reads neither.
 */
package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

public class PlayerManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {
    public static PlayerManager instance;
    public MediaPlayer player;
    public String currentSource = "";
    public String pendingSource = "";
    public int videoWidth = 0;
    public int videoHeight = 0;

    public PlayerManager() {
        player = new MediaPlayer();
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static PlayerManager getInstance() {
        if (instance == null)
            instance = new PlayerManager();
        return instance;
    }

    public void savePendingSource() {
        pendingSource = currentSource;
    }

    public void resetVideoSize() {
        videoWidth = 0;
        videoHeight = 0;
    }

    /**
     * A null or empty source returns early and keeps the current player. Otherwise the old player
     * is released and a new one built, so the previous clip stops and its callbacks stop arriving.
     * An IOException from setDataSource is printed, and the new player is left unprepared.
     */
    public void play(Context context, String source) {
        if (TextUtils.isEmpty(source)) return;
        try {
            player.release();
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(context, Uri.parse(source));
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnBufferingUpdateListener(this);
            player.setOnSeekCompleteListener(this);
            player.setOnErrorListener(this);
            player.setOnVideoSizeChangedListener(this);
            // Returns at once; onPrepared later posts code 366004.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the stash back into currentSource and clears it, so a second call in a row sets
     * currentSource to "".
     */
    public void commitPendingSource() {
        currentSource = pendingSource;
        pendingSource = "";
    }

    public void setSource(String source) {
        currentSource = source;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent is the buffered share from 0 to 100, boxed into data as an Integer.
        EventMessage message = new EventMessage().setCode(366008);
        message.data = percent;
        org.greenrobot.eventbus.EventBus.getDefault().post(message);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage().setCode(366007));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage().setCode(366004));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage().setCode(366009));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Sizes are read from mp rather than the callback arguments, and both are stored before
        // code 366010 is posted so subscribers can read videoWidth and videoHeight at once;
        // resetVideoSize sets both back to 0.
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage().setCode(366010));
    }

}
