/*
 * Lists friends for group member selection in a RecyclerView, with letter headers by first pinyin
 * and one trailing footer row. Positions 0 to size-1 are friend rows and position size is the
 * footer, so a non-empty list reports size+1 items. Each row binds its check state from the shared
 * selectedFriends list. Accounts in ownerAccounts are shown checked, disabled and tinted. Taps on
 * selectable rows go to an OnItemClickListener, and the adapter itself only flips the checkbox,
 * leaving any list changes to the listener.
 */
package im.group.create.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import common.app.im.model.entity.Friends;

import app.core.base.DividerSkipAdapter;
import app.media.ImageLoadUtils;

import java.util.List;

import messager.app.R;

public class GroupContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        DividerSkipAdapter {

    /**
     * Headers compare adjacent items, so the list must be ordered by first pinyin for each letter
     * to get a single header.
     */
    public List<Friends> friends;
    public Context context;
    /**
     * Shared with the caller and only read here through contains, so Friends equality decides
     * which rows appear checked.
     */
    public List<Friends> selectedFriends;
    public OnItemClickListener itemClickListener;
    /**
     * Accounts shown as fixed, non-toggleable members; null means there are none.
     */
    public List<String> ownerAccounts;


    public GroupContactAdapter(List<Friends> friends, Context mContext, List<Friends> selectedFriends) {
        this.friends = friends;
        this.context = mContext;
        this.selectedFriends = selectedFriends;
    }

    // 与下一项属于同一字母分组时返回 true
    @Override
    public boolean isSameGroupAsNext(int position) {
        // With 3 friends getItemCount is 4. Position 3 is the footer and returns here, positions 0
        // and 1 compare with the next friend, and position 2, the last friend, falls through to
        // false.
        if (position == getItemCount() - 1) {
            return false;
        }
        Friends item = friends.get(position);
        if (position < getItemCount() - 2) {
            Friends nextItem = friends.get(position + 1);
            return TextUtils.equals(item.getFirstPinyin(), nextItem.getFirstPinyin());
        }

        return false;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer; a null or empty list gives 0, so there is no footer
        // either.
        if (friends != null && friends.size() > 0) {
            return friends.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer and type 0 a friend row; onCreateViewHolder uses the same codes.
        if (hasFooter() && (position == getItemCount() - 1)) {
            return 1;
        }
        return 0;
    }

    public final boolean hasFooter() {
        return !(friends == null || friends.isEmpty());
    }

    /**
     * Read only during binding, so rows already on screen change only after the adapter is
     * notified.
     */
    public void setOwnerAccounts(List<String> mOwnerAccounts) {
        this.ownerAccounts = mOwnerAccounts;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (friends != null && friends.size() > 0) {
            // The last position is the footer; only its count view's height is set, to 3 pixels
            // through its layout params.
            if (position == getItemCount() - 1) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.countView.setHeight(5);
                ViewGroup.LayoutParams layoutParams = footerViewHolder.countView.getLayoutParams();
                layoutParams.height = 3;
                footerViewHolder.countView.setLayoutParams(layoutParams);
                return;
            }
            Friends friend = friends.get(position);
            final FriendViewHolder friendVieHolder = (FriendViewHolder) holder;
            friendVieHolder.headerView.setText(friend.getFirstPinyin());
            // The display name falls back from remark name to nickname to user name, skipping each
            // one that is null or empty.
            if (!TextUtils.isEmpty(friend.getRemarkName())) {
                friendVieHolder.nameView.setText(friend.getRemarkName());
            } else if (!TextUtils.isEmpty(friend.getNickName())) {
                friendVieHolder.nameView.setText(friend.getNickName());
            } else {
                friendVieHolder.nameView.setText(friend.getUserName());
            }
            ImageLoadUtils.loadHeadImage(context, friend.getAvatar(), friendVieHolder.avatarView);
            // Owners are matched by account string and shown checked and disabled, and no click
            // listener is bound for them here.
            if (ownerAccounts != null && ownerAccounts.contains(friend.account)) {
                friendVieHolder.parentLayout.setBackgroundColor(ContextCompat.getColor(
                        context, R.color.del_member_owner));
                friendVieHolder.parentLayout.setClickable(false);
                friendVieHolder.friendsParent.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.del_member_owner));
                friendVieHolder.checkBox.setChecked(true);
                friendVieHolder.checkBox.setEnabled(false);
            } else {
                // Enabled state, clickability and backgrounds are reset here because a recycled
                // holder may still carry owner styling from another row.
                friendVieHolder.checkBox.setEnabled(true);
                friendVieHolder.parentLayout.setClickable(true);
                friendVieHolder.parentLayout.setBackgroundResource(R.drawable.group_name_selector);
                friendVieHolder.friendsParent.setBackgroundResource(R.drawable.list_item_bg_selector);
                // The check state is derived from selectedFriends on every bind rather than kept
                // in the holder.
                if (selectedFriends.contains((friend))) {
                    friendVieHolder.checkBox.setChecked(true);
                } else {
                    friendVieHolder.checkBox.setChecked(false);
                }
                // The listener receives the holder's current layout position before the box flips
                // locally; itemClickListener must be set by the time a row is tapped.
                friendVieHolder.parentLayout.setOnClickListener(view -> {
                    itemClickListener.onItemClick(friendVieHolder.getLayoutPosition(), friend);
                    friendVieHolder.checkBox.setChecked(!friendVieHolder.checkBox.isChecked());
                });
            }

            // A header shows on the first row and wherever the letter differs from the row before;
            // for A, A, B the headers appear at positions 0 and 2.
            if (position == 0) {
                friendVieHolder.headerView.setText(friend.getFirstPinyin());
                friendVieHolder.headerView.setVisibility(View.VISIBLE);
            } else {
                Friends preItem = friends.get(position - 1);
                if (!TextUtils.equals(friend.getFirstPinyin(), preItem.getFirstPinyin())) {
                    friendVieHolder.headerView.setVisibility(View.VISIBLE);
                    friendVieHolder.headerView.setText(friend.getFirstPinyin());
                    // 1: 分组首项
                    friendVieHolder.itemView.setTag(1);
                } else {
                    friendVieHolder.headerView.setVisibility(View.GONE);
                    // 2: 分组内后续项
                    friendVieHolder.itemView.setTag(2);
                }
            }
            // The row's content description is its section letter.
            friendVieHolder.itemView.setContentDescription(friend.getFirstPinyin());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both hasFooter and the view type are checked, so type 1 on an empty list still builds a
        // friend row.
        if (hasFooter() && 1 == viewType) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.contact_buttom_count, parent, false));
        }
        return new FriendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .list_group_item, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives taps on selectable rows with the layout position and friend, before the row's
     * checkbox toggles.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Friends mFriend);
    }

    /**
     * Caches the list_group_item views once per holder so binding avoids repeated lookups.
     */
    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public LinearLayout parentLayout;
        public TextView headerView;
        public TextView nameView;
        public CheckBox checkBox;
        public RelativeLayout friendsParent;

        public FriendViewHolder(View itemView) {
            super(itemView);
            this.parentLayout = (LinearLayout) itemView.findViewById(R.id.create_group_parent);
            this.avatarView = (ImageView) itemView.findViewById(R.id.iv_group_header);
            this.headerView = (TextView) itemView.findViewById(R.id.group_header);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_friends_name);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.group_ck);
            this.friendsParent = (RelativeLayout) itemView.findViewById(R.id.friends_new_parent);
        }
    }

    /**
     * Holds the footer's count text view.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView countView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            this.countView = (TextView) itemView.findViewById(R.id.contact_buttom_count);
        }
    }
}
