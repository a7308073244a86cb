/*
 * Supplies one image cell per URL to a grid, loading each image through ImageLoader into a
 * recycled ImageView. RetreatHistoryAdapter creates one for each history entry that has pictures.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.shop.app.merchants.R;

import app.core.util.ImageLoader;

import java.util.List;

public class RetreatImageAdapter extends BaseAdapter {
    public Context context;
    /**
     * Must be non-null because getCount calls size on it. Each entry is passed unchanged to
     * ImageLoader.
     */
    public List<String> imageUrls;


    public RetreatImageAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int i) {
        return imageUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        RetreatImageViewHolder holder;
        // The ImageView is inflated and cached only when no recycled cell is given; later binds
        // just load a new URL into it.
        if (view == null) {
            holder = new RetreatImageViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.retreathistoryimg_item, viewGroup, false);
            holder.image = (ImageView) view.findViewById(R.id.img);
            view.setTag(holder);
        } else {
            holder = (RetreatImageViewHolder) view.getTag();
        }
        ImageLoader.loadImage(context, imageUrls.get(i), holder.image);
        return view;
    }

    public class RetreatImageViewHolder {
        public ImageView image;
    }
}
