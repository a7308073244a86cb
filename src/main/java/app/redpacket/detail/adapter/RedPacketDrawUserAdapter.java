/*
 * Backs a list of the users who drew from a red packet, with one row per DrawUser showing avatar,
 * nickname and formatted amount. The list is held by reference and not copied, so the caller
 * changes it and then notifies the adapter. Rows are recycled through a ViewHolder kept in each
 * row's tag, so the findViewById lookups run only when a row is first inflated.
 */
package app.redpacket.detail.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.app.base.view.RoundImageView;

import app.media.ImageLoadUtils;

import java.util.List;

import app.util.TimeUtils;

import messager.app.R;
import messager.app.im.pojo.redpacket.RedPacketInfo;

public class RedPacketDrawUserAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<RedPacketInfo.DrawUser> drawUsers;
    private Activity activity;

    public RedPacketDrawUserAdapter(List<RedPacketInfo.DrawUser> drawUsers, Activity activity) {
        this.drawUsers = drawUsers;
        this.activity = activity;

        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view is given zero rows instead of reading from
        // null.
        if (drawUsers == null)
            return 0;
        return drawUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return drawUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPacketInfo.DrawUser item = (RedPacketInfo.DrawUser) getItem(position);
        ViewHolder holder;
        // On a row's first use the layout is inflated, its three views are looked up once and
        // stored in the tag; a recycled row reuses the stored holder.
        if (convertView == null) {
            holder = new ViewHolder();
            // The layout is inflated with no parent, so the layout parameters on its root element
            // are not applied.
            convertView = inflater.inflate(R.layout.red_packet_item, null);
            holder.setAvatar((RoundImageView) convertView.findViewById(R.id.red_packet_item_ico));
            holder.setName((TextView) convertView.findViewById(R.id.red_packet_item_name));
            holder.setBalance((TextView) convertView.findViewById(R.id.red_packet_item_balance));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoadUtils.loadHeadImage(activity, item.mIco, holder.getAvatar());
        holder.getName().setText(item.mNickname);
        // The balance is first turned into text by TimeUtils.formatDecimal and then placed into
        // the banlance_format resource string.
        holder.getBalance().setText(String.format(activity.getString(R.string.banlance_format),
                TimeUtils.formatDecimal(item.mBalance)));

        return convertView;
    }

    /**
     * Caches the three views of a row; each setter stores the view and returns it unchanged.
     */
    public static class ViewHolder {
        private RoundImageView avatar;
        private TextView       nameView;
        private TextView       balanceView;

        public RoundImageView getAvatar() {
            return avatar;
        }

        public RoundImageView setAvatar(RoundImageView avatar) {
            this.avatar = avatar;
            return avatar;
        }

        public TextView getName() {
            return nameView;
        }

        public TextView setName(TextView nameView) {
            this.nameView = nameView;
            return nameView;
        }

        public TextView getBalance() {
            return balanceView;
        }

        public TextView setBalance(TextView balanceView) {
            this.balanceView = balanceView;
            return balanceView;
        }
    }
}
