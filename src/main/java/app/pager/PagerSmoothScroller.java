package app.pager;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import common.app.ui.page_recyclerview.PagerGridLayoutManager;

public class PagerSmoothScroller extends LinearSmoothScroller {

    private RecyclerView recyclerView;

    public PagerSmoothScroller(@NonNull RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;

    }

    /**
     * Calculate the speed of each pixel when RecyclerView scrolls to the specified position
     */
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Gives milliseconds per pixel. With factor 60 at 480 dpi this is 0.125 ms, so a 1000 px
        // scroll takes about 125 ms.
        return PagerLog.getSpeedFactor() / displayMetrics.densityDpi;
    }

    /**
     * This method will be called when the Target view of the ItemView is scrolling to the visual
     * area of RecyclerView.
     */
    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        // Snapping applies only under PagerGridLayoutManager; with any other manager the default
        // action stays in place.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager == null) return;
        if(manager instanceof PagerGridLayoutManager){

            PagerGridLayoutManager layoutManager = (PagerGridLayoutManager)manager;
            //Calculate what distance Target View needs to scroll in RecyclerView
            int[] scrollDistance = layoutManager.getSnapOffset(recyclerView.getChildAdapterPosition(targetView));
            int dx = scrollDistance[0];
            int dy = scrollDistance[1];

            PagerLog.logInfo("dx = " + dx);
            PagerLog.logInfo("dy = " + dy);
            //The sliding time should be based on the distance that needs to be slid
            int time = calculateTimeForScrolling(Math.max(Math.abs(dx),Math.abs(dy)));
            // A zero distance gives zero time, and the action is then left unchanged.
            if(time > 0){
                //Use Action to tell RecyclerView which way to move and what interpolator to use
                action.update(dx, dy, time, mDecelerateInterpolator);
            }
        }
    }

}
