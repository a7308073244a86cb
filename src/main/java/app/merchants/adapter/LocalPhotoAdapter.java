/*
 * Feeds a photo grid with one cell per LocalFile, plus a trailing add-picture cell while fewer
 * than maxCount files are present. getCount decides whether that extra cell exists, and getView
 * draws the cell at index files.size() as the add icon and every other cell from its file's
 * original URI through ImageLoader.
 */
package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.shop.app.merchants.R;

import common.app.my.localalbum.bean.LocalFile;

import app.core.util.ImageLoader;

import java.util.List;

public class LocalPhotoAdapter extends BaseAdapter {

    private List<LocalFile> files;
    private Context context;
    /**
     * Upper limit on photos, 9 unless setMaxCount changes it; set it before the grid first asks
     * for its count.
     */
    private int maxCount = 9;

    public LocalPhotoAdapter(Context context, List<LocalFile> files) {
        this.files = files;
        this.context = context;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // With maxCount 9, three files give 4 cells (three photos and the add cell), while nine
        // files give exactly 9 cells, so the add cell disappears once the limit is reached.
        if (files.size() == maxCount) {
            return maxCount;
        } else {
            return files.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data, so callers must index files themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
            holder = new PhotoViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // The cell whose index equals the file count is the add cell, present only when getCount
        // added one.
        if (position == files.size()) {
            ImageLoader.loadResourceImage(context, R.mipmap.icon_addpic_unfocused, holder.image);
            if (position == maxCount) {
                holder.image.setVisibility(View.GONE);
            }
        } else {
            ImageLoader.showImage(context, files.get(position).getOriginalUri(), holder.image);
        }
        return convertView;
    }

    private class PhotoViewHolder {
        private ImageView image;
    }
}
