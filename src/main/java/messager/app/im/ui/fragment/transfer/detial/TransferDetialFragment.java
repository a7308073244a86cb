/*
 * Shows one transfer from the current user's side and offers the actions its state allows. The
 * transfer id comes from bundle data, and initViews builds the presenter and asks it to load that
 * transfer. showTransferInfo stores the result and fills the views for status 1, 2 or 3, choosing
 * texts by whether the current user sent the transfer. Clicking receive asks the presenter to
 * check the transfer. hideTransferLoading then sends the sender a received message, using the
 * stored transfer.
 */
package messager.app.im.ui.fragment.transfer.detial;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.ActivityRouter;
import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;

import app.core.ui.base.BaseFragment;
import statusbar.StatusBarUtils;
import app.core.util.Logger;
import app.core.util.SpannableUtils;

import app.redpacket.transfer.TransferPresenter;
import app.redpacket.transfer.TransferPresenterImpl;
import app.redpacket.transfer.TransferView;
import app.util.TimeUtils;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.redpacket.TransferInfo;
import messager.app.im.ui.dialog.transfer.TranferDialogFragment;

import app.core.AppState;

public class TransferDetialFragment extends BaseFragment<TransferPresenter> implements TransferView {

    @BindView(R2.id.transfer_detial_topbar)
    public TopBackBar mTransferDetialTopbar;
    @BindView(R2.id.transfer_detial_ico)
    public RoundImageView mTransferDetialIco;
    @BindView(R2.id.transfer_detial_name)
    public TextView mTransferDetialName;
    @BindView(R2.id.transfer_detial_balance)
    public TextView mTransferDetialBalance;
    @BindView(R2.id.transfer_detial_tips)
    public TextView mTransferDetialTips;
    @BindView(R2.id.transfer_detial_time)
    public TextView mTransferDetialTime;
    @BindView(R2.id.transfer_receive)
    public Button mTransferReceive;
    /**
     * Id taken from bundle data only when that data is a String; every presenter call here uses
     * it.
     */
    public String mTransferId;
    /**
     * Set by showTransferInfo. hideTransferLoading reads it, so a transfer must be loaded first.
     */
    public TransferInfo mTransferInfo;
    /**
     * A new dialog is created on each click of the resend link.
     */
    public TranferDialogFragment mTipsDialog;


    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void getBundleData(boolean isNewCreate) {
        super.getBundleData(isNewCreate);
        if (mParamData instanceof String) {
            this.mTransferId = (String) mParamData;
        }
    }


    @Override
    public void initViews() {
        mTransferDetialTopbar.setTitleAndBackIcon(R.string.transfer_detial, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press,
                view -> {
                    mActivity.finish();
                });
        mTransferDetialTopbar.setBarBackground(R.color.rp_top_red_color);
        // mPresenter is used on the next line, so the presenter must be built with this view
        // first.
        new TransferPresenterImpl(this);
        mPresenter.loadTransferInfo(mTransferId);
        // The waiting icon shows until showTransferInfo picks the icon for the loaded status.
        mTransferDetialIco.setImageResource(R.drawable.transfer_wait);
    }

    @Override
    public void initEvents() {
        mTransferReceive.setOnClickListener(view -> {
            // The title is set and loading is shown before the presenter checks the transfer.
            setTitle(getString(R.string.gain_transfer));
            showLoading();
            mPresenter.checkTransfer(mTransferId);
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(getActivity(), -2994364);
        View view = inflater.inflate(R.layout.fragment_transfer_detial, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showTransferInfo(TransferInfo s) {
        Logger.debug("TransferDetialFragment", s.toString());
        // Any loading indicator shown earlier is hidden as soon as transfer data arrives.
        hindeLoading();
        this.mTransferInfo = s;
        // The current user is the sender unless they are the receiver
        boolean send = !TextUtils.equals(s.mReceiveID, AppState.getInstance().getAccount().innerAccount);
        mTransferDetialBalance.setText(TimeUtils.formatResource(R.string.transfer_banlace_format, s.mBalance));
        setTouchableSpan(mTransferDetialTips);
        // Statuses 1, 2 and 3 each set their own name, tips, times and icon. Any other value
        // leaves those views and the receive button as they were, and only the balance is updated.
        switch (this.mTransferInfo.mPacketStaus) {
            case 1:
                if (send) {
                    mTransferDetialName.setText(TimeUtils.formatResource(R.string.transfer_detial_name, s.mNickname));
                    String transfer_detial_tips = getString(R.string.transfer_detial_tips);
                    String transfer_detial_resend = getString(R.string.transfer_detial_resend);
                    // Sender side: only the appended resend text is clickable, from the end of
                    // transfer_detial_tips to the end of the joined string. A click builds a fresh
                    // dialog whose note is used to resend the same amount to the same receiver.
                    mTransferDetialTips.setText(SpannableUtils.createClickableSpan(transfer_detial_tips + transfer_detial_resend, transfer_detial_tips.length(), (transfer_detial_tips + transfer_detial_resend).length(), R.color.default_button_color, R.color.default_button_color, view -> {
                        mTipsDialog = new TranferDialogFragment();
                        mTipsDialog.setOnTipsConfirmListener(tips -> {
                            // An empty note falls back to the transfer_tips_const text before the
                            // transfer is resent.
                            if (TextUtils.isEmpty(tips)) {
                                tips = getString(R.string.transfer_tips_const);
                            }
                            mPresenter.sendTransferWithAmount(s.mReceiveID, s.mBalance, tips, mTransferId);
                        });
                        mTipsDialog.show(getChildFragmentManager(), mTipsDialog.getClass().getSimpleName());
                    }));
                } else {
                    mTransferDetialName.setText(R.string.wait_receive);
                    String send_tranfer_tips = getString(R.string.transfer_detial_send_tips);
                    String send_tranfer_reback = getString(R.string.transfer_detial_reback);
                    // Receiver side: the clickable reject text shows loading and asks the
                    // presenter to confirm the transfer back to the sender, with the stored amount
                    // and the transfer_reject message.
                    mTransferDetialTips.setText(SpannableUtils.createClickableSpan(send_tranfer_tips + send_tranfer_reback, send_tranfer_tips.length(), (send_tranfer_tips + send_tranfer_reback).length(), R.color.default_button_color, R.color.default_button_color, view -> {
                        setTitle(getString(R.string.reject_transfer_tips));
                        showLoading();
                        mPresenter.confirmTransfer(mTransferId, s.mSendID, s.mBalance, getString(R.string.transfer_reject));
                    }));
                }
                // The receiver sees the receive button here; statuses 2 and 3 hide it again.
                mTransferReceive.setVisibility(send ? View.GONE : View.VISIBLE);
                mTransferDetialIco.setImageResource(R.drawable.transfer_wait);
                mTransferDetialTime.setText(TimeUtils.formatResource(R.string.transfer_begin_time_format, TimeUtils.formatTimestamp(s.mBeginTime)));
                break;
            case 2:
                if (send) {
                    mTransferDetialName.setText(TimeUtils.formatResource(R.string.transfer_detial_receive, s.mNickname));
                    mTransferDetialTips.setText(R.string.transfer_detial_send_receive_tips);
                } else {
                    mTransferDetialName.setText(R.string.transfer_detial_receive_receive);
                    mTransferDetialTips.setText(SpannableUtils.createClickableSpanFromResource(getActivity(), R.string.transfer_detial_receive_tips, R.color.default_button_color, R.color.default_button_color, view -> {
                        // Opens the wallet screen by class name through ActivityRouter.
                        ActivityRouter.startActivity(mActivity, "com.app.my.wallet.NewWalletActivity");
                    }));
                }
                mTransferReceive.setVisibility(View.GONE);
                mTransferDetialIco.setImageResource(R.drawable.transfer_receive);
                // Begin and end times are shown separated by a blank line.
                SpannableString ss = new SpannableString(TimeUtils.formatResource(R.string.transfer_begin_time_format, TimeUtils.formatTimestamp(s.mBeginTime)) + "\n\n" + TimeUtils.formatResource(R.string.transfer_begin_end_format, TimeUtils.formatTimestamp(s.mEndTime)));
                mTransferDetialTime.setText(ss);
                break;
            case 3:
                // Expired when more than one day passed between sending and rejection
                long diff = s.mEndTime - s.mBeginTime;
                // 24 * 60 * 60 = 86400, so the times are compared as seconds. Begin 1000 and end
                // 90000 give a difference of 89000, which is over 86400 and selects the expired
                // text.
                boolean outtime = diff > (24 * 60 * 60);
                mTransferDetialName.setText(outtime ? R.string.transfer_detial_send_rejct_expired : R.string.transfer_detial_send_rejct);
                // The tip line is set for both sides but is visible only to the sender.
                mTransferDetialTips.setVisibility(send ? View.VISIBLE : View.GONE);
                String reject_wallet_tips = getString(R.string.transfer_detial_reject_wallet);
                String wallet_tips = getString(R.string.transfer_detial_wallet);
                mTransferDetialTips.setText(SpannableUtils.createClickableSpan(reject_wallet_tips + wallet_tips, reject_wallet_tips.length(), (reject_wallet_tips + wallet_tips).length(), R.color.default_button_color, R.color.default_button_color, view -> {
                    ActivityRouter.startActivity(mActivity, "com.app.my.wallet.NewWalletActivity");
                }));
                SpannableString tt = new SpannableString(TimeUtils.formatResource(R.string.transfer_begin_time_format, TimeUtils.formatTimestamp(s.mBeginTime)) + "\n\n" + TimeUtils.formatResource(R.string.transfer_reject_format, TimeUtils.formatTimestamp(s.mEndTime)));
                mTransferDetialTime.setText(tt);
                mTransferReceive.setVisibility(View.GONE);
                // The rejected icon differs between sender and receiver.
                mTransferDetialIco.setImageResource(send ? R.drawable.transfer_reject : R.drawable.transfer_reject_receive);
                break;
        }
    }

    @Override
    public void hideTransferLoading() {
        // Part of TransferView. Tells the sender that the transfer was received, using the sender
        // id and amount from mTransferInfo, so it depends on showTransferInfo having run.
        mPresenter.sendTransferNow(mTransferInfo.mSendID, getString(R.string.transfer_detial_receive_receive), mTransferInfo.mBalance, mTransferId);
    }
}
