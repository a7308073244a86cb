/*
 * Shows friend search results, marking for each friend which field matched the current keyword.
 * setFilter stores the keyword and its literal pattern. getView then tests the friend's fields
 * against that pattern and passes the first match to SearchAdapter.highlight for the content line.
 * Before any filter is set nothing matches, and the content line stays empty.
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
import common.app.im.model.entity.Friends;

import app.media.ImageLoadUtils;
import forward.presenter.adapter.SearchAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import messager.app.R;

public class FriendsSearchAdapter extends BaseAdapter {

	private List<Friends> friends;
	private Context context;
	private LayoutInflater inflater;
	private Pattern pattern = null;
	private String keyword;

	public FriendsSearchAdapter(Context context, List<Friends> friends) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.friends = friends;
	}

	/**
	 * A null or empty input is tested as "", so an empty keyword, whose quoted pattern matches the
	 * empty string, counts every field as matched and the account branch always wins.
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
			pattern = Pattern.compile(Pattern.quote(keyword));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置关键字高亮
	 * @param textView
	* @param text
	 */
	private void highlight(TextView textView, String text) {
		// The keyword is matched literally, not as a regex. The text is escaped before it is parsed
		// as HTML.
		textView.setText(SearchAdapter.highlight(text, keyword));
	}

	public int getCount() {
		return friends != null ? friends.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

  /**
   * The position doubles as the id, so ids shift when the list changes.
   */
  public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row inflates the layout once and stores its FriendViewHolder as the tag; recycled
	 * views take it back from there.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		if (convertView == null) {
			holder = new FriendViewHolder();
			convertView = inflater.inflate(R.layout.search_list_item, null);
			holder.icon = (RoundImageView) convertView.findViewById(R.id.riv_search_list_item_ico);
			holder.name = (TextView) convertView.findViewById(R.id.tv_search_list_item_name);
			holder.content = (TextView) convertView.findViewById(R.id.tv_search_item_content);

			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		Friends item = (Friends) getItem(position);
		ImageLoadUtils.loadHeadImage(context, item.getAvatar(), holder.icon);

		// Fields are tried in the order account, userName, mobile, nickName, remarkName, and only
		// the first match is shown; userName reuses the account label. A friend matching by both
		// mobile and nickName shows the mobile line.
		if (matches(item.account)) {
			highlight(holder.content, String.format(context.getString(R.string.search_by_account), item.account));
		} else if (matches(item.userName)) {
			highlight(holder.content, String.format(context.getString(R.string.search_by_account), item.userName));
		} else if (matches(item.mobile)) {
			highlight(holder.content, String.format(context.getString(R.string.search_by_phone), item.mobile));
		} else if (matches(item.nickName)) {
			highlight(holder.content, String.format(context.getString(R.string.search_by_nickName), item.nickName));
		} else if (matches(item.remarkName)) {
			highlight(holder.content, String.format(context.getString(R.string.search_by_remarkName), item.remarkName));
		} else {
			holder.content.setText("");
		}

		// The title prefers a non-empty remark name and otherwise falls back to the nickname,
		// whichever field matched.
		if (!TextUtils.isEmpty(item.remarkName)) {
			holder.name.setText(item.remarkName);
		} else {
			holder.name.setText(item.nickName);
		}

		return convertView;
	}



	class FriendViewHolder {
    RoundImageView icon;

	TextView name;

	TextView content;
	}
}
