/*
 * Shows the detail screen of one red packet: the avatar, name and blessing, a balance summary, the
 * list of users who drew from it and, for one-to-one packets, a release button. getBundleData
 * reads the packet data and chat parameters. initViews builds the list header and footer, creates
 * the presenter and asks it to load the packet. The presenter answers through showRedPacketInfo,
 * which fills every view from the loaded RedPacketInfo. The header and footer views must exist
 * before showRedPacketInfo runs, since it writes to their fields. The release button calls
 * checkRedPacket, and showLoading starts the grabRedPacket release request.
 */
package messager.app.im.ui.fragment.red_envelopes.detial;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;

import app.core.ui.base.BaseFragment;
import app.media.ImageLoadUtils;
import app.core.util.Logger;
import app.core.util.SpannableUtils;

import java.util.ArrayList;
import java.util.List;

import app.redpacket.detail.RedPacketDetailPresenter;
import app.redpacket.detail.RedPacketDetailView;
import app.redpacket.detail.RedPacketDetailPresenterImpl;
import app.redpacket.detail.adapter.RedPacketDrawUserAdapter;
import app.util.TimeUtils;

import messager.app.R;
import messager.app.im.pojo.redpacket.RedPacketInfo;
import messager.app.im.ui.fragment.red_envelopes.all.YearRedPacketFragment;

import xmpp.client.XmppClient;
import statusbar.StatusBarUtils;

public class RedEnvelopesDetialFragment extends BaseFragment<RedPacketDetailPresenter> implements RedPacketDetailView {


    @BindView(R.id.red_packet_info_topbar)
    public TopBackBar mRedPacketInfoTopbar;
    @BindView(R.id.red_packet_info_list)
    public ListView mRedPacketInfoList;

    @BindView(R.id.tv_red_packet_tips)
    public TextView mRedPackTips;

    /**
     * Packet payload handed to the presenter for loading and checking; set only in getBundleData.
     */
    public String data;
    public String toId;
    public View headerView;
    public View footerView;
    /**
     * The same list instance is given to mAdapter, so showRedPacketInfo refills it in place before
     * notifying the adapter.
     */
    public List<RedPacketInfo.DrawUser> mDrawUsers;
    public RedPacketDrawUserAdapter mAdapter;
    /**
     * These views are found by initHeaderFooter, mIcoView to mWalletView inside the list header
     * and mYearView onward inside the footer; they stay null until it runs.
     */
    public RoundImageView mIcoView;
    public TextView mNameView;
    public TextView mBlessView;
    public TextView mBalanceView;
    public TextView mAmountView;
    public TextView mWalletView;
    public TextView mYearView;
    public TextView footerTipView;
    public TextView passView;
    public RedPacketInfo mRedPacketInfo;

    /**
     * Stays false when the parameter was a plain String; only a Bundle can set it.
     */
    public boolean isGroup = false;
    public String msgId;


    /**
     * Runs the release request whenever the presenter asks for a loading state.
     */
    @Override
    public void showLoading() {
        //执行放行逻辑
        requestPass();
    }

    /**
     * Sends a release request only for one-to-one packets, with msgId as the consume id; for
     * groups it does nothing.
     */
    public final void requestPass() {
        String consumeId = msgId;
        //非群
        if (!isGroup)
            mPresenter.grabRedPacket(0,toId,"你的红包已放行",consumeId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        StatusBarUtils.setStatusBarColor(getActivity(), -2994364);
        View view = inflater.inflate(R.layout.fragment_rred_envelopes, container, false);
        // Keeps the Unbinder in mUnbinder; the three bound fields stay set until it is unbound.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void getBundleData(boolean arguments) {
        // The argument is ignored and the parent is always called with true before mParamData is
        // inspected.
        super.getBundleData(true);
        // A plain String is taken as the packet data alone, leaving isGroup false and toId and
        // msgId null.
        if (mParamData instanceof String) {
            data = (String) mParamData;
        } else if (mParamData instanceof Bundle) {
            data = ((Bundle) mParamData).getString("DATA");
            isGroup = ((Bundle) mParamData).getBoolean("isGroup");
            toId = ((Bundle) mParamData).getString("toId");
            msgId = ((Bundle) mParamData).getString("msg_id");
        }
    }

    @Override
    public void initEvents() {
        mWalletView.setOnClickListener(v -> {

        });
    }

    @Override
    public void initViews() {

        Logger.log("ConRowNotice", data + "====");

        // Runs before setAdapter below, so the header and footer are added to the ListView first,
        // and it fills the view fields that showRedPacketInfo writes to.
        initHeaderFooter();
        // The new presenter is not stored here, yet mPresenter is used below without being
        // assigned in this method.
        new RedPacketDetailPresenterImpl(this);
        mDrawUsers = new ArrayList<>();

        //topbar
        mRedPacketInfoTopbar.setBarBackground(R.color.redpacket_top_bg);
        // Closing the bar finishes the whole host activity, not just this fragment.
        mRedPacketInfoTopbar.setLeftButton(R.string.close, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press, v -> mActivity.finish());
        mRedPacketInfoTopbar.setTitle(R.string.read_packet_title, R.color.white);
        mRedPacketInfoTopbar.setTitleSize(16.0f);
        mPresenter.loadRedPacketInfo(data);

        mAdapter = new RedPacketDrawUserAdapter(mDrawUsers,mActivity);
        mRedPacketInfoList.setAdapter(mAdapter);
    }

    @Override
    public void showRedPacketInfo(RedPacketInfo redPacketInfo) {
        // Keeps the latest info and refills the drawer list; the adapter shows the change only at
        // notifyDataSetChanged below.
        mRedPacketInfo = redPacketInfo;
        mDrawUsers.clear();
        mDrawUsers.addAll(mRedPacketInfo.mDrawUsers);

        ImageLoadUtils.loadHeadImage(mActivity, mRedPacketInfo.mIco, mIcoView);
        mNameView.setText(mRedPacketInfo.mNickname);
        mBlessView.setText(mRedPacketInfo.mBlessing);
        // Re-enabled on every refresh, undoing the disable done by a release tap.
        passView.setEnabled(true);
        //布局

        //群聊
        if (mRedPacketInfo.mIsGroup == 2) {
            //group
            if (TextUtils.equals(mRedPacketInfo.mUid, XmppClient.getInstance().getUsername())) {
                String bl = String.format(getString(R.string.read_packet_info_group_format), String.valueOf(mRedPacketInfo.mCountRec), String.valueOf(mRedPacketInfo.mAmount), String.valueOf(TimeUtils.formatDecimal(mRedPacketInfo.mBalanceRec)), String.valueOf(TimeUtils.formatDecimal(mRedPacketInfo.mAmountBalancce)));
                mBalanceView.setText(bl);
            } else {
                String bl = String.format(getString(R.string.read_packet_info_group_receive_format), String.valueOf(mRedPacketInfo.mCountRec), String.valueOf(mRedPacketInfo.mAmount));
                mBalanceView.setText(bl);
            }
        } else {
            // For a one-to-one packet, mAmount 1 with mCountRec 1 picks the full format, while
            // mCountRec 0 shows the balance with the waiting label.
            if (mRedPacketInfo.mAmount == mRedPacketInfo.mCountRec) {
                String bl = String.format(getString(R.string.read_packet_info_format), String.valueOf(mRedPacketInfo.mAmount), String.valueOf(TimeUtils.formatDecimal(mRedPacketInfo.mAmountBalancce)));
                mBalanceView.setText(bl);
            } else {           //待领取
                String bl = String.format(getString(R.string.read_packet_info_format_single), String.valueOf(TimeUtils.formatDecimal(mRedPacketInfo.mAmountBalancce)), getString(R.string.receive_wait));
                mBalanceView.setText(bl);
            }
        }
        //得到的金额
        if (mRedPacketInfo.mIsGroup == 2 && 1 == mRedPacketInfo.mReceived) {
            String value = String.format(getString(R.string.balabce_unit), String.valueOf(TimeUtils.formatDecimal(mRedPacketInfo.mGain)));
            mAmountView.setText(SpannableUtils.createSpan(value, value.length(), value.length(), (int) mAmountView.getTextSize() / 2, R.color.default_text_color));
            mWalletView.setVisibility(View.GONE);
            mAmountView.setVisibility(View.VISIBLE);
        } else {
            mAmountView.setVisibility(View.GONE);
            mWalletView.setVisibility(View.GONE);
        }
        //年度红包统计
        if (mRedPacketInfo.mCountRec > 0) {
            mYearView.setVisibility(View.VISIBLE);
            mYearView.setOnClickListener(v -> {
                targetFragment(YearRedPacketFragment.class.getName());
            });
        } else {
            mYearView.setVisibility(View.GONE);
        }

        //红包情况统计
        mAdapter.notifyDataSetChanged();
        // Tips show while mAmount and mCountRec differ, but the release branches below override
        // this visibility.
        mRedPackTips.setVisibility(redPacketInfo.mAmount == redPacketInfo.mCountRec ? View.GONE : View.VISIBLE);
        //支付红包 1：已放行 3：退回 0：待收款
        if (!isGroup && mRedPacketInfo.mPassStatus == 0 && mRedPacketInfo.mPacketStaus != 3) {
            passView.setVisibility(View.VISIBLE);
            mRedPackTips.setVisibility(View.VISIBLE);
            mRedPackTips.setText("未放行的红包，24小时原路返回");
            mYearView.setVisibility(View.GONE);
            footerTipView.setVisibility(View.VISIBLE);
            footerTipView.setText("确认已收到，再点击放行");


            String bl = String.format(getString(R.string.read_packet_info_format_single), String.valueOf(TimeUtils.formatDecimal(mRedPacketInfo.mAmountBalancce)), "等待对方支付");
            mBalanceView.setText(bl);

            //点击放行
            passView.setOnClickListener(v -> {
                        // Disabled on tap so repeated taps do not send several checks;
                        // showRedPacketInfo re-enables it on the next refresh.
                        passView.setEnabled(false);
                        mPresenter.checkRedPacket(data);
                    }
            );

        } else if (!isGroup && mRedPacketInfo.mPassStatus == 1 && mRedPacketInfo.mPacketStaus == 1) {
            passView.setVisibility(View.VISIBLE);

            mRedPackTips.setVisibility(View.VISIBLE);
            mYearView.setVisibility(View.GONE);
            footerTipView.setVisibility(View.GONE);
            footerTipView.setText("请确认已收到对方打款，再点击放行按钮");

            mRedPackTips.setText("已放行，未领取的红包，将于24小时后自动领取");

            //收到，未领取
            String bl = String.format(getString(R.string.read_packet_info_format_single), String.valueOf(TimeUtils.formatDecimal(mRedPacketInfo.mAmountBalancce)), getString(R.string.receive_wait));
            mBalanceView.setText(bl);

            passView.setText("已放行");
            passView.setOnClickListener(v -> {
                    }
            );
        } else {
            // Every other state, group packets included, hides the release controls, and the year
            // view visibility is recomputed from mCountRec.
            passView.setVisibility(View.GONE);
            mRedPackTips.setVisibility(View.GONE);
            mYearView.setVisibility(mRedPacketInfo.mCountRec > 0 ? View.VISIBLE : View.GONE);
            footerTipView.setVisibility(View.GONE);
        }


        //退还
        if (mRedPacketInfo.mPacketStaus == 3) {
            mYearView.setVisibility(View.GONE);
            String bl = String.format(getString(R.string.read_packet_info_format_single), String.valueOf(TimeUtils.formatDecimal(mRedPacketInfo.mAmountBalancce)), "已退还");
            mBalanceView.setText(bl);
        }


    }


    public final void initHeaderFooter() {
        // Inflated without a parent; the ListView supplies their layout parameters when it shows
        // them.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.repacket_head_layout, null);
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.read_packet_footer_layout, null);
        // Header and footer are registered as selectable with no extra data, and the dividers next
        // to them are turned off.
        mRedPacketInfoList.addHeaderView(headerView, null, true);
        mRedPacketInfoList.addFooterView(footerView, null, true);
        mRedPacketInfoList.setHeaderDividersEnabled(false);
        mRedPacketInfoList.setFooterDividersEnabled(false);

        mIcoView = (RoundImageView) headerView.findViewById(R.id.red_packet_info_ico);
        mNameView = (TextView) headerView.findViewById(R.id.red_packet_info_name);
        mBlessView = (TextView) headerView.findViewById(R.id.red_packet_info_bless);
        mBalanceView = (TextView) headerView.findViewById(R.id.red_packet_info_balance);
        mAmountView = (TextView) headerView.findViewById(R.id.red_packet_info_amount);
        mWalletView = (TextView) headerView.findViewById(R.id.red_packet_info_wallet);

        mYearView = (TextView) footerView.findViewById(R.id.red_packet_info_year);
        footerTipView = (TextView) footerView.findViewById(R.id.read_envelop_footer);
        passView = (TextView) footerView.findViewById(R.id.red_packet_pass);
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }


}
