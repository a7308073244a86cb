/*
 * Each cell is a square FrameLayout holding the image with a small delete mark over its top right
 * corner. getView finds them again as children 0 and 1, so the order they are added in must stay.
 * The position equal to files.size() is treated as the add cell; every other position is a picked
 * image whose mark reports the position captured at bind time.
 */
package app.friendcircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import common.app.my.localalbum.bean.LocalFile;

import app.core.util.DensityUtil;

import java.util.List;

/**
 * Grid of picked images with a delete mark on each, followed by an add cell while fewer than
 * maxCount images are picked. A delete tap reports the image position; a tap on the add cell goes
 * to addListener. The list is the caller's own; call notifyDataSetChanged after changing it.
 */
public class ImageGridAdapter extends app.core.ui.adapter.ImageGridAdapter {

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public OnDeleteListener deleteListener;
    public View.OnClickListener addListener;

    public ImageGridAdapter(Context context, OnDeleteListener deleteListener, View.OnClickListener addListener,
                            int maxCount, List<LocalFile> files) {
        super(context, maxCount, files);
        this.deleteListener = deleteListener;
        this.addListener = addListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is assumed to be a cell built here; a null one means a new cell is built.
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            // Square cells as wide as a grid column.
            cell = new FrameLayout(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Passing the width spec as the height makes each cell as tall as it is wide.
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
        // The base class's loadImage is called for the add position as well as for the images.
        loadImage(position, image);
        if (position == files.size()) {
            delete.setVisibility(View.GONE);
            image.setOnClickListener(addListener);
        } else {
            // A recycled add cell still carries addListener, so it is removed; setOnClickListener
            // marks the view clickable even for null, so clickable is reset after it.
            image.setOnClickListener(null);
            image.setClickable(false);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(v -> {
                if (deleteListener != null) {
                    // The position is the one bound last; after a deletion the list must be
                    // notified so the marks get the new positions.
                    deleteListener.onDelete(position);
                }
            });
        }
        return cell;
    }
}
