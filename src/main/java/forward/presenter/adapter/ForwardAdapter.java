/*
 * Shows the forward screen's conversations as list rows with a name and a round avatar. Rows whose
 * conversation was resolved before are filled from an in-memory cache keyed by conversation local
 * part; other rows show the raw local part and ask the presenter to resolve the name and avatar,
 * which the presenter's callbacks write into the same cache. The name view's tag records which
 * conversation a row belongs to, and both getView and those callbacks check it.
 */
package forward.presenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import common.app.base.view.RoundImageView;

import app.media.ImageLoadUtils;
import app.core.util.Logger;

import java.util.List;

import forward.presenter.ForwardView;

import messager.app.R;
import messager.app.im.pojo.NameIco;

import org.tigase.messenger.chat.XsyImConversation;

public class ForwardAdapter extends BaseAdapter {
    private Context context;
    private List<XsyImConversation> conversations;
    private LayoutInflater inflater;
    /**
     * Maps local part to resolved name and icon; written by the presenter's callbacks, read in
     * getView, never cleared by this class.
     */
    private ArrayMap<String, NameIco> avatarCache;
    private ForwardView presenter;

    public ArrayMap<String, NameIco> getAvatarCache() {
        return avatarCache;
    }

    public ForwardAdapter(Context context, List<XsyImConversation> conversations, ForwardView presenter) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.conversations = conversations;
        this.presenter = presenter;
        avatarCache = new ArrayMap<>();
        Logger.d("ForwardAdapter", "--------" + conversations.size());
    }

    @Override
    public int getCount() {
        return null != conversations ? conversations.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForwardViewHolder holder;

        if (convertView == null) {
            holder = new ForwardViewHolder();
            convertView = inflater.inflate(R.layout.forward_list_item, null);

            holder.icon = convertView.findViewById(R.id.riv_forward_list_item_ico);
            holder.nameView = convertView.findViewById(R.id.tv_forward_list_item_name);

            convertView.setTag(holder);
        } else {
            holder = (ForwardViewHolder) convertView.getTag();
        }


        XsyImConversation conversation = (XsyImConversation) getItem(position);

        // The tag holds the local part of the conversation this row was last bound to. If it
        // matches, the row is left as is.
        if (!conversation.getLocalPart().equals(holder.nameView.getTag())) {
            // The local part is shown first so a recycled row does not keep the previous
            // conversation's name while the lookup runs.
            holder.nameView.setText(conversation.getLocalPart());
            if (avatarCache.containsKey(conversation.getLocalPart())) {
                holder.nameView.setTag(conversation.getLocalPart());
                NameIco ico = avatarCache.get(conversation.getLocalPart());
                // An empty cached name keeps the local part already set.
                if (!TextUtils.isEmpty(ico.name)) {
                    holder.nameView.setText(ico.name);
                }
                ImageLoadUtils.loadHeadImage(context, ico.ico, holder.icon);
            } else {
                // The tag is set before bindAvatar because the presenter's callback fills the row
                // only while the tag equals this local part.
                holder.nameView.setTag(conversation.getLocalPart());
                presenter.bindAvatar(holder.nameView, holder.icon, conversation, avatarCache);
            }
        }

        return convertView;
    }

    private static class ForwardViewHolder {
        RoundImageView icon;
        TextView nameView;
    }

}
