/*
 * Adapts a list of emoji strings to an AdapterView, one cell per string, with an image picked from
 * EmojiRegistry by emoji type and a label cut from the string itself. getView reuses recycled rows
 * through the ViewHolder stored in the view tag, and every holder sizes its image as a square of
 * itemSize.
 */
package messager.app.im.ui.fragment.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.util.EmojiRegistry;

import messager.app.R;
import messager.app.R2;

/**
 * 功能:  表情适配器
 * 固定大小
 */

public class EmojiPhizAdapter extends BaseAdapter {

    public Context context;
    public List<String> emojis;
    public int itemSize;
    /**
     * Passed with each string to EmojiRegistry.getEmojiResource to pick the image resource.
     */
    public int emojiType;

    public EmojiPhizAdapter(Context context, List<String> list, int itemSize, int emojiType) {
        this.context = context;
        this.emojis = list;
        this.itemSize = itemSize;
        this.emojiType = emojiType;
    }

    @Override
    public int getCount() {
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // kept in the tag; otherwise the stored holder is read back.
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_emoji_phiz, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String phiz = emojis.get(position);
        viewHolder.emojiImg.setImageResource(EmojiRegistry.getEmojiResource(emojiType, phiz));
        // The first and last characters are dropped and every "daih" removed, so "[daihsmile]"
        // becomes "smile"; each string needs at least two characters or substring throws.
        viewHolder.emojiName.setText(phiz.substring(1, phiz.length() - 1).replace("daih", ""));
        return convertView;
    }


    public class ViewHolder {
        @BindView(R2.id.emoji_img)
        public ImageView emojiImg;
        @BindView(R2.id.emoji_name)
        public TextView emojiName;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            // itemSize serves as both width and height, so every emoji image is square.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            emojiImg.setLayoutParams(layoutParams);
        }
    }
}
