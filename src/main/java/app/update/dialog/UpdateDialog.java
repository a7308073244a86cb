/*
 * Shows a non-cancelable update dialog listing the change notes of a VersionBean, then switches to
 * a progress bar while downloading. The views are looked up in onCreate, so updateProgress and
 * setDialogState work only after the dialog has been created. User choices are reported through
 * OnActionListener as integer codes. The start button sends 0 and the close button sends 1. After
 * setDialogState(0), the start button sends 2.
 */
package app.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.app.R;
import common.app.base.fragment.mall.model.VersionBean;

import app.update.dialog.list.UpdateDialogListAdapter;

import java.util.ArrayList;
import java.util.List;

public class UpdateDialog extends Dialog {

    /**
     * 状态显示文本
     */
    public TextView statusText = null;
    /**
     * Shown in place of the change list once the download view is active.
     */
    public ProgressBar progressBar = null;
    public TextView startButton ;
    public ListView changeList;
    public UpdateDialogListAdapter adapter;
    public ImageView closeButton;
    public Context context = null;

    /**
     * Supplies the force-update flag and the change notes parsed in onCreate.
     */
    public VersionBean versionBean = null;

    /**
     * 添加监听，用于处理各种操作
     */
    public OnActionListener listener = null;

    public UpdateDialog(Context context, VersionBean versionBean) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.versionBean = versionBean;
    }

    /**
     * 设置监听
     *
     * @param l
     */
    public void setListener(OnActionListener l) {
        this.listener = l;
    }

    /**
     * 更新进度
     *
     * @param progress 当前完成的进度值
     */
    public void updateProgress(int progress) {
        // The status text is a resource prefix followed by the percent, for example progress 45
        // shows the prefix then "45%".
        statusText.setText(context.getString(R.string.app_string_41) + progress + "%");
        progressBar.setProgress(progress);
    }

    /**
     * 设置对话框状态
     */
    public void setDialogState(int state) {
        // State 0 is the download view: notes hidden, progress shown, and the button now reports
        // code 2.
        if (state == 0) {
            changeList.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            startButton.setText(context.getString(R.string.app_string_42));
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(2);
                }
            });
        }
        // State 1 returns to the notes view. Pressing the button switches to the progress view
        // itself before reporting 0. Any other state value changes nothing.
        if (state == 1) {
            changeList.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            startButton.setText(context.getString(R.string.app_string_43));
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeList.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    listener.onAction(0);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updata_dialog);
        this.closeButton = (ImageView) findViewById(R.id.close_dialog);
        this.startButton = (TextView) findViewById(R.id.start_upload);
        this.progressBar = (ProgressBar) findViewById(R.id.status_progressBar);
        this.statusText = (TextView) findViewById(R.id.dialog_status_edittext);
        this.changeList = (ListView) findViewById(R.id.change_list);
        // 禁止取消
        this.setCancelable(false);
        // The window is centered and its alpha set to 1, fully opaque.
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1;
        getWindow().setAttributes(params);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener hears code 1.
                dismiss();
                listener.onAction(1);
            }
        });

        // This first handler only reports 0 and leaves the notes visible; setDialogState replaces
        // it.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(0);
            }
        });
        // A forced update hides the close button. Since the dialog cannot be cancelled either, the
        // start button is the only way forward.
        if (versionBean.getClient_force_update() == 1) {
            closeButton.setVisibility(View.GONE);
        }
        List<String> strings = new ArrayList<String>();
        // Tips longer than two characters drop their first character and split on '#'. For example
        // "#Fix A#Add B" becomes "Fix A" and "Add B". Shorter or empty tips give an empty list.
        if(!TextUtils.isEmpty(versionBean.getClient_tips()) && versionBean.getClient_tips().length()>2){
            String s = versionBean.getClient_tips().substring(1);
            String[] split = s.split("#");

            for (int i=0; i<split.length;i++){
                strings.add(split[i]);
            }
        }
        // The adapter always receives a list, possibly empty, never null.
        adapter = new UpdateDialogListAdapter(strings);
        changeList.setAdapter(adapter);
    }

    /**
     * 对话框中的事件监听
     */
    public static interface OnActionListener {
        /**
         * 受到对话框事件
         *
         * @param i 0表示用户点击“开始升级”或“开始安装”按钮，1表示点击“取消”按钮
         */
        void onAction(int i);
    }
}
