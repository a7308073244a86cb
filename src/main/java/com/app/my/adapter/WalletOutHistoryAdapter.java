/*
 * Fills a list view with one row per record in the list it is given. Each row shows the coin
 * symbol, time, sender, receiver, status and amount, plus a control that copies that record's hash
 * to the clipboard. Rows are recycled, and each ViewHolder is kept as the row's tag so its views
 * are looked up once per inflated row.
 */
package com.app.my.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.my.beans.WalletOutHistoryBean;
import com.cytetro.app.R;

import app.core.util.DensityUtil;

import java.util.List;

/**
 * 提币记录
 */
public class WalletOutHistoryAdapter extends BaseAdapter {

    /**
     * The caller's list reference is kept, and count and rows read it on every call.
     */
    public List<WalletOutHistoryBean> beans;
    public Context context;

    public WalletOutHistoryAdapter(Context context, List<WalletOutHistoryBean> beans) {
        this.beans = beans;
        this.context = context;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow a record when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;
        // A row is inflated and a holder is bound only when no recycled row is passed in; a
        // recycled row already carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wallet_out_history_item, parent, false);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        //币种

        final WalletOutHistoryBean bean = beans.get(position);
        mViewHolder.walletName.setText(bean.getCoin_symbol().toUpperCase());
        //提币时间：时间戳转时间
        mViewHolder.walletTime.setText(DensityUtil.formatTimestamp(bean.getW_time() + ""));
        //出币方
        mViewHolder.walletFrom.setText(context.getString(R.string.wallet_out_from, bean.getFrom()));
        //接收方
        mViewHolder.walletTo.setText(context.getString(R.string.wallet_out_to, bean.getTo()));
        //提币状态
        if (bean.getStatus() == 1) {
            mViewHolder.walletStatus.setTextColor(0xff3f8ef7);
        } else {
            mViewHolder.walletStatus.setTextColor(0xfffc4343);
        }
        mViewHolder.walletStatus.setText(bean.getStatus_name());
        //提币数额
        mViewHolder.walletNum.setText(bean.getAmount());

        // 复制交易hash
        mViewHolder.copyHash.setOnClickListener(v -> {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", bean.getHash());
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
        });
        return convertView;
    }

    /**
     * Plain field holder; ButterKnife.bind in the constructor fills the TextView fields from the
     * row view.
     */
    public class ViewHolder {

        @BindView(R.id.wallet_name)
        public TextView walletName;

        @BindView(R.id.wallet_time)
        public TextView walletTime;

        @BindView(R.id.wallet_num)
        public TextView walletNum;

        @BindView(R.id.wallet_status)
        public TextView walletStatus;

        @BindView(R.id.wallet_from)
        public TextView walletFrom;

        @BindView(R.id.wallet_to)
        public TextView walletTo;

        @BindView(R.id.copy_hash)
        public TextView copyHash;


        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
