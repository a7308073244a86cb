/*
 * Lets the user drag this LinearLayout inside its parent, whose layout params must be
 * RelativeLayout.LayoutParams. On each move, onTouchEvent passes the raw-coordinate delta to
 * moveBy, which clamps the new bounds inside the parent below the status bar and lays the view out
 * there at once. On release after a real drag, the bounds are written into margins so later layout
 * passes keep the position. Press and release also post a Counter event on the EventBus.
 */
package common.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.EventBus;
import statusbar.StatusBarUtils;
import app.model.error.Counter;
import app.core.util.DensityUtil;

public class DraggableLinView extends LinearLayout {
    /**
     * lastX and lastY hold the previous touch point for per-move deltas; downX and downY keep the
     * press point to measure total travel.
     */
    public int lastX;
    public int lastY;
    public int downX;
    public int downY;
    /**
     * Cached on the first touch. parentHeight has the status bar height added, and that height is
     * subtracted again when clamping and when building margins.
     */
    public int parentWidth;
    public int parentHeight;
    /**
     * Latest bounds from moveBy, turned into margins on ACTION_UP.
     */
    public int left;
    public int top;
    public int right;
    public int bottom;
    /**
     * Becomes true once the finger strays more than 10dp from the press point; if it stays false,
     * ACTION_UP falls through to the default handler so a tap can still click.
     */
    public boolean dragged;
    public DraggableLinView(@NonNull Context context) {
        super(context);
    }

    public DraggableLinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableLinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewGroup parent= (ViewGroup) getParent();
        // A parentWidth of 0 means nothing is cached yet; if the parent is not laid out, its width
        // stays 0 and caching is retried on the next event.
        if (parent!=null&&parentWidth==0){
            parentWidth=parent.getWidth();
            parentHeight=parent.getHeight()+ StatusBarUtils.getStatusBarHeight(getContext());
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN :
                EventBus.getInstance().post(new Counter(19));
                lastX=(int)event.getRawX();//获取触摸事件触摸位置的原始X坐标
                lastY=(int)event.getRawY();//获取触摸事件触摸位置的原始y坐标
                downX=(int)event.getRawX();//获取触摸事件触摸位置的原始X坐标
                downY=(int)event.getRawY();//获取触摸事件触摸位置的原始y坐标
                dragged=false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx=(int)event.getRawX()-lastX;
                int dy=(int)event.getRawY()-lastY;
                int downDx=(int)event.getRawX()-downX;
                int downDy=(int)event.getRawY()-downY;
                // Measured from the press point, not the last move, so slow drags still count: 3px
                // steps set dragged once their total passes 10dp. The view follows the finger even
                // below this threshold.
                if (Math.abs(downDx)>DensityUtil.dp2px(getContext(), 10f)||Math.abs(downDy)>DensityUtil.dp2px(getContext(), 10f)){
                    dragged=true;
                }
                //在当前的View左上右下分别加上移动的距离
                moveBy(dx,dy);
                // Updated after moving so the next delta starts from this event.
                lastX=(int)event.getRawX();//获取触摸事件触摸位置的原始X坐标
                lastY=(int)event.getRawY();//获取触摸事件触摸位置的原始y坐标
                postInvalidate();
                // Move events are always consumed and never reach the default handling.
                return  true;
            case MotionEvent.ACTION_UP :
                EventBus.getInstance().post(new Counter(20));
                // Margins pin the dragged position, e.g. parentWidth 1080 and right 900 give
                // rightMargin 180; top and bottom margins subtract the status bar height.
                if (dragged){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top-StatusBarUtils.getStatusBarHeight(getContext());
                    layoutParams.rightMargin = parentWidth - right;
                    layoutParams.bottomMargin = parentHeight - bottom-StatusBarUtils.getStatusBarHeight(getContext());
                    this.setLayoutParams(layoutParams);
                    return true;

                }

                break;
            default  :
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shifts the current bounds by dx and dy, then clamps each edge and moves the opposite edge
     * with it so the size stays the same; e.g. getLeft() 5 and dx -20 give left -15, which becomes
     * 0 with right at 0 plus the width.
     */
    public final void moveBy(int dx, int dy) {
        left = this.getLeft() + dx;
        bottom = this.getBottom()+ dy;
        right = this.getRight() + dx;
        top = this.getTop() + dy;
        //左上右下不超出父容器边框
        if(left<0){
            left=0;
            right=left+this.getWidth();
        }
        if(top <StatusBarUtils.getStatusBarHeight(getContext())){
            top=StatusBarUtils.getStatusBarHeight(getContext());
            bottom=top+this.getHeight();
        }
        if(right>parentWidth){
            right=parentWidth;
            left=right-this.getWidth();
        }
        // parentHeight minus the status bar height equals the parent's own height, so the bottom
        // edge stops at the parent's bottom.
        if(bottom>parentHeight-StatusBarUtils.getStatusBarHeight(getContext())){
            bottom=parentHeight-StatusBarUtils.getStatusBarHeight(getContext());
            top=bottom-this.getHeight();
        }
        // layout() moves the view without a layout pass; a later pass would undo this unless
        // ACTION_UP has stored margins.
        this.layout(left, top, right, bottom);
    }
}
