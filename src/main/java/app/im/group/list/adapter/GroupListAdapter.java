/*
 * Binds the shared group list to list rows showing a logo, name, member count and an owner marker.
 * Each row is inflated once and its child views cached in a ViewHolder stored as the view tag, so
 * recycled rows skip the findViewById lookups. The list is held by reference, so the rows reflect
 * whatever the presenter has put in it when the list is redrawn.
 */
package app.im.group.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.app.base.view.RoundImageView;
import common.app.im.model.entity.ImGroup;

import app.core.AppState;
import app.media.ImageLoadUtils;
import app.im.group.list.GroupListPresenter;

import java.util.List;

import messager.app.R;

public class GroupListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context context;

    /**
     * Same list object the presenter fills; a null list counts as zero rows in getCount.
     */
    public List<ImGroup> groups;

    public GroupListAdapter(Context context, List<ImGroup> groups, GroupListPresenter presenter) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row slot, not the group.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout_ attributes on the row's root are not applied.
            convertView = inflater.inflate(R.layout.contact_group, null);
            holder.logoView = (RoundImageView) convertView.findViewById(R.id.riv_group_list_item_ico);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_group_list_item_name);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_group_item_count);
            holder.ownerView = (TextView) convertView.findViewById(R.id.tv_group_owner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImGroup group = (ImGroup) getItem(position);
        ImageLoadUtils.loadHeadImage(context, group.groupLogo ,holder.logoView);
        holder.nameView.setText(group.groupName);
        // The member count is wrapped in parentheses, so 12 shows as (12).
        holder.countView.setText("(" + String.valueOf(group.mMemberCount) + ")");
        // The owner label shows only when the signed-in account's innerAccount equals the group
        // owner; both branches set visibility because a recycled row keeps its last value.
        if (AppState.getInstance().getAccount().innerAccount.equals(group.getGroupOwner())){
            holder.ownerView.setVisibility(View.VISIBLE);
        }else{
            holder.ownerView.setVisibility(View.GONE);
        }
        return convertView;
    }


    public class ViewHolder {
        public RoundImageView logoView;
        public TextView nameView;
        public TextView countView;

        public TextView ownerView;
    }
}
