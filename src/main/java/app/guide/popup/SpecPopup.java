/*
 * Shows a bottom popup where the user picks spec values and a quantity for one product, then adds
 * it to the cart or buys it. The constructor runs initViews and then setupProduct, which fills the
 * price, stock and spec list from either a product detail bean or a cart item and builds the
 * PopupWindow. Choosing a spec value calls loadAttributes, whose response updates the price, image
 * and the shared stock field. The quantity watcher and the plus and minus buttons read that field.
 * On dismiss the chosen specs and quantity go back to the listener and the host activity. A
 * separate path animates a copy of the product image flying to the cart position.
 */
package app.guide.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.adapter.ProductSpecAdapter;
import com.shop.app.mall.bean.AttributeBean;
import com.shop.app.mall.bean.ProductDetailBean;
import com.shop.app.mall.bean.ProductSpecBean;
import com.shop.app.my.beans.ShoppingCartBean_prdouct_list;
import com.shop.app.my.beans.ShoppingCartNotice;

import common.app.ActivityRouter;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.my.Photo;
import common.app.my.beans.LocationBean;

import app.core.AppState;
import app.core.EventBus;
import app.core.util.ImageLoader;
import app.core.util.Logger;
import app.mall.remote.MallRepository;
import app.core.base.net.rx.observer.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Handles clicks for every button in the popup. Its public fields are state that setupProduct, the
 * network callback, the text watchers and the click handler all read and write.
 */
public class SpecPopup implements View.OnClickListener {

    public View popupView;
    public Context context;
    public ImageView closeButton;
    public PopupWindow popupWindow;
    public FrameLayout imageContainer;
    public EditText numberEdit;
    public ProductDetailBean.ProductInfoBean productInfo;
    public RecyclerView specList;
    public View specListView;
    public ProductSpecAdapter specAdapter;
    public TextView stockText;
    public TextView priceText;
    public TextView addCartButton;
    public View topView;
    public TextView surplusText;
    public TextView specText;
    public Button buyButton;
    public ImageView topImage;
    /**
     * Only loadAttributes uses it, to fetch stock and price for one spec combination.
     */
    public MallRepository apiService = new MallRepository();
    /**
     * Rises in each fly animation's start callback and falls in its end callback; when it reaches
     * zero the flying images are cleared.
     */
    public int animatingCount = 0;
    /**
     * True while flying images are still in imageContainer; animateToCart reads it to decide
     * whether to clear leftovers first.
     */
    public boolean animating = false;
    public SpecListener listener;
    /**
     * Holds the last "specId:valueId;..." string built by buildSpecIdsOf; empty means no value is
     * chosen.
     */
    public String selectedSpecs = "";
    public Gson gson = new Gson();
    /**
     * The largest quantity allowed: the virtual stock, capped by purchase_limit_max when that is
     * positive. While it is 0, the quantity watcher does nothing and the plus button cannot raise
     * the count.
     */
    public int stock = 0;
    /**
     * Empty or null shows the symbol price; "0" shows the score price; any other value shows the
     * sell price. The constructor never sets it, so setupProduct renders with it null and
     * setPayType redraws the price later.
     */
    public String payType;

    public ShoppingCartBean_prdouct_list shoppingCartItem;
    // Clears the flying images once every cart animation has finished
    public Handler handler = new Handler() {
        // Message 0 is the only one handled; it removes all flying images and resets the animating
        // flag.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    imageContainer.removeAllViews();
                    animating = false;
                    break;

                default:
                    break;
            }
        }

        ;
    };
    /**
     * Target of the fly animation as an {x, y} pair in the same coordinates as the start location
     * taken from getLocationInWindow.
     */
    public int[] cartLocation;
    /**
     * Set by setUnavailable when the product cannot be added to the cart; updateButtons reads it
     * to hide the add-to-cart button again.
     */
    public boolean unavailable = false;
    /**
     * Copied from the constructor argument; false hides the buy button in setupProduct and
     * updateButtons.
     */
    public boolean buyEnabled = false;

    /**
     * Called from the dismiss listener with the spec list and the comma-joined names of the chosen
     * values, or with null and "" when the popup was built from a cart item.
     */
    public interface SpecListener {
        void onSpecChanged(List<ProductSpecBean> specs, String selectedSpecText);
    }

    public void setListener(SpecListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws the price for the given pay type. It reads productInfo, so it only works for a popup
     * built from a product detail bean. For example, "0" shows the score price followed by the
     * points label, and "1" shows the sell price followed by the cash label.
     */
    public void setPayType(String payType)
    {
        this.payType = payType;
        if (!TextUtils.isEmpty(payType)) {
            if (payType.equals("0")) {
                priceText.setText(productInfo.getScore_price() + " 积分");
            } else {
                priceText.setText(productInfo.getSell_price() + " 现金");
            }
        } else {
            priceText.setText(productInfo.getSymbol_price() + productInfo.getSell_price());
        }
    }

    /**
     * Inflates the layout, looks up every view and wires the click handlers. It must run before
     * setupProduct, which fills these views and attaches the spec adapter to the layout manager
     * set here.
     */
    public final void initViews() {
        popupView = LayoutInflater.from(context).inflate(R.layout.commditydetails_pop, null);
        topImage = popupView.findViewById(R.id.topimg);
        topImage.setOnClickListener(this);
        closeButton = popupView.findViewById(R.id.product_colse);
        imageContainer = (FrameLayout) popupView.findViewById(R.id.shitu);
        numberEdit = (EditText) popupView.findViewById(R.id.number);
        specList = (RecyclerView) popupView.findViewById(R.id.product_spec_list);
        specListView = popupView.findViewById(R.id.product_spec_list_view);
        stockText = (TextView) popupView.findViewById(R.id.product_stock);
        priceText = (TextView) popupView.findViewById(R.id.product_price);
        addCartButton = popupView.findViewById(R.id.addgouwuche);
        surplusText = popupView.findViewById(R.id.product_surplus_num);
        specText = popupView.findViewById(R.id.guige);
        topView = popupView.findViewById(R.id.top);
        // The spec groups are stacked vertically, one row per group.
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(context);
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        popupView.findViewById(R.id.jian).setOnClickListener(this);
        popupView.findViewById(R.id.jia).setOnClickListener(this);
        popupView.findViewById(R.id.addgouwuche).setOnClickListener(this);
        buyButton = popupView.findViewById(R.id.goumai);
        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        specList.setLayoutManager(linearlayoutmanager);
        // Disables and restyles the action buttons when the stock is zero
        stockText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String stock = stockText.getText().toString();
                // BigDecimal parsing makes "0", "0.0" and "0.00" all count as out of stock.
                if (!TextUtils.isEmpty(stock) && new BigDecimal(stock).doubleValue() == 0) {
                    buyButton.setEnabled(false);
                    addCartButton.setEnabled(false);
                    // When both buttons show, they get the left and right half backgrounds; when
                    // only one shows, it gets the full-width style.
                    if (buyButton.getVisibility() == View.VISIBLE && addCartButton.getVisibility() == View.VISIBLE) {
                        buyButton.setBackgroundResource(R.drawable.now_buy_nomal);
                        addCartButton.setBackgroundResource(R.drawable.add_car_nomal);
                    } else {
                        buyButton.setBackgroundResource(R.drawable.add_car_buy_now_nomal);
                        addCartButton.setBackgroundResource(R.drawable.add_car_buy_now_nomal);
                    }

                } else {
                    buyButton.setEnabled(true);
                    addCartButton.setEnabled(true);
                    if (buyButton.getVisibility() == View.VISIBLE && addCartButton.getVisibility() == View.VISIBLE) {
                        buyButton.setBackgroundResource(R.drawable.shop_theme_light_gra_right_c20);
                        addCartButton.setBackgroundResource(R.drawable.shop_theme_gra_left_c20);
                    } else {
                        buyButton.setBackgroundResource(R.drawable.default_btn_bg);
                        addCartButton.setBackgroundResource(R.drawable.default_btn_bg);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Resets both buttons to visible with the split backgrounds, then adjusts them for the mode
     * and shows the popup at the bottom. An empty type shows the normal pair. "addcar" keeps only
     * add-to-cart, relabelled as confirm, and "buy" keeps only buy, relabelled as confirm. Any
     * other type leaves both buttons visible with their current labels.
     */
    public void updateButtons(String type) {
        buyButton.setVisibility(View.VISIBLE);
        addCartButton.setVisibility(View.VISIBLE);
        addCartButton.setBackgroundResource(R.drawable.shop_theme_gra_left_c20);
        buyButton.setBackgroundResource(R.drawable.shop_theme_light_gra_right_c20);
        if (TextUtils.isEmpty(type)) {
            addCartButton.setText(R.string.mall_866);
            buyButton.setText(R.string.mall_611);
            // Repeats the buyEnabled rule from setupProduct because the visibility reset above
            // would otherwise bring the buy button back.
            if (buyEnabled) {
                buyButton.setVisibility(View.VISIBLE);
            } else {
                addCartButton.setBackgroundResource(R.drawable.default_btn_bg);
                buyButton.setVisibility(View.GONE);
            }
            // Products that cannot go in the cart keep only the buy button, matching
            // setUnavailable.
            if (unavailable) {
                buyButton.setBackgroundResource(R.drawable.default_btn_bg);
                addCartButton.setVisibility(View.GONE);
            }
        } else if (type.equals("addcar")) {
            addCartButton.setText(R.string.ok);
            addCartButton.setBackgroundResource(R.drawable.default_btn_bg);
            buyButton.setVisibility(View.GONE);

        } else if (type.equals("buy")) {
            buyButton.setText(R.string.ok);
            buyButton.setBackgroundResource(R.drawable.default_btn_bg);
            addCartButton.setVisibility(View.GONE);

        }
        // popupWindow is created at the end of setupProduct, so after construction this check
        // passes and the popup opens.
        if (popupWindow != null && popupView != null) {
            popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Either item or data may be null; setupProduct fills the views from whichever is present. If
     * both are given, the cart-item block runs second and its adapter, texts and stock replace the
     * product ones.
     */
    public SpecPopup(Context context, ShoppingCartBean_prdouct_list item, ProductDetailBean.ProductInfoBean data, boolean buyEnabled, int[] cartLocation) {
        this.context = context;
        this.shoppingCartItem = item;
        this.cartLocation = cartLocation;
        this.productInfo = data;
        initViews();
        setupProduct(buyEnabled);
    }

    /**
     * Fills the views from productInfo and/or the cart item, then creates and configures the
     * PopupWindow and attaches the dismiss listener and the quantity watcher. The quantity watcher
     * is attached last, so the quantity written from the cart item is not clamped at this point.
     */
    public final void setupProduct(boolean buyEnabled) {
        this.buyEnabled = buyEnabled;
        if (buyEnabled) {
            buyButton.setVisibility(View.VISIBLE);
        } else {
            addCartButton.setBackgroundResource(R.drawable.default_btn_bg);
            buyButton.setVisibility(View.GONE);
        }
        if (productInfo != null) {
            // A can_add_cart of 0 hides the add-to-cart button and marks the popup unavailable.
            if (productInfo.getCan_add_cart() == 0) {
                setUnavailable();
            }
            specText.setText(getSelectedSpecNames(productInfo.getSpec()));
            specAdapter = new ProductSpecAdapter(context);
            specAdapter.setSpecs(productInfo.getSpec());
            specList.setAdapter(specAdapter);
            // A null or empty spec list hides the whole spec section.
            if (productInfo.getSpec() == null || productInfo.getSpec().size() < 1) {
                specListView.setVisibility(View.GONE);
            } else {
                specListView.setVisibility(View.VISIBLE);
            }
            // After a tap, the listener reads the choice back from productInfo's spec list and
            // uses it to refresh the stock and price, the label and the image.
            specAdapter.setSelectListener(new ProductSpecAdapter.OnSpecSelectListener() {
                @Override
                public void onSpecSelected(int groupIndex, int itemIndex) {
                    // The quantity restarts at 1 because the stock for the new combination only
                    // arrives later from loadAttributes.
                    numberEdit.setText("1");
                    String selectSpecValueIds = buildSpecIdsOf(productInfo.getSpec());
                    loadAttributes(productInfo.getProduct_id() + "", selectSpecValueIds);
                    specText.setText(getSelectedSpecNames(productInfo.getSpec()));
                    // Shows the image of the value just tapped, found by its group and item index.
                    ImageLoader.loadImage(context, productInfo.getSpec().get(groupIndex).getSpec_value().get(itemIndex).getSpec_value_image(), topImage);
                }
            });
            ImageLoader.loadImage(context, productInfo.getImage(), topImage);
            stockText.setText(productInfo.getStock_virtual() + "");
            stock = productInfo.getStock_virtual();
            // Sell type 2 is priced in score, with cash added when sell_price is positive. For
            // example, score 100 and sell_price "5.00" show the score label, then "100+¥5.00".
            if (productInfo.getSell_type() == 2) {
                priceText.setText(context.getString(R.string.mall_sorce) + productInfo.getScore());
                if (Double.parseDouble(productInfo.getSell_price()) > 0) {
                    priceText.setText(context.getString(R.string.mall_sorce) + productInfo.getScore() + "+¥" + productInfo.getSell_price());
                }
            } else {
                if (!TextUtils.isEmpty(payType)) {
                    if (payType.equals("0")) {
                        priceText.setText(productInfo.getScore_price() + " 积分");
                    } else {
                        priceText.setText(productInfo.getSell_price() + " 现金");
                    }
                } else {
                    priceText.setText(productInfo.getSymbol_price() + productInfo.getSell_price());
                }
            }
            // The surplus shown is the stock minus the one item the quantity starts at, never
            // below 0. For example, stock 10 shows 9 and stock 0 shows 0.
            int presentNum = stock - 1;
            if (presentNum < 0) {
                presentNum = 0;
            }
            // A purchase limit of 0 or less means no limit; otherwise the quantity cap drops to
            // the limit.
            if (productInfo.getPurchase_limit_max() > 0 && stock > productInfo.getPurchase_limit_max()) {
                stock = productInfo.getPurchase_limit_max();

            }
            // Fetches stock and price for the values already chosen in the bean, so the popup
            // opens with data for the default combination.
            String selectSpecValueIds = buildSpecIdsOf(productInfo.getSpec());
            loadAttributes(productInfo.getProduct_id() + "", selectSpecValueIds);
            specText.setText(getSelectedSpecNames(productInfo.getSpec()));
            surplusText.setText(context.getString(R.string.mall_447) + presentNum);
        }
        if (shoppingCartItem != null) {
            // Marks the spec values stored in the cart item ("specId:valueId;...") as chosen
            String[] array = shoppingCartItem.getSpec_value().split(";");
            for (int i = 0, len = array.length; i < len; i++) {
                // The flags change only when the stored pairs match the group count one to one.
                // For example, "3:12;4:20" with two groups chooses value id 12 in group 0 and
                // value id 20 in group 1, comparing ids as strings.
                if (shoppingCartItem.getSpec().size() == array.length) {
                    String[] value = array[i].split(":");
                    List<ProductSpecBean.SpecValueBean> list = shoppingCartItem.getSpec().get(i).getSpec_value();
                    for (int j = 0, size = list.size(); j < size; j++) {
                        // Every value in the group is cleared before the matching one is set, so a
                        // value chosen earlier does not stay chosen beside the stored one.
                        shoppingCartItem.getSpec().get(i).getSpec_value().get(j).setIschoose(0);
                        if (String.valueOf(list.get(j).getSpec_value_id()).equals(value[1])) {
                            shoppingCartItem.getSpec().get(i).getSpec_value().get(j).setIschoose(1);
                        }
                    }
                }
            }
            specText.setText(getSelectedSpecNames(shoppingCartItem.getSpec()));
            specAdapter = new ProductSpecAdapter(context);
            specAdapter.setSpecs(shoppingCartItem.getSpec());
            specList.setAdapter(specAdapter);
            if (shoppingCartItem.getSpec() == null || shoppingCartItem.getSpec().size() < 1) {
                specListView.setVisibility(View.GONE);
            } else {
                specListView.setVisibility(View.VISIBLE);
            }
            specAdapter.setSelectListener(new ProductSpecAdapter.OnSpecSelectListener() {
                @Override
                public void onSpecSelected(int groupIndex, int itemIndex) {
                    numberEdit.setText("1");
                    String selectSpecValueIds = buildSpecIdsOf(shoppingCartItem.getSpec());
                    specText.setText(getSelectedSpecNames(shoppingCartItem.getSpec()));
                    loadAttributes(shoppingCartItem.getProduct_id() + "", selectSpecValueIds);
                    ImageLoader.loadImage(context, shoppingCartItem.getSpec().get(groupIndex).getSpec_value().get(itemIndex).getSpec_value_image(), topImage);
                }
            });
            ImageLoader.loadImage(context, shoppingCartItem.getImage(), topImage);
            stockText.setText(shoppingCartItem.getStock_virtual() + "");
            if (shoppingCartItem.getSell_type() == 2) {
                priceText.setText(context.getString(R.string.mall_sorce) + shoppingCartItem.getScore());
                if (Double.parseDouble(shoppingCartItem.getSell_price()) > 0) {
                    priceText.setText(context.getString(R.string.mall_sorce) + shoppingCartItem.getScore() + "+¥" + shoppingCartItem.getSell_price());
                }
            } else {
                // Even for a cart item, the pay-type prices are read from productInfo.
                if (!TextUtils.isEmpty(payType)) {
                    if (payType.equals("0")) {
                        priceText.setText(productInfo.getScore_price() + " 积分");
                    } else {
                        priceText.setText(productInfo.getSell_price() + " 现金");
                    }
                } else {
                    priceText.setText(shoppingCartItem.getSymbol_price() + shoppingCartItem.getSell_price());
                }
            }
            // The cart item stores stock as a string, parsed as a double and truncated; for
            // example, "7.0" gives 7. Unlike the product path, no purchase limit is applied here.
            stock = (int) Double.parseDouble(shoppingCartItem.getStock_virtual());
            Logger.log("logN", "最大购买数里" + stock);
            // The quantity already in the cart starts the field. For example, stock 7 and
            // total_num "2" show a surplus of 5.
            int presentNum = Integer.parseInt(shoppingCartItem.getTotal_num());
            surplusText.setText(context.getString(R.string.mall_450) + (stock - presentNum));
            numberEdit.setText(presentNum + "");
        }
        // Full-width popup sized to its content.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // A background drawable lets outside touches and the back key dismiss the focusable popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        // Lets the keyboard open for the quantity field and resize the popup instead of covering
        // it.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The area above the panel acts as a close button; it is disabled while a fly animation
        // runs and re-enabled when one ends.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Reports the final choice when the popup closes. The host activity gets the quantity and
        // spec ids only if a listener is set and the context is CommodityDetails. It then removes
        // any flying images left in the container.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    if (productInfo != null) {
                        selectedSpecs = buildSpecIdsOf(productInfo.getSpec());
                        if (context instanceof CommodityDetails) {
                            ((CommodityDetails) context).setSpecs(numberEdit.getText().toString(), selectedSpecs);
                        }
                        listener.onSpecChanged(productInfo.getSpec(), getSelectedSpecNames(productInfo.getSpec()));
                    } else {
                        listener.onSpecChanged(null, "");
                    }
                }
                // The flag is raised around the removal and lowered afterwards, so after dismissal
                // animateToCart treats the container as empty.
                animating = true;
                try {
                    imageContainer.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                animating = false;
            }
        });
        // Keeps the entered quantity between 1 and the available stock
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting text here calls this watcher again, so each correction is re-checked.
                // For example, with stock 5, typing 8 becomes 5 and the surplus shows 0, and
                // typing 0 becomes 1. Empty or non-numeric text makes parseInt throw; the
                // exception is caught and the text is left as typed.
                try {
                    if (stock == 0) {
                        return;
                    }
                    int presentNum = Integer.parseInt(numberEdit.getText().toString());
                    int present = presentNum;
                    if (present == 0) {
                        numberEdit.setText("1");
                        return;
                    }
                    if (present > stock) {
                        present = stock;
                        numberEdit.setText(present + "");
                    }
                    Logger.log("logN", "当前数里" + present + "            最多数里" + stock);
                    surplusText.setText(context.getString(R.string.mall_451) + (stock - present));
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Hides add-to-cart and restyles buy as the only action; updateButtons later reapplies this
     * from the flag.
     */
    public final void setUnavailable() {
        unavailable = true;
        addCartButton.setVisibility(View.GONE);
        buyButton.setBackgroundResource(R.drawable.lin_31befe_bg);
    }

    /**
     * Fetches stock, price and color image for one spec combination and applies them on the main
     * thread. The TreeMap keeps the parameters ordered by key. Only a status of 1 changes the
     * views; any other response leaves them as they were.
     */
    public final void loadAttributes(String id, String specs) {
        Map<String, Object> pramas = new TreeMap<>();
        pramas.put("id", id);
        pramas.put("spec", specs);
        apiService.getProductExtInfo(pramas).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(context, null) {
            @Override
            public void onSuccess(BaseEntity data) {
                if (data.getStatus() == 1) {
                    // The generic data payload is turned back into JSON and parsed into
                    // AttributeBean to get typed fields.
                    AttributeBean attributeBean = gson.fromJson(gson.toJson(data.getData()), AttributeBean.class);
                    stockText.setText(attributeBean.getStock_virtual() + "");
                    // The color image also replaces productInfo's image, so the full-screen viewer
                    // opened from the top image shows the spec's picture.
                    if (!TextUtils.isEmpty(attributeBean.getSpec_colorimg())) {
                        if (productInfo != null) {
                            productInfo.setImage(attributeBean.getSpec_colorimg());
                        }
                        ImageLoader.loadImage(context, attributeBean.getSpec_colorimg(), topImage);
                    }
                    if (attributeBean.getSell_type() == 2) {
                        priceText.setText(context.getString(R.string.mall_sorce) + attributeBean.getScore());
                        if (Double.parseDouble(attributeBean.getSell_price()) > 0) {
                            priceText.setText(context.getString(R.string.mall_sorce) + attributeBean.getScore() + "+¥" + attributeBean.getSell_price());
                        }
                    } else {
                        // As in setupProduct, the pay-type prices come from productInfo rather
                        // than from the response.
                        if (!TextUtils.isEmpty(payType)) {
                            if (payType.equals("0")) {
                                priceText.setText(productInfo.getScore_price() + " 积分");
                            } else {
                                priceText.setText(productInfo.getSell_price() + " 现金");
                            }
                        } else {
                            priceText.setText(attributeBean.getSymbol_price() + attributeBean.getSell_price());
                        }
                    }
                    // Here the cap is applied before the surplus is computed. For example, stock
                    // 20 with limit 5 sets stock to 5 and shows a surplus of 4.
                    stock = attributeBean.getStock_virtual();
                    if (productInfo != null && productInfo.getPurchase_limit_max() > 0 && stock > productInfo.getPurchase_limit_max()) {
                        stock = productInfo.getPurchase_limit_max();

                    }
                    int present = stock - 1;
                    if (present < 0) {
                        present = 0;
                    }
                    surplusText.setText(context.getString(R.string.mall_456) + present);
                }

            }
        });
    }

    /**
     * Joins the names of every chosen value across all groups with commas and removes the trailing
     * comma. For example, Red in one group and XL in another give "Red,XL". A null list or no
     * chosen value gives "".
     */
    public final String getSelectedSpecNames(List<ProductSpecBean> spec) {
        String names = "";
        for (int i = 0; spec != null && i < spec.size(); i++) {
            for (int j = 0; j < spec.get(i).getSpec_value().size(); j++) {
                if (spec.get(i).getSpec_value().get(j).getIschoose() == 1) {
                    names = names + spec.get(i).getSpec_value().get(j).getSpec_value_name() + ",";
                }
            }
        }
        if (names.length() > 1) {
            names = names.substring(0, names.length() - 1);
        }
        return names;
    }

    /**
     * Builds "specId:valueId" for every chosen value and joins them with semicolons. For example,
     * spec 3 with value 12 and spec 4 with value 20 give "3:12;4:20". The result is empty when
     * nothing is chosen, and the click handler treats that as a product without specs.
     */
    public final String buildSpecIdsOf(List<ProductSpecBean> spec) {
        String specValueIdString = "";
        for (int i = 0; spec != null && i < spec.size(); i++) {
            for (int j = 0; j < spec.get(i).getSpec_value().size(); j++) {
                if (spec.get(i).getSpec_value().get(j).getIschoose() == 1) {
                    specValueIdString = specValueIdString + spec.get(i).getSpec_id() + ":" + spec.get(i).getSpec_value().get(j).getSpec_value_id() + ";";
                }
            }
        }
        if (specValueIdString.length() > 0) {
            specValueIdString = specValueIdString.substring(0, specValueIdString.length() - 1);
        }
        return specValueIdString;

    }


    /**
     * Starts a fly animation. If images from an earlier flight are still showing, it clears them
     * first and starts fresh. Either way the flag ends up true, and it stays true until the
     * handler or the dismiss listener resets it.
     */
    public final void animateToCart(Drawable drawable, final int[] startLocation) {
        if (!animating) {
            flyToCart(drawable, startLocation, cartLocation);
        } else {
            try {
                imageContainer.removeAllViews();
                animating = false;
                flyToCart(drawable, startLocation, cartLocation);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                animating = true;
            }


        }
    }

    /**
     * Adds a copy of the drawable at the start point, then runs three 300 ms animations together:
     * it shrinks from 1.5x to nothing around a point near its top-left, turns 180 degrees about
     * its center and moves by the offset to the end point. AnimationSet(true) gives the three a
     * shared interpolator.
     */
    public final void flyToCart(final Drawable drawable, final int[] startLocation, int[] endLocation) {
        Animation shopAnim = new ScaleAnimation(1.5f, 0f, 1.5f, 0f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
        shopAnim.setDuration(300);
        // Fill-after keeps the shrunken state, so the image does not reappear at the start before
        // it is removed.
        shopAnim.setFillAfter(true);
        final ImageView flyingImage = new ImageView(context);
        flyingImage.setImageDrawable(drawable);
        addToContainer(imageContainer, flyingImage, startLocation);
        flyingImage.setAlpha(1f);
        int x = endLocation[0];
        int y = endLocation[1];
        // Both offsets are the difference from the start. For example, start (40, 300) and cart
        // (900, 1800) move by 860 and 1500.
        int offSetX = x - startLocation[0];
        int offSetY = y - startLocation[1];
        Animation translateAnimX = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, offSetX, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, offSetY);
        Animation rotateAnimation = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        translateAnimX.setDuration(300);
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.addAnimation(rotateAnimation);
        set.addAnimation(shopAnim);
        set.addAnimation(translateAnimX);
        set.setAnimationListener(new Animation.AnimationListener() {
            // The counter lets overlapping flights share one container; it is cleared only after
            // the last one ends.
            public void onAnimationStart(Animation animation) {
                animatingCount++;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                animatingCount--;
                // The container is cleared through the handler message instead of inside this
                // callback.
                if (animatingCount == 0) {
                    animating = true;
                    handler.sendEmptyMessage(0);
                }
                // Drops the drawable reference and re-enables the top area that
                // animateTopImageToCart disabled.
                flyingImage.setImageDrawable(null);
                flyingImage.clearAnimation();
                topView.setEnabled(true);
            }
        });
        flyingImage.startAnimation(set);
    }

    /**
     * Places the view inside the FrameLayout using margins equal to the start coordinates, so the
     * copy appears where the source image sits. It adds 5 px padding on every side and returns the
     * same view.
     */
    public final View addToContainer(ViewGroup group, View view, int[] startLocation) {
        int x = startLocation[0];
        int y = startLocation[1];
        group.addView(view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Flies the current top image from its window position to cartLocation. Taps on the top area
     * are blocked until the animation ends.
     */
    public void animateTopImageToCart() {
        topView.setEnabled(false);
        int[] startLocation = new int[2];
        topImage.getLocationInWindow(startLocation);
        animateToCart(topImage.getDrawable(), startLocation);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.product_colse) {
            popupWindow.dismiss();

        } else if (i == R.id.jia) {
            int count = 0;
            try {
                count = Integer.parseInt(numberEdit.getText().toString());
            } catch (Exception e) {

            }
            if (count < stock) {
                numberEdit.setText((count + 1) + "");
            }

        } else if (i == R.id.jian) {
            int count = 0;
            try {
                count = Integer.parseInt(numberEdit.getText().toString());
            } catch (Exception e) {

            }
            if (count > 1) {
                numberEdit.setText((count - 1) + "");
            }
        } else if (i == R.id.addgouwuche) {
            if (AppState.getInstance().getAccount() == null) {
                ActivityRouter.startEmptyContentActivity(context, "com.app.lg4e.ui.fragment.login.LoginFragment");
            } else {
                if (TextUtils.isEmpty(numberEdit.getText().toString())
                        || new BigDecimal(numberEdit.getText().toString()).doubleValue() < 1) {
                    return;
                }
                if (productInfo != null) {
                    if (stock == 0) {
                        Toast.makeText(context, context.getString(R.string.mall_nokucun), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedSpecs = buildSpecIdsOf(productInfo.getSpec());
                    if (selectedSpecs == null || selectedSpecs.length() < 1) {
                        ((CommodityDetails) context).addToCart(productInfo.getProduct_id()+"", numberEdit.getText().toString(), productInfo.getProduct_ext_id());
                    } else {
                        ((CommodityDetails) context).selectSpec(productInfo.getProduct_id()+"", numberEdit.getText().toString(), selectedSpecs, "shopcar");
                    }
                } else {
                    if (shoppingCartItem != null) {
                        selectedSpecs = buildSpecIdsOf(shoppingCartItem.getSpec());
                        // Closing first runs the dismiss listener; with productInfo null, that
                        // listener reports null specs to any listener.
                        popupWindow.dismiss();
                        EventBus.getInstance().post(new ShoppingCartNotice(shoppingCartItem.getProduct_ext_id() + "", selectedSpecs, numberEdit.getText().toString(),
                                shoppingCartItem.getProduct_id()));
                    }
                }

            }
        } else if (i == R.id.goumai) {
            if (AppState.getInstance().getAccount() == null) {
                ActivityRouter.startEmptyContentActivity(context, "com.app.lg4e.ui.fragment.login.LoginFragment");
            } else {
                if (TextUtils.isEmpty(numberEdit.getText().toString())
                        || new BigDecimal(numberEdit.getText().toString()).doubleValue() < 1) {
                    return;
                }
                if (productInfo != null) {
                    if (stock == 0) {
                        Toast.makeText(context, context.getString(R.string.mall_nokucun), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selectedSpecs = buildSpecIdsOf(productInfo.getSpec());
                    if (selectedSpecs == null || selectedSpecs.length() < 1) {
                        ((CommodityDetails) context).goConfirmOrder(numberEdit.getText().toString(), productInfo.getProduct_ext_id());
                    } else {
                        ((CommodityDetails) context).selectSpec(productInfo.getProduct_id()+"", numberEdit.getText().toString(), selectedSpecs, "nowbuy");
                    }

                } else {
                    if (shoppingCartItem != null) {
                    }
                }


            }
        } else if (i == R.id.topimg) {
            // Opens the full-screen Photo viewer on the single product image. The top image's
            // on-screen position and size are passed in the location list so the viewer knows
            // where the picture came from.
            List<LocationBean> locationList = new ArrayList<>();
            int[] location = new int[2];
            topImage.getLocationOnScreen(location);
            LocationBean locationBean = new LocationBean();
            locationBean.setLocationX(location[0]);
            locationBean.setLocationY(location[1]);
            locationBean.setWidth(view.getWidth());
            locationBean.setHeight(view.getHeight());
            locationList.add(locationBean);

            List<String> rectureList = new ArrayList<>();
            rectureList.add(productInfo != null ? productInfo.getImage() : shoppingCartItem.getImage());

            Intent intent = new Intent(context, Photo.class);
            intent.putExtra("images", (ArrayList<String>) rectureList);
            intent.putExtra("position", 0);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationlist", (ArrayList<LocationBean>) locationList);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }


}
