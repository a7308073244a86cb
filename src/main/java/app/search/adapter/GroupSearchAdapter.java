/*
 * Shows group search results, with each row's logo, name and member count. setFilter stores the
 * keyword and compiles it with Pattern.LITERAL, which matches the same text as a quoted pattern.
 * getView highlights the group name only when that pattern finds the keyword in it, and otherwise
 * sets the plain name.
 */
package app.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.app.base.view.RoundImageView;
import common.app.im.model.entity.ImGroup;

import app.media.ImageLoadUtils;
import forward.presenter.adapter.SearchAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import messager.app.R;

public class GroupSearchAdapter extends BaseAdapter {

    private List<ImGroup> groups;
    private Context context;
    private LayoutInflater inflater;
    private Pattern pattern = null;
    private String keyword;

    public GroupSearchAdapter(Context context, List<ImGroup> groups) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    /**
     * Returns false until setFilter has compiled a pattern; null or empty names are searched as
     * "", which only an empty keyword matches.
     */
    private boolean matches(String input) {
        if (pattern == null) {
            return false;
        }
        CharSequence temp = TextUtils.isEmpty(input) ? "" : input;
        Matcher matcher = pattern.matcher(temp);
        return matcher.find();
    }

    /**
     * The keyword is compiled as a literal pattern. If compiling throws, the earlier pattern
     * stays in effect while keyword is already replaced.
     */
    public void setFilter(String keyword) {
        try {
            this.keyword = keyword;
            pattern = Pattern.compile(keyword, Pattern.LITERAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置关键字高亮
     *
     * @param textView
     * @param text
     */
    private void highlight(TextView textView, String text) {
        // The keyword is matched literally, not as a regex. The text is escaped before it is parsed
        // as HTML.
        textView.setText(SearchAdapter.highlight(text, keyword));
    }

    public int getCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    /**
     * Uses the position as the id, so ids shift when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each new row inflates search_list_group once and keeps its GroupViewHolder in the view tag;
     * recycled views take it back from there.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.search_list_group, null);
            holder.icon = (RoundImageView) convertView.findViewById(R.id.search_group_list_item_ico);
            holder.name = (TextView) convertView.findViewById(R.id.search_group_list_item_name);
            holder.count = (TextView) convertView.findViewById(R.id.search_group_item_count);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        ImGroup item = (ImGroup) getItem(position);
        ImageLoadUtils.loadHeadImage(context, item.groupLogo, holder.icon);

        // Only the name is matched; an unmatched or unfiltered name is shown as plain text instead
        // of going through highlight.
        if (matches(item.getGroupName())) {
            highlight(holder.name, item.getGroupName());
        } else {
            holder.name.setText(item.getGroupName());
        }

        // String.valueOf is needed because setText with an int would be taken as a string resource
        // id.
        holder.count.setText(String.valueOf(item.getMemberCount()));

        return convertView;
    }

    class GroupViewHolder {
        RoundImageView icon;

        TextView name;

        TextView count;
    }
}
