/*
 * Shows message search results in a list, one row per XsyMessage, with sender avatar, name, a
 * smart-formatted time and a preview of the body. Sender details are tried in order: the nameIcons
 * cache keyed by message id, then the logged-in account when the message is its own, and otherwise
 * the SearchView's bindSender, which fills the row later and stores its answer in the same cache.
 * The name view's tag holds the message id of a pending lookup, so reused rows do not start a
 * second lookup for the same message.
 */
package messager.app.im.ui.fragment.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import common.app.base.view.RoundImageView;
import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.media.ImageLoadUtils;
import app.core.util.DateUtils;
import app.util.EmojiTextFormatter;

import java.util.Date;
import java.util.List;

import messager.app.im.ui.fragment.search.contract.SearchView;

import messager.app.R;
import messager.app.im.pojo.NameIco;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

public class SearchResultAdapter extends BaseAdapter {

    public List<XsyMessage> results;
    public Context context;
    public LayoutInflater inflater;
    public ArrayMap<String, NameIco> nameIcons;//cache names and icon of users
    public SearchView view;
    /**
     * Read once in the constructor, so this adapter does not see a later login or profile change.
     */
    public Account account;

    public SearchResultAdapter(List<XsyMessage> results, Context context, SearchView view) {
        this.results = results;
        this.context = context;
        inflater = LayoutInflater.from(context);
        nameIcons = new ArrayMap<>();
        this.view = view;
        this.account = AppState.getInstance().getAccount();
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use the row is inflated and its child views are cached in a ViewHolder tag;
        // recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_search_message, null);
            holder.avatar = convertView.findViewById(R.id.con_search_item_avatar);
            holder.name = convertView.findViewById(R.id.con_search_item_name);
            holder.time = convertView.findViewById(R.id.con_search_item_time);
            holder.message = convertView.findViewById(R.id.con_search_item_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        XsyMessage message = (XsyMessage) getItem(position);

        String fromName;
        if (nameIcons.containsKey(message.getMsgId())) {
            NameIco nameIco = nameIcons.get(message.getMsgId());
            ImageLoadUtils.loadHeadImage(context, nameIco.ico,   holder.avatar);
            holder.name.setText(nameIco.name);
            // Clearing the tag means that if this view is later reused for a sender not yet
            // cached, the tag cannot match and a lookup starts.
            holder.name.setTag(null);

        } else if (account != null && message.getFrom().equals(account.innerAccount)) {
            NameIco nameIco = new NameIco();
            // The nickname takes the place of the user name when it is set.
            nameIco.name = account.userName;
            if (!TextUtils.isEmpty(account.nickName)) {
                nameIco.name = account.nickName;
            }
            nameIco.ico = account.ico;
            ImageLoadUtils.loadHeadImage(context, nameIco.ico, holder.avatar);
            holder.name.setText(nameIco.name);
            holder.name.setTag(null);
            nameIcons.put(message.getFrom(), nameIco);
        } else {
            // Skips the lookup when this view is already waiting on one for the same message,
            // which happens when the list rebinds a row before the answer arrives.
            if (!message.getMsgId().equals(holder.name.getTag())) {
                // The sender address stays visible as a placeholder until bindSender fills in the
                // name.
                fromName = message.getFrom();
                holder.name.setText(fromName);
                holder.name.setTag(message.getMsgId());
                view.bindSender(holder.name, holder.avatar, message, nameIcons);
            }
        }
        String time = DateUtils.formatSmartTime(new Date(message.getMsgTime()));
        // Text bodies go through the emoji formatter at the row's text size, files show a fixed
        // file label, and any other type shows an empty preview.
        switch (message.getType()) {
            case TXT:
                MessageBody txtBody = message.getBody();
                String        content = txtBody.getBodyOrEmpty();
                holder.message.setText(EmojiTextFormatter.format( 1, context.getApplicationContext(), holder.message.getTextSize(),content));
                break;
            case FILE:
                holder.message.setText("[文件]");
                break;

            default:
                holder.message.setText("");
        }
        holder.time.setText(time);
        return convertView;
    }

    public static class ViewHolder {
        public RoundImageView avatar;
        public TextView name, message, time;
    }
}
