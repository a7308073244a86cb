package app.friendcircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.R;

import common.app.my.localalbum.bean.LocalFile;

import app.core.util.DensityUtil;
import app.core.util.ImageLoader;

import java.util.List;

/**
 * Grid of picked images with a delete mark on each, followed by an add cell while fewer than
 * maxCount images are picked. A delete tap reports the image position; a tap on the add cell goes
 * to addListener. The list is the caller's own; call notifyDataSetChanged after changing it.
 */
public class ImageGridAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public Context context;
    public OnDeleteListener deleteListener;
    public View.OnClickListener addListener;
    public int maxCount;
    public List<LocalFile> files;

    public ImageGridAdapter(Context context, OnDeleteListener deleteListener, View.OnClickListener addListener,
                            int maxCount, List<LocalFile> files) {
        this.context = context;
        this.deleteListener = deleteListener;
        this.addListener = addListener;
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
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            // Square cells as wide as a grid column.
            cell = new FrameLayout(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView delete = new TextView(context);
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(0x80000000);
            delete.setGravity(Gravity.CENTER);
            int size = DensityUtil.dip2px(context, 20);
            cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        }
        ImageView image = (ImageView) cell.getChildAt(0);
        View delete = cell.getChildAt(1);
        if (position == files.size()) {
            ImageLoader.loadResourceImage(context, R.drawable.upload_img, image);
            delete.setVisibility(View.GONE);
            image.setOnClickListener(addListener);
        } else {
            LocalFile file = files.get(position);
            String uri = file.getThumbnailUri() != null ? file.getThumbnailUri() : file.getOriginalUri();
            ImageLoader.loadImage(context, uri, image);
            image.setOnClickListener(null);
            image.setClickable(false);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(v -> {
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
            });
        }
        return cell;
    }
}
