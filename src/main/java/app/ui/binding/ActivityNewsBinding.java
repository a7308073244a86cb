/*
 * Binds the rf_activity_news layout to eight typed child views plus its root. inflate creates the
 * view tree and passes it to bind, which looks up each child by id in a fixed order. It either
 * builds the binding with all of them or throws a NullPointerException naming the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;

import common.app.ui.view.TitleBarView;

public final class ActivityNewsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constBottom;

    /**
     * Bound from R.id.imageFilterView3; the field name does not follow that id.
     */
    @NonNull
    public final ImageFilterView imageFilterView;

    /**
     * Its id is taken from an R class in another package, so the layout must use that id for this
     * frame.
     */
    @NonNull
    public final FrameLayout layoutFrame;

    /**
     * Bound from R.id.progressBar2.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TitleBarView titleBar;

    @NonNull
    public final ConstraintLayout topView;

    @NonNull
    public final TextView tvNewsReads1;

    @NonNull
    public final TextView tvNewsTips1;

    /**
     * Assigns the views without checks. bind passes them positionally, so the argument order must
     * match this parameter list exactly; constBottom and topView are both ConstraintLayout and
     * would swap silently.
     */
    public ActivityNewsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constBottom, @NonNull ImageFilterView imageFilterView,
            @NonNull FrameLayout layoutFrame, @NonNull ProgressBar progressBar,
            @NonNull TitleBarView titleBar, @NonNull ConstraintLayout topView,
            @NonNull TextView tvNewsReads1, @NonNull TextView tvNewsTips1) {
        this.rootView = rootView;
        this.constBottom = constBottom;
        this.imageFilterView = imageFilterView;
        this.layoutFrame = layoutFrame;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
        this.topView = topView;
        this.tvNewsReads1 = tvNewsReads1;
        this.tvNewsTips1 = tvNewsTips1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root, which bind needs,
        // instead of parent; passing parent still gives that root matching layout params.
        View root = inflater.inflate(R.layout.rf_activity_news, parent, false);
        // parent is used here without a check, so it must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewsBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing leaves the block and is reported.
        int id;
        // id is set before each lookup, so after a break it names the missing view. For example,
        // if layout_frame is absent, const_bottom and imageFilterView3 have already been found,
        // and the block ends with id equal to that layout_frame id.
        missingId: {
            id = R.id.const_bottom;
            ConstraintLayout constBottom = rootView.findViewById(id);
            if (constBottom == null) {
                break missingId;
            }

            id = R.id.imageFilterView3;
            ImageFilterView imageFilterView = rootView.findViewById(id);
            if (imageFilterView == null) {
                break missingId;
            }

            id = com.kc.openset.R.id.layout_frame;
            FrameLayout layoutFrame = rootView.findViewById(id);
            if (layoutFrame == null) {
                break missingId;
            }

            id = R.id.progressBar2;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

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

            id = R.id.tv_news_reads_1;
            TextView tvNewsReads1 = rootView.findViewById(id);
            if (tvNewsReads1 == null) {
                break missingId;
            }

            id = R.id.tv_news_tips_1;
            TextView tvNewsTips1 = rootView.findViewById(id);
            if (tvNewsTips1 == null) {
                break missingId;
            }

            // Runs only after all eight lookups succeed; the cast requires the root of the tree to
            // be a ConstraintLayout, and any other type throws ClassCastException.
            return new ActivityNewsBinding((ConstraintLayout) rootView, constBottom, imageFilterView,
                    layoutFrame, progressBar, titleBar, topView, tvNewsReads1, tvNewsTips1);
        }
        // Converts the numeric id into its package:type/entry resource name for the message, which
        // the exception then carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
