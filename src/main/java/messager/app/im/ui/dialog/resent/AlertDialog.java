/*
 * Reads the title, button text, cancel flag and message position from the launching Intent's
 * extras in onCreate. It builds a padded vertical layout with the title above an end-aligned
 * button row. Confirming hands the same position back, so the caller knows which message to act
 * on. createArgs only builds the Bundle: the caller has to add it to the Intent as extras, or
 * onCreate sees none of the values.
 */
package messager.app.im.ui.dialog.resent;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Confirm screen shown as a dialog (e.g. "resend this message?"). The positive button finishes
 * with result code 9 and the message position under MSG_POSITION; cancel or back finish without
 * a result. The views are built in code.
 */
public class AlertDialog extends AppCompatActivity {

    public static final String titleKey = "PARAM_TITLE";
    public static final String buttonKey = "PARAM_BUTTON";
    public static final String cancelKey = "PARAM_CANCEL";
    public static final String positionKey = "PARAM_POSITION";
    public static final String msgPositionKey = "MSG_POSITION";
    /**
     * The caller compares this result code in its onActivityResult; cancel and back leave the
     * default result, so they never match it.
     */
    public static final int RESULT_CONFIRM = 9;

    /**
     * Stays -1 when the launching Intent has no position, and that -1 is what confirm then
     * returns.
     */
    public int position = -1;

    /**
     * The keys here are the ones onCreate reads, so the Bundle must go in with
     * intent.putExtras(args).
     */
    public static Bundle createArgs(String title, String buttonText, boolean showCancel, int position) {
        Bundle args = new Bundle();
        args.putString(titleKey, title);
        args.putString(buttonKey, buttonText);
        args.putBoolean(cancelKey, showCancel);
        args.putInt(positionKey, position);
        return args;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        position = intent.getIntExtra(positionKey, -1);
        // Converts 16 dp to pixels for the current screen; for example, a density of 2.0 gives 32
        // px. The same value pads the root on all sides and spaces the title from the buttons.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(intent.getStringExtra(titleKey));
        title.setTextSize(16);
        title.setPadding(0, 0, 0, padding);
        root.addView(title);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        // The cancel button is optional; without it, back is the only way to leave without
        // confirming.
        if (intent.getBooleanExtra(cancelKey, false)) {
            Button cancel = new Button(this);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(v -> finish());
            buttons.addView(cancel);
        }
        Button ok = new Button(this);
        String okText = intent.getStringExtra(buttonKey);
        // A missing button text falls back to the system's OK label.
        if (okText != null) {
            ok.setText(okText);
        } else {
            ok.setText(android.R.string.ok);
        }
        ok.setOnClickListener(v -> {
            setResult(RESULT_CONFIRM, new Intent().putExtra(msgPositionKey, position));
            finish();
        });
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }
}
