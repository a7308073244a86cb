/*
 * Lists group members and reports taps on removable rows to OnDelClickListener. Each row shows an
 * avatar and a display name, and for roles "0" and "2" it also shows a role label. Rows for the
 * signed-in account or for role "0" get no click handler from this bind. Every other row forwards
 * a tap to onDelete along with its hidden checkbox and its member. Rows are recycled through
 * ViewHolder, so every bind resets the label visibility and the checkbox before use.
 */
package messager.app.group.delmember;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.app.base.view.RoundImageView;
import common.app.im.model.entity.GroupMember;
import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.core.util.Logger;
import app.media.ImageLoadUtils;

import java.util.List;

import messager.app.R;

public class DelMemberAdapter extends BaseAdapter {
    /**
     * The signed-in account is read once in the constructor, and its innerAccount is compared with
     * each member's account.
     */
    public Account account;
    public List<GroupMember> members;

    public interface OnDelClickListener {
        void onDelete(CheckBox checkBox, GroupMember friends);
    }

    public void setClickListener(OnDelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OnDelClickListener clickListener;

    public DelMemberAdapter(Context context, List<GroupMember> friends) {
        this.members = friends;
        this.account = AppState.getInstance().getAccount();
    }

    @Override
    public int getCount() {
        return null != members ? members.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder _holder = null;
        // A row is inflated and its child views cached in a ViewHolder tag only when no recycled
        // view is given.
        if (view == null) {
            _holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = inflater.inflate(R.layout.group_manager_add, null, false);
            _holder.container = (RelativeLayout) view.findViewById(R.id.group_del_parent);
            _holder.checkBox = (CheckBox) view.findViewById(R.id.del_group_ck);
            _holder.avatar = (RoundImageView) view.findViewById(R.id.iv_group_del_header);
            _holder.name = (TextView) view.findViewById(R.id.tv_del_friends_name);
            _holder.tips = (TextView) view.findViewById(R.id.tv_del_friends_manager_tips);
            view.setTag(_holder);
        } else {
            _holder = (ViewHolder) view.getTag();
        }
        final GroupMember friends = (GroupMember) getItem(position);
        final CheckBox checkBox = _holder.checkBox;
        Logger.log("DelMemberAdapter", "account:\t" + this.account.innerAccount + "\tfriends.account:\t" + friends.account);
        // The current user and the group owner cannot be removed
        boolean isme = friends.account.equals(this.account.innerAccount) || TextUtils.equals("0", friends.role);
        // Hidden first on every bind because a recycled row may still show the label of its
        // previous member.
        _holder.tips.setVisibility(View.GONE);
        _holder.tips.setText(TextUtils.equals(friends.role, "0") ? "群主" : TextUtils.equals(friends.role, "2") ? "管理员" : "");
        if(TextUtils.equals(friends.role, "0") || TextUtils.equals(friends.role, "2")) _holder.tips.setVisibility(View.VISIBLE);
        // Excluded rows are marked not clickable; other rows get a listener that captures this
        // row's member and checkbox, so setClickListener must have been called before any tap.
        if (isme) {
            _holder.container.setBackgroundResource(R.drawable.group_owner_item_2_1);
            _holder.container.setClickable(false);
            Logger.log("DelMemberAdapter", "=============");
        } else {
            _holder.container.setBackgroundResource(R.drawable.group_owner_item_2_1);
            _holder.container.setClickable(true);
    
            _holder.container.setOnClickListener(v -> {
                
                clickListener.onDelete(checkBox, friends);
                
            });
            Logger.log("DelMemberAdapter", "+++++++++++");
        }
    
        ImageLoadUtils.loadHeadImage(viewGroup.getContext(), friends.getAvatar(), _holder.avatar);
        if (!TextUtils.isEmpty("")) _holder.name.setText("");
        else if (!TextUtils.isEmpty(members.get(position).nickName)) _holder.name.setText(members.get(position).nickName);
        else _holder.name.setText(members.get(position).userName);
        // The checkbox is hidden on every bind, yet it is still passed to onDelete for the tapped
        // row.
        _holder.checkBox.setVisibility(View.GONE);

        return view;
    }

    /**
     * Child views looked up once per inflated row and stored as that row's tag.
     */
    public static class ViewHolder {
        public CheckBox checkBox;
        public RoundImageView avatar;
        public TextView name, tips;
        public RelativeLayout container;
    }
}
