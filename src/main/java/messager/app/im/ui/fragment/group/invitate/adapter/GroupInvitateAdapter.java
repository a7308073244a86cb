/*
 * Feeds the invited users to the grid. setItems swaps in a new list and refreshes the grid.
 * getView draws each user's avatar and nickname in a recycled cell. joinUserIds turns the same
 * list into the comma-separated id string that the fragment sends on confirm.
 */
package messager.app.im.ui.fragment.group.invitate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.RoundImageView;

import app.media.ImageLoadUtils;

import java.util.List;

import messager.app.R;
import messager.app.im.pojo.GroupInvitateInfo;

public class GroupInvitateAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Null until setItems is first called, and getCount reports 0 in that case.
     */
    public List<GroupInvitateInfo.InvitateItemInfo> items;

    public GroupInvitateAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public String joinUserIds(){
        String joinStr = "";
        // A null list and an empty list both give an empty string.
        if(items == null || items.size() == 0){
            return joinStr;
        }
        // For ids u1, u2 and u3 this builds "u1,u2,u3,", and the trailing comma is cut below to
        // give "u1,u2,u3".
        for(int i = 0 ; i < items.size(); i++ ){
            joinStr = joinStr + items.get(i).mUserId + ",";
        }
        if(!TextUtils.isEmpty(joinStr) && joinStr.endsWith(",")){
            joinStr = joinStr.substring(0,(joinStr.length()-1));
        }
        return joinStr;
    }

    public void setItems(List<GroupInvitateInfo.InvitateItemInfo> items) {
        // The list is kept by reference, not copied.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GroupInvitateInfo.InvitateItemInfo itemInfo = items.get(position);

        ViewHolder holder;
        if(convertView == null){
            // A new cell gets a ViewHolder stored in its tag, and a recycled cell reuses it, so
            // each cell looks up its views only once.
            convertView = inflater.inflate(R.layout.list_group_member, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Avatar and name are set on every call, because a recycled cell still shows the previous
        // user.
        ImageLoadUtils.loadHeadImage(context, itemInfo.mUserAvatar, holder.mListGroupMemberIv);
        holder.mListGroupMemberTv.setText(itemInfo.mUserNick);
        return convertView;
    }

    public static class ViewHolder {

        @BindView(4640)
        public RoundImageView mListGroupMemberIv;
        @BindView(4641)
        public TextView mListGroupMemberTv;
        @BindView(4039)
        public LinearLayout mCommonTypeItemContent;

        public ViewHolder(View view) {
            // Fills the three annotated fields from the cell view.
            ButterKnife.bind(this, view);
        }

    }

}
