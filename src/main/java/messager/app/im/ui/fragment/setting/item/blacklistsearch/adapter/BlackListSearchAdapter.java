/*
 * ListView adapter for blacklisted-user search results. setUsers swaps in a new list and notifies
 * the ListView, which then calls getCount and getView. Rows are recycled through a ViewHolder kept
 * as the view's tag, and each row shows the user's avatar and nick name.
 */
package messager.app.im.ui.fragment.setting.item.blacklistsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.RoundImageView;
import common.app.im.model.entity.BlackUser;

import app.media.ImageLoadUtils;

import java.util.List;

import messager.app.R;
import messager.app.R2;

public class BlackListSearchAdapter extends BaseAdapter {

    /**
     * Kept by reference, not copied; null means no results.
     */
    public List<BlackUser> users;
    public Context context;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    public LayoutInflater inflater;

    public BlackListSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setUsers(List<BlackUser> users) {
        this.users = users;
        // Without this call the ListView keeps showing the old rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so setUsers(null) empties the view.
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // There is no null check, so callers must pass a position below getCount.
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it changes when the list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh row is inflated and its holder bound only when nothing is recycled; a recycled
        // row brings its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Avatar and name are set on every call because a recycled row still shows the previous
        // user's values.
        final BlackUser user = users.get(i);
        ImageLoadUtils.loadHeadImage(context, user.avatar, holder.mRivSearchListItemIco);
        holder.mTvSearchListItemName.setText(user.nickName);

        return convertView;

    }

    public static class ViewHolder {
        @BindView(R2.id.riv_search_list_item_ico)
        public RoundImageView mRivSearchListItemIco;
        @BindView(R2.id.tv_search_list_item_name)
        public TextView mTvSearchListItemName;
        @BindView(R2.id.tv_search_item_content)
        public TextView mTvSearchItemContent;
        @BindView(R2.id.rl_searchlist_parent)
        public RelativeLayout mRlSearchlistParent;

        /**
         * Fills the four annotated fields from the row view.
         */
        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}
