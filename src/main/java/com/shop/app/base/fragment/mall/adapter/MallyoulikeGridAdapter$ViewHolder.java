/*
 * A plain holder object, not a RecyclerView.ViewHolder, with six view fields and no constructor of
 * its own. Its fields stay null until MallyoulikeGridAdapter$ViewHolder_ViewBinding assigns them.
 */
package com.shop.app.base.fragment.mall.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.shop.app.R;

import common.app.base.view.RoundImageView;

public class MallyoulikeGridAdapter$ViewHolder {

    @BindView(R.id.product_logo)
    public RoundImageView productLogo;

    @BindView(R.id.product_name)
    public TextView productName;

    @BindView(R.id.product_price)
    public TextView productPrice;

    @BindView(R.id.xiaoshu)
    public TextView xiaoshu;

    @BindView(R.id.huaxian)
    public TextView huaxian;

    @BindView(R.id.item_body)
    public LinearLayout itemBody;

}
