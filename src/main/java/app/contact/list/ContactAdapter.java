/*
 * Binds a list of LocalContact entries to rows showing avatar, name, nickname, a letter header and
 * an action button. Each bind compares a contact's firstPinyin with the previous row's to decide
 * whether the letter header is shown. It also chooses the button state from isRegister and
 * isFocus, then swaps the name into the description slot for unregistered contacts. Row taps and
 * add-friend taps go to listeners set through the two setters; both are checked for null at click
 * time, so setting them after binding still works.
 */
package app.contact.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import common.app.im.model.entity.LocalContact;

import app.core.util.ImageLoader;
import app.core.util.Logger;

import java.util.ArrayList;

import messager.app.R;

public class ContactAdapter
        extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    /**
     * Used for image loading and colour lookups in every bind.
     */
    public Context context;
    public ArrayList<LocalContact> contacts;// 本地联系人集合
    public OnItemClickListener listener;// 点击事件
    public OnAddFriendListener focusListener; // 添加好友监听

    public ContactAdapter(ArrayList<LocalContact> contacts, Context context){
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * 接口回调
     */
    public interface OnItemClickListener {
        void onItemClick(int position, LocalContact item);
    }

    public interface OnAddFriendListener {
        void onAddFriendClick(View view, LocalContact item);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 第一步：绑定view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lcoal_contact_item,parent,false);
        return new ContactViewHolder(view);
    }

    /**
     * 第二步，设置各项参数
     * @param holder 持有者
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // Cannot trigger in practice, because getItemCount returns 0 for a null or empty list and
        // no bind happens then.
        if (contacts == null || !(contacts.size() > 0)) {
            return;
        }
        final LocalContact lcontact = contacts.get(position);
        // Set before the header logic and before updateViewState, which copies nameView's text, so
        // these lines must stay ahead of it.
        holder.letterHeader.setText(lcontact.firstPinyin);
        holder.nameView.setText(lcontact.name);
        holder.offlineNameView.setText(lcontact.nickName);
        if (!TextUtils.isEmpty(lcontact.avater)) {
            ImageLoader.loadImage(context, lcontact.avater, holder.avatarView);
        } else {
            ImageLoader.loadResourceImage(context, R.drawable.ic_head, holder.avatarView);
        }

        //设置点击事件
        holder.parentLayout.setOnClickListener((v)->{
            if (listener != null) {
                // The position is read when the tap happens, but the contact is the one captured
                // at bind time.
                listener.onItemClick(holder.getLayoutPosition(), lcontact);
            }
        });

        // 设置头部
        if (position == 0) {
            holder.letterHeader.setText(lcontact.firstPinyin);
            holder.letterHeader.setVisibility(View.VISIBLE);
            if (1 == lcontact.isRegister) {
                holder.letterHeader.setVisibility(View.GONE);
            } else {
                holder.letterHeader.setVisibility(View.VISIBLE);
            }
            updateLetterHeader(holder, lcontact);
        } else {
            LocalContact preLcontact = contacts.get(position - 1);
            // Example: previous "A", current "B" shows the header and tags the row 1; both "A"
            // hides it and tags 2. This branch does not look at isRegister.
            if (!TextUtils.equals(lcontact.firstPinyin, preLcontact.firstPinyin)) {
                holder.letterHeader.setVisibility(View.VISIBLE);
                holder.letterHeader.setText(lcontact.firstPinyin);
                holder.itemView.setTag(1);
            } else {
                holder.letterHeader.setVisibility(View.GONE);
                holder.itemView.setTag(2);
            }
        }

        // 配置发送邀请状态
        if (1 == lcontact.isRegister) {
            // A contact already added shows plain grey text, and its click listener is cleared so
            // a recycled row keeps no old handler.
            if (lcontact.isFocus == 1) {
                holder.focusButton.setClickable(true);
                holder.focusButton.setTextColor(ContextCompat.getColor(context, R.color.default_text_two_color));
                holder.focusButton.setBackgroundResource(R.color.transparent);
                holder.focusButton.setText(R.string.add_friends_already);
                holder.focusButton.setOnClickListener(null);
            } else {
                holder.focusButton.setClickable(true);
                holder.focusButton.setText(R.string.add_friends2);
                holder.focusButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.focusButton.setBackgroundResource(R.drawable.retrieve_bt_bg_selector);
                // Only registered contacts not yet added get a working add-friend tap, routed to
                // focusListener.
                holder.focusButton.setOnClickListener((v)->{
                    if (focusListener != null) {
                        focusListener.onAddFriendClick(v, lcontact);
                    }
                });
            }
            Logger.log("ContactAdapter",lcontact.toString());
        } else {
            // Unregistered contacts show the SMS invitation text on a non-clickable button.
            holder.focusButton.setClickable(false);
            holder.focusButton.setTextColor(ContextCompat.getColor(context, R.color.default_text_two_color));
            holder.focusButton.setBackgroundResource(R.color.transparent);
            holder.focusButton.setText(R.string.invitation_sms);
            Logger.log("ContactAdapter",lcontact.toString());
        }
        // Passes true for unregistered contacts, so their name is moved into the description slot.
        updateViewState(holder,lcontact.isRegister == 0);
        // Example: firstPinyin "B" with isRegister 1 gives the description "B=1".
        holder.itemView.setContentDescription(lcontact.firstPinyin + "=" + lcontact.isRegister);
    }

    /**
     * 第三步，根据数据多少，创建条目数量
     * @return 数量
     */
    @Override
    public int getItemCount() {
        // A null list is treated like an empty one, so no rows are drawn.
        return contacts != null && contacts.size()>0 ? contacts.size() : 0;
    }

    /**
     * 定义ContactViewHolder，实现view绑定
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout parentLayout;
        public ImageView avatarView;
        public TextView letterHeader;
        public TextView nameView;
        public TextView descView;
        public TextView focusButton;
        public TextView offlineNameView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            // view绑定
            parentLayout = itemView.findViewById(R.id.local_contact_parent);
            avatarView = itemView.findViewById(R.id.iv_list_lcoal_contact_header);
            letterHeader = itemView.findViewById(R.id.list_lcoal_contact_header);
            nameView = itemView.findViewById(R.id.tv_list_lcoal_contact_name);
            descView = itemView.findViewById(R.id.tv_lcoal_contact_desc);
            focusButton = itemView.findViewById(R.id.lcoal_contact_focus);
            offlineNameView = itemView.findViewById(R.id.local_contact_offline_name);
        }
    }

    // 未注册联系人：名字改在描述栏显示
    public void updateViewState(ContactViewHolder holder, boolean xs) {
        if (xs) {
            holder.nameView.setVisibility(View.GONE);
            holder.descView.setVisibility(View.VISIBLE);
            holder.offlineNameView.setVisibility(View.GONE);
            holder.descView.setText(holder.nameView.getText());
        } else {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.descView.setVisibility(View.GONE);
            holder.offlineNameView.setVisibility(View.VISIBLE);
        }
    }

    // 仅 A-Z 或 # 开头时显示字母头部，已注册联系人隐藏
    public final void updateLetterHeader(ContactViewHolder holder, LocalContact lcontact) {
        // Only the first character after trimming is checked.
        char firstLetter = lcontact.firstPinyin.trim().charAt(0);
        // Only uppercase A-Z or '#' count; a lowercase "a" or a digit hides the header. Registered
        // contacts hide it even when the letter qualifies.
        if (firstLetter >= 'A' && firstLetter <= 'Z' || firstLetter == '#') {
            holder.letterHeader.setVisibility(View.VISIBLE);
            Logger.log("ContactAdapter", "============VISIBLE============");
            if (1 == lcontact.isRegister) {
                holder.letterHeader.setVisibility(View.GONE);
            }
        } else {
            holder.letterHeader.setVisibility(View.GONE);
            Logger.log("ContactAdapter", "============GONE============");
        }
    }

    /**
     * 设置点击事件
     * @param listener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any previous add-friend listener; the next tap uses the new one.
     */
    public void setOnAddFriendListener(OnAddFriendListener listener) {
        this.focusListener = listener;
    }
}
