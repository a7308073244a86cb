/*
 * Adapter for one page of the emoji grid: one cell per emoji plus a trailing delete cell. Each
 * call builds a new square ImageView, itemWidth on each side, and takes the image from
 * EmojiRegistry by emojiSize. EmojiInputHelper relies on the same last-position rule to tell
 * delete from input.
 */
package app.emoji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import app.util.EmojiRegistry;
import messager.app.R;

/**
 * 表情GridView适配器
 */
public class EmojiGridAdapter extends BaseAdapter {

    public Context context;
    // 当前页的表情
    public List<String> emojis;
    // 条目的尺寸
    public int itemWidth;
    public int emojiSize;
    public EmojiGridAdapter(Context context, List<String> emojis, int itemWidth, int emojiSize) {
        super();
        this.context = context;
        this.emojis = emojis;
        this.itemWidth = itemWidth;
        this.emojiSize = emojiSize;
    }

    public int getCount() {
        // One extra cell for delete: 20 emojis give 21 cells, positions 0 to 19 are emojis and 20
        // is delete.
        return emojis.size() + 1;
    }

    public Object getItem(int position) {
        // Valid only for emoji positions; EmojiInputHelper checks for the delete position before
        // calling it.
        return emojis.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        // 构造一个imageview
        ImageView imageView = new ImageView(context);

        // A new view is built for every cell, so convertView is never reused.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        //最后一个为删除图标
        if (position == getCount() - 1) {
            // The last cell always shows the delete icon, whatever the list holds.
            imageView.setImageResource(R.drawable.emoji_delete);
        } else {
            // 取得要显示的表情
            String emoji = emojis.get(position);
            imageView.setImageResource(EmojiRegistry.getEmojiResource(emojiSize, emoji));
        }
        return imageView;
    }
}
