/*
 * ListView adapter for friend search results during member selection, checking each row whose
 * friend is in the shared selected list. Rows are inflated once, their views are cached in a
 * SearchViewHolder stored as the row tag, and they are reused through convertView. Check state is
 * recomputed on every getView, so the adapter keeps no selection state of its own.
 */
package im.group.create.select;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.app.base.view.RoundImageView;
import common.app.im.model.entity.Friends;

import app.media.ImageLoadUtils;

import java.util.List;

import messager.app.R;

public class SearchFriendsAdapter extends BaseAdapter {
    public List<Friends> friends;
    public List<Friends> selected;

    public SearchFriendsAdapter(List<Friends> friends, List<Friends> selected) {
        this.friends = friends;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder mHolder;
        View rowView;

        if (convertView == null) {
            mHolder = new SearchViewHolder();
            // Inflated with a null parent, so the root's layout params are not resolved against
            // the ListView.
            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search4group,
                    null, false);
            mHolder.nameView = (TextView) rowView.findViewById(R.id.tv_search_friends_name);
            mHolder.checkBox = (CheckBox) rowView.findViewById(R.id.group_search_ck);
            mHolder.avatarView = (RoundImageView) rowView.findViewById(R.id.group_search_ico);
            mHolder.parentLayout = (RelativeLayout) rowView.findViewById(R.id.search_friends_parent);

            // The holder is stored as the tag so recycled rows skip the findViewById lookups.
            rowView.setTag(mHolder);
        } else {
            mHolder = (SearchViewHolder) convertView.getTag();
            rowView = convertView;
        }

        Friends friend = friends.get(position);
        // Matching uses Friends equality against the caller's selected list.
        boolean check = selected.contains(friend);
        mHolder.checkBox.setChecked(check);
        // A non-focusable checkbox lets the ListView row, not the box, take focus and item clicks.
        mHolder.checkBox.setFocusable(false);
        mHolder.checkBox.setFocusableInTouchMode(false);
        ImageLoadUtils.loadHeadImage(parent.getContext(), friend.avatar, mHolder.avatarView);
        // Only the nickname is shown here, with no remark or user name fallback.
        mHolder.nameView.setText(friend.getNickName());

        return rowView;
    }

    public static class SearchViewHolder {
        public CheckBox checkBox;
        public RoundImageView avatarView;
        public TextView nameView;
        public RelativeLayout parentLayout;
    }
}
