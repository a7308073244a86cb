package app.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.shop.app.R;

import common.app.my.localalbum.bean.LocalFile;

import app.core.util.ImageLoader;

import java.util.List;

/**
 * Grid of picked images. The cell after the last image is the add button, shown while fewer than
 * maxCount (by default MAX_COUNT) images are picked. The list is the caller's own; call
 * notifyDataSetChanged after changing it.
 */
public class ImageGridAdapter extends BaseAdapter {

    public static final int MAX_COUNT = 9;

    public Context context;
    public int maxCount;
    public List<LocalFile> files;

    public ImageGridAdapter(Context context, List<LocalFile> files) {
        this(context, MAX_COUNT, files);
    }

    public ImageGridAdapter(Context context, int maxCount, List<LocalFile> files) {
        this.context = context;
        this.maxCount = maxCount;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size() < maxCount ? files.size() + 1 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return position < files.size() ? files.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // Square cells as wide as a grid column.
            image = new ImageView(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        loadImage(position, image);
        return image;
    }

    /**
     * Shows the picked image at position (its thumbnail when there is one), or the add button
     * after the last one.
     */
    public void loadImage(int position, ImageView image) {
        if (position == files.size()) {
            ImageLoader.loadResourceImage(context, R.drawable.upload_img, image);
        } else {
            LocalFile file = files.get(position);
            String uri = file.getThumbnailUri() != null ? file.getThumbnailUri() : file.getOriginalUri();
            ImageLoader.loadImage(context, uri, image);
        }
    }
}
