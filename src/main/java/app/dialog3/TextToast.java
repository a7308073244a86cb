/*
 * Wraps a short-duration Toast whose custom view, inflated from toast_views, shows only the
 * message text. The toast is built once in the constructor, and setGravity and show act on that
 * instance.
 */
package app.dialog3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import common.app.R;

public class TextToast {
    private Toast toast;

    public TextToast(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.toast_views, null);
        TextView textView = view.findViewById(R.id.toast_text);
        textView.setText(message);
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }


    public void show() {
        toast.show();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }
}
