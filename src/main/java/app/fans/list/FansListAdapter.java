/*
 * Shows a Friends list in a RecyclerView as one search row at position 0, one row per friend at
 * positions 1 to size, and a count row at size + 1. A null or empty list shows only the search
 * row. A friend row shows a letter header only where firstPinyin differs from the friend before
 * it, and skipDivider uses the same grouping to hide dividers inside a letter group. Clicks on the
 * search row and on friend rows go to the single listener.
 */
package app.fans.list;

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

public class FansListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DividerSkipAdapter {

    /**
     * Held by reference as given to the constructor, and the friend on adapter position p is
     * friends.get(p - 1).
     */
    public ArrayList<Friends> friends;

    /**
     * Search rows use view type 0, so these two codes must differ from 0 and from each other for
     * onCreateViewHolder to pick the right holder.
     */
    public int friendViewType = 2;

    public int countViewType = 3;

    public Context context;

    public FansListAdapter(ArrayList<Friends> friends, Context context) {
        this.context = context;
        this.friends = friends;
    }

    /**
     * Must be set before any click, since both click handlers call it without a null check.
     */
    public OnItemClickListener listener;

    // 实现分离器接口
    @Override
    public boolean skipDivider(int position) {
        // For a friend row, previous holds the friend on this row and friends.get(position) the
        // friend on the next row, so the divider is skipped when both share firstPinyin. Example
        // with 3 friends (5 items): rows 1 and 2 compare with the next friend, row 3 always skips,
        // and rows 0 and 4 never skip.
        if (position == getItemCount() - 1) {
            return false;
        } else if (position == 0) {
            return false;
        } else {
            Friends previous = friends.get(position - 1);
            if (position < getItemCount() - 2) {
                return TextUtils.equals(previous.firstPinyin, friends.get(position).firstPinyin);
            } else {
                return true;
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * position is the adapter position. The search row passes a null friend and the clicked
         * view, and friend rows pass the friend and a null view.
         */
        public void onItemClick(int position, Friends modeTrend, View searchView);
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Position 0 is the search row even with no friends, so this branch must come before any
        // list access.
        if (position == 0) {
            SearchHolder SearchHolder = (SearchHolder) holder;
            ((SearchHolder) holder).searchText.setText(R.string.search_fans);
            SearchHolder.searchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, null, v);
                }
            });
            return;
        } else if (position == getItemCount() - 1) {
            CountHolder countHolder = (CountHolder) holder;
            countHolder.countText.setText(String.format(context.getString(R.string.fans_contact_count), String.valueOf(friends.size())));
            return;
        }
        FriendHolder friendHolder = (FriendHolder) holder;

        if (null != friends && friends.size() > 0) {
            // Positions are shifted by the search row, so row 1 shows friends.get(0).
            final Friends friend = friends.get(position - 1);
            friendHolder.header.setText(friend.firstPinyin);
            if (!TextUtils.isEmpty(friend.remarkName)) {
                friendHolder.nameText.setText(friend.remarkName);
            } else {
                friendHolder.nameText.setText(friend.nickName);
            }

            // The first friend row has no earlier friend to compare with, so only the first
            // character of firstPinyin decides its header.
            if (position == (0 + 1)) {
                friendHolder.header.setText(friend.firstPinyin);
                bindLetterHeader(friendHolder, friend);
            } else {
                // Visibility is set in both branches because holders are recycled, and a header
                // left visible by an earlier bind would otherwise stay. Example: A, A, B shows
                // headers on rows 1 and 3 only.
                if (!TextUtils.equals(friend.firstPinyin, friends.get(position - 2).firstPinyin)) {
                    friendHolder.header.setVisibility(View.VISIBLE);
                    friendHolder.header.setText(friend.firstPinyin);
                    friendHolder.itemView.setTag(1);
                } else {
                    friendHolder.header.setVisibility(View.GONE);
                    friendHolder.itemView.setTag(2);
                }
            }

            friendHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, friend, null);
                }
            });
            ImageLoadUtils.loadHeadImage(context, friend.avatar, friendHolder.avatar);
            friendHolder.itemView.setContentDescription(friend.firstPinyin);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // The count type is returned only for a non-empty list, which matches getItemCount
            // adding the count row only then.
            return 0;
        } else if (hasFriends() && position == getItemCount() - 1) {
            return countViewType;
        }
        return friendViewType;
    }

    // 创建ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The int parameter holds the view type from getItemViewType, not a position: 0 gives the
        // search layout, countViewType the count layout, and any other value a friend row.
        if (position == 0) {
            return new SearchHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_search, viewGroup, false));
        } else if (hasFriends() && position == countViewType) {
            return new CountHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.contact_buttom_count, viewGroup, false));
        } else {
            return new FriendHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_new_friends, viewGroup, false));
        }
    }

    public boolean hasFriends() {
        return friends != null && !friends.isEmpty();
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        // List size plus the search and count rows, so 4 friends give 6 items.
        if (null != friends && friends.size() > 0) {
            return friends.size() + 2;
        }
        return 1;
    }

    public static class FriendHolder extends RecyclerView.ViewHolder {
        public RoundImageView avatar;
        public TextView header;
        public TextView nameText;
        public RelativeLayout container;

        public FriendHolder(View itemView) {
            super(itemView);
            avatar = (RoundImageView) itemView.findViewById(R.id.friends_new_list_item_ico);
            header = (TextView) itemView.findViewById(R.id.friends_new_header);
            nameText = (TextView) itemView.findViewById(R.id.friends_new_list_item_name);
            container = (RelativeLayout) itemView.findViewById(R.id.friends_new_parent);
        }
    }

    public static class SearchHolder extends RecyclerView.ViewHolder {
        public TextView searchText;

        public SearchHolder(View itemView) {
            super(itemView);
            searchText = (TextView) itemView.findViewById(R.id.search);

        }
    }

    public static class CountHolder extends RecyclerView.ViewHolder {
        public TextView countText;

        public CountHolder(View itemView) {
            super(itemView);
            countText = (TextView) itemView.findViewById(R.id.contact_buttom_count);
        }
    }

    public final void bindLetterHeader(FriendHolder holder, final Friends friends) {
        final String firstTxt = friends.firstPinyin;
        // firstPinyin must be non-null and hold a non-whitespace character, or trim().charAt(0)
        // throws. Only 'A' to 'Z' or '#' show the header, so a lowercase letter or a digit hides
        // it.
        char firstChar = firstTxt.trim().charAt(0);
        if ((firstChar >= 'A' && firstChar <= 'Z') || '#' == firstChar) {
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }
    }
}
