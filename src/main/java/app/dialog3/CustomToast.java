/*
 * Wraps a short-duration Toast whose custom view, inflated from toast_view, shows the message text
 * with an image. The toast is fully built in the constructor, and hideIcon, setGravity and show
 * all act on that one instance.
 */
package app.dialog3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import common.app.R;

public class CustomToast {
    private Toast toast;
    private ImageView iconView;

    public CustomToast(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast_view, null);
        TextView textView = view.findViewById(R.id.toast_text);
        iconView = view.findViewById(R.id.toast_img);
        textView.setText(message);
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    /**
     * The image view is found in the constructor, so hiding it changes the layout this toast will
     * display.
     */
    public void hideIcon() {
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
    }

    public void show() {
        toast.show();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }
}
