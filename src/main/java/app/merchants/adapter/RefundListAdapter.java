/*
 * Binds a list of refund records to list rows, reusing each inflated row through a view holder
 * stored in its tag. Each row shows the product image, buyer name, refund status, product title,
 * price, quantity and an optional countdown. Tapping the buyer name opens a chat with that buyer
 * through ActivityRouter. Tapping the row body calls back into the hosting RetreatList activity
 * with the row position. The list is kept by reference, so changes to it appear only after the
 * adapter is redrawn.
 */
package app.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.RetreatListBean;
import com.shop.app.merchants.merchants.ui.RetreatList;

import common.app.ActivityRouter;
import common.app.im.event.Chat;

import app.core.util.ImageLoader;
import app.merchants.listener.ItemSelectListener;

import java.util.List;

public class RefundListAdapter extends BaseAdapter {
    public Context context;
    /**
     * getCount and getView read this list directly, so it must be non-null; getCount calls size on
     * it.
     */
    public List<RetreatListBean.Data> refunds;


    public RefundListAdapter(Context context, List<RetreatListBean.Data> refunds) {
        this.refunds = refunds;
        this.context = context;
    }

    @Override
    public int getCount() {
        return refunds.size();
    }

    @Override
    public Object getItem(int i) {
        return refunds.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so they change when items are inserted or removed.
        return i;
    }

    public void setNoticeListener(ItemSelectListener listener) {

    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        RefundViewHolder holder;
        // A null view means there is no row to recycle, so a new one is inflated and its child
        // views are cached in a holder. Otherwise the holder saved in the tag is reused, which
        // avoids calling findViewById on every bind.
        if (view == null) {
            holder = new RefundViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.retreatlist_item, viewGroup, false);
            holder.name = (TextView) view.findViewById(R.id.nameTextView);
            holder.type = (TextView) view.findViewById(R.id.typeTextView);
            holder.img = (ImageView) view.findViewById(R.id.imgImageView);
            holder.title = (TextView) view.findViewById(R.id.titleTextView);
            holder.money = (TextView) view.findViewById(R.id.moneyTextView);
            holder.num = (TextView) view.findViewById(R.id.numTextView);
            holder.time = (TextView) view.findViewById(R.id.timeTextView);
            holder.status = (TextView) view.findViewById(R.id.zhuangtaiTextView);
            holder.layout = (LinearLayout) view.findViewById(R.id.view);
            holder.shizhong = (ImageView) view.findViewById(R.id.shizhongImageView);
            view.setTag(holder);
        } else {
            holder = (RefundViewHolder) view.getTag();
        }
        final RetreatListBean.Data item = refunds.get(i);
        ImageLoader.loadImage(context, item.getImage(), holder.img);
        holder.name.setText(item.getBuyer_name());
        // Listeners are set again on every bind because a recycled row would otherwise keep the
        // click target of the item it showed before.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Chat is built from this row's buyer id and buyer name; its other arguments
                // are fixed values.
                ActivityRouter.startPContentActivity(context, "messager.app.im.ui.fragment.conversion.ConversionFragment", new Chat(0, item.getBuyer_id(), item.getBuyer_name(), true));
            }
        });
        // The cast requires the adapter's context to be a RetreatList activity; any other context
        // throws ClassCastException on tap. Only the position i is passed, so the activity
        // resolves it against its own list.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((RetreatList) context).openRefundDetail(i);
            }
        });
        holder.type.setText(item.getRefund_status_cn());
        holder.title.setText(item.getProduct_name());
        // Price and quantity are shown as fetched, with a prefix. For example, a price of 12.50
        // and a quantity of 2 render as "¥12.50" and "x2".
        holder.money.setText("¥" + item.getSell_price());
        holder.num.setText("x" + item.getProduct_num());
        // With no remaining time, the clock icon is removed from the layout (GONE) while the time
        // text is only hidden (INVISIBLE) and keeps its space. With a remaining time, both are
        // shown and the text is a string resource followed by the formatted time.
        if (TextUtils.isEmpty(item.getFormat_remain_time())) {
            holder.shizhong.setVisibility(View.GONE);
            holder.time.setVisibility(View.INVISIBLE);
        } else {
            holder.shizhong.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(context.getString(R.string.app_string_248) + item.getFormat_remain_time());
        }
        // Shipping status and refund type share one label, separated by a single space.
        holder.status.setText(item.getSend_status_cn() + " " + item.getRefund_type());
        return view;
    }

    /**
     * Holds the child views found once per inflated row; it is stored as that row's tag.
     */
    public class RefundViewHolder {
        public TextView name;
        public TextView type;
        public ImageView img;
        public TextView title;
        public TextView money;
        public TextView num;
        public TextView time;
        public TextView status;
        public LinearLayout layout;
        public ImageView shizhong;
    }
}
