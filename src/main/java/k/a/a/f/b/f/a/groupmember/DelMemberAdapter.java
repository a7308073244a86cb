/*
 * ListView adapter for picking group members to delete. Each row shows an avatar, a name and a
 * checkbox. The row for the logged-in account, taken once at construction, is shaded and not
 * clickable. Clicks on every other row hand the row's CheckBox and member to
 * OnMemberCheckListener, so the listener decides the checked state and tracks the selection. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package k.a.a.f.b.f.a.groupmember;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import common.app.base.view.RoundImageView;
import common.app.im.model.entity.GroupMember;
import common.app.lg4e.entity.Account;

import app.media.ImageLoadUtils;
import app.core.AppState;
import app.core.util.Logger;

import java.util.List;

import messager.app.R;

public class DelMemberAdapter extends BaseAdapter {
    public Context context;
    public List<GroupMember> members;
    public OnMemberCheckListener listener;
    /**
     * Snapshot of the logged-in account taken at construction; later account changes are not seen.
     */
    public Account account;

    public DelMemberAdapter(Context c, List<GroupMember> datas) {
        this.context = c;
        this.members = datas;
        account = AppState.getInstance().getAccount();
    }

    public void setListener(OnMemberCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return members != null ? members.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // Inflates and caches the child views only for a new row; a recycled row reuses its holder
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.group_list_del, null, false);
            holder.parent = view.findViewById(R.id.group_del_parent);
            holder.checkBox = view.findViewById(R.id.del_group_ck);
            holder.avatar = view.findViewById(R.id.iv_group_del_header);
            holder.name = view.findViewById(R.id.tv_del_friends_name);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        GroupMember friends = (GroupMember) getItem(position);
        Logger.log("DelMemberAdapter", "account:\t" + account.innerAccount + "\tfriends.account:\t" + friends.account);
        // Compares the logged-in inner account with the member's account to find the current
        // user's own row.
        if(account != null && account.innerAccount != null && account.innerAccount.equals(friends.account)) {
            holder.parent.setBackgroundColor(ContextCompat.getColor(context, R.color.del_member_owner));
            // Makes the current user's row unclickable so it cannot be picked.
            holder.parent.setClickable(false);
            Logger.log("DelMemberAdapter", "=============");
        }else {
            holder.parent.setBackgroundResource(R.drawable.group_name_selector);
            holder.parent.setClickable(true);
            // Copied to a final local so the lambda captures this row's checkbox.
            final CheckBox checkBox = holder.checkBox;
            // The listener is read when the row is clicked, so setListener must be called before
            // any click.
            holder.parent.setOnClickListener(v -> listener.onMemberChecked(checkBox, friends));
            Logger.log("DelMemberAdapter", "+++++++++++");
        }
        // The display name is the member's nickname when it is not empty, otherwise the user name.
        String member_name;
        ImageLoadUtils.loadHeadImage(parent.getContext(), friends.getAvatar(), holder.avatar);
        if (!TextUtils.isEmpty("")) {
            member_name = "";
            holder.name.setText(member_name);
        } else if (!TextUtils.isEmpty(members.get(position).nickName)) {
            member_name = members.get(position).nickName;
            holder.name.setText(member_name);
        } else {
            member_name = members.get(position).userName;
            holder.name.setText(member_name);
        }
        return view;
    }

    public interface OnMemberCheckListener {
        void onMemberChecked(CheckBox checkBox, GroupMember friends);
    }

    public static class ViewHolder {
        public RelativeLayout parent;
        public CheckBox checkBox;
        public RoundImageView avatar;
        public TextView name;
    }
}
