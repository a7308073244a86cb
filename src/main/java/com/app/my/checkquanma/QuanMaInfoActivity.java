/*
 * Shows the order and product behind one ticket code and lets the user consume it. initParams
 * reads the code from the launching intent and closes the screen when it is missing. initData then
 * registers observers on CouponViewModel's two live data objects before calling loadQuanMa, so the
 * loaded result reaches showInfo. The loaded bean is kept in info, which gates the confirm button.
 * Confirming calls useQuanMa, and any value posted to useResultLiveData shows a success toast and
 * closes the screen.
 */
package com.app.my.checkquanma;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.cytetro.app.R;
import com.shop.app.mall.bean.QuanMaInfoBean;

import common.app.base.view.RoundImageView;
import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.core.util.DateUtils;
import app.core.util.ImageLoader;
import coupon.CouponViewModel;

//核销券码
public class QuanMaInfoActivity extends BaseActivity<CouponViewModel> {

    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView mTitleBar;
    @BindView(R.id.order_no)
    public TextView mOrderNo;
    @BindView(R.id.order_user)
    public TextView mOrderUser;
    @BindView(R.id.order_time)
    public TextView mOrderTime;
    @BindView(R.id.order_status)
    public TextView mOrderStatus;
    @BindView(R.id.order_money)
    public TextView mOrderMoney;
    @BindView(R.id.product_img)
    public RoundImageView mProductImg;
    @BindView(R.id.product_name)
    public TextView mProductName;
    @BindView(R.id.product_price)
    public TextView mProductPrice;
    @BindView(R.id.cancel_btn)
    public Button mCancelBtn;
    @BindView(R.id.confirm_btn)
    public Button mConfirmBtn;
    /**
     * Null until a load result arrives, and null again if a load yields null; the confirm button
     * does nothing while it is null.
     */
    public QuanMaInfoBean info;
    public String ticketNo;
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_quanmainfo;
    }

    @Override
    public void initParams() {
        Intent intent = getIntent();
        ticketNo = intent.getStringExtra("ticket_no");
        // finish() does not end this method, so the return keeps the rest from running with an
        // empty code.
        if(TextUtils.isEmpty(ticketNo)){
            finish();
            showToast(R.string.quanma_info_error);
            return;
        }

    }

    @Override
    public void initView(@Nullable View savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public void initData() {
        mCancelBtn.setOnClickListener(view->{
            finish();
        });
        // Registered before loadQuanMa and before any confirm click, so no result is delivered
        // before an observer exists.
        getViewModel().observeData(getViewModel().useResultLiveData,
                new Observer<Object>() {
                    @Override
                    public void onChanged(@Nullable Object bean) {
                        // Any value counts as success here, null included, because the bean is
                        // never inspected.
                        showToast(R.string.quanm_operate_success);
                        finish();
                    }
                });
        mConfirmBtn.setOnClickListener(view->{
            if(info == null){
                return;
            }
            showConfirmDialog(getString(R.string.quma_check_alert), v->{
                dismissDialog();
                // Uses the code from the intent, not a field of the loaded bean.
                getViewModel().useQuanMa(ticketNo);
                dismissDialog();
            }, v->{
                dismissDialog();
            });
        });
        getViewModel().observeData(getViewModel().quanMaLiveData,
                new Observer<QuanMaInfoBean>() {
                    @Override
                    public void onChanged(@Nullable QuanMaInfoBean bean) {
                        showInfo(bean);
                    }
                });
        getViewModel().loadQuanMa(ticketNo);
    }

    public final void showInfo(QuanMaInfoBean info){
        // Stored before the null check, so a null result clears any earlier bean and disables
        // confirming again.
        QuanMaInfoActivity.this.info = info;
        if(info == null){
            return;
        }
        if(info.order != null){
            mOrderNo.setText(info.order.order_no);
            mOrderUser.setText(info.order.username);
            // w_time is treated as seconds and converted to milliseconds; the cast to long comes
            // first so that, e.g., 1700000000 times 1000 gives 1700000000000 instead of
            // overflowing int.
            mOrderTime.setText(DateUtils.formatDateTime(((long) info.order.w_time) * 1000));
            mOrderMoney.setText(info.order.sell_price_total);
        }
        // Set outside both null checks, so the status shows even when order or product is missing.
        mOrderStatus.setText(info.orderStatus);
        if(info.product != null){
            ImageLoader.loadImage(QuanMaInfoActivity.this, info.product.image, mProductImg);
            mProductName.setText(info.product.product_name);
            // The price is shown with a yuan sign in front, e.g. "￥12.5" for a sell_price of 12.5.
            mProductPrice.setText("￥" + info.product.sell_price);
        }
    }


}
