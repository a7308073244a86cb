/*
 * Renders the history of a refund as list rows. Each row shows an avatar, a name, a time, an
 * HTML-formatted log line and, when the entry has pictures, a non-scrolling grid of them.
 * RetreatImageAdapter fills the grid. Tapping a picture starts the Photo activity with the entry's
 * whole picture list and the tapped index. Rows are recycled through a holder kept in the view's
 * tag.
 */
package app.merchants.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.RetreatHistoryBean;

import common.app.my.Photo;
import common.app.ui.view.NoScrollGridView;

import app.core.util.ImageLoader;
import app.merchants.listener.ItemSelectListener;

import java.util.List;

public class RetreatHistoryAdapter extends BaseAdapter {
    public Context context;
    public List<RetreatHistoryBean> histories;


    public RetreatHistoryAdapter(Context context, List<RetreatHistoryBean> histories) {
        this.histories = histories;
        this.context = context;
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int i) {
        return histories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setNoticeListener(ItemSelectListener listener) {

    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        RetreatHistoryViewHolder holder;
        if (view == null) {
            holder = new RetreatHistoryViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.retreathistory_item, viewGroup, false);
            holder.grid = (NoScrollGridView) view.findViewById(R.id.gridview);
            holder.icon = (ImageView) view.findViewById(R.id.iconImageView);
            holder.name = (TextView) view.findViewById(R.id.nameTextView);
            holder.time = (TextView) view.findViewById(R.id.timeTextView);
            holder.desc = (TextView) view.findViewById(R.id.descTextView);
            view.setTag(holder);
        } else {
            holder = (RetreatHistoryViewHolder) view.getTag();
        }
        final RetreatHistoryBean history = histories.get(i);
        // A new RetreatImageAdapter is built on each bind because a recycled row's grid may still
        // hold a previous entry's pictures. When there are no pictures, the adapter and click
        // listener are cleared for the same reason.
        if (history.getPics() != null) {
            holder.grid.setAdapter(new RetreatImageAdapter(context, history.getPics()));
            holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int j, long l) {
                    Intent intent = new Intent(context, Photo.class);
                    intent.putExtra("images", history.getPics());
                    // j is the tapped cell's position in the grid, which is also its index in the
                    // picture list passed as "images".
                    intent.putExtra("position", j);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.grid.setAdapter(null);
            holder.grid.setOnItemClickListener(null);
        }
        ImageLoader.loadImage(context, history.getAvatar(), holder.icon);
        holder.name.setText(history.getName());
        holder.time.setText(history.getFormat_time());
        // The log text is parsed as HTML, so any markup in it renders as styled text instead of
        // visible tags.
        holder.desc.setText(Html.fromHtml(history.getLog_str()));
        return view;
    }

    /**
     * Caches one history row's child views; it is stored in that row's tag.
     */
    public class RetreatHistoryViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView time;
        public NoScrollGridView grid;
        public TextView desc;
    }
}
