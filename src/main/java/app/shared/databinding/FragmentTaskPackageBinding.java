/*
 * Holds typed references to the list and refresh views of the fragment_task_package layout.
 * inflate builds the layout and passes its root to bind. bind finds recyclerView and then
 * refreshLayout by id and throws a NullPointerException naming the first one absent; otherwise it
 * gives all three views to the constructor. getRoot returns the root ConstraintLayout.
 */
package app.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * View binding for the task package list page (fragment_task_package).
 */
public final class FragmentTaskPackageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public FragmentTaskPackageBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTaskPackageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not parent, comes back for bind; when
        // attachToParent is true, the root is added to parent before the lookups run.
        View root = inflater.inflate(R.layout.fragment_task_package, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTaskPackageBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing leaves the block and is reported.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new FragmentTaskPackageBinding((ConstraintLayout) rootView, recyclerView, refreshLayout);
        }
        // id still holds the id of the failing lookup. For example, if the list is found but the
        // refresh view is not, id is R.id.refreshLayout and the message ends with its
        // package:id/refreshLayout name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
