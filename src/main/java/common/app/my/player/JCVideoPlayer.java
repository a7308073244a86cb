/*
 * Plays video through the shared PlayerManager, and several views can compete for that single
 * player. A view owns playback while PlayerManager.currentSource equals its uuid. A static weak
 * set of every view lets a newly started view release all the others. Each view moves from NORMAL
 * to PREPARING on the start click, then to PLAYING when the prepared event arrives, switches
 * between PLAYING and PAUSE, goes to OVER when playback completes, and returns to NORMAL on
 * release. Views register for EventBus while attached, but only the owning view reacts to events.
 * The surface callbacks attach the player's display, and a 500 ms task reports progress.
 */
package common.app.my.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.player.EventMessage;
import app.player.PlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Video player view on the shared PlayerManager MediaPlayer. Each view has a uuid; the view whose
 * uuid is PlayerManager's current source owns playback and reacts to PlayerManager's EventBus
 * codes (366004 prepared, 366007 completed). The start button plays, pauses and resumes; the
 * PlayStatusListener hears play, pause, stop and progress (percent). Views are built in code.
 */
public class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * None of this class's own code moves to STATE_ERROR; a view reaches it only through setState
     * or the public field.
     */
    public static final int STATE_PREPARING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_OVER = 3;
    public static final int STATE_NORMAL = 4;
    public static final int STATE_ERROR = 5;

    /**
     * Set while playback is being handed to or from the full-screen screen.
     */
    public static boolean isClickFullscreen = false;

    /**
     * Backed by a WeakHashMap, so a view drops out once nothing else holds it and no removal call
     * is needed.
     */
    private static final Set<JCVideoPlayer> players = Collections.newSetFromMap(new WeakHashMap<JCVideoPlayer, Boolean>());

    /**
     * Written into PlayerManager as the current source to mark this view as the owner of playback.
     */
    public final String uuid = UUID.randomUUID().toString();
    public ResizeSurfaceView surfaceView;
    public ImageView ivThumb;
    public ImageView ivStart;
    public TextView tvTitle;

    public String url;
    public String thumb;
    public String title;
    public int state = STATE_NORMAL;
    public boolean fullscreen;

    private PlayStatusListener statusListener;
    private SurfaceHolder surfaceHolder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Polls the player and reports a whole-number percent; for example, position 15000 and
     * duration 60000 give 15000*100/60000 = 25.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING && isSource()) {
                try {
                    int duration = PlayerManager.getInstance().player.getDuration();
                    int position = PlayerManager.getInstance().player.getCurrentPosition();
                    if (duration > 0 && statusListener != null) {
                        statusListener.setProgress(position * 100 / duration);
                    }
                } catch (IllegalStateException ignored) {
                }
                // The task reposts itself only inside the check, so polling ends by itself once
                // the state leaves PLAYING or another view takes the source.
                handler.postDelayed(this, 500);
            }
        }
    };

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children are stacked in the order they are added: the surface at the bottom, then
        // the cover image, the title and the start button on top.
        setBackgroundColor(Color.BLACK);
        surfaceView = new ResizeSurfaceView(context, null);
        // Registers this view for surfaceCreated and surfaceDestroyed, which attach and detach the
        // player's display.
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivThumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        int pad = dp(8);
        tvTitle.setPadding(pad, pad, pad, pad);
        addView(tvTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        ivStart = new ImageView(context);
        addView(ivStart, new LayoutParams(dp(48), dp(48), Gravity.CENTER));
        ivStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClick();
            }
        });
        // Joining the set lets other views' start clicks and releaseAllVideos release this view.
        players.add(this);
        updateViews();
    }

    /**
     * Prepares the view for url with thumb as cover; the title shows only when showTitle is true.
     * Playback starts from the start button.
     */
    public void setUp(String url, String thumb, String title, boolean showTitle) {
        this.url = url;
        this.thumb = thumb;
        this.title = title;
        tvTitle.setText(title);
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        if (thumb != null && thumb.length() > 0) {
            // Uses the application context, so the image load is not tied to an activity's
            // lifecycle.
            Glide.with(getContext().getApplicationContext()).load(thumb).into(ivThumb);
        }
        state = STATE_NORMAL;
        updateViews();
    }

    /**
     * Same as setUp with the title shown, for the player of the full-screen screen.
     */
    public void setUpForFullscreen(String url, String thumb, String title) {
        fullscreen = true;
        setUp(url, thumb, title, true);
    }

    public void setPlayStatusListener(PlayStatusListener listener) {
        this.statusListener = listener;
    }

    public void setState(int state) {
        this.state = state;
        updateViews();
    }

    /**
     * Places the player: a positive width and height give it that size at x, y with gravity;
     * a non-zero windowAnimation is used as the window animation style of the hosting activity.
     */
    public void setSkin(int x, int y, int width, int height, int gravity, int windowAnimation) {
        // A zero or negative width or height leaves the current layout params unchanged.
        if (width > 0 && height > 0) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
            params.leftMargin = x;
            params.topMargin = y;
            setLayoutParams(params);
        }
        // Only an Activity host can take the window animation; any other context ignores it.
        if (windowAnimation != 0 && getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().setWindowAnimations(windowAnimation);
        }
    }

    /**
     * Stops this view's playback if it owns the player and shows the cover and start button again.
     */
    public void release() {
        // Captured before the state is reset, so stop fires only for a view that was preparing,
        // playing or paused; an OVER view already got stop when playback completed.
        boolean wasActive = state == STATE_PLAYING || state == STATE_PAUSE || state == STATE_PREPARING;
        if (isSource()) {
            stopPlayer();
            // A UUID string is never empty, so clearing the source to "" makes isSource false for
            // every view.
            PlayerManager.getInstance().setSource("");
        }
        state = STATE_NORMAL;
        handler.removeCallbacks(progressTask);
        updateViews();
        if (wasActive && statusListener != null) {
            statusListener.stop();
        }
    }

    /**
     * Leaves full screen: playback stops and the hosting full-screen activity closes.
     */
    public void quitFullScreen() {
        isClickFullscreen = false;
        release();
        // Only a view set up through setUpForFullscreen closes its host activity.
        if (fullscreen && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Stops every player view and the shared player.
     */
    public static void releaseAllVideos() {
        // Iterates a copy of the set and releases each view, so each active listener hears stop.
        for (JCVideoPlayer player : players.toArray(new JCVideoPlayer[0])) {
            if (player != null) {
                player.release();
            }
        }
        // Resets the shared player and clears the source even when no view owned it.
        stopPlayer();
        PlayerManager.getInstance().setSource("");
    }

    private static void stopPlayer() {
        try {
            // A reset in a bad player state throws IllegalStateException, which is caught so that
            // resetVideoSize still runs.
            PlayerManager.getInstance().player.reset();
        } catch (IllegalStateException ignored) {
        }
        PlayerManager.getInstance().resetVideoSize();
    }

    /**
     * An empty url ignores the click. PLAYING and owner pauses, PAUSE and owner resumes, and every
     * other case starts a new playback, except a view that is already PREPARING and owns the
     * player, where a second click does nothing.
     */
    private void onStartClick() {
        if (url == null || url.length() == 0) {
            return;
        }
        if (state == STATE_PLAYING && isSource()) {
            PlayerManager.getInstance().player.pause();
            state = STATE_PAUSE;
            updateViews();
            if (statusListener != null) {
                statusListener.onPause();
            }
        } else if (state == STATE_PAUSE && isSource()) {
            PlayerManager.getInstance().player.start();
            state = STATE_PLAYING;
            updateViews();
            handler.post(progressTask);
            if (statusListener != null) {
                statusListener.onPlay();
            }
        } else if (state != STATE_PREPARING || !isSource()) {
            // Releases the other views first, so at most one view shows as active.
            for (JCVideoPlayer player : players.toArray(new JCVideoPlayer[0])) {
                if (player != null && player != this) {
                    player.release();
                }
            }
            PlayerManager.getInstance().resetVideoSize();
            // The source is set before play so that this view accepts the prepared event that
            // follows.
            PlayerManager.getInstance().setSource(uuid);
            PlayerManager.getInstance().play(getContext().getApplicationContext(), url);
            state = STATE_PREPARING;
            updateViews();
            if (statusListener != null) {
                // onPlay fires when playback is requested, before the player is prepared.
                statusListener.onPlay();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // Every attached view receives each event, but only the view that owns playback acts on
        // it.
        if (!isSource()) {
            return;
        }
        if (message.code == 366004 && state == STATE_PREPARING) {
            // Without a surface yet, playback starts with no display, and surfaceCreated attaches
            // it later because the state is then PLAYING.
            if (surfaceHolder != null) {
                PlayerManager.getInstance().player.setDisplay(surfaceHolder);
            }
            PlayerManager.getInstance().player.start();
            state = STATE_PLAYING;
            updateViews();
            handler.post(progressTask);
        } else if (message.code == 366007) {
            state = STATE_OVER;
            handler.removeCallbacks(progressTask);
            updateViews();
            if (statusListener != null) {
                statusListener.setProgress(100);
                statusListener.stop();
            }
        } else if (message.code == 366010) {
            // This code only asks the surface view for a new layout.
            surfaceView.requestLayout();
        }
    }

    private boolean isSource() {
        return uuid.equals(PlayerManager.getInstance().currentSource);
    }

    private void updateViews() {
        // The cover shows in NORMAL, OVER and ERROR; the pause icon shows only while PLAYING, so
        // PREPARING still shows play.
        boolean playing = state == STATE_PLAYING || state == STATE_PREPARING || state == STATE_PAUSE;
        ivThumb.setVisibility(playing ? View.GONE : View.VISIBLE);
        ivStart.setImageResource(state == STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check matters because EventBus throws when an object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view stops hearing events and stops polling progress, but its playback is
        // left running.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(progressTask);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // A reattached surface gets the display only in PLAYING or PAUSE; in PREPARING, the
        // prepared-event handler sets it.
        if (isSource() && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            PlayerManager.getInstance().player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder keeps the prepared handler from using a destroyed surface.
        surfaceHolder = null;
        if (isSource()) {
            try {
                PlayerManager.getInstance().player.setDisplay(null);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * onPlay is called on start and resume, onPause on pause, stop on completion or when an active
     * view is released, and setProgress with a 0 to 100 percent.
     */
    public interface PlayStatusListener {
        void onPlay();

        void onPause();

        void stop();

        void setProgress(int progress);
    }
}
