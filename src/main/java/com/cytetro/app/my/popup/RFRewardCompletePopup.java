/*
 * Shows a centered popup with one message and two buttons, confirm and close, that both just
 * dismiss it. Its height is tied to the screen height rather than to its content.
 */
package com.cytetro.app.my.popup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.cytetro.app.R;

import app.ui.binding.MtDialogBinding;
import app.core.util.DisplayUtil;

import java.util.ArrayList;

public class RFRewardCompletePopup extends CenterPopupView {

    public MtDialogBinding binding;
    public String message;

    public RFRewardCompletePopup(@NonNull Context context, String message) {
        super(context);
        new ArrayList<>();
        this.message = message;
    }

    /**
     * Leaves message null, so the content text is empty unless message is assigned before onCreate
     * runs.
     */
    public RFRewardCompletePopup(@NonNull Context context) {
        super(context);
        new ArrayList<>();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.rf_dialog_reward_complete;
    }

    @Override
    public void onCreate() {
        // Binding is done before super.onCreate here, so the public binding field is already set
        // while the superclass setup runs.
        binding = MtDialogBinding.bind(getPopupImplView());
        super.onCreate();
        binding.ivMtDialogContent.setText(message);
        binding.ivMtDialogConfirm.setOnClickListener(v -> {
            dismiss();
        });
        binding.ivMtDialogClose.setOnClickListener(v -> {
            dismiss();
        });
    }


    @Override
    public int getPopupHeight() {
        // Sixty percent of whatever DisplayUtil.getScreenHeight returns, truncated toward zero,
        // e.g. 2001 gives 1200.
        return (int) (DisplayUtil.getScreenHeight(getContext()) * 0.6);
    }
}
