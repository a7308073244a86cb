/*
 * Holds typed references to the close icon and three texts of a popup layout. Only bind is
 * offered, so the root must already be inflated elsewhere. bind looks up the close icon, daily
 * text, max text and title in that order and throws a NullPointerException naming the first id not
 * found. Otherwise it passes the root and the four views to the constructor, and getRoot returns
 * the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;

/**
 * View binding for the activity value rules popup (rf_popup_active).
 */
public final class ActivePopupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView dailyText;

    @NonNull
    public final TextView maxText;

    @NonNull
    public final TextView titleText;

    /**
     * Field names differ from the ids they come from; for example, closeButton is the view with id
     * iv_active_close, so match fields to ids through bind.
     */
    public ActivePopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull TextView dailyText, @NonNull TextView maxText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.dailyText = dailyText;
        this.maxText = maxText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivePopupBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing leaves the block and is reported.
        int id;
        missingId: {
            id = R.id.iv_active_close;
            ImageView closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.tv_active_daily;
            TextView dailyText = rootView.findViewById(id);
            if (dailyText == null) {
                break missingId;
            }

            id = R.id.tv_active_max;
            TextView maxText = rootView.findViewById(id);
            if (maxText == null) {
                break missingId;
            }

            id = R.id.tv_active_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The popup layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new ActivePopupBinding((ConstraintLayout) rootView, closeButton, dailyText, maxText, titleText);
        }
        // For example, when tv_active_max is absent, the two earlier lookups succeed, id is
        // R.id.tv_active_max, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
