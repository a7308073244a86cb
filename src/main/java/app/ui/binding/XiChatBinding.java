/*
 * Binds the three child views of the rf_activity_xi_chat layout, a CommonTabLayout, a
 * ConstraintLayout at R.id.topview and a NoScrollViewPager, together with the ConstraintLayout
 * root. The inflate overloads build the tree from that layout and pass its root to bind. Bind
 * finds the children by id in a fixed order and builds the binding only when all three are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.CommonTabLayout;
import com.cytetro.app.R;

import common.app.base.view.NoScrollViewPager;

public final class XiChatBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CommonTabLayout commonTab;

    @NonNull
    public final ConstraintLayout topview;

    @NonNull
    public final NoScrollViewPager viewpage;

    public XiChatBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTabLayout commonTab,
            @NonNull ConstraintLayout topview, @NonNull NoScrollViewPager viewpage) {
        this.rootView = rootView;
        this.commonTab = commonTab;
        this.topview = topview;
        this.viewpage = viewpage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XiChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XiChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so that the returned view is the layout root,
        // which bind casts. Parent is used only for LayoutParams, and attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.rf_activity_xi_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks common_tab, then topview, then viewpage. If both common_tab and viewpage were absent,
     * only common_tab would be named.
     */
    @NonNull
    public static XiChatBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.common_tab;
            CommonTabLayout commonTab = rootView.findViewById(id);
            if (commonTab == null) {
                break missingId;
            }

            id = R.id.topview;
            ConstraintLayout topview = rootView.findViewById(id);
            if (topview == null) {
                break missingId;
            }

            id = R.id.viewpage;
            NoScrollViewPager viewpage = rootView.findViewById(id);
            if (viewpage == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. The root must be a ConstraintLayout, or
            // this cast throws ClassCastException.
            return new XiChatBinding((ConstraintLayout) rootView, commonTab, topview, viewpage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
