/*
 * Hosts a landscape, untitled, full-screen video player. Static fields carry the URL, thumbnail,
 * title, play state, skin and auto-start flag into onCreate. start() sets them, or intent extras
 * overwrite them when any are present. onCreate sets up the window, inflates the layout, applies
 * the skin, loads the player and registers its uuid as the PlayerManager source. EventBus delivery
 * runs from onStart to onStop, and onPause releases all videos and finishes unless
 * isSwitchingScreen is set.
 */
package common.app.my.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import common.app.R;

import app.player.EventMessage;
import app.player.PlayerManager;
import app.player.ViewBounds;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenActivity extends Activity {

    public JCVideoPlayer videoPlayer;

    public static String videoUrl;
    public static String thumbUrl;
    public static String videoTitle;
    public static boolean isSwitchingScreen;
    public static ViewBounds skin;
    public static int playState =-1;
    public static boolean autoStart;
    /**
     * Fills the static fields and then launches with no extras, so onCreate keeps these values;
     * playState 4 with autoStart true makes onCreate start playback itself.
     */
    public static void start(Context context, String url, String thumb,String title) {
        playState = 4;
        videoUrl = url;
        thumbUrl = thumb;
        videoTitle = title;
        autoStart = true;
        Intent intent = new Intent(context, FullScreenActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; leaving is left to the player's
        // quitFullScreen.
        videoPlayer.quitFullScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With any extras present, the values come from the intent instead: a missing "state"
        // falls back to 4, missing strings become null, and autoStart false means playback is not
        // started here.
        if (getIntent().getExtras() != null) {
            playState = getIntent().getIntExtra("state", 4);
            videoUrl = getIntent().getStringExtra("url");
            thumbUrl = getIntent().getStringExtra("thumb");
            videoTitle = getIntent().getStringExtra("title");
            autoStart = false;
        }

        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_fullscreen);

        videoPlayer = (JCVideoPlayer) findViewById(R.id.jcvideoplayer);

        // With no skin set, the player keeps the look defined in the layout.
        if (skin != null) {
            videoPlayer.setSkin(skin.x, skin.y, skin.width, skin.height, skin.gravity, skin.windowAnimation);
        }

        videoPlayer.setUpForFullscreen(videoUrl, thumbUrl, videoTitle);
        videoPlayer.setState(playState);
        PlayerManager.getInstance().setSource(videoPlayer.uuid);

        // Cleared here so the next onPause releases and finishes; setting it true before this
        // activity pauses keeps the activity and playback alive.
        isSwitchingScreen = false;

        if (autoStart) {
            // Simulates a tap on the start button, so auto-start goes through the same path as a
            // user tap.
            videoPlayer.ivStart.performClick();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On an ordinary pause, playback ends for every player, the fullscreen-click flag is reset
        // and the activity closes.
        if (!isSwitchingScreen) {
            JCVideoPlayer.isClickFullscreen = false;
            JCVideoPlayer.releaseAllVideos();
            finish();
        }
    }

    /**
     * Player events from PlayerManager while this screen is registered: when the video has played
     * to the end (366007) the full-screen player is left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        if (message.code == 366007 && videoPlayer != null) {
            videoPlayer.quitFullScreen();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the calls paired, so events
        // arrive only while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
