package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.CommoditySpecificationChildBean;

import java.util.List;

/**
 * The type Spec child adapter.
 */
public class SpecChildAdapter extends BaseAdapter {

    /**
     * The list is kept by reference. Toggles write into these beans, and SpecificationAdapter
     * reads them to collect the value ids to delete.
     */
    public List<CommoditySpecificationChildBean> specChildren;
    public Context context;

    /**
     * Instantiates a new Spec child adapter.
     *
     * @param context the context
     * @param list    the list
     */
    public SpecChildAdapter(Context context, List<CommoditySpecificationChildBean> list) {

        specChildren = list;
        this.context = context;
    }

    @Override
    public int getCount() {

        return specChildren.size();
    }

    @Override
    public Object getItem(int i) {

        return specChildren.get(i);
    }

    @Override
    public long getItemId(int i) {

        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        SpecChildViewHolder holder = null;
        if (view == null) {
            holder = new SpecChildViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.commodityspecifications_item, viewGroup, false);
            holder.setNameText(view.findViewById(R.id.nameTextView));
            holder.setBodyLayout(view.findViewById(R.id.body_lin));
            holder.setChooseImage(view.findViewById(R.id.choose_img));
            view.setTag(holder);
        } else {
            holder = (SpecChildViewHolder) view.getTag();
        }

        final CommoditySpecificationChildBean child = specChildren.get(i);
        holder.getNameText().setText(child.getName());
        // The icon is set from the bean on every bind, so a recycled cell never keeps the previous
        // value's icon.
        if (child.isCheck()) {
            holder.getChooseImage().setImageResource(R.mipmap.business_spec_choose);
        } else {
            holder.getChooseImage().setImageResource(R.mipmap.business_spec_unchoose);
        }

        // The whole body layout is the tap target, not just the icon.
        holder.getBodyLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checked state is stored only in the bean. The refresh then redraws the icon,
                // and no one else is notified.
                child.setCheck(!child.isCheck());
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * The type Spec child view holder.
     */
    public class SpecChildViewHolder {

        /**
         * Views of one value cell, kept so binding avoids repeated findViewById.
         */
        private TextView nameText;
        private LinearLayout bodyLayout;
        private ImageView chooseImage;

        /**
         * Gets name text.
         *
         * @return the name text
         */
        public TextView getNameText() {

            return nameText;
        }

        /**
         * Sets name text.
         *
         * @param nameText the name text
         */
        public void setNameText(TextView nameText) {

            this.nameText = nameText;
        }

        /**
         * Gets body layout.
         *
         * @return the body layout
         */
        public LinearLayout getBodyLayout() {

            return bodyLayout;
        }

        /**
         * Sets body layout.
         *
         * @param bodyLayout the body layout
         */
        public void setBodyLayout(LinearLayout bodyLayout) {

            this.bodyLayout = bodyLayout;
        }

        /**
         * Gets choose image.
         *
         * @return the choose image
         */
        public ImageView getChooseImage() {

            return chooseImage;
        }

        /**
         * Sets choose image.
         *
         * @param chooseImage the choose image
         */
        public void setChooseImage(ImageView chooseImage) {

            this.chooseImage = chooseImage;
        }
    }
}
