/*
 * Grid adapter that shows group member avatars followed by action cells. After the n members comes
 * an add cell, and when show_del is on, a delete cell after it. An empty or null list shows no
 * cells at all, not even the action cells. show_del is set by the first constructor when the
 * logged-in account equals the given group creator, or through setShow_del.
 */
package k.a.a.f.b.f.a.groupmember;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import common.app.im.model.entity.GroupMember;

import app.media.ImageLoadUtils;
import app.core.AppState;
import app.core.util.ImageLoader;
import app.core.util.Logger;

import java.util.List;

import messager.app.R;

public class GroupMemberGridAdapter extends BaseAdapter {

    public Context context;
    public List<GroupMember> members;
    public LayoutInflater inflater;
    /**
     * Adds the trailing delete cell when true.
     */
    public boolean show_del;

    public GroupMemberGridAdapter(Context context, List<GroupMember> members, String groupCreator) {
        this.context = context;
        this.members = members;
        this.inflater = LayoutInflater.from(context);
        AppState appState = AppState.getInstance();
        // With no account or an empty inner account, show_del stays false.
        if (appState.getAccount() != null && !TextUtils.isEmpty(appState.getAccount().innerAccount)) {
            show_del = appState.getAccount().innerAccount.equals(groupCreator);
        }
    }

    /**
     * This constructor leaves show_del false until setShow_del is called.
     */
    public GroupMemberGridAdapter(Context context, List<GroupMember> members) {
        this.context = context;
        this.members = members;
        this.inflater = LayoutInflater.from(context);
    }

    public void setShow_del(boolean show_del) {
        this.show_del = show_del;
    }

    @Override
    public int getCount() {

        Logger.log("XGridViewAdapter", ""+(members != null ? members.size() : 0));

        // Example: 5 members give 7 cells with show_del (0-4 members, 5 add, 6 delete) and 6
        // without (5 is add); 0 members give 0.
        int count = members != null ? members.size() : 0;
        if (show_del && count > 0)
            count += 2;
        else if (count > 0)
            count += 1;

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Action cells have no member, so their position is returned instead.
        if (members.size() > position)
            return members.get(position);
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        View view = convertView;

        if (view == null) {
            holder = new GridViewHolder();
            view = inflater.inflate(R.layout.list_group_member, null);
            holder.avatar = view.findViewById(R.id.list_group_member_iv);
            holder.name = view.findViewById(R.id.list_group_member_tv);
            view.setTag(holder);
        }else {
            holder = (GridViewHolder) view.getTag();
        }
        String member_name;
        // With show_del, the last two cells are add then delete; every earlier position is a
        // member.
        if (show_del) {
            // Example: with 5 members, getCount is 7, so positions 0-4 are members.
            if (position < getCount() - 2) {
                GroupMember member = members.get(position);
                ImageLoadUtils.loadHeadImage(parent.getContext(), member.getAvatar(), holder.avatar);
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
                Logger.log("XGridViewAdapter", "=================" + position);
            }else if (position == getCount() - 2) {
                ImageLoader.loadResourceImage(context, R.drawable.chat_group_add, holder.avatar);
                holder.name.setText("");
                Logger.log("XGridViewAdapter", "+++++++++++++++++++" + position);
            } else {
                ImageLoader.loadResourceImage(context, R.drawable.chat_group_del, holder.avatar);
                holder.name.setText("");
                Logger.log("XGridViewAdapter", "----------------" + position);
            }
        }else if (position < getCount() - 1) {
            GroupMember member = members.get(position);
            ImageLoadUtils.loadHeadImage(parent.getContext(), member.getAvatar(), holder.avatar);
            if(!TextUtils.isEmpty("")) {
                member_name = "";
                holder.name.setText(member_name);
            }else if (!TextUtils.isEmpty(members.get(position).nickName)) {
                member_name = members.get(position).nickName;
                holder.name.setText(member_name);
            } else {
                member_name = members.get(position).userName;
                holder.name.setText(member_name);
            }
        } else {
            // The add cell also blanks the name because its view may be recycled from a member.
            ImageLoader.loadResourceImage(context, R.drawable.chat_group_add, holder.avatar);
            holder.name.setText("");
        }
        return view;
    }

    public class GridViewHolder {
        public ImageView avatar;
        public TextView name;
    }
}
