/*
 * Shows a red packet in a dialog and lets the user open it or check its returns. newInstance
 * stores the packet info, id and group flag in the arguments, and loadArguments reads them into
 * fields. initViews hides every view, creates the presenter and calls bindPacketInfo, which
 * reveals views according to the packet's state. Tapping the open button starts an animation and
 * asks the presenter to request the packet. onRedPacketResult and onRedPacketChecked stop the
 * animation, close the dialog and pass the outcome to the OnRedPacketResultListener.
 */
package messager.app.im.ui.dialog.readpacket;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.RoundImageView;

import app.core.base.dialog.BaseDialogFragment;
import app.media.ImageLoadUtils;

import app.redpacket.mvp.RedPacketPresenter;
import app.redpacket.mvp.RedPacketPresenterImpl;
import app.redpacket.mvp.RedPacketView;

import messager.app.R;
import messager.app.R2;
import messager.app.im.pojo.redpacket.RedPacketInfo;

public class DrawRedPacketDialog extends BaseDialogFragment<RedPacketPresenter> implements RedPacketView {

    public static DrawRedPacketDialog newInstance(String packetId, RedPacketInfo packetInfo,boolean isGroup){
        DrawRedPacketDialog fragment = new DrawRedPacketDialog();
        Bundle bundle = new Bundle();
        // Stored under the same key that loadArguments reads it from.
        bundle.putParcelable("",packetInfo);
        bundle.putString("PARAM_ID",packetId);
        bundle.putBoolean("PARAM_GROUP",isGroup);
        fragment.setArguments(bundle);
        return fragment ;
    }

    @BindView(R2.id.open_red_packet_closed)
    public ImageView mOpenRedPacketClosed;
    @BindView(R2.id.open_red_packet_ico)
    public RoundImageView mOpenRedPacketIco;
    @BindView(R2.id.open_red_packet_name)
    public TextView mOpenRedPacketName;
    @BindView(R2.id.open_red_packet_type)
    public TextView mOpenRedPacketType;
    @BindView(R2.id.open_red_packet_greet)
    public TextView mOpenRedPacketGreet;
    @BindView(R2.id.iv_avatar)
    public ImageView mIvAvatar;
    @BindView(R2.id.open_red_packet_see)
    public TextView mOpenRedPacketSee;
    @BindView(R2.id.ll_returns)
    public LinearLayout mLinearLayoutReturns;
    @BindView(R2.id.tv_returns)
    public TextView mTvReturns;
    @BindView(R2.id.tv_returns_moneny)
    public TextView tv_returns_moneny;
    @BindView(R2.id.tv_padding_pass)
    public TextView mTvPaddingPass;
    /**
     * Set only when the open button is tapped, so both result callbacks check it for null before
     * stopping it.
     */
    public AnimationDrawable animation;
    public ImageView avatarView;
    public boolean isGroup;
    public String packetId;
    public RedPacketInfo packetInfo;
    public OnRedPacketResultListener listener;


    public void setListener(OnRedPacketResultListener listener) {
        this.listener = listener;
    }

    public interface OnRedPacketResultListener{
        void onRedPacketOpened(boolean isHad);
        void onRedPacketClosed(boolean isNext);
    }
    @Override
    public void initEvents() {
        // The close icon dismisses without notifying the listener.
        mOpenRedPacketClosed.setOnClickListener(v ->dismiss());
        mOpenRedPacketSee.setOnClickListener(v ->{
            // bindPacketInfo shows this button only for group packets; it reports closed with
            // false.
            listener.onRedPacketClosed(false);
            dismiss();
        });
        mIvAvatar.setOnClickListener(v ->{
            // Disabling the button first keeps another tap from sending a second request.
            mIvAvatar.setEnabled(false);
            avatarView = mIvAvatar;
            // Swapping in the frame-animation resource makes getDrawable return an
            // AnimationDrawable, which the cast depends on.
            avatarView.setImageResource(R.drawable.rp_anim_draw);
            animation = (AnimationDrawable) avatarView.getDrawable();
            animation.start();
            mPresenter.requestRedPacket(packetId,isGroup);
        });

        mTvReturns.setOnClickListener(v ->{
            // Disabled for the same reason as the open button: one check request per tap.
            mTvReturns.setEnabled(false);
            mPresenter.checkRedPacket(packetId,isGroup);
        });
    }

    @Override
    public void initViews() {
        // Everything starts hidden, and bindPacketInfo then shows only what the packet state calls
        // for.
        mOpenRedPacketClosed.setVisibility(View.INVISIBLE);
        mOpenRedPacketIco.setVisibility(View.INVISIBLE);
        mOpenRedPacketName.setVisibility(View.INVISIBLE);
        mOpenRedPacketType.setVisibility(View.INVISIBLE);
        mOpenRedPacketGreet.setVisibility(View.GONE);
        mIvAvatar.setVisibility(View.GONE);
        mOpenRedPacketSee.setVisibility(View.GONE);
        mIvAvatar.setVisibility(View.GONE);
        // The presenter gets this dialog as its view; bindPacketInfo runs after all views are
        // hidden.
        new RedPacketPresenterImpl(this);
        bindPacketInfo();
    }

    @Override
    public void onRedPacketChecked(boolean isHad) {
        try {
            if (animation != null) animation.stop();
            // Dismissing comes before the listener call, so the dialog closes even if the listener
            // throws. Any exception, including one from a listener that was never set, is caught
            // and dismiss is called again.
            dismiss();
            listener.onRedPacketOpened(isHad);
        } catch (Exception e) {
            dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onRedPacketResult(boolean isHad) {
        try {
            if (animation != null) animation.stop();
            dismiss();
            // Same order as onRedPacketChecked, but reports through onRedPacketClosed.
            listener.onRedPacketClosed(isHad);
        } catch (Exception e) {
            dismiss();
            e.printStackTrace();
        }
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rp_open_exclusive_packet, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 获取dialog
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // 给dialog设置宽
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Fixed size of 80% of the width and 60% of the height, so a 1080 × 1920 screen gives
            // 864 × 1152 pixels.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.6));
        }
    }

    @Override
    public void loadArguments() {
        Bundle bundle = getArguments();
        packetInfo = bundle.getParcelable("");
        // A missing flag counts as a one-to-one packet.
        isGroup = bundle.getBoolean("PARAM_GROUP",false);
        packetId = bundle.getString("PARAM_ID");
    }

    public void bindPacketInfo() {
        ImageLoadUtils.loadHeadImage(mActivity, packetInfo.mIco, mOpenRedPacketIco);
        mOpenRedPacketName.setText(packetInfo.mNickname);
        if (isGroup) {
            // For group packets, type 2 picks the normal label and any other type picks the
            // average label.
            mOpenRedPacketType.setText(packetInfo.mPacketType ==
                    2 ? R.string.red_packet_normal : R.string.red_packet_avage);
        } else {
            mOpenRedPacketType.setText(R.string.red_packet_single);
        }
        mOpenRedPacketGreet.setText(packetInfo.mBlessing);
        mOpenRedPacketSee.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        // When mIsRec is 1, the full card is shown with the open button.
        if (packetInfo.mIsRec == 1) {
            mOpenRedPacketClosed.setVisibility(View.VISIBLE);
            mOpenRedPacketIco.setVisibility(View.VISIBLE);
            mOpenRedPacketName.setVisibility(View.VISIBLE);
            mOpenRedPacketType.setVisibility(View.VISIBLE);
            mOpenRedPacketGreet.setVisibility(View.VISIBLE);
            mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar.setVisibility(View.VISIBLE);
            // A one-to-one packet with pass status 0 swaps the open button for the returns row,
            // showing the balance and a pending-release label.
            if(!isGroup&& packetInfo.mPassStatus==0){
                mIvAvatar.setVisibility(View.GONE);
                mLinearLayoutReturns.setVisibility(View.VISIBLE);
                tv_returns_moneny.setText(""+packetInfo.mAmountBalancce);
                mTvPaddingPass.setText("待放行");
            }
        } else if (1 == packetInfo.mReceived) {
            listener.onRedPacketClosed(false);
            dismiss();
        } else {
            // INVISIBLE hides the open button but keeps its space in the layout.
            mIvAvatar.setVisibility(View.INVISIBLE);
            mOpenRedPacketGreet.setVisibility(View.VISIBLE);
            // Status 3 replaces the greeting with the invalid text. Status 2 also shows the sender
            // with the no-packet text. Other values keep the blessing set above.
            switch (packetInfo.mPacketStaus){
                case 3:
                    mOpenRedPacketGreet.setText(R.string.red_packet_invalid);
                    break;
                case 2:
                    mOpenRedPacketIco.setVisibility(View.VISIBLE);
                    mOpenRedPacketName.setVisibility(View.VISIBLE);
                    mOpenRedPacketName.setText(packetInfo.mNickname);
                    ImageLoadUtils.loadHeadImage(mActivity, packetInfo.mIco, mOpenRedPacketIco);
                    mOpenRedPacketGreet.setText(R.string.red_packet_no);
                    break;
            }
        }
    }
}
