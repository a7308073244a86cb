/*
 * Shows a full-width list dialog anchored to the bottom of the screen, with one row per
 * BottomListItemBean showing an optional image and a title. The constructor only creates the
 * Dialog and the adapter. show() inflates the layout, attaches the adapter, sets the title and
 * window attributes, then wires the close button and the item click listener. A click listener may
 * be set before or after show(): it is stored in a field and applied whenever listView exists.
 * Rows are recycled, with a ViewHolder kept in each row view's tag.
 */
package common.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.R;
import common.app.R2;
import common.app.pojo.BottomListItemBean;

import app.core.util.ImageLoader;

import java.util.List;

public class BottomListDialog {
    /**
     * Kept in a field so it can reach a listView that show() creates later; passing null clears
     * any listener.
     */
    public AdapterView.OnItemClickListener onItemClickListener;
    public TextView titleView;
    public LayoutInflater inflater;
    public Context context;
    public String title;
    public Dialog dialog;
    public ItemAdapter adapter;
    public ListView listView;

    /**
     * No views exist until show(). The list is kept by reference, and it must not be null because
     * getCount() calls size() on it.
     */
    public BottomListDialog(Context context, String title, List<BottomListItemBean> list) {
        this.context = context;
        this.title = title;
        dialog = new Dialog(context);
        // Must run before setContentView, which show() calls later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = LayoutInflater.from(context);
        adapter = new ItemAdapter(list);
    }

    public void dismiss() {
      dialog.dismiss();
    }
    /**
     * Does nothing before show() has created listView, so a listener set early is applied by
     * show() instead.
     */
    public final void bindItemClickListener() {
        if (listView != null) {
                listView.setOnItemClickListener(onItemClickListener);
        }
    }

    public void show() {
        // Each call inflates a new layout and replaces listView and titleView.
        View view = inflater.inflate(R.layout.bottom_list_dialog, null);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        titleView = (TextView) view.findViewById(R.id.title);
        // A null or empty title leaves the text defined in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);
        Window window = dialog.getWindow();
        // Zero padding and a transparent decor background let the inflated layout alone draw the
        // sheet from edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width, content height and BOTTOM gravity place the dialog along the bottom of the
        // screen; dialogAnim supplies its window animation.
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.dialogAnim;
        window.setAttributes(attributes);
        dialog.show();
        // The close view is found after dialog.show(); if the layout lacks it, findViewById
        // returns null and this line throws.
        view.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss()) ;
        // Applies a listener that was set before show() to the new listView.
        bindItemClickListener();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
        bindItemClickListener();
    }


    /**
     * Reads the shared item list directly, and each row's id is simply its position.
     */
    public class ItemAdapter extends BaseAdapter {
        public List<BottomListItemBean> items;


        public ItemAdapter(List<BottomListItemBean> items) {
            this.items = items;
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
            ViewHolder holder = null;
            // A row is inflated and given a new ViewHolder only when no recycled view is passed
            // in; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bottom_list_dialog_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BottomListItemBean itemBean = items.get(position);
            // For a null entry, a recycled row keeps the image and title of the item it showed
            // before.
            if (itemBean != null) {
                // A non-empty img URL wins, then a positive iconId loads a resource, else the
                // image is hidden; e.g. img "" and iconId 0 gives GONE. Every branch sets
                // visibility because a recycled row may still carry an old state.
                if (!TextUtils.isEmpty(itemBean.img)) {
                    holder.mImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, itemBean.img, holder.mImg);
                }else if (itemBean.iconId>0){
                    holder.mImg.setVisibility(View.VISIBLE);
                    ImageLoader.loadResourceImage(context, itemBean.iconId, holder.mImg);
                } else {
                    holder.mImg.setVisibility(View.GONE);
                }
                holder.mTitle.setText(itemBean.title);
            }
            return convertView;
        }
    }
    /**
     * Caches the row's image and title views so getView skips lookups on recycled rows;
     * ButterKnife fills the fields in the constructor.
     */
    public static class ViewHolder {
        @BindView(R2.id.img)
        public ImageView mImg;
        @BindView(R2.id.title)
        public TextView mTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
