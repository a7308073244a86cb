/*
 * Lets the user enter an amount and an optional note and pay it to one friend. The friend's
 * account arrives as bundle data, and initViews builds the presenter and asks it to load that
 * friend. showFriend then fills the header and stores the friend that the send button needs.
 * Pressing send with a positive amount asks the presenter for a payment order, and showRedPacket
 * opens a payment screen for that order. On a successful payment, onActivityResult sends the
 * transfer with the order id and closes the activity.
 */
package messager.app.im.ui.fragment.transfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;
import common.app.im.model.entity.Friends;

import app.core.util.ImageLoader;
import app.core.ui.base.BaseFragment;
import statusbar.StatusBarUtils;
import app.core.util.Logger;
import app.core.util.SpannableUtils;

import app.redpacket.send2.RedPacketSendPresenter;
import app.redpacket.send2.RedPacketSendPresenterImpl;
import app.redpacket.send2.RedPacketSendView;
import app.util.TimeUtils;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.redpacket.RedPaketSBack;
import messager.app.im.ui.dialog.transfer.TranferDialogFragment;

public class TransferSnedFragment extends BaseFragment<RedPacketSendPresenter> implements RedPacketSendView {


    @BindView(R2.id.transfer_sned_topbar)
    public TopBackBar mTransferSnedTopbar;
    @BindView(R2.id.transfer_sned_ico)
    public RoundImageView mTransferSnedIco;
    @BindView(R2.id.transfer_sned_name)
    public TextView mTransferSnedName;
    @BindView(R2.id.transfer_sned_balance)
    public EditText mTransferSnedBalance;
    @BindView(R2.id.transfer_sned_bt)
    public Button mTransferSnedBt;
    @BindView(R2.id.transfer_sned_tips)
    public TextView mTransferSnedTips;
    /**
     * Recipient account, taken from bundle data only when that data is a String; otherwise it
     * stays null.
     */
    public String mAccount;
    /**
     * Note attached to the transfer. initViews replaces this empty default with the
     * transfer_tips_const text, and a non-empty note from the dialog replaces it again.
     */
    public String mTips = "";
    public TranferDialogFragment mTipsDialog;
    /**
     * Order returned by the presenter; its mId is passed along when the payment screen reports
     * success.
     */
    public RedPaketSBack mPaymentOrder;
    /**
     * Set by showFriend; until then the send button does nothing.
     */
    public Friends mFriend;


    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void getBundleData(boolean isNewCreate) {
        // Always passes true to the base class, whatever isNewCreate is.
        super.getBundleData(true);
        if (mParamData instanceof String) {
            this.mAccount = (String) mParamData;
        }
    }

    @Override
    public void initViews() {
        mTips = getString(R.string.transfer_tips_const);
        mTransferSnedTopbar.setTitleAndBackIcon(R.string.transfer, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press,
                view -> mActivity.finish());
        mTransferSnedTopbar.setBarBackground(R.color.rp_top_red_color);
        mTipsDialog = new TranferDialogFragment();
        // An empty note from the dialog is ignored, so the previous mTips stays. For a non-empty
        // note, the shown text is the note followed by the change-tips string, and only that
        // suffix is clickable: with note "abc" and a two-character suffix, the span runs from 3 to
        // 5.
        mTipsDialog.setOnTipsConfirmListener(tips -> {
            if (!TextUtils.isEmpty(tips)) {
                this.mTips = tips;
                String string = mActivity.getString(R.string.transfer_change_tips);
                Logger.debug("TransferSnedFragment", this.mTips + string);
                mTransferSnedTips.setText(SpannableUtils.createClickableSpan(this.mTips + string, this.mTips.length(), (this.mTips + string).length(),
                        R.color.default_button_color, R.color.default_button_color, view -> {
                            mTipsDialog.show(getChildFragmentManager(), mTipsDialog.getClass().getSimpleName());
                        }));
            }
        });

        // Before any note is entered, the whole transfer_tips text opens the note dialog.
        mTransferSnedTips.setText(SpannableUtils.createClickableSpanFromResource(getActivity(), R.string.transfer_tips, R.color.default_button_color, R.color.default_button_color, view -> {
            mTipsDialog.show(getChildFragmentManager(), mTipsDialog.getClass().getSimpleName());
        }));
        setTouchableSpan(mTransferSnedTips);
        // mPresenter is used on the next line, so the presenter must be built with this view
        // first.
        new RedPacketSendPresenterImpl(this);
        mPresenter.loadFriend(mAccount);
    }

    @Override
    public void initEvents() {
        mTransferSnedBt.setOnClickListener(view -> {
            if (mFriend == null)
                return;
            String s = mTransferSnedBalance.getText().toString().trim();
            // Empty input is ignored, and the amount must parse to more than zero. The amount is
            // then passed on as the trimmed text, not as the parsed float.
            if (!TextUtils.isEmpty(s) && Float.parseFloat(s) > 0) {
                mPresenter.requestRedPacket(mFriend.account, s, mTips);
            }

        });
        mTransferSnedBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                if (str.contains(".")) {
                    // Keep at most two decimal places
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        // Example: "12.345" has length 6 with the dot at index 2, so 6 - 1 - 2 = 3
                        // digits follow the dot. Cutting at index 2 + 3 gives "12.34", which is
                        // reformatted and written back. Writing back fires this watcher again, but
                        // then only two digits remain, so nothing more changes.
                        str = str.substring(0, str.indexOf(".") + 3);
                        mTransferSnedBalance.setText(TimeUtils.formatDecimal(Float.valueOf(str)));
                    }
                    // A lone "." becomes "0."
                    if (str.trim().length() == 1) {
                        mTransferSnedBalance.setText("0" + str);
                    }
                    Editable text = mTransferSnedBalance.getText();
                    // After any edit that contains a dot, the cursor is moved to the end, so
                    // typing continues after the last character.
                    mTransferSnedBalance.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(getActivity(), -2994364);
        View view = inflater.inflate(R.layout.fragment_transfer_sned, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showFriend(Friends f) {
        this.mFriend = f;
        ImageLoader.loadImage(mActivity, f.avatar, mTransferSnedIco);
        mTransferSnedName.setText(this.mFriend.nickName);
    }

    @Override
    public void showRedPacket(RedPaketSBack s) {
        // The order is kept so that onActivityResult can send its id once payment succeeds.
        this.mPaymentOrder = s;
        // The payment screen is reached by class name through ActivityRouter, and onActivityResult
        // checks for the same request code, 0x1001.
        Intent intent = ActivityRouter.getIntent(mActivity, "common.app.mall.PaymentOptions");
        intent.putExtra("id", s.mId);
        intent.putExtra("orderType", s.mTname);
        intent.putExtra("fromPage", "ordersPage");
        startActivityForResult(intent, 0x1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any other result or request code sends nothing and leaves the
        // screen open. The amount is read again from the edit text at this point.
        if (-1 == resultCode && requestCode == 0x1001) {
            mPresenter.sendRedPacket(mFriend.account, mTransferSnedBalance.getText().toString().trim(), mTips, mPaymentOrder.mId);
            mActivity.finish();
        }
    }
}
