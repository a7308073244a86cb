/*
 * A small draggable overlay window that counts down from 15 seconds and then posts a reward claim
 * and removes itself. show() adds the view to the WindowManager and schedules the countdown to
 * start one second later. hide() cancels that pending start and the timer, then detaches the view.
 * Drag detection runs in onInterceptTouchEvent: a press held for 300 ms turns on dragging, and
 * MOVE events then reposition the window. Only the one-argument constructor inflates the layout
 * and sets windowManager and layoutParams, and show() relies on both.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytetro.app.R;

import common.app.lg4e.entity.Account;

import app.api.AppApi;
import app.core.AppState;
import app.core.ui.ToastUtil;
import app.core.util.DensityUtil;
import app.network.subscriber.ResultSubscriber;

public class FloatDaojishiView extends LinearLayout {

    /**
     * 最近释放
     */
    public boolean touchReleased;

    /**
     * 正在拖拽
     */
    public boolean dragging = false;

    /**
     * 绑定
     */
    public boolean attached;

    /**
     * 上下文
     */
    public Context context;

    /**
     * 窗口管理者
     */
    public WindowManager windowManager;

    /**
     * 布局参数
     */
    public WindowManager.LayoutParams layoutParams;

    /**
     * 移动偏移量
     */
    public float touchOffsetX;
    public float touchOffsetY;
    public float rawX;
    public float rawY;

    public int screenWidth;

    public Account account = AppState.getInstance().getAccount();

    public TextView countdownText;
    public CountDownTimer countDownTimer;
    private Handler startHandler;
    /**
     * The runnable reads countDownTimer when it runs, so it must be posted only after
     * startCountdown has assigned the timer.
     */
    private final Runnable startRunnable = () -> countDownTimer.start();

    public FloatDaojishiView(Context context) {
        super(context);
        this.context = context;

        View itemView = LayoutInflater.from(context).inflate(R.layout.floatview_daojishi, null);
        itemView.findViewById(R.id.zaixiankefu).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!dragging) {

                    }
                }
                return true;
            }
        });
        // Returning true takes the whole gesture, so later MOVE and UP events still pass through
        // onInterceptTouchEvent. Close only hides the window when the release does not end a drag.
        itemView.findViewById(R.id.close).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!dragging) {
                        hide();
                    }
                }
                return true;
            }
        });
        countdownText = itemView.findViewById(R.id.fuwurexian);
        countdownText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!dragging) {

                    }
                }
                return true;
            }
        });

        addView(itemView);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
    }

    /**
     * This keeps the finger at the same spot inside the window. For example, a touch at local (10,
     * 12) and raw (300, 500) gives x = 290 and y = 488, measured from the top-left because of the
     * gravity set in show().
     */
    private void update() {
        if (layoutParams == null) {
            return;
        }
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        rawX = ev.getRawX();
        rawY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    update();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // The drag state is reset only on DOWN, so dragging stays true through the UP that
                // ends a drag. That is why child listeners skip their action after a drag.
                touchReleased = false;
                dragging = false;
                touchOffsetX = ev.getX();
                touchOffsetY = ev.getY();
                // This runnable is not removed on UP. It relies instead on touchReleased to do
                // nothing after a short tap.
                postDelayed(longPressRunnable, 300);
                break;
            case MotionEvent.ACTION_UP:
                touchReleased = true;
                break;
        }
        return false;
    }

    /**
     * 长按
     */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (touchReleased) {
                return;
            }
            dragging = true;
        }
    };

    public void claimReward(final String source) {
        // The reward request sends the given source and the fixed value 11. On success, a toast
        // appears only for a positive activity value, and the window is hidden either way.
        AppApi.getInstance().postAdReward(source, 11, new ResultSubscriber<Integer>(null) {
            @Override
            public void handleError(String msg, Integer code, Throwable throwable) {
                // On error the request is not sent again; the default error handling applies.
                super.handleError(msg, code, throwable);
            }

            @Override
            public void onSuccess(Integer activity) {
                if (activity > 0) {
                    ToastUtil.showShortToast("观看成功，活跃值 +" + activity);
                }
                hide();
            }
        });
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Removing the pending start means a hide within the first second stops the timer from
        // ever starting.
        if (startHandler != null) {
            startHandler.removeCallbacks(startRunnable);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The attached flag makes repeated calls harmless, since only the first one removes the
        // view.
        if (attached) {
            attached = false;
            windowManager.removeView(this);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void startCountdown() {
        int limitSeconds = 15;
        countdownText.setText(limitSeconds + "s");
        // The timer ticks once per second. Integer division shows whole seconds, so 14 980 ms
        // remaining displays as "14s".
        countDownTimer = new CountDownTimer(limitSeconds * 1000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countdownText.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // The claim uses an empty source. Both this call and the claim's success path call
                // hide, which the attached check allows.
                claimReward("");
                hide();
            }
        };
        // new Handler() binds to the calling thread's Looper, so startCountdown must run on a
        // thread that has one, such as the main thread.
        startHandler = new Handler();
        startHandler.postDelayed(startRunnable, 1000);
    }

    /**
     * 显示
     */
    public void show() {
        // This guard prevents adding the same view to the WindowManager twice.
        if (attached) {
            return;
        }
        attached = true;

        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        layoutParams.width = DensityUtil.dp2px(context, 50f);
        layoutParams.height = DensityUtil.dp2px(context, 50f);
        // The window starts 50 dp from the right edge, so its 50 dp width reaches the edge, and
        // 100 dp below the top.
        layoutParams.x = screenWidth - DensityUtil.dp2px(context, 50f);
        layoutParams.y = DensityUtil.dp2px(context, 100f);
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // With NOT_FOCUSABLE, key and input focus stay with the windows behind the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The overlay type depends on the API level. From O onward it uses
        // TYPE_APPLICATION_OVERLAY. Above N but below O, which is only N_MR1, it uses TYPE_PHONE.
        // N and earlier use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        windowManager.addView(FloatDaojishiView.this, layoutParams);
        windowManager.updateViewLayout(FloatDaojishiView.this, layoutParams);

        //开始计时
        startCountdown();
    }

    public FloatDaojishiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatDaojishiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
