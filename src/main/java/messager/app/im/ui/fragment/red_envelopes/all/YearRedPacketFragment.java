/*
 * Shows red packet records in one list that switches between sent records (listMode 0) and
 * received records (listMode 1). initViews inflates both headers, starts in received mode and asks
 * the presenter for a first load. showSendList and showReceiveList, the RecordView callbacks, fill
 * the header on a mode's first page, replace the adapter items and set the load-more footer state.
 * A bottom sheet behind the top bar's right button switches modes by swapping header and adapter
 * and clearing the other mode's records. onLoadMore requests another load for the current mode,
 * passing the records held so far.
 */
package messager.app.im.ui.fragment.red_envelopes.all;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.RoundImageView;
import common.app.base.view.TopBackBar;

import com.cocosw.bottomsheet.BottomSheet;

import app.core.ui.base.BaseFragment;

import app.chat.redpacket.record.RecordPresenter;
import app.chat.redpacket.record.RecordPresenterImpl;
import app.chat.redpacket.record.RecordView;
import app.chat.redpacket.record.adapter.ReceiveRecordAdapter;
import app.chat.redpacket.record.adapter.SendRecordAdapter;

import app.media.ImageLoadUtils;
import app.util.TimeUtils;
import statusbar.StatusBarUtils;

import messager.app.R;
import messager.app.im.pojo.redpacket.RedPactetRList;
import messager.app.im.pojo.redpacket.RedPactetSList;
import messager.app.im.ui.view.ListView;
import messager.app.im.ui.view.LoadMoreFooter;

/**
 * 查看红包记录
 */
public class YearRedPacketFragment extends BaseFragment<RecordPresenter> implements RecordView, LoadMoreFooter.OnLoadMoreListener {

    /**
     * These header widgets are looked up by hand in initHeaderViews, not bound by ButterKnife, so
     * they stay null until it runs.
     */
    public LinearLayout       sendMoneyParent, receivedCountParent, receivedBestCountParent;
    public RoundImageView     sendAvatar, receivedAvatar;
    public TextView           sendUsername, sendMoneyAmount, sendMoneyCount, receivedUsername, receivedMoneyAmount;
    public TextView           receivedCount, receivedBestCount;

    /** list 的 header view */
    public View      sendHeaderView, receivedHeaderView;
    /**
     * Built at the end of initViews. The right-button lambda reads this field only when clicked,
     * so creating it after the button is set works.
     */
    public BottomSheet.Builder bottomSheet;

    /** 红包发送记录 */
    public RedPactetSList     sentRecords;
    /** 红包接收记录 */
    public RedPactetRList     receivedRecords;
    /**
     * Created once in initViews and used by both modes.
     */
    public LoadMoreFooter   loadMoreFooter;
    /**
     * Created only when the sheet switches to sent mode. initViews always starts in received mode,
     * so this is null until then.
     */
    public SendRecordAdapter      sentAdapter;
    public ReceiveRecordAdapter   receivedAdapter;

    /** 0为发送红包 */
    public int          listMode = 0;

    // @implement RecordView
    @Override public void showSendList(RedPactetSList records) {
        // A null sentRecords marks this mode's first page, so the header is filled only then.
        // Because switching modes clears the other mode's records, the header is refilled on
        // return.
        if (this.sentRecords == null) {
            ImageLoadUtils.loadHeadImage(mActivity, records.mIco, sendAvatar);
            sendUsername.setText(records.mNickname);
            sendMoneyAmount.setText(String.valueOf(records.mAmountBanlace));
            sendMoneyCount.setText(String.valueOf(records.mAmountCount));
        }
        this.sentRecords = records;
        // The adapter items are replaced by the whole item list of the latest records, so getCount
        // is that list's size.
        sentAdapter.setItems(records.mRecorders.mItems);
        sentAdapter.notifyDataSetChanged();

        int state;
        // With mTotal 25 and 20 items in the adapter, the state is 3. Once 25 items are in the
        // adapter, it becomes 2.
        if (sentAdapter.getCount() >= sentRecords.mRecorders.mTotal) {
            state = 2;
        } else {
            state = 3;
        }
        loadMoreFooter.setState(state);
    }

    /**
     * Follows the same flow as showSendList for the received side, adds the best-count figure and
     * formats the nickname into year_receive_format.
     */
    @Override public void showReceiveList(RedPactetRList records) {
        if (this.receivedRecords == null) {
            ImageLoadUtils.loadHeadImage(mActivity, records.mIco, receivedAvatar);
            receivedUsername.setText(TimeUtils.formatResource(R.string.year_receive_format, records.mNickname));
            receivedMoneyAmount.setText(String.valueOf(records.mAmountBanlace));
            receivedCount.setText(String.valueOf(records.mAmountCount));
            receivedBestCount.setText(String.valueOf(records.mBestCount));
        }
        this.receivedRecords = records;
        receivedAdapter.setItems(records.mRecorders.mItems);
        receivedAdapter.notifyDataSetChanged();

        int state;
        if (receivedAdapter.getCount() >= receivedRecords.mRecorders.mTotal) {
            state = 2;
        } else {
            state = 3;
        }
        loadMoreFooter.setState(state);
    }

    // @implement LoadMoreFooter.OnLoadMoreListener
    @Override public void onLoadMore() {
        if (listMode == 0) {
            // Passes the current time in whole seconds, so a clock of 1,000,500 ms becomes 1000
            // after integer division.
            mPresenter.loadSendList(sentRecords, System.currentTimeMillis() / 1000);
        } else {
            mPresenter.loadReceiveList(receivedRecords, System.currentTimeMillis() / 1000);
        }
    }

    @BindView(R.id.year_red_packet_topbar) public TopBackBar mYearRedPacketTopbar;
    @BindView(R.id.red_packet_year_list) public ListView     mRedPacketYearList;

    @Override public void initEvents() {

    }

    @Override public void initViews() {
        // The header widgets must exist before setDetailVisibility and the callbacks touch them.
        // Passing false shows the received widgets.
        initHeaderViews();
        setDetailVisibility(false);
        new RecordPresenterImpl(this);

        // Forcing mode 1 here means the first list shown is always the received records.
        listMode = 1;

        // list view
        if (listMode == 1) {
            receivedAdapter = new ReceiveRecordAdapter(mActivity, null);
            mRedPacketYearList.addHeaderView(receivedHeaderView, null, true);
            mRedPacketYearList.setAdapter(receivedAdapter);
            // receivedRecords is still null, so the load starts with no prior records and the
            // first callback fills the header.
            mPresenter.loadReceiveList(receivedRecords, System.currentTimeMillis() / 1000);
        } else {
            sentAdapter = new SendRecordAdapter(mActivity, null);
            mRedPacketYearList.addHeaderView(sendHeaderView, null, true);
            mRedPacketYearList.setAdapter(sentAdapter);
            mPresenter.loadSendList(sentRecords, System.currentTimeMillis() / 1000);
        }
        // The footer gets this fragment as its load-more listener, which routes to onLoadMore.
        loadMoreFooter = new LoadMoreFooter(mActivity, mRedPacketYearList, this);
        mRedPacketYearList.setHeaderDividersEnabled(false);

        // topbar
        mYearRedPacketTopbar
            .setLeftButton(R.string.close, R.color.white,
               R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press,
               view -> mActivity.finish());
        mYearRedPacketTopbar.setTitle(R.string.s_red_envelops_record, R.color.white);
        mYearRedPacketTopbar.setRightButton(R.string.group_action, R.color.white,
                                             view -> bottomSheet.build().show());
        mYearRedPacketTopbar.setBarColor(R.color.rp_top_red_color);
        // Item ids 1 and 2 come back as the which values handled in the listener below.
        bottomSheet = new BottomSheet.Builder(mActivity, com.cocosw.bottomsheet.R.style.BottomSheet_Dialog);
        bottomSheet.sheet(1, getString(R.string.code_send_red_packet));
        bottomSheet.sheet(2, getString(R.string.code_receive_red_packet));
        bottomSheet.listener((dialog, which) -> {
            switch (which) {
                case 1: // 查看发送的红包
                    // Header and adapter are rebuilt only when actually leaving received mode.
                    // Choosing sent while already in sent mode keeps the adapter and sentRecords.
                    if (1 == listMode) {
                        mRedPacketYearList.removeHeaderView(receivedHeaderView);
                        mRedPacketYearList.addHeaderView(sendHeaderView, null, true);
                        sentAdapter = new SendRecordAdapter(mActivity, null);
                        mRedPacketYearList.setAdapter(sentAdapter);
                        setDetailVisibility(true);
                    }
                    listMode = 0;
                    // Clearing receivedRecords makes the next showReceiveList refill the received
                    // header.
                    receivedRecords = null;
                    // sentRecords is null here unless sent mode was already showing, so a real
                    // switch starts from the first page.
                    mPresenter.loadSendList(sentRecords, System.currentTimeMillis() / 1000);
                    break;
                case 2: // 查看收到的红包
                    // Mirrors case 1 with the two modes swapped.
                    if (listMode == 0) {
                        mRedPacketYearList.removeHeaderView(sendHeaderView);
                        mRedPacketYearList.addHeaderView(receivedHeaderView, null, true);
                        receivedAdapter = new ReceiveRecordAdapter(mActivity, null);
                        mRedPacketYearList.setAdapter(receivedAdapter);
                        setDetailVisibility(false);
                    }
                    listMode = 1;
                    sentRecords = null;
                    mPresenter.loadReceiveList(receivedRecords, System.currentTimeMillis() / 1000);
                    break;
            }
        });
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 状态栏颜色
        StatusBarUtils.setStatusBarColor(getActivity(), -2994364);

        View view = inflater.inflate(R.layout.fragment_year_red_packet, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    // init
    public final void initHeaderViews() {
        // Inflated without a parent so they can be added later as list headers.
        sendHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.rp_send_record_list_header, null);
        receivedHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.rp_received_record_list_header, null);

        sendMoneyParent = (LinearLayout) sendHeaderView.findViewById(R.id.rp_send_money_parent);
        receivedCountParent = (LinearLayout) receivedHeaderView.findViewById(R.id
                .rp_received_received_count_parent);
        receivedBestCountParent = (LinearLayout) receivedHeaderView.findViewById(R.id.rp_received_best_count_parent);

        // 收到的红包
        receivedAvatar = (RoundImageView) receivedHeaderView.findViewById(R.id.rp_received_iv_avatar);
        receivedUsername = (TextView) receivedHeaderView.findViewById(R.id.rp_received_tv_username);
        receivedMoneyAmount = (TextView) receivedHeaderView.findViewById(R.id.rp_received_money_amount);
        receivedCount = (TextView) receivedHeaderView.findViewById(R.id.rp_received_received_count);
        receivedBestCount = (TextView) receivedHeaderView.findViewById(R.id.rp_received_best_count);

        // 发出的红包
        sendAvatar = (RoundImageView) sendHeaderView.findViewById(R.id.rp_send_iv_avatar);
        sendUsername = (TextView) sendHeaderView.findViewById(R.id.rp_send_tv_username);
        sendMoneyAmount = (TextView) sendHeaderView.findViewById(R.id.rp_send_money_amount);
        sendMoneyCount = (TextView) sendHeaderView.findViewById(R.id.rp_send_money_count);
    }

    /**
     * True shows only the sent header widgets and hides the received ones, and false does the
     * opposite. Both header views are updated, although only one is attached to the list at a
     * time.
     */
    public final void setDetailVisibility(boolean isSendList) {
        // header: received
        receivedAvatar.setVisibility(isSendList ? View.GONE : View.VISIBLE);
        receivedUsername.setVisibility(isSendList ? View.GONE : View.VISIBLE);
        receivedMoneyAmount.setVisibility(isSendList ? View.GONE : View.VISIBLE);
        receivedCount.setVisibility(isSendList ? View.GONE : View.VISIBLE);
        receivedBestCount.setVisibility(isSendList ? View.GONE : View.VISIBLE);
        receivedCountParent.setVisibility(isSendList ? View.GONE : View.VISIBLE);
        receivedBestCountParent.setVisibility(isSendList ? View.GONE : View.VISIBLE);

        // header: send
        sendAvatar.setVisibility(isSendList ? View.VISIBLE : View.GONE);
        sendUsername.setVisibility(isSendList ? View.VISIBLE : View.GONE);
        sendMoneyAmount.setVisibility(isSendList ? View.VISIBLE : View.GONE);
        sendMoneyCount.setVisibility(isSendList ? View.VISIBLE : View.GONE);
        sendMoneyParent.setVisibility(isSendList ? View.VISIBLE : View.GONE);
    }

}
