/*
 * Lists search results with the field that matched the current keyword, the keyword coloured
 * inside it. setKeyword must be called before rows are drawn, because matching uses the pattern it
 * compiles and that pattern starts out null. For each row the account, name, pinyin and pinyin
 * initials are tried in that order, and the first match decides the caption; matching and
 * highlighting are both literal and case-sensitive.
 */
package forward.presenter.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.app.base.view.RoundImageView;
import common.app.im.model.entity.SearchEntity;

import app.media.ImageLoadUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import messager.app.R;

public class SearchAdapter extends BaseAdapter {
    private Pattern pattern = null;
    private String keyword;
    private Context context;
    private List<SearchEntity> items;
    private LayoutInflater inflater;

    public SearchAdapter(Context context, List<SearchEntity> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // The keyword is plain user text, not a regular expression.
        pattern = Pattern.compile(Pattern.quote(keyword));
    }

    private void highlightText(TextView contentView, String contentText) {
        contentView.setText(highlight(contentText, keyword));
    }

    /** The text escaped for HTML, with each literal occurrence of keyword in green. */
    public static CharSequence highlight(String text, String keyword) {
        StringBuilder result = new StringBuilder();
        // Limit -1 keeps trailing empty parts, so a keyword at the end is still coloured: "abcab"
        // with "ab" splits into "", "c", "" and yields green ab, c, green ab, whereas the default
        // limit would drop the last empty part and one highlight with it.
        String[] parts = text.split(Pattern.quote(keyword), -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                result.append("<font color='#43c959'>").append(TextUtils.htmlEncode(keyword)).append("</font>");
            }
            // Each piece and the keyword are HTML-escaped before Html.fromHtml, so angle brackets
            // or ampersands in names show as text instead of being read as markup.
            result.append(TextUtils.htmlEncode(parts[i]));
        }
        return Html.fromHtml(result.toString());
    }

    private boolean matchesKeyword(String text) {
        // Null or empty text is matched as "", in which a non-empty keyword is never found.
        if (TextUtils.isEmpty(text)) text = "";
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    @Override
    public int getCount() {
        return null != items ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchViewHolder holder;

        if (convertView == null) {
            holder = new SearchViewHolder();
            convertView = inflater.inflate(R.layout.search_list_item, null);

            holder.icon = convertView.findViewById(R.id.riv_search_list_item_ico);
            holder.nameView = convertView.findViewById(R.id.tv_search_list_item_name);
            holder.contentView = convertView.findViewById(R.id.tv_search_item_content);

            convertView.setTag(holder);
        } else {
            holder = (SearchViewHolder) convertView.getTag();
        }

        SearchEntity entity = (SearchEntity) getItem(position);
        ImageLoadUtils.loadHeadImage(context, entity.ico, holder.icon);

        String nickNameStr = context.getString(R.string.search_by_nickName);
        String groupNameStr = context.getString(R.string.search_by_groupName);


        if (matchesKeyword(entity.account)) {
            highlightText(holder.contentView, String.format(context.getString(R.string.search_by_account), entity.account));
        } else if (matchesKeyword(entity.name)) {
            // Type 0 entries are contacts and get the nickname caption; any other type gets the
            // group-name caption.
            highlightText(holder.contentView, String.format(entity.type == 0 ? nickNameStr : groupNameStr, entity.name));
        } else if (matchesKeyword(entity.pinyin)) {
            // A pinyin match still displays the name, and only literal occurrences of the keyword
            // in that text are coloured, so such a row can show no green at all.
            highlightText(holder.contentView, String.format(entity.type == 0 ? nickNameStr : groupNameStr, entity.name));
        } else if (matchesKeyword(entity.pinyinFirst)) {
            highlightText(holder.contentView, String.format(entity.type == 0 ? nickNameStr : groupNameStr, entity.name));
        } else {
            // Clears text left over from the entity a recycled row showed before.
            holder.contentView.setText("");
        }

        holder.nameView.setText(entity.name);

        return convertView;
    }

    private class SearchViewHolder {
        RoundImageView icon;
        TextView nameView;
        TextView contentView;
    }
}
