/*
 * List adapter with one row per category, each showing a name and an icon taken by position from
 * two parallel arrays. Rows are reused: the first inflate stores a holder in the view's tag, and
 * later calls read it back instead of looking the views up again.
 */
package app.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import messager.app.R;

public class CommonTypeAdapter extends BaseAdapter {
    public Context context;
    public String[] names;
    public int[] icons;
    public LayoutInflater inflater;

    /**
     * The row count comes from texts, so icons needs an entry for each index of texts.
     */
    public CommonTypeAdapter(Context context, String[] texts, int[] icons, int layoutId) {
        this.context = context;
        this.names = texts;// 分类的名称
        this.icons = icons;// 分类的图标
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the name; callers index names with it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonTypeHolder holder;
        if (convertView == null) {
            holder = new CommonTypeHolder();
            convertView = inflater.inflate(R.layout.common_type_item, null);
            holder.content = convertView.findViewById(R.id.common_type_item_content);
            holder.icon = convertView.findViewById(R.id.common_type_item_iv);
            holder.text = convertView.findViewById(R.id.common_type_item_tv);

            // The tag lets a recycled row skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (CommonTypeHolder) convertView.getTag();
        }

        holder.text.setText(names[position]);
        holder.icon.setImageResource(icons[position]);

        return convertView;
    }


    /**
     * Caches the three views of one row.
     */
    public class CommonTypeHolder {
        public LinearLayout content;
        public ImageView icon;
        public TextView text;
    }
}
