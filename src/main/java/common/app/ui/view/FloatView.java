/*
 * Shows an inflated panel as a floating overlay window through WindowManager and lets the user
 * drag it after holding it for 300 ms. show() fills in the window parameters and adds the view,
 * dismiss() removes it, and the attached flag keeps either from running twice in a row.
 * onInterceptTouchEvent sees every touch before the child buttons do: it records the finger
 * position and grab offset and arms a delayed runnable that sets longPressed. The children's
 * ACTION_UP handlers read longPressed, so lifting a drag does not also count as a tap. The first
 * show() parks the panel near the bottom-right corner; later ones shift it by a random amount.
 */
package common.app.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import common.app.R;
import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.core.util.DensityUtil;

import java.util.Random;

public class FloatView extends LinearLayout  {

    /**
     * Read once from AppState when the view is built; getAccount() returns this same reference.
     */
    private Account account = AppState.getInstance().getAccount();
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private int screenWidth;
    private int screenHeight;
    //是否正在长按
    private boolean longPressed = false;
    //是否释放了
    private boolean released;

    private FloatClickListener floatClickListener;

    /**
     * touchRawX/Y hold the latest finger position on screen and touchOffsetX/Y the point inside
     * the view where it was pressed; updatePosition() subtracts the offset so the grabbed point
     * stays under the finger. moveToRandomPosition() reuses these four fields for its shift.
     */
    private float touchRawX;
    private float touchRawY;
    private float touchOffsetX;
    private float touchOffsetY;
    /**
     * Set only in the first-show branch of show(); moveToRandomPosition() uses them as the upper
     * bound of its random shift.
     */
    private int maxX;
    private int maxY;

    /**
     * True between a show() that added the window and the next dismiss().
     */
    private boolean attached;
    /**
     * Only this constructor inflates the panel and prepares windowManager and layoutParams, which
     * show() and updatePosition() depend on.
     */
    public FloatView(Context context) {

        super(context);
        this.context = context;

        View v = LayoutInflater.from(context).inflate(R.layout.floatview, null);


        v.findViewById(R.id.zaixiankefu).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        // A release that ends a drag leaves longPressed true, so only a short tap
                        // reaches the action.
                        if(!longPressed){

                            getAccount();
                        }
                        break;

                }
                // Returning true consumes the gesture from ACTION_DOWN on, so this child goes on
                // to receive the ACTION_UP the switch waits for.
                return true;
            }
        });
        v.findViewById(R.id.close).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:

                        if(!longPressed){

                            dismiss();
                        }
                        break;
                }
                return true;
            }
        });

        v.findViewById(R.id.fuwurexian).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        //接入人工客服

                        if(!longPressed&&null!=floatClickListener){

                            // Skipped when no listener was set with setFloatClick() or when the
                            // release ends a drag.
                            floatClickListener.onClick();
                        }
                        break;

                }
                return true;
            }
        });




        addView(v);


        DisplayMetrics metrics  = getResources().getDisplayMetrics();

        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        
        // Left empty here; show() fills in gravity, size, format, flags and window type before
        // adding the view.
        layoutParams = new WindowManager.LayoutParams();
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void dismiss() {

        if(attached) {
            attached = false;
            windowManager.removeView(this);
        }
    }
    /**
     * Places the window's top-left corner at the finger position minus the grab offset. Example: a
     * finger at (500, 900) that grabbed the view 40 and 30 px in gives x = 460, y = 870.
     */
    private void updatePosition(){

        if(null==layoutParams) return;
        layoutParams.x = (int) (touchRawX - touchOffsetX);
        layoutParams.y = (int) (touchRawY - touchOffsetY);

        if(null==windowManager){
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        windowManager.updateViewLayout(this, layoutParams);
    }
    public void show() {
        // A second show() while attached returns at once, because adding the same view to
        // WindowManager twice throws.
        if(attached) {
            return;
        }
        attached = true;

        layoutParams.gravity = Gravity.LEFT |Gravity.TOP;
        // Captured before the branch clears status, so the first show() keeps the corner position
        // and each later show() randomizes.
        boolean randomize = !status;
        if(status){
            layoutParams.width = DensityUtil.dpToPx(context, 62);
            layoutParams.height = DensityUtil.dpToPx(context, 62);
            // Example on a 1080 x 1920 screen where 62 dp is 186 px and 100 dp is 300 px: the
            // panel starts at x = 894, y = 1620.
            maxX = screenWidth-DensityUtil.dpToPx(context, 62);
            maxY = screenHeight-DensityUtil.dpToPx(context, 100);
            layoutParams.x=maxX;
            layoutParams.y=maxY;
            status=false;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // NOT_FOCUSABLE leaves key input and the soft keyboard with the window underneath while
        // the panel stays touchable.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        // Overlay window type by API level: APPLICATION_OVERLAY from Android O, PHONE on the
        // release just above N, TOAST on N and below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        // The view must be added first, because moveToRandomPosition() calls updateViewLayout(),
        // which needs an attached view.
        windowManager.addView(this,layoutParams);
        if(randomize){
            moveToRandomPosition();
        }
        if(null==windowManager){
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        windowManager.updateViewLayout(this,layoutParams);

    }

    /**
     * Moves the window left and up from its current position by random amounts, through
     * updatePosition(). With maxX = 894 the x shift lies in 0..844, and with maxY = 1620 the y
     * shift lies in 0..1539, so starting from the corner the panel lands within x 50..894 and y
     * 81..1620.
     */
    public  void moveToRandomPosition(){

        if(null==layoutParams) return;
        touchRawX = layoutParams.x;
        touchRawY = layoutParams.y;

        Random random = new Random();
        touchOffsetX = random.nextInt(maxX-marginX+1);
        touchOffsetY = random.nextInt(maxY-marginY+20);

        updatePosition();
    }
    private int marginX=50;
    private int marginY=100;

    //是否是第一次展示
    private boolean status=true;
    /**
     * Passing true makes the next show() put the panel back at the corner instead of moving it
     * randomly.
     */
    public void setStatus(boolean status){

        this.status = status;
    }
    /**
     * Returns false, so the children still get every event and handle taps; this method only
     * tracks the drag state.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){

        touchRawX = ev.getRawX();
        touchRawY = ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                released = false;
                longPressed = false;
                touchOffsetX = ev.getX();
                touchOffsetY = ev.getY();
                // If ACTION_UP has not arrived within 300 ms, longPressRunnable turns dragging on;
                // MOVE events before that do not move the window.
                postDelayed(longPressRunnable,300);
                break;

            case MotionEvent.ACTION_MOVE:
                if (longPressed){

                    updatePosition();
                }
                break;

            case MotionEvent.ACTION_UP:

                // longPressed keeps its value here, so the children's UP handlers, which run after
                // this, can tell a drag from a tap; the next DOWN clears it.
                released=true;
                break;
        }

        return false;
    }

    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {

            if(isReleased()) return;
            setLongPressed(true);
        }
    };


    public boolean isReleased() {
        return released;
    }

    public boolean setLongPressed(boolean longPressed) {
        return this.longPressed = longPressed;
    }

    public Account getAccount() {
        return account;
    }



    public interface FloatClickListener {
        void onClick();
    }

    public void setFloatClick(FloatClickListener listener){

      this.floatClickListener = listener;
    }
}
