/*
 * Lays out one scrolling list with three fixed rows at the top, then a block of pending friend
 * requests, then the friends themselves, and finally a footer showing the friend count, but only
 * when there is at least one friend. All position arithmetic assumes this order: with A requests,
 * the requests occupy positions 3 to A+2 and the friends start at A+3. Requests and friends share
 * one view type and one holder. onBindViewHolder passes each such row to both bind helpers, and
 * each helper returns early unless the position falls in its own range. isSameGroup uses the same
 * arithmetic to group friends by their firstPinyin value.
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
import common.app.im.model.entity.AddNewFriends;
import common.app.im.model.entity.Friends;
import common.app.im.ui.view.RoundNumber;

import app.core.base.DividerSkipAdapter;
import app.media.ImageLoadUtils;

import java.util.ArrayList;

import messager.app.R;
import messager.app.im.ui.fragment.addfriends.AddFriendsFragment;

public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DividerSkipAdapter {

    private ArrayList<AddNewFriends> addNewFriends;
    private ArrayList<Friends> friends;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * These are the view-type ids for request and friend rows and for the count footer. The fixed
     * rows use 0, 1 and 2 directly.
     */
    private int friendViewType = 3;
    private int countViewType = 4;

    public FriendsAdapter(ArrayList<Friends> friends, ArrayList<AddNewFriends> addNewFriends,
                          Context context) {
        this.context = context;
        this.friends = friends;
        this.addNewFriends = addNewFriends;
    }

    /**
     * Without a request list the request block is empty, so the friends start at position 3.
     */
    public FriendsAdapter(ArrayList<Friends> objects, Context context) {
        this.context = context;
        friends = objects;
        addNewFriends = new ArrayList<>();
    }

    // Rows: 0 search, 1 add friends, 2 group chat, then friend requests, friends and the count footer
    @Override
    public boolean isSameGroup(int position) {
        if (position == 0) {
            return false;
        }
        if (position == 1) {
            return true;
        }
        if (position == 2) {
            return false;
        }

        if (position == getItemCount() - 1) {
            return false;
        }
        // Rows 3 through A+2 are requests, and they all count as one group.
        int addNewFriendsSize = addNewFriends.size();
        if (position < addNewFriendsSize + 3) {
            return true;
        }
        // Only the last friend row, at count minus 2, gets here, because the footer already
        // returned above.
        if (position >= getItemCount() - 2) {
            return true;
        }

        // Compares a friend with the next one. Example: with 2 requests and 5 friends there are 11
        // rows, so position 5 gives index 3 and friends[0] is compared with friends[1].
        int index = position - addNewFriendsSize;

        Friends leftSticky = friends.get(index - 3);
        Friends rightSticky = friends.get(index - 2);

        return TextUtils.equals(leftSticky.firstPinyin, rightSticky.firstPinyin);
    }

    @Override
    public int getItemCount() {
        // Worked count: 2 requests and 5 friends give 5 + 4 + 2 = 11 rows (three fixed, two
        // requests, five friends and one footer). With no friends the footer is dropped, so 2
        // requests give 5 rows.
        int addNewFriendsCount = addNewFriends.size();
        if (friends != null && friends.size() > 0) {
            return friends.size() + 4 + addNewFriendsCount;
        } else {
            return addNewFriendsCount + 3;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (position == 1) {
            return 1;
        }
        if (position == 2) {
            return 2;
        }
        // The footer type exists only when friends is non-empty, which matches getItemCount;
        // otherwise the last row is a request row or a fixed row.
        if (hasFriends()) {
            if (position == getItemCount() - 1) {
                return countViewType;
            }
        }
        // Request rows and friend rows share this type, so both are created as FriendHolder.
        return friendViewType;
    }

    public boolean hasFriends() {
        boolean isAble = false;
        if (friends != null && !friends.isEmpty()) {
            isAble = true;
        }
        return isAble;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (position == 0) {
            SearchHolder searchHolder = ((SearchHolder) holder);
            searchHolder.searchView.setText(R.string.search);
            // The click lambdas in the fixed rows dereference itemClickListener, so it must be set
            // before these rows can be tapped.
            searchHolder.searchView
                    .setOnClickListener(v -> itemClickListener.onItemClick(position, null, v));
            // The search row is set up and then hidden, but it still occupies position 0, so the
            // offsets of all later rows stay the same.
            searchHolder.searchView.setVisibility(View.GONE);
            return;
        }

        if (position == 1) {
            IconTextHolder iconHolder = ((IconTextHolder) holder);
            iconHolder.iconView.setImageResource(R.drawable.haoyoutuijian);
            iconHolder.nameView.setText(R.string.im_add_friends_title);
            iconHolder.nameView
                    .setOnClickListener(v -> itemClickListener.onItemClick(position, null, v));
            return;
        }

        if (position == 2) {
            IconTextHolder iconHolder = ((IconTextHolder) holder);
            iconHolder.iconView.setImageResource(R.drawable.add_group_chat);
            iconHolder.nameView.setText(R.string.group);
            iconHolder.nameView
                    .setOnClickListener(v -> itemClickListener.onItemClick(position, null, v));
            return;
        }

        if (hasFriends()) {
            if (position == getItemCount() - 1) {
                CountHolder countHolder = ((CountHolder) holder);
                // The number shown counts friends only and leaves out requests.
                countHolder.countView.setText(String.format(context.getString(R.string.contact_count),
                        String.valueOf(friends.size())));
                return;
            }
        }

        FriendHolder mHolder = (FriendHolder) holder;

        // Only one of these two calls binds content: the request helper acts only below position
        // A+3, and the friend helper acts only at or above it. Holders are recycled between both
        // kinds of row, which is why each helper sets the badge visibility itself.
        bindAddNewFriend(position, mHolder);

        bindFriend(position, mHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SearchHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search, parent, false));
        }

        // Types 1 and 2 share a layout and a holder, and only the icon and text set in
        // onBindViewHolder differ.
        if (viewType == 1) {
            return new IconTextHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.ico_tv_item, parent, false));
        }

        if (viewType == 2) {
            return new IconTextHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.ico_tv_item, parent, false));
        }

        if (hasFriends()) {
            if (viewType == countViewType) {
                return new CountHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_buttom_count,
                                parent, false));
            }
        }
        return new FriendHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.list_new_friends, parent, false));
    }

    private void bindFriend(final int position, FriendHolder mHolder) {

        if (friends == null || friends.size() <= 0) {
            return;
        }

        // Request rows return here. After that, index minus 3 maps the first friend row, position
        // A+3, to friends[0].
        int addNewFriendsSize = addNewFriends.size();

        if (position < addNewFriendsSize + 3) {
            return;
        }

        int index = position - addNewFriendsSize;

        Friends friend = friends.get(index - 3);

        mHolder.headerView.setText(friend.firstPinyin);

        if (!TextUtils.isEmpty(friend.remarkName)) {
            mHolder.nameView.setText(friend.remarkName);
        } else {
            mHolder.nameView.setText(friend.nickName);
        }

        // Friend rows hide the badge that a recycled request holder may have left visible.
        mHolder.unreadBadge.setVisibility(View.GONE);

        // Header rule: the first friend shows its letter only when showLetterHeader accepts it. A
        // later friend shows its letter only when its firstPinyin differs from the previous
        // friend's, so each run of equal letters gets a single header.
        if (index - 3 == 0) {
            mHolder.headerView.setText(friend.firstPinyin);
            showLetterHeader(mHolder, friend);
        } else if (!TextUtils.equals(friend.firstPinyin, friends.get(index - 4).firstPinyin)) {
            mHolder.headerView.setVisibility(View.VISIBLE);
            mHolder.headerView.setText(friend.firstPinyin);
            // Tag 1 goes with a visible header and tag 2 with a hidden one.
            mHolder.itemView.setTag(1);
        } else {
            mHolder.headerView.setVisibility(View.GONE);
            mHolder.itemView.setTag(2);
        }

        // The listener receives the adapter position and the friend, with a null view.
        mHolder.contentLayout
                .setOnClickListener(view -> itemClickListener.onItemClick(position, friend, null));
        ImageLoadUtils.loadHeadImage(context, friend.avatar, mHolder.avatarView);

        mHolder.itemView.setContentDescription(friend.firstPinyin);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Friends friend, View view);
    }

    private void bindAddNewFriend(final int position, FriendHolder mHolder) {

        if (addNewFriends == null || addNewFriends.size() <= 0) {
            return;
        }

        // Friend rows return here. The request index is position minus 3, so position 3 maps to
        // addNewFriends[0].
        if (position >= addNewFriends.size() + 3) {
            return;
        }

        final AddNewFriends addNewFriend = addNewFriends.get(position - 3);

        mHolder.headerView.setText(R.string.im_addfriends_top);

        if (!TextUtils.isEmpty(addNewFriend.remarkName)) {
            mHolder.nameView.setText(addNewFriend.remarkName);
        } else {
            mHolder.nameView.setText(addNewFriend.nickName);
        }

        // Every request row shows a badge with the fixed text "1".
        mHolder.unreadBadge.setVisibility(View.VISIBLE);
        mHolder.unreadBadge.setMessage("1");

        // Only the first request row shows the section header, and later request rows hide it.
        if (position - 3 == 0) {
            mHolder.headerView.setText(R.string.im_addfriends_top);
            mHolder.headerView.setVisibility(View.VISIBLE);
        } else {
            mHolder.headerView.setVisibility(View.GONE);
            mHolder.itemView.setTag(2);
        }

        // Request taps bypass itemClickListener and start the activity from
        // AddFriendsFragment.getIntent directly.
        mHolder.contentLayout.setOnClickListener(view -> {
            context.startActivity(AddFriendsFragment.getIntent(context));
        });

        ImageLoadUtils.loadHeadImage(context, addNewFriend.avatar, mHolder.avatarView);

        mHolder.itemView.setContentDescription(addNewFriend.firstPinyin);
    }

    private void showLetterHeader(FriendHolder mHolder, Friends friend) {
        // Needs a firstPinyin with at least one non-space character. The header stays visible only
        // when the first character is an uppercase A–Z letter or '#', so lowercase letters hide
        // it.
        char first = friend.firstPinyin.trim().charAt(0);
        if ((first >= 'A' && first <= 'Z') || first == '#') {
            mHolder.headerView.setVisibility(View.VISIBLE);
        } else {
            mHolder.headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for the two icon-and-text rows at positions 1 and 2.
     */
    private static class IconTextHolder extends RecyclerView.ViewHolder {

        RoundImageView iconView;
        TextView nameView;

        IconTextHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_tv_iv);
            nameView = itemView.findViewById(R.id.icon_tv_name);
        }
    }

    private static class SearchHolder extends RecyclerView.ViewHolder {

        public TextView searchView;

        SearchHolder(View itemView) {
            super(itemView);
            searchView = itemView.findViewById(R.id.search);
        }
    }

    /**
     * Shared by request rows and friend rows, and only request rows show unreadBadge.
     */
    private static class FriendHolder extends RecyclerView.ViewHolder {

        RoundImageView avatarView;
        TextView headerView;
        TextView nameView;
        RelativeLayout contentLayout;
        RoundNumber unreadBadge;

        FriendHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.friends_new_list_item_ico);
            headerView = itemView.findViewById(R.id.friends_new_header);
            nameView = itemView.findViewById(R.id.friends_new_list_item_name);
            contentLayout = itemView.findViewById(R.id.friends_new_parent);
            unreadBadge = itemView.findViewById(R.id.note_number);
        }
    }

    private static class CountHolder extends RecyclerView.ViewHolder {

        TextView countView;

        CountHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.contact_buttom_count);
        }
    }
}
