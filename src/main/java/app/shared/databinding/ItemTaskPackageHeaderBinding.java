/*
 * Holds typed references to the title and subtitle texts of the item_task_package_header layout,
 * whose root is a LinearLayout. Both inflate overloads end in bind. bind finds tv_subtitle then
 * tv_title and throws a NullPointerException naming the first absent one; otherwise the
 * constructor keeps the root and both texts, and getRoot returns the root.
 */
package app.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;

/**
 * View binding for the header above the task package list (item_task_package_header).
 */
public final class ItemTaskPackageHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    public ItemTaskPackageHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskPackageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root takes no layout params from a container at inflation and is not
        // attached anywhere; the caller must add the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskPackageHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root itself for bind; when attachToParent is true,
        // the root is added to parent first.
        View root = inflater.inflate(R.layout.item_task_package_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskPackageHeaderBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing leaves the block and is reported.
        int id;
        missingId: {
            id = R.id.tv_subtitle;
            TextView tvSubtitle = rootView.findViewById(id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemTaskPackageHeaderBinding((LinearLayout) rootView, tvSubtitle, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
