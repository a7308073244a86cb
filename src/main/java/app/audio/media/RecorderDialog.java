/*
 * Shows a dialog while a voice message is being recorded and switches it between recording,
 * too-short, cancel and countdown states. show must come first: it builds the dialog and looks up
 * the icon, level and label views. Every later method checks that the dialog is showing before
 * touching them, so calls before show or after dismissDialog do nothing.
 */
package app.audio.media;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import messager.app.R;

/**
 * 录音时显示的对话框
 */
public class RecorderDialog {
    public Dialog dialog;
    public Context context;
    public ImageView iconView;
    public ImageView voiceView;
    public TextView labelView;

    public RecorderDialog(Context context) {
        this.context = context;
    }

    /**
     * 显示界面
     */
    public void show() {
        // Without a context no dialog is built and every later call stays a no-op.
        if (context == null)
            return;
        // Any failure while building or showing is printed; if dialog.show itself fails, isShowing
        // stays false and the state methods do nothing.
        try {
            dialog = new Dialog(context, R.style.theme_audiodialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_recorder, null);
            dialog.setContentView(view);
            iconView = (ImageView) dialog.findViewById(R.id.iv_dialog_icon);
            voiceView = (ImageView) dialog.findViewById(R.id.iv_dialog_voice);
            labelView = (TextView) dialog.findViewById(R.id.tv_dialog_recorder_label);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showRecording() {
        if (dialog != null && dialog.isShowing()) {

            // Recording is the only state that shows the volume-level image.
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);

            iconView.setImageResource(R.drawable.recorder_tube);
            labelView.setText(R.string.recording_cancel_text);
        }
    }

    public void showTooShortState() {
        if (dialog != null && dialog.isShowing()) {

            iconView.setVisibility(View.VISIBLE);
            // The level image is hidden so only the too-short icon and text remain.
            voiceView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);

            iconView.setImageResource(R.drawable.recoder_voice_short);
            labelView.setText(R.string.record_toShort);
        }
    }

    public void showCancelHint() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            // Uses the same icon as recording but hides the level image and shows the cancel text.
            voiceView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);

            iconView.setImageResource(R.drawable.recorder_tube);
            labelView.setText(R.string.record_cancel_text);
        }

    }

    public void updateCountDown(int time) {
        if (dialog != null && dialog.isShowing()) {

            // The format takes the seconds as a string, so time 5 fills it with "5"; only the
            // label changes.
            String format = context.getString(R.string.record_count_down);
            labelView.setText(String.format(format, String.valueOf(time)));
        }
    }

    /**
     * 设置话筒水平
     */
    public void setVolumeLevel(int level) {
        if (dialog != null && dialog.isShowing()) {
            // The drawable is looked up by name, so level 3 looks for "recoder_lv3"; level must
            // match a drawable that exists.
            int id = context.getResources().getIdentifier("recoder_lv" + level, "drawable", context.getPackageName());
            voiceView.setImageResource(id);
        }
    }

    /**
     * 隐藏对话框
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Dropping the dialog keeps the state methods as no-ops until show builds a new one.
            dialog = null;
        }
    }

}
