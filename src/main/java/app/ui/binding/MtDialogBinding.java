/*
 * Holds typed references to the views of an already inflated dialog layout whose root is a
 * ConstraintLayout. The static bind method looks up four child views by id in a fixed order and
 * passes them, with the root, to the constructor. The fields are final and are set only there.
 * Callers inflate the layout themselves and hand its root to bind. If any id is absent, no binding
 * is built and a NullPointerException names the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;

public final class MtDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivMtDialogBg;

    @NonNull
    public final ImageView ivMtDialogClose;

    @NonNull
    public final ImageView ivMtDialogConfirm;

    /**
     * Although its name starts like the image fields, this one is a TextView, bound to
     * R.id.iv_mt_dialog_content.
     */
    @NonNull
    public final TextView ivMtDialogContent;

    public MtDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMtDialogBg,
            @NonNull ImageView ivMtDialogClose, @NonNull ImageView ivMtDialogConfirm,
            @NonNull TextView ivMtDialogContent) {
        this.rootView = rootView;
        this.ivMtDialogBg = ivMtDialogBg;
        this.ivMtDialogClose = ivMtDialogClose;
        this.ivMtDialogConfirm = ivMtDialogConfirm;
        this.ivMtDialogContent = ivMtDialogContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks the views in declaration order, so the exception names only the earliest missing id
     * even when several are absent.
     */
    @NonNull
    public static MtDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        missingId: {
            id = R.id.iv_mt_dialog_bg;
            ImageView ivMtDialogBg = rootView.findViewById(id);
            if (ivMtDialogBg == null) {
                break missingId;
            }

            id = R.id.iv_mt_dialog_close;
            ImageView ivMtDialogClose = rootView.findViewById(id);
            if (ivMtDialogClose == null) {
                break missingId;
            }

            id = R.id.iv_mt_dialog_confirm;
            ImageView ivMtDialogConfirm = rootView.findViewById(id);
            if (ivMtDialogConfirm == null) {
                break missingId;
            }

            id = R.id.iv_mt_dialog_content;
            TextView ivMtDialogContent = rootView.findViewById(id);
            if (ivMtDialogContent == null) {
                break missingId;
            }

            // Runs only after all four lookups succeed. The root must itself be a
            // ConstraintLayout, or this cast throws ClassCastException.
            return new MtDialogBinding((ConstraintLayout) rootView, ivMtDialogBg, ivMtDialogClose,
                    ivMtDialogConfirm, ivMtDialogContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
