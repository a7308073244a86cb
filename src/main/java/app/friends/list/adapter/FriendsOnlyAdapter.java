/*
 * Shows a search row followed by one row per friend, with a letter header above the first friend
 * of each run of equal firstPinyin values. Every friend sits one position below its list index,
 * and both the binding code and the grouping code depend on that offset. Unlike FriendsAdapter,
 * this list has no request rows and no count footer, and the search row stays visible.
 */
package app.friends.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.app.base.view.RoundImageView;
import common.app.im.model.entity.Friends;

import app.core.base.DividerSkipAdapter;
import app.media.ImageLoadUtils;

import java.util.ArrayList;

import messager.app.R;

public class FriendsOnlyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DividerSkipAdapter {

    private ArrayList<Friends> friends;
    private Context context;
    private OnItemClickListener itemClickListener;
    private int friendViewType = 3;

    public FriendsOnlyAdapter(ArrayList<Friends> objects, Context context) {
        this.context = context;
        friends = objects;
    }

    /**
     * Compares a row's friend with the next one. Example: with 3 friends there are 4 rows, so
     * position 2 compares friends[1] with friends[2], while position 3, the last row, returns
     * false above.
     */
    @Override
    public boolean isSameGroup(int position) {

        if (position == 0) {
            return false;
        }

        if (position == getItemCount() - 1) {
            return false;
        }

        Friends leftSticky = friends.get(position - 1);

        Friends rightSticky = null;
        if (position < getItemCount() - 1) {
            rightSticky = friends.get(position);
        }

        return rightSticky == null || TextUtils.equals(leftSticky.firstPinyin, rightSticky.firstPinyin);
    }

    @Override
    public int getItemCount() {

        // The search row is always present, and each friend adds one row.
        if (friends != null && friends.size() > 0) {
            return friends.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return friendViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (position == 0) {
            SearchHolder searchHolder = ((SearchHolder) holder);
            searchHolder.searchView.setText(R.string.search_friends);
            // Tapping search reports position 0 with a null friend, so itemClickListener must be
            // set before this row can be tapped.
            searchHolder.searchView
                    .setOnClickListener(v -> itemClickListener.onItemClick(position, null, v));
            return;
        }

        FriendHolder mHolder = (FriendHolder) holder;

        if (friends == null || friends.size() <= 0) {
            return;
        }

        // Position 1 is friends[0], and the previous friend used for the header check is at
        // position minus 2.
        final Friends friend = friends.get(position - 1);

        mHolder.headerView.setText(friend.firstPinyin);

        if (!TextUtils.isEmpty(friend.remarkName)) {
            mHolder.nameView.setText(friend.remarkName);
        } else {
            mHolder.nameView.setText(friend.nickName);
        }

        // Same header rule as FriendsAdapter: the first friend's letter goes through
        // showLetterHeader, and a later friend shows a header only when its letter differs from
        // the one above. Tags 1 and 2 go with visible and hidden headers.
        if (position - 1 == 0) {
            mHolder.headerView.setText(friend.firstPinyin);
            showLetterHeader(mHolder, friend);
        } else if (!TextUtils.equals(friend.firstPinyin, friends.get(position - 2).firstPinyin)) {
            mHolder.headerView.setVisibility(View.VISIBLE);
            mHolder.headerView.setText(friend.firstPinyin);
            mHolder.itemView.setTag(1);
        } else {
            mHolder.headerView.setVisibility(View.GONE);
            mHolder.itemView.setTag(2);
        }

        // Friend taps report the adapter position and the friend, with a null view.
        mHolder.contentLayout
                .setOnClickListener(view -> itemClickListener.onItemClick(position, friend, null));
        ImageLoadUtils.loadHeadImage(context, friend.avatar, mHolder.avatarView);

        mHolder.itemView.setContentDescription(friend.firstPinyin);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only position 0 uses type 0, and every other row is a friend row.
        if (viewType == 0) {
            return new SearchHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search, parent, false));
        }
        return new FriendHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_new_friends, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Friends friend, View view);
    }

    /**
     * Requires a non-blank firstPinyin. The header stays visible only when the first character is
     * an uppercase ASCII letter or '#'.
     */
    private void showLetterHeader(FriendHolder mHolder, Friends friend) {
        char first = friend.firstPinyin.trim().charAt(0);
        if ((first >= 'A' && first <= 'Z') || first == '#') {
            mHolder.headerView.setVisibility(View.VISIBLE);
        } else {
            mHolder.headerView.setVisibility(View.GONE);
        }
    }

    private static class SearchHolder extends RecyclerView.ViewHolder {

        TextView searchView;

        SearchHolder(View itemView) {
            super(itemView);
            searchView = itemView.findViewById(R.id.search);
        }
    }

    /**
     * This holder has no badge field, since this list has no request rows.
     */
    private static class FriendHolder extends RecyclerView.ViewHolder {

        RoundImageView avatarView;
        TextView headerView;
        TextView nameView;
        RelativeLayout contentLayout;

        FriendHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.friends_new_list_item_ico);
            headerView = itemView.findViewById(R.id.friends_new_header);
            nameView = itemView.findViewById(R.id.friends_new_list_item_name);
            contentLayout = itemView.findViewById(R.id.friends_new_parent);
        }
    }
}
