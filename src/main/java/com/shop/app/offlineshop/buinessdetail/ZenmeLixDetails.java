/*
 * Builds the shop page in code, hands loading to a DetailPresenter bound to this activity, and
 * fills the views as the DetailView callbacks arrive. The favourite state lives in the favorite
 * field: showFavoriteState updates it, and the button sends it back to the presenter on each tap.
 * A product tap goes straight to the local cart store through addToCart, which uses the shop name
 * already on screen. The presenter is detached in onDestroy.
 */
package com.shop.app.offlineshop.buinessdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shop.app.offlineshop.bean.BaseOfflineShopCommandBean;
import com.shop.app.offlineshop.bean.OfflineProductBean;
import com.shop.app.offlineshop.bean.OfflineShopDetailsBean;
import com.shop.app.offlineshop.buinessdetail.evaluate.EvaluateActivity;
import com.shop.app.offlineshop.buinessdetail.evaluate.EvaluateAdapter;
import com.shop.app.offlineshop.shopingcar.OfflineShoppingCartFragment;

import com.shop.app.R;

import common.app.base.activity.ContentActivity;
import common.app.mall.db.ZenmeLixCarEntity;
import common.app.mall.db.ZenmeLixCarImpl;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.NoScrollListView;

import app.core.AppState;
import app.core.ui.ToastUtil;
import app.core.util.ImageLoader;

import zenmelix.detail.DetailPresenter;
import zenmelix.detail.DetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * A local shop's page (extra "shopId", the shop owner's user id): logo, name, address, phone
 * (tap to dial), album size, favourite toggle, its products, the first reviews with a link to all
 * reviews, and the shop's takeout cart. Data comes from DetailPresenter.
 */
public class ZenmeLixDetails extends AppCompatActivity implements DetailView {

    public String shopId;
    public DetailPresenter presenter;
    /** 1 while the shop is in the user's favourites. */
    public int favorite = 0;

    public ProgressBar progress;
    public ImageView logo;
    public TextView name;
    public TextView address;
    public TextView tel;
    public TextView desc;
    public TextView albumCount;
    public Button favoriteButton;
    public ZenmeLixProductAdapter productAdapter;
    public EvaluateAdapter commandAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopId = getIntent().getStringExtra("shopId");
        // With no shop id, the activity closes before any view or presenter exists; because of
        // this path, onDestroy checks presenter for null.
        if (TextUtils.isEmpty(shopId)) {
            finish();
            return;
        }
        // Views are built before the presenter is created and started, so any callback it makes
        // finds progress, favoriteButton and both adapters already set.
        setContentView(buildViews());
        presenter = new DetailPresenter(this, this, shopId);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    private View buildViews() {
        // On a screen of density 2.0, dp(12) gives 24 pixels; that value is used for the page
        // padding and the gap beside the logo.
        int pad = dp(12);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);

        LinearLayout head = new LinearLayout(this);
        head.setOrientation(LinearLayout.HORIZONTAL);
        logo = new ImageView(this);
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        head.addView(logo, new LinearLayout.LayoutParams(dp(64), dp(64)));
        LinearLayout info = new LinearLayout(this);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(pad, 0, 0, 0);
        name = new TextView(this);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        address = new TextView(this);
        tel = new TextView(this);
        tel.setOnClickListener(v -> {
            String number = tel.getText().toString().trim();
            // ACTION_DIAL only opens the dialer with the number filled in; an empty or blank phone
            // text opens nothing.
            if (!TextUtils.isEmpty(number)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            }
        });
        info.addView(name);
        info.addView(address);
        info.addView(tel);
        // Zero width with weight 1 lets the text column take all the row width that is left after
        // the 64dp logo.
        head.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(head);

        desc = new TextView(this);
        desc.setPadding(0, pad, 0, pad);
        content.addView(desc);

        LinearLayout actions = new LinearLayout(this);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        albumCount = new TextView(this);
        actions.addView(albumCount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        favoriteButton = new Button(this);
        // Sends the current favorite value, not the wanted one; the label changes only when
        // showFavoriteState is called back.
        favoriteButton.setOnClickListener(v -> presenter.toggleFavorite(favorite, shopId));
        actions.addView(favoriteButton);
        Button cart = new Button(this);
        cart.setText("购物车");
        cart.setOnClickListener(v -> {
            // The cart screen gets the shop id under ContentActivity.DATA, whereas the reviews
            // screen below reads a "shopId" extra.
            Intent intent = OfflineShoppingCartFragment.getIntent(this);
            intent.putExtra(ContentActivity.DATA, shopId);
            startActivity(intent);
        });
        actions.addView(cart);
        content.addView(actions);
        // Must come after favoriteButton is created; with favorite still 0, it shows the
        // not-favourited label.
        showFavoriteState(favorite);

        NoScrollGridView products = new NoScrollGridView(this);
        products.setNumColumns(2);
        productAdapter = new ZenmeLixProductAdapter(this);
        products.setAdapter(productAdapter);
        // The position indexes the adapter's products list, which showProducts never leaves null.
        products.setOnItemClickListener((parent, view, position, id) -> addToCart(productAdapter.products.get(position)));
        content.addView(products);

        NoScrollListView commands = new NoScrollListView(this);
        commandAdapter = new EvaluateAdapter(this);
        commands.setAdapter(commandAdapter);
        content.addView(commands);

        Button allCommands = new Button(this);
        allCommands.setText("查看全部评价");
        allCommands.setOnClickListener(v -> {
            Intent intent = new Intent(this, EvaluateActivity.class);
            intent.putExtra("shopId", shopId);
            startActivity(intent);
        });
        content.addView(allCommands);

        progress = new ProgressBar(this);
        progress.setVisibility(View.GONE);
        // Index 0 puts the spinner above the header, even though it is created last.
        content.addView(progress, 0);

        ScrollView scroll = new ScrollView(this);
        // A ScrollView saves its scroll position across recreation only when it has an id.
        scroll.setId(R.id.scrollview);
        scroll.addView(content);
        return scroll;
    }

    /** Puts one more of the product into this shop's takeout cart (the local cart of the signed-in user). */
    private void addToCart(OfflineProductBean product) {
        String user = AppState.getInstance().getAccount().getInnerAccount();
        ZenmeLixCarImpl cart = new ZenmeLixCarImpl();
        // Only the entries for this shop and this user are scanned. The first entry with the same
        // product id has its count raised by one (for example 2 becomes 3), and the method stops
        // there.
        for (ZenmeLixCarEntity item : cart.queryBusiness(shopId, user)) {
            if (item.getProduct_id().equals(product.getProduct_id())) {
                item.setNum(item.getNum() + 1);
                cart.updOne(item);
                ToastUtil.showShortToastRes(R.string.caozuo_success);
                return;
            }
        }
        // With no match, a new entry with count 1 is inserted. The shop name is taken from the
        // name view, so it is empty if showDetails has not run yet.
        ZenmeLixCarEntity item = new ZenmeLixCarEntity();
        item.setUser_id(user);
        item.setShop_id(shopId);
        item.setShop_name(name.getText().toString());
        item.setProduct_id(product.getProduct_id());
        item.setBar_code(product.getProduct_name());
        item.setProduct_sellprice(product.getSell_price());
        item.setProduct_score("0");
        item.setNum(1);
        cart.insertProduct(item);
        ToastUtil.showShortToastRes(R.string.caozuo_success);
    }

    private int dp(int value) {
        // The cast truncates: 12dp at density 1.5 is exactly 18, but 13dp gives 19.5, which
        // becomes 19.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static String text(String value) {
        // Keeps a null field from appearing as the word null in the address concatenation, and
        // gives every setText a string.
        return value == null ? "" : value;
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // No message is shown: a failure only stops the spinner, and the views keep what they had.
        hideLoading();
    }

    @Override
    public void showFavoriteState(int type) {
        favorite = type;
        // Only type 1 gets the favourited label; any other value, including 0, gets the other one.
        favoriteButton.setText(type == 1 ? "已收藏" : "收藏");
    }

    @Override
    public void showDetails(OfflineShopDetailsBean details) {
        if (details == null) {
            // A null result leaves the page as it was.
            return;
        }
        ImageLoader.loadImage(this, details.getLogo(), logo);
        name.setText(text(details.getName()));
        setTitle(text(details.getName()));
        // The four parts are joined with no separator, and a missing part adds nothing.
        address.setText(text(details.getProvince()) + text(details.getCity()) + text(details.getCounty()) + text(details.getTown()));
        tel.setText(text(details.getTel()));
        desc.setText(text(details.getDesc()));
    }

    @Override
    public void showProducts(List<OfflineProductBean> products) {
        // A null list becomes an empty one, so the grid clears and the lookup in the click
        // listener never meets a null list.
        productAdapter.setProducts(products == null ? new ArrayList<>() : products);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCommands(BaseOfflineShopCommandBean commandList) {
        // Unlike showProducts, a null list here leaves the previous reviews on screen.
        if (commandList == null || commandList.getData() == null) {
            return;
        }
        commandAdapter.setCommands(commandList.getData());
        commandAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSupplyCount(String count) {
        // The count is shown as given, so a null count appears as the word null after the label.
        albumCount.setText("相册 " + count);
    }
}
