/*
 * RecyclerView row holder for a brand item. ButterKnife.bind in the constructor fills brandLogo
 * and brandLin from the row view through the matching _ViewBinding class.
 */
package com.shop.app.base.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shop.app.R;

public class BrandMainAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.brand_logo)
    public ImageView brandLogo;
    @BindView(R.id.brand_lin)
    public LinearLayout brandLin;

    protected BrandMainAdapter$ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

}
