/*
 * Supplies RecyclerView rows for a list of items. onCreateViewHolder inflates active_products_item
 * and binds its views; onBindViewHolder fills image, price with a "¥" prefix, name and progress
 * bar, then sets a click handler on the image. The click opens the Web screen on a detail page
 * under HttpManager.rootUrl built from the product id, type and a device value. That value lives
 * in the shared device field, rewritten by every click.
 */
package com.shop.app.base.fragment.mall.adapter.crowd;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;
import com.shop.app.R2;
import com.shop.app.base.fragment.mall.adapter.bean.HotActiveVideoBean;

import app.core.AppState;
import app.network.manager.HttpManager;
import app.core.util.ImageLoader;

import common.app.lg4e.entity.Account;
import common.app.my.Web;

import java.util.List;

public class ActiveScoreRecyleViewAdapter extends RecyclerView.Adapter<ActiveScoreRecyleViewAdapter.ViewHolder> {
    /**
     * Kept by reference; getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    public List<HotActiveVideoBean.ActivesBean.ListBeanX> items;//子项数据集合
    public LayoutInflater inflater;  //LayoutInflater对象 作用：加载XML文件用的
    public Context context;

    /**
     * Sent as the device query value. Each click sets it to the account's access token when that is
     * non-empty, and to "app" otherwise.
     */
    public String device="app";

    public ActiveScoreRecyleViewAdapter(Context context, List<HotActiveVideoBean.ActivesBean.ListBeanX> items) {
        this.context = context;
        this.items = items;
        // Built once from the constructor's context and reused for every new row.
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = inflater.inflate(R.layout.active_products_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HotActiveVideoBean.ActivesBean.ListBeanX item = items.get(position);
        ImageLoader.loadImage(context, item.getImage(), holder.mImg);
        holder.mPrice.setText("¥" + item.getSell_price());
        holder.mName.setText(item.getProduct_name());

        // The listener is replaced on each bind, so a recycled holder opens the item it now shows,
        // captured from this call.
        holder.mImg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

                if (item != null) {


                    Account account = AppState.getInstance().getAccount();
                    // The token is read at click time; the field then keeps the last click's value
                    // until the next click.
                    if (account != null && !TextUtils.isEmpty(account.getAccessToken())) {
                        device = account.getAccessToken();
                    } else {
                        device = "app";
                    }

                    Intent intent = new Intent(context, Web.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", context.getString(R.string.shop_string_23));
                    intent.putExtra("url", HttpManager.rootUrl + "/wap/#/crowdfund/detail/" + item.getProduct_id() + "?type=" + item.getType() + "&device="+device);
                    context.startActivity(intent);

                }

            }
        });

        // The item's progress is scaled by 100 before it reaches the bar: a progress of 3 sets
        // 300.
        int i = item.getProgress() * 100;
        holder.mActiveProgress.setProgress(i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.img)
        public ImageView mImg;
        @BindView(R2.id.name)
        public TextView mName;
        @BindView(R2.id.active_progress)
        public ProgressBar mActiveProgress;
        @BindView(R2.id.price)
        public TextView mPrice;

        @BindView(R2.id.baifenbi)
        public TextView baifenbi;

        @BindView(R2.id.product_layout)
        public LinearLayout productLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
