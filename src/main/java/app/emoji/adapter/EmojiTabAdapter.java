/*
 * Shows emoji category tabs in a RecyclerView, each with the model's icon and a selected or normal
 * background from isSelected. Each tab is one sixth of the screen wide. Clicks and long clicks go
 * to OnTabClickListener with the tab's layout position and the whole list. Handlers are attached
 * at bind time only when a listener is set, so setOnClickItemListener must come before items are
 * bound.
 */
package app.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.DisplayUtil;
import app.core.util.Logger;

import java.util.List;

import messager.app.R;
import messager.app.im.pojo.EmojiTabModel;

/**
 * emoji tab adapter
 */
public class EmojiTabAdapter extends RecyclerView.Adapter<EmojiTabAdapter.TabViewHolder> {

    /**
     * Shared with the listener, which receives it on every click and can change isSelected before
     * the tabs are refreshed.
     */
    public List<EmojiTabModel> tabs;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Read when an item is bound; tabs bound while it is null get no handlers until bound again.
     */
    public OnTabClickListener listener;

    public EmojiTabAdapter(final Context context, List<EmojiTabModel> tabs) {
        this.tabs = tabs;
        this.context = context;
        Logger.debug("TabAdapter", tabs.toString());
        inflater = LayoutInflater.from(context);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public LinearLayout container;

        public TabViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_tab);
            container = itemView.findViewById(R.id.emoji_tab);
        }
    }

    @Override
    public void onBindViewHolder(final TabViewHolder holder, int position) {

        final EmojiTabModel model = tabs.get(position);
        // With no listener the item keeps whatever handlers its earlier binding set.
        if(listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects moves made after binding.
                    int pos = holder.getLayoutPosition();
                    listener.onTabClick(holder.itemView, pos, tabs);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    int pos = holder.getLayoutPosition();
                    listener.onTabLongClick(holder.itemView, pos, tabs);
                    // The long press is not consumed, so releasing it can also fire the click
                    // handler.
                    return false;
                }
            });
        }
        // A 1080-pixel-wide screen gives 180 pixels per tab, so six tabs fill the width.
        float width = DisplayUtil.getScreenWidth(context) / 6;
        ViewGroup.LayoutParams param = holder.container.getLayoutParams();
        param.width = (int) width;
        holder.container.setLayoutParams(param);

        holder.icon.setImageDrawable(model.icon);

        // Background colour is the only mark of the selected tab.
        if(model.isSelected) {
            holder.icon.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_emoji_tab_selected));
        } else {
            holder.icon.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_emoji_tab_normal));
        }

    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_emoji_recycle_tab, parent, false);
        return new TabViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return tabs.size();
    }

    public void setOnClickItemListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(View view, int position, List<EmojiTabModel> data);

        void onTabLongClick(View view, int position, List<EmojiTabModel> data);
    }
}
