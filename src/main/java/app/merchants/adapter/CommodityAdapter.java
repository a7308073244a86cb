package app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.CommodityManagementFragmentDataBean;

import app.core.util.DensityUtil;
import app.core.util.ImageLoader;
import base.common.ui.listener.CommodityActionListener;

import java.util.List;

/**
 * The type Commodity adapter.
 */
public class CommodityAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * The Commodities.
     */
    public List<CommodityManagementFragmentDataBean> commodities;
    /**
     * The Context.
     */
    public Context context;
    /**
     * When true every row uses view type 0, the layout with edit and delete buttons; when false
     * every row uses type 1, the checkbox layout. The mode applies to all rows at once and starts
     * as true.
     */
    public boolean manageMode = true;
    public CommodityActionListener listener;

    /**
     * Instantiates a new Commodity adapter.
     *
     * @param context the context
     * @param list    the list
     */
    public CommodityAdapter(Context context, List<CommodityManagementFragmentDataBean> list) {

        // The list is kept by reference, not copied. Changes the caller makes appear only after
        // notifyDataSetChanged, and checkbox toggles write into these same beans.
        commodities = list;
        this.context = context;
        // One inflater is built from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Sets manage mode.
     *
     * @param manageMode the manage mode
     */
    public void setManageMode(boolean manageMode) {

        this.manageMode = manageMode;
        // A mode switch changes the view type of every row, so the list has to rebind; otherwise
        // rows built with the other layout stay on screen.
        notifyDataSetChanged();
    }

    /**
     * Sets listener.
     *
     * @param listener the listener
     */
    public void setListener(CommodityActionListener listener) {

        this.listener = listener;
    }

    @Override
    public int getCount() {

        // The list must not be null; a null list given to the constructor fails here.
        return commodities.size();
    }

    @Override
    public Object getItem(int i) {

        return commodities.get(i);
    }

    @Override
    public long getItemId(int i) {

        // The position doubles as the id, so ids shift when rows are added or removed.
        return i;
    }

    @Override
    public int getItemViewType(int index) {

        // The type depends only on the mode, never on the row index.
        if (manageMode) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {

        // This must cover every value getItemViewType returns, which are 0 and 1. The list keeps
        // one recycle pool per type, so a recycled view always has the layout of its own type.
        return 2;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // The same type picks the layout to inflate and the holder class for the tag cast below.
        // If the two disagree, the cast fails with ClassCastException.
        final int itemViewType = getItemViewType(i);

        // After the branches below, only the holder that matches itemViewType is set; the other
        // stays null.
        CommodityViewHolder commodityHolder = null;
        CheckViewHolder checkHolder = null;

        if (view == null) {
            if (itemViewType == 0) {
                view = inflater.inflate(R.layout.commoditymanagementfragment1_item, viewGroup, false);

                commodityHolder = new CommodityViewHolder();
                commodityHolder.setProductImage(view.findViewById(R.id.imgImageView));
                commodityHolder.setNameText(view.findViewById(R.id.nameTextView));
                commodityHolder.setPriceText(view.findViewById(R.id.moneyTextView));

                commodityHolder.setSoldText(view.findViewById(R.id.yishouTextView));
                commodityHolder.setStockText(view.findViewById(R.id.kucunTextView));

                commodityHolder.setTimeText(view.findViewById(R.id.timeTextView));
                commodityHolder.setEditLayout(view.findViewById(R.id.bianjiLinearLayout));
                commodityHolder.setDeleteLayout(view.findViewById(R.id.deleteLinearLayout));
                commodityHolder.setShareLayout(view.findViewById(R.id.fenxaingLinearLayout));
                commodityHolder.setYixiajiaText(view.findViewById(R.id.yixiajia));

                // The holder is stored as the tag so recycled rows skip findViewById.
                view.setTag(commodityHolder);
            } else if (itemViewType == 1) {
                view = inflater.inflate(R.layout.commoditymanagementfragment_item, viewGroup, false);

                checkHolder = new CheckViewHolder();
                checkHolder.setProductImage(view.findViewById(R.id.imgImageView));
                checkHolder.setNameText(view.findViewById(R.id.nameTextView));
                checkHolder.setPriceText(view.findViewById(R.id.moneyTextView));

                checkHolder.setSoldText(view.findViewById(R.id.yishouTextView));
                checkHolder.setStockText(view.findViewById(R.id.kucunTextView));

                checkHolder.setCheckBox(view.findViewById(R.id.selectCheckBox));

                view.setTag(checkHolder);
            }
        } else {
            if (itemViewType == 0) {
                // This cast relies on per-type recycling: a view reused for type 0 was always
                // inflated as type 0.
                commodityHolder = (CommodityViewHolder) view.getTag();
            } else if (itemViewType == 1) {
                checkHolder = (CheckViewHolder) view.getTag();
            }
        }

        final CommodityManagementFragmentDataBean bean = commodities.get(i);

        switch (itemViewType) {
            case 0:

                ImageLoader.loadImage(context, bean.getImage(), commodityHolder.getProductImage());
                commodityHolder.getNameText().setText(bean.getProduct_name());
                // The raw value gets a yen sign in front; for example a sell price of 12.50 shows
                // as "¥12.50".
                commodityHolder.getPriceText().setText("¥" + bean.getSell_price());
                // The resource label and the number are joined with no separator.
                commodityHolder.getSoldText().setText(context.getString(R.string.app_string_230) + bean.getSell_num());
                commodityHolder.getStockText().setText(context.getString(R.string.app_string_kucun) + bean.getStock_num());
                commodityHolder.getTimeText().setText(DensityUtil.formatTime(bean.getW_time()));

                // Both listeners are replaced on every bind, so a recycled row reports its current
                // position i. setListener must be called before rows can be tapped, because onEdit
                // and onDelete are called on it directly.
                commodityHolder.getEditLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        listener.onEdit(i);
                    }
                });
                commodityHolder.getDeleteLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        listener.onDelete(i);
                    }
                });
                // In this mode the share area is always hidden and the yixiajia text always shown,
                // whatever the bean holds.
                commodityHolder.getShareLayout().setVisibility(View.GONE);
                commodityHolder.getYixiajiaText().setVisibility(View.VISIBLE);

                break;
            case 1:

                ImageLoader.loadImage(context, bean.getImage(), checkHolder.getProductImage());
                checkHolder.getNameText().setText(bean.getProduct_name());
                checkHolder.getPriceText().setText("¥" + bean.getSell_price());
                checkHolder.getSoldText().setText(context.getString(R.string.app_string_230) + bean.getSell_num());
                checkHolder.getStockText().setText(context.getString(R.string.app_string_kucun) + bean.getStock_num());

                // 复用的视图仍带着上一条数据的监听，先移除再设置选中状态
                checkHolder.getCheckBox().setOnCheckedChangeListener(null);
                // Without clearing the listener first, this call would fire the previous row's
                // listener and write this row's state into the other bean.
                checkHolder.getCheckBox().setChecked(bean.isSelect());
                checkHolder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                        // The bean is updated before the listener is told, so onSelectChanged sees
                        // the new state when it reads the list.
                        bean.setSelect(isChecked);
                        listener.onSelectChanged(i);
                    }
                });

                break;
        }

        return view;
    }

    /**
     * The type Commodity view holder.
     */
    public class CommodityViewHolder {

        /**
         * Views of the type 0 management layout, kept so binding avoids repeated findViewById.
         */
        private ImageView productImage;
        private TextView nameText;
        private TextView priceText;
        private TextView soldText;
        private TextView stockText;
        private TextView timeText;
        private LinearLayout editLayout;
        private LinearLayout deleteLayout;
        private LinearLayout shareLayout;
        private TextView yixiajiaText;

        /**
         * Gets product image.
         *
         * @return the product image
         */
        public ImageView getProductImage() {

            return productImage;
        }

        public TextView getYixiajiaText() {
            return yixiajiaText;
        }

        public void setYixiajiaText(TextView yixiajiaText) {
            this.yixiajiaText = yixiajiaText;
        }

        /**
         * Sets product image.
         *
         * @param productImage the product image
         */
        public void setProductImage(ImageView productImage) {

            this.productImage = productImage;
        }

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
         * Gets price text.
         *
         * @return the price text
         */
        public TextView getPriceText() {

            return priceText;
        }

        /**
         * Sets price text.
         *
         * @param priceText the price text
         */
        public void setPriceText(TextView priceText) {

            this.priceText = priceText;
        }

        /**
         * Gets sold text.
         *
         * @return the sold text
         */
        public TextView getSoldText() {

            return soldText;
        }

        /**
         * Sets sold text.
         *
         * @param soldText the sold text
         */
        public void setSoldText(TextView soldText) {

            this.soldText = soldText;
        }

        /**
         * Gets stock text.
         *
         * @return the stock text
         */
        public TextView getStockText() {

            return stockText;
        }

        /**
         * Sets stock text.
         *
         * @param stockText the stock text
         */
        public void setStockText(TextView stockText) {

            this.stockText = stockText;
        }

        /**
         * Gets time text.
         *
         * @return the time text
         */
        public TextView getTimeText() {

            return timeText;
        }

        /**
         * Sets time text.
         *
         * @param timeText the time text
         */
        public void setTimeText(TextView timeText) {

            this.timeText = timeText;
        }

        /**
         * Gets edit layout.
         *
         * @return the edit layout
         */
        public LinearLayout getEditLayout() {

            return editLayout;
        }

        /**
         * Sets edit layout.
         *
         * @param editLayout the edit layout
         */
        public void setEditLayout(LinearLayout editLayout) {

            this.editLayout = editLayout;
        }

        /**
         * Gets delete layout.
         *
         * @return the delete layout
         */
        public LinearLayout getDeleteLayout() {

            return deleteLayout;
        }

        /**
         * Sets delete layout.
         *
         * @param deleteLayout the delete layout
         */
        public void setDeleteLayout(LinearLayout deleteLayout) {

            this.deleteLayout = deleteLayout;
        }

        /**
         * Gets share layout.
         *
         * @return the share layout
         */
        public LinearLayout getShareLayout() {

            return shareLayout;
        }

        /**
         * Sets share layout.
         *
         * @param shareLayout the share layout
         */
        public void setShareLayout(LinearLayout shareLayout) {

            this.shareLayout = shareLayout;
        }
    }

    /**
     * The type Check view holder.
     */
    public class CheckViewHolder {

        /**
         * Views of the type 1 checkbox layout; it has no time, edit, delete or share views.
         */
        private ImageView productImage;
        private TextView nameText;
        private TextView priceText;
        private TextView soldText;
        private TextView stockText;
        private CheckBox checkBox;

        /**
         * Gets product image.
         *
         * @return the product image
         */
        public ImageView getProductImage() {

            return productImage;
        }

        /**
         * Sets product image.
         *
         * @param productImage the product image
         */
        public void setProductImage(ImageView productImage) {

            this.productImage = productImage;
        }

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
         * Gets price text.
         *
         * @return the price text
         */
        public TextView getPriceText() {

            return priceText;
        }

        /**
         * Sets price text.
         *
         * @param priceText the price text
         */
        public void setPriceText(TextView priceText) {

            this.priceText = priceText;
        }

        /**
         * Gets sold text.
         *
         * @return the sold text
         */
        public TextView getSoldText() {

            return soldText;
        }

        /**
         * Sets sold text.
         *
         * @param soldText the sold text
         */
        public void setSoldText(TextView soldText) {

            this.soldText = soldText;
        }

        /**
         * Gets stock text.
         *
         * @return the stock text
         */
        public TextView getStockText() {

            return stockText;
        }

        /**
         * Sets stock text.
         *
         * @param stockText the stock text
         */
        public void setStockText(TextView stockText) {

            this.stockText = stockText;
        }

        /**
         * Gets check box.
         *
         * @return the check box
         */
        public CheckBox getCheckBox() {

            return checkBox;
        }

        /**
         * Sets check box.
         *
         * @param checkBox the check box
         */
        public void setCheckBox(CheckBox checkBox) {

            this.checkBox = checkBox;
        }
    }
}
