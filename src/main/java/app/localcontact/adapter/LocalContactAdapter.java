/*
 * Shows local contacts in a RecyclerView, grouped under letter headers taken from each contact's
 * firstPinyin. onBindViewHolder fills the row texts first. It then decides the header by comparing
 * the contact with the previous one, and sets the focus button and the layout from isRegister.
 * updateItemVisibility copies the name text into the description line, so it has to run after the
 * name is set. Clicks on a row or on the focus button go to optional listeners held in fields,
 * which may be null.
 */
package app.localcontact.adapter;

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

import app.core.util.Logger;

import common.app.im.model.entity.LocalContact;

import java.util.ArrayList;

import messager.app.R;

public class LocalContactAdapter extends RecyclerView.Adapter<LocalContactAdapter.LocalContactViewHolder> {

    /**
     * Held by reference from the constructor, not copied, so later binds read whatever the list's
     * owner has changed in place.
     */
    public ArrayList<LocalContact> contacts = new ArrayList<>();
    public Context context;
    public OnItemClickListener itemClickListener;
    public OnFocusClickListener focusClickListener;

    public LocalContactAdapter(ArrayList<LocalContact> contacts, Context context) {
        this.context = context;
        this.contacts = contacts;
    }

    /* sms: unregistered contact, only the description line with the name is shown */
    public void updateItemVisibility(LocalContactViewHolder holder, boolean sms) {
        if (sms) {
            holder.headerIV.setVisibility(View.GONE);
            holder.nameTV.setVisibility(View.GONE);
            holder.phoneTV.setVisibility(View.VISIBLE);
            holder.phoneTV.setText(holder.nameTV.getText());
            holder.nickTV.setVisibility(View.GONE);
        } else {
            holder.headerIV.setVisibility(View.VISIBLE);
            holder.nameTV.setVisibility(View.VISIBLE);
            holder.phoneTV.setVisibility(View.GONE);
            holder.phoneTV.setText(holder.nameTV.getText());
            holder.nickTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(LocalContactViewHolder holder, int position) {
        if (contacts != null && contacts.size() > 0) {
            final LocalContact contact = contacts.get(position);
            holder.header.setText(contact.firstPinyin);
            holder.nameTV.setText(contact.name);
            holder.nickTV.setText(contact.nickName);
            // The contact is captured at bind time but the position is read at click time, so a
            // row that moved since binding reports its current position.
            holder.parentLayout.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getLayoutPosition(), contact);
                }
            });

            // The first row has no previous contact to compare with, so its header depends only on
            // the first character. For example, a presenter-sorted list that starts with
            // registered contacts has '*' there, and the header stays hidden.
            if (position == 0) {
                holder.header.setText(contact.firstPinyin);
                holder.header.setVisibility(View.VISIBLE);
                updateLetterHeader(holder, contact);
            } else {
                // TextUtils.equals treats two nulls as equal, so a header appears only where the
                // key changes: keys 'A','A','B' show headers on rows 0 and 2. Tag 1 marks a row
                // that opens a group, and tag 2 a row that continues one.
                if (!TextUtils.equals(contact.firstPinyin, contacts.get((position - 1)).firstPinyin)) {
                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setText(contact.firstPinyin);
                    holder.itemView.setTag(1);
                } else {
                    holder.header.setVisibility(View.GONE);
                    holder.itemView.setTag(2);
                }
            }

            // Only isRegister 1 gets the active button wired to the focus listener. Any other
            // value shows the non-clickable invitation label.
            if (1 == contact.isRegister) {
                holder.focusTV.setClickable(true);
                holder.focusTV.setText(R.string.focus);
                holder.focusTV.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.focusTV.setBackgroundResource(R.drawable.retrieve_bt_bg_selector);
                holder.focusTV.setOnClickListener(v -> {
                    if (focusClickListener != null) {
                        focusClickListener.onFocusClick(v, contact);
                    }
                });
            } else {
                holder.focusTV.setClickable(false);
                holder.focusTV.setTextColor(ContextCompat.getColor(context, R.color.default_text_two_color));
                holder.focusTV.setBackgroundResource(R.color.transparent);
                holder.focusTV.setText(R.string.invitation_sms);
            }

            // isRegister 0 selects the compact layout with only the description line; other values
            // keep the avatar, name and nickname.
            updateItemVisibility(holder, contact.isRegister == 0);

            holder.itemView.setContentDescription(contact.firstPinyin);
        }
    }

    @Override
    public int getItemCount() {
        return null != contacts && contacts.size() > 0 ? contacts.size() : 0;
    }

    @Override
    public LocalContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lcoal_contact_item, parent, false));
    }

    public void setOnFocusClickListener(OnFocusClickListener listener) {
        this.focusClickListener = listener;
    }

    /**
     * Expects firstPinyin to be non-empty after trimming, since it reads the first character. The
     * header shows only for uppercase A–Z or '#', so lowercase letters or '*' hide it.
     */
    public final void updateLetterHeader(LocalContactViewHolder holder, LocalContact contact) {
        final char firstChar = contact.firstPinyin.trim().charAt(0);
        if ((firstChar >= 'A' && firstChar <= 'Z') || firstChar == '#') {
            holder.header.setVisibility(View.VISIBLE);
            Logger.log("ContactAdapter", "============VISIBLE============");
        } else {
            holder.header.setVisibility(View.GONE);
            Logger.log("ContactAdapter", "============GONE============");
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnFocusClickListener {
        void onFocusClick(View v, LocalContact contact);
    }

    public interface OnItemClickListener {
        /**
         * @param position item position
         * @param contact  data
         */
        void onItemClick(int position, LocalContact contact);
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    public static class LocalContactViewHolder extends RecyclerView.ViewHolder {
        public TextView header;
        public ImageView headerIV;
        public TextView focusTV;
        public TextView nameTV;
        public TextView phoneTV;
        public TextView nickTV;
        public RelativeLayout parentLayout;

        public LocalContactViewHolder(View itemView) {
            super(itemView);
            parentLayout = itemView.findViewById(R.id.local_contact_parent);
            headerIV = itemView.findViewById(R.id.iv_list_lcoal_contact_header);
            header = itemView.findViewById(R.id.list_lcoal_contact_header);
            nameTV = itemView.findViewById(R.id.tv_list_lcoal_contact_name);
            phoneTV = itemView.findViewById(R.id.tv_lcoal_contact_desc);
            focusTV = itemView.findViewById(R.id.lcoal_contact_focus);
            nickTV = itemView.findViewById(R.id.local_contact_offline_name);
        }
    }
}
