/*
 * Shows a title-less dialog pinned to the bottom of the screen, with a text field and a send
 * button for writing either a new comment or a reply, and passes the entered text to a registered
 * listener. The constructor inflates the layout, binds the views and sets up the window once. Each
 * show() call stores the mode and reply target and adjusts the hint and button label before
 * displaying. The button's click handler reads the field and, based on the mode stored by the last
 * show(), calls onReply or onComment, so setListener must be called before the first send.
 */
package common.app.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.app.R;
import common.app.R2;

import app.core.ui.ToastUtil;

public class FindCommandDialog {
    public Activity activity;
    public Dialog dialog;
    // 1 = reply to a comment, anything else = new comment
    public int mode = 0;
    public CommandSendListener listener;
    /**
     * Holds the comment id passed to show(), not the username, and becomes the first argument of
     * onReply.
     */
    public String replyTarget="";
    @BindView(R2.id.btn_sub)
    public TextView btnSub;
    @BindView(R2.id.command_detail)
    public EditText commandDetail;
    public FindCommandDialog(Activity c) {
        this.activity = c;
        View dv = ((LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_find_command, null);
        // Binding must come before show() or any click, because commandDetail and btnSub stay null
        // until this call fills them.
        ButterKnife.bind(this,dv);
        Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(dv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams params;
        Window window = mDialog.getWindow();
        View decorView = window.getDecorView();
        // Clearing the decor padding and background removes the default dialog frame so the layout
        // can span the full width.
        decorView.setPadding(0, 0, 0, 0);
        decorView.setBackgroundColor(Color.TRANSPARENT);
        params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog sits at the bottom of the screen.
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.dialogAnim;
        // The window's attributes are read, changed and written back, and the changes to params
        // only take effect through this call.
        window.setAttributes(params);
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Asking for the keyboard in onShow rather than in the constructor means the text
                // field is on screen when showSoftInput runs.
                InputMethodManager imm = (InputMethodManager) getActivity(FindCommandDialog.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commandDetail, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        this.dialog = mDialog;
    }

    public static Activity getActivity(FindCommandDialog dialog) {
        return dialog.activity;
    }

    public void setListener(CommandSendListener listener) {
        this.listener = listener;
    }
    public interface CommandSendListener {
        void onComment(String text);
        void onReply(String to, String text);
    }

    public void dismiss() {
        dialog.dismiss();
    }
    public void show(int mode, String targetUsername, String targetComId) {
        this.mode = mode;
        // Mode and target are saved because the later click handler, not show(), chooses between
        // reply and comment.
        this.replyTarget = targetComId;
        if (mode == 1) {
            // For example, mode 1 with username "user" sets the hint to the reply string, then ":
            // user".
            commandDetail.setHint(activity.getString(R.string.reply) + ": " + targetUsername);
            btnSub.setText(activity.getString(R.string.reply));
        } else {
            commandDetail.setHint(activity.getString(R.string.say_something));
            btnSub.setText(activity.getString(R.string.release));
        }
        dialog.show();
    }

    @OnClick(R2.id.btn_sub)
    public void onViewClicked(View view) {
        if(view.getId() == R.id.btn_sub) {
            String content = commandDetail.getText().toString();
            // Empty input shows a toast that reuses the say_something text, and nothing is sent.
            if (content == null || TextUtils.isEmpty(content)) {
                ToastUtil.showShortToastRes(R.string.say_something);
            } else {
                // The hint goes back to the generic prompt, but mode and replyTarget keep their
                // values until the next show().
                commandDetail.setHint(R.string.say_something);
                if (mode == 1) {
                    listener.onReply(replyTarget, content);
                } else {
                    listener.onComment(content);
                }
                // The field is cleared but the dialog stays open, so closing it is left to the
                // caller through dismiss().
                commandDetail.setText("");
            }
        }
    }
}
