/*
 * Lists product categories by name, with an edit mode that shows a checkbox on each row. In edit
 * mode, tapping the checkbox flips the item's own check flag and redraws the list, so selection is
 * stored in the data beans rather than in the views. Tapping the title or the arrow icon reports
 * the row position to the CommodityActionListener. Rows are recycled through a holder kept in the
 * view's tag.
 */
package app.merchants.classification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.shop.app.R;
import com.shop.app.merchants.beans.ClassificationBean;

import base.common.ui.listener.CommodityActionListener;

import java.util.List;

public class ClassificationAdapter extends BaseAdapter {

    public List<ClassificationBean.ClassificationDataBean> datas;
    /**
     * Read only inside getView, so after changing it the list must be redrawn, for example with
     * notifyDataSetChanged, before the checkboxes appear or disappear.
     */
    public boolean editable = false;
    public Context context;
    /**
     * Must be set through setListener before any title or arrow is tapped, because the click
     * handlers call it without a null check.
     */
    public CommodityActionListener listener;


    public ClassificationAdapter(Context context, List<ClassificationBean.ClassificationDataBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    public void setListener(CommodityActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ClassificationViewHolder classificationViewHolder;
        if (view == null) {
            classificationViewHolder = new ClassificationViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.classification_item, viewGroup, false);
            classificationViewHolder.titleView = (TextView) view.findViewById(R.id.titleTextView);
            classificationViewHolder.goImage = (ImageView) view.findViewById(R.id.goImageView);
            classificationViewHolder.deleteImage = (ImageView) view.findViewById(R.id.deleteImageView);
            view.setTag(classificationViewHolder);
        } else {
            classificationViewHolder = (ClassificationViewHolder) view.getTag();
        }
        final ClassificationBean.ClassificationDataBean item = datas.get(i);
        // The checkbox image is chosen from the item's state on every bind, so a recycled row
        // never keeps a previous item's checked look.
        if (editable) {
            if (item.isCheck()) {
                classificationViewHolder.deleteImage.setImageResource(R.drawable.checkbox_yes);
            } else {
                classificationViewHolder.deleteImage.setImageResource(R.drawable.checkbox_no);
            }
            classificationViewHolder.deleteImage.setVisibility(View.VISIBLE);
            classificationViewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flipping the bean and calling notifyDataSetChanged makes getView redraw the
                    // icon from the new state. For example, an unchecked item becomes checked and
                    // shows checkbox_yes.
                    item.setCheck(!item.isCheck());
                    notifyDataSetChanged();
                }
            });
        } else {
            // Outside edit mode the checkbox is removed from the layout. Its earlier click
            // listener stays attached but cannot be reached while the checkbox is hidden.
            classificationViewHolder.deleteImage.setVisibility(View.GONE);
        }

        classificationViewHolder.titleView.setText(item.getCategory_name());
        // The title and the arrow share one action, so a tap on either reports the same position.
        classificationViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(i);
            }
        });
        classificationViewHolder.goImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(i);
            }
        });
        return view;
    }

    public class ClassificationViewHolder {
        public TextView titleView;
        public ImageView goImage;
        public ImageView deleteImage;
    }
}
