/*
 * Binds the rf_activity_task_hall layout, whose root is a RelativeLayout, to thirteen typed child
 * views. inflate creates the tree and hands it to bind. bind finds each child by id in a fixed
 * order and builds the binding only when all thirteen are present; otherwise it throws a
 * NullPointerException naming the first missing id. The binding keeps only these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.cytetro.app.R;

import common.app.ui.view.TitleBarView;

public final class ActivityTaskHallBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, unlike the ConstraintLayout roots of the other bindings, so getRoot
     * returns that type and bind casts to it.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnTaskSeeAd;

    @NonNull
    public final ConstraintLayout constTask;

    /**
     * Bound from R.id.fuwurexian; the field name is not formed from that id, so search the layout
     * by the id, not by this name.
     */
    @NonNull
    public final LinearLayout serviceLimit;

    @NonNull
    public final ImageFilterView imageFilterView;

    /**
     * Bound from R.id.lin_xuanf.
     */
    @NonNull
    public final LinearLayout filterLayout;

    /**
     * Bound from R.id.rl_tuozhuan.
     */
    @NonNull
    public final RelativeLayout transferLayout;

    /**
     * Only found by bind; nothing in this class connects it to viewPager.
     */
    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final ConstraintLayout topView;

    /**
     * Bound from R.id.tv_task_jindu.
     */
    @NonNull
    public final TextView tvTaskProgress;

    @NonNull
    public final TextView tvTaskTip;

    @NonNull
    public final TextView tvTaskTitle;

    /**
     * Bound from R.id.viewpage.
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * Stores the views as given. bind passes them by position, and serviceLimit and filterLayout
     * are both LinearLayout while the three task TextViews share one type, so a swapped argument
     * compiles but binds the wrong view.
     */
    public ActivityTaskHallBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTaskSeeAd,
            @NonNull ConstraintLayout constTask, @NonNull LinearLayout serviceLimit,
            @NonNull ImageFilterView imageFilterView, @NonNull LinearLayout filterLayout,
            @NonNull RelativeLayout transferLayout, @NonNull SlidingTabLayout tabLayout,
            @NonNull TitleBarView titleBar, @NonNull ConstraintLayout topView,
            @NonNull TextView tvTaskProgress, @NonNull TextView tvTaskTip,
            @NonNull TextView tvTaskTitle, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.btnTaskSeeAd = btnTaskSeeAd;
        this.constTask = constTask;
        this.serviceLimit = serviceLimit;
        this.imageFilterView = imageFilterView;
        this.filterLayout = filterLayout;
        this.transferLayout = transferLayout;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.topView = topView;
        this.tvTaskProgress = tvTaskProgress;
        this.tvTaskTip = tvTaskTip;
        this.tvTaskTitle = tvTaskTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTaskHallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTaskHallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's root rather than
        // parent, which bind requires; parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.rf_activity_task_hall, parent, false);
        // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTaskHallBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing leaves the block and is reported.
        int id;
        // Each lookup first stores its id, so a break leaves id naming the missing view. For
        // example, if only tabLayout is absent, the six lookups from btn_task_see_ad to
        // rl_tuozhuan succeed, and the block ends with id equal to R.id.tabLayout.
        missingId: {
            id = R.id.btn_task_see_ad;
            Button btnTaskSeeAd = rootView.findViewById(id);
            if (btnTaskSeeAd == null) {
                break missingId;
            }

            id = R.id.const_task;
            ConstraintLayout constTask = rootView.findViewById(id);
            if (constTask == null) {
                break missingId;
            }

            id = R.id.fuwurexian;
            LinearLayout serviceLimit = rootView.findViewById(id);
            if (serviceLimit == null) {
                break missingId;
            }

            id = R.id.imageFilterView;
            ImageFilterView imageFilterView = rootView.findViewById(id);
            if (imageFilterView == null) {
                break missingId;
            }

            id = R.id.lin_xuanf;
            LinearLayout filterLayout = rootView.findViewById(id);
            if (filterLayout == null) {
                break missingId;
            }

            id = R.id.rl_tuozhuan;
            RelativeLayout transferLayout = rootView.findViewById(id);
            if (transferLayout == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            SlidingTabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            // This id comes from an R class in another package rather than this app's R, so the
            // title bar in the layout must carry that id.
            id = com.iBookStar.R.id.title_bar;
            TitleBarView titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.topview;
            ConstraintLayout topView = rootView.findViewById(id);
            if (topView == null) {
                break missingId;
            }

            id = R.id.tv_task_jindu;
            TextView tvTaskProgress = rootView.findViewById(id);
            if (tvTaskProgress == null) {
                break missingId;
            }

            id = R.id.tv_task_tip;
            TextView tvTaskTip = rootView.findViewById(id);
            if (tvTaskTip == null) {
                break missingId;
            }

            id = R.id.tv_task_title;
            TextView tvTaskTitle = rootView.findViewById(id);
            if (tvTaskTitle == null) {
                break missingId;
            }

            id = R.id.viewpage;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups found a view; the cast throws
            // ClassCastException if the tree's root is not a RelativeLayout.
            return new ActivityTaskHallBinding((RelativeLayout) rootView, btnTaskSeeAd, constTask,
                    serviceLimit, imageFilterView, filterLayout, transferLayout, tabLayout, titleBar,
                    topView, tvTaskProgress, tvTaskTip, tvTaskTitle, viewPager);
        }
        // getResourceName maps the numeric id to its package:type/entry name, so in the tabLayout
        // case the message ends with id/tabLayout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
