/*
 * Turns up to three option strings into tappable rows plus a cancel row, each made by createRow,
 * which DeleteMessageDialog also uses. Tapping an option closes the dialog and then calls the
 * listener method matching its position; cancel only closes it. The window is pinned to the bottom
 * at full width.
 */
package messenger.im.chat.ui.session.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog at the bottom of the screen with up to three options (top, middle, bottom) and a cancel
 * row. The views are built in code.
 */
public class BottomMenuDialog extends Dialog {

    public interface ButtonClickListener {
        void onTopClick(View view);

        void onMiddleClick(View view);

        void onBottomClick(View view);
    }

    public String[] options;
    public ButtonClickListener listener;

    public BottomMenuDialog(Context context, String[] options, int themeResId, ButtonClickListener listener) {
        super(context, themeResId);
        // A null array becomes empty, so the dialog then shows only the cancel row.
        this.options = options != null ? options : new String[0];
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // Entries past the third are ignored, e.g. five options give three rows plus cancel.
        for (int i = 0; i < options.length && i < 3; i++) {
            // The index is fixed when the row is built and picks the callback, top for 0, middle
            // for 1, bottom for 2.
            final int index = i;
            root.addView(createRow(context, options[i], v -> {
                // The dialog is dismissed before the listener runs, and with a null listener the
                // tap only closes it.
                dismiss();
                if (listener == null) {
                    return;
                }
                if (index == 0) {
                    listener.onTopClick(v);
                } else if (index == 1) {
                    listener.onMiddleClick(v);
                } else {
                    listener.onBottomClick(v);
                }
            }));
        }
        root.addView(createRow(context, context.getString(android.R.string.cancel), v -> dismiss()));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static TextView createRow(Context context, CharSequence text, View.OnClickListener onClick) {
        TextView row = new TextView(context);
        // 14 dp converted by density, e.g. 42 px on every side at density 3.0.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        // The single-argument setTextSize takes sp, so the labels follow the user's font scale.
        row.setTextSize(16);
        row.setText(text);
        row.setOnClickListener(onClick);
        return row;
    }
}
