/*
 * Displays the blacklisted users in a RecyclerView. A search entry sits at adapter position 0, and
 * each contact row after it shows users.get(position - 1). Rows are grouped by each user's
 * firstPinYin: a row shows its initial as a header only when it starts a group, and isSkipDivider
 * makes the same comparison so that dividers fall only between groups. Clicks on either row type
 * go to the one ItemClickListener set through setOnItemClickListener.
 */
package app.blacklist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.app.base.view.RoundImageView;
import common.app.im.model.entity.BlackUser;

import app.core.base.DividerSkipAdapter;
import app.media.ImageLoadUtils;

import java.util.ArrayList;

import messager.app.R;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DividerSkipAdapter {

  /**
   * Type of every contact row; the search row is type 0, and onCreateViewHolder gives any non-zero
   * type the contact layout.
   */
  private int itemType = 2;

  private Context context;
  private ArrayList<BlackUser> users;
  private ItemClickListener listener;

  public BlackListAdapter(ArrayList<BlackUser> users, Context context) {
    this.context = context;
    this.users = users;
  }

  public interface ItemClickListener {
    /**
     * Search row clicks pass a null user with the clicked view; contact row clicks pass the user
     * with a null view. Both pass the adapter position, so a contact's list index is position - 1.
     */
    void onItemClick(int position, BlackUser friends, View view);
  }

  public static class ContactHolder extends RecyclerView.ViewHolder {
    RoundImageView avatar;
    TextView nameText;
    TextView header;
    RelativeLayout parentLayout;


    public ContactHolder(View itemView) {
      super(itemView);
      avatar = (RoundImageView) itemView.findViewById(R.id.friends_new_list_item_ico);
      header = (TextView) itemView.findViewById(R.id.friends_new_header);
      nameText = (TextView) itemView.findViewById(R.id.friends_new_list_item_name);
      parentLayout = (RelativeLayout) itemView.findViewById(R.id.friends_new_parent);
    }
  }

  public static class SearchHeaderHolder extends RecyclerView.ViewHolder {
    TextView searchText;


    public SearchHeaderHolder(View itemView) {
      super(itemView);
      searchText = (TextView) itemView.findViewById(R.id.search);
    }
  }

  /**
   * Used for the first contact row only: shows its header when the trimmed initial begins with an
   * uppercase A–Z letter or '#'. Needs firstPinYin non-null and not blank, as charAt(0) follows
   * trim().
   */
  private void updateHeader(ContactHolder holder, BlackUser contact) {
    char c = contact.firstPinYin.trim().charAt(0);
    if ((c >= 'A' && c <= 'Z') || c == '#') {
      holder.header.setVisibility(View.VISIBLE);
    } else {
      holder.header.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean isSkipDivider(int position) {
    if (position == 0) return false;
    // Position p shows users.get(p - 1), so this compares row p with the next row. With initials
    // A, A, B (count 4), position 1 skips its divider, 2 keeps it, and 3, the last row, skips it
    // by the first test.
    BlackUser contact = users.get(position - 1);
    return position >= getItemCount() - 1 || TextUtils.equals(contact.firstPinYin,
        users.get(position).firstPinYin);//users的position不需要减1
  }

  @Override
  public int getItemCount() {
    // Adds one slot for the search row, so a null or empty list still yields 1.
    return (users != null && users.size() > 0) ? users.size() + 1 : 1;
  }

  @Override
  public int getItemViewType(int position) {
    if (position == 0) {
      return 0;//搜索类型
    }
    return itemType;

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
    if (i == 0) {
      ((SearchHeaderHolder) viewHolder).searchText.setText(R.string.search_focus);
      ((SearchHeaderHolder) viewHolder).searchText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          listener.onItemClick(i, null, view);
        }
      });

    } else {
      ContactHolder holder = (ContactHolder) viewHolder;
      if (users != null && users.size() > 0) {
        final BlackUser user = users.get(i - 1);  //header占位
        holder.header.setText(user.firstPinYin);
        holder.nameText.setText(user.nickName);

        if (i == 1) {//header占位
          holder.header.setText(user.firstPinYin);
          updateHeader(holder, user);
        } else if (!TextUtils.equals(user.firstPinYin, users.get(i - 2).firstPinYin)) {
          holder.header.setVisibility(View.VISIBLE);
          holder.header.setText(user.firstPinYin);
          holder.itemView.setTag(1);
        } else {
          holder.header.setVisibility(View.GONE);
          holder.itemView.setTag(2);
        }

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            listener.onItemClick(i, user, null);
          }
        });
        ImageLoadUtils.loadHeadImage(context, user.avatar, holder.avatar);
        holder.itemView.setContentDescription(user.firstPinYin);
      }

    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
    if (type == 0) { //搜索头部类型
      return new SearchHeaderHolder(LayoutInflater.from(viewGroup.getContext()).
          inflate(R.layout.common_search, viewGroup, false));
    } else {
      return new ContactHolder(LayoutInflater.from(viewGroup.getContext()).
          inflate(R.layout.list_new_friends, viewGroup, false));
    }
  }

  public void setOnItemClickListener(ItemClickListener listener) {
    this.listener = listener;
  }

}
