/*
 * Binds a list of image strings to list cells, one image per cell, each loaded through ImageLoader
 * into a recycled holder.
 */
package app.mall.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.shop.app.R;

import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EvaluateImageAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<>();
    private Context context;

    /**
     * The photos list is kept as given, not copied, and must not be null because getCount calls
     * size on it.
     */
    public EvaluateImageAdapter(Context context, List<String> photos) {
        new ArrayList<>();
        this.items = photos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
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
        ViewHolder holder;
        String item = items.get(position);
        // A new cell is inflated only when there is none to reuse. The holder in its tag saves a
        // findViewById on each later bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_evaluateimg, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image is loaded on every bind, so a reused cell shows its new item's image.
        ImageLoader.loadImage(context, item, holder.image);
        return convertView;
    }

    class ViewHolder {
        private ImageView image;
    }
}
