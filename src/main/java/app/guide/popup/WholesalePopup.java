/*
 * Shows a bottom popup for ordering a product in bulk. The constructor parses the product's spec
 * JSON into a name-keyed product map, inflates the layout and fills one or two spec lists, whose
 * quantity rows write counts back into the product's spec tree. Each count change runs
 * calculateTotals, which sums the counts and prices them from per-variant prices or from quantity
 * tiers, then shows a colored summary. The buy and cart buttons check login and the minimum order,
 * flatten the nonzero counts into id lists or JSON and pass them to the hosting CommodityDetails
 * activity; dismissing reports the spec tree to the listener.
 */
package app.guide.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.shop.app.R;
import com.shop.app.mall.CommodityDetails;
import com.shop.app.mall.adapter.SpeconeAdapter;
import com.shop.app.mall.adapter.SpectwoAdapter;
import com.shop.app.mall.bean.PifaAddCarBean;
import com.shop.app.mall.bean.ProductDetailBean;
import com.shop.app.mall.bean.ProductSpecBean;
import com.shop.app.mall.bean.SpecInfo;
import com.shop.app.mall.bean.SpecProduct;
import com.shop.app.mall.bean.WholesaleConfigBean;
import com.shop.app.mall.bean.pushExt;

import common.app.ActivityRouter;
import common.app.my.Photo;
import common.app.my.beans.LocationBean;

import app.core.AppState;
import app.core.util.ImageLoader;
import app.core.util.Logger;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the popup state; productInfo's spec list is the shared model: bindData shapes and fills
 * it, the adapter callbacks write spec_num into it, and calculateTotals, buildCartBean and
 * buildSpecJson read it back. The cart and buy paths cast the context to CommodityDetails without
 * checking, so the popup must be created from that activity.
 */
public class WholesalePopup implements View.OnClickListener {
    public Context context;
    /**
     * Mutated in place: bindData may replace its spec list and writes ext ids, prices and stock
     * into the rows.
     */
    public ProductDetailBean.ProductInfoBean productInfo;
    /**
     * Parsed from the product's spec_info JSON; its product map supplies per-variant stock, ext
     * id, price and the reflected price fields.
     */
    public SpecInfo specInfo;
    /**
     * Last JSON built by buildSpecJson, refreshed on buy and on dismiss; an empty string when no
     * row has a positive count.
     */
    public String specJson = "";
    /**
     * HTML escaping is off, so characters such as < or = in spec names pass into the JSON
     * unchanged.
     */
    public Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public OnSpecChangeListener listener;
    public PopupWindow popupWindow;
    public View rootView;
    public int stockVirtual = 0;
    public ImageView topImage;
    public TextView stockText;
    public TextView priceText;
    public TextView spec1Label;
    public TextView spec2Label;
    public ListView specOneList;
    public ListView specTwoList;
    public SpeconeAdapter specOneAdapter;
    public SpectwoAdapter specTwoAdapter;
    public TextView sumNumText;
    public TextView sumPriceText;
    public ImageView closeButton;
    public Button buyButton;
    public Button addCartButton;
    /**
     * Fields shown in the summary; each one's name selects the SpecProduct field read by
     * reflection, and its sumprice holds the running total.
     */
    public List<ProductDetailBean.ShowfieldBean> showFields;
    /**
     * Sum of all positive spec_num values, rebuilt from zero by calculateTotals and compared with
     * minOrder by both buttons.
     */
    public int totalNum = 0;
    /**
     * Text such as "Cost:30.00, Tax:2.40, " built by calculateTotals; showPriceSummary relies on
     * this exact title, colon, value, comma-space layout to place its spans.
     */
    public String priceSummary = "";
    public View topView;
    /**
     * Position of the highlighted first-level value; in two-spec mode the quantity listener uses
     * it to choose which nested list receives a count.
     */
    public int selectedIndex = 0;
    /**
     * Minimum order quantity from the wholesale config; the buy path raises values below 1 to 1 in
     * place, while the cart path only compares with max(minOrder, 1).
     */
    public int minOrder = 0;
    /**
     * Set by disableAddCart and checked again in showPopup, which otherwise makes the cart button
     * visible again.
     */
    public boolean cannotAddCart = false;

    /**
     * specInfo must be parsed and the views inflated before bindData runs, since bindData reads
     * the product map and every view reference.
     */
    public WholesalePopup(Context context, ProductDetailBean.ProductInfoBean productInfoBean,
            List<ProductDetailBean.ShowfieldBean> showfieldBeans) {
        this.context = context;
        this.productInfo = productInfoBean;
        this.showFields = showfieldBeans;
        Logger.log("log", productInfoBean.getSpec_info());
        this.specInfo = gson.fromJson(productInfoBean.getSpec_info(), SpecInfo.class);
        findViews();
        bindData();
    }

    /**
     * Joins the ext ids and counts of every row with a positive count into two parallel
     * comma-separated strings. With one spec it reads the top-level values; with two it reads each
     * first-level value's nested list. Example: nested rows (A,2), (B,0), (C,5) give extid "A,C"
     * and num "2,5". An empty list or no positive counts yields two empty strings.
     */
    public final PifaAddCarBean buildCartBean(List<ProductSpecBean> specs) {
        Log.d("log", new Gson().toJson(specs));
        String extIds = "";
        String counts = "";
        // Only spec index 0 is walked even with two specs, because bindData attaches copies of the
        // second spec's values under each value of the first.
        if (specs.size() == 1) {
            for (int i = 0; i < specs.get(0).getSpec_value().size(); i++) {
                if (specs.get(0).getSpec_value().get(i).getSpec_num() > 0) {
                    extIds = extIds + specs.get(0).getSpec_value().get(i).getExt_id() + ",";
                    counts = counts + specs.get(0).getSpec_value().get(i).getSpec_num() + ",";
                }
            }
        } else if (specs.size() > 1) {
            for (int i = 0; i < specs.get(0).getSpec_value().size(); i++) {
                for (int j = 0; j < specs.get(0).getSpec_value().get(i).getSpecValue().size(); j++) {
                    if (specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num() > 0) {
                        extIds = extIds + specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getExt_id() + ",";
                        counts = counts + specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num() + ",";
                    }
                }
            }
        }
        // Both strings end with a comma whenever anything was appended, so stripping it keeps them
        // aligned item for item.
        if (extIds.endsWith(",")) {
            extIds = extIds.substring(0, extIds.length() - 1);
        }
        if (counts.endsWith(",")) {
            counts = counts.substring(0, counts.length() - 1);
        }
        PifaAddCarBean pifaAddCarBean = new PifaAddCarBean();
        pifaAddCarBean.setExtid(extIds);
        pifaAddCarBean.setNum(counts);
        return pifaAddCarBean;
    }

    /**
     * Runs after each count change. It resets totalNum and every show field's sumprice to zero, so
     * sums are rebuilt rather than carried over between calls. It then counts positive quantities
     * and prices them by wholesale_price_way: 2 prices each variant, 1 picks a tier by total
     * quantity. Nothing is computed or shown when the spec list is null or empty.
     */
    public final void calculateTotals() {
        totalNum = 0;
        for (int i = 0; i < showFields.size(); i++) {
            showFields.get(i).setSumprice(new BigDecimal("0.0"));
        }
        if (productInfo.getSpec() != null && productInfo.getSpec().size() >= 1) {
            for (int i = 0; i < productInfo.getSpec().get(0).getSpec_value().size(); i++) {
                // With one spec the counts sit on the top-level values; otherwise they sit on each
                // value's nested list.
                if (productInfo.getSpec().size() == 1) {
                    int num = productInfo.getSpec().get(0).getSpec_value().get(i).getSpec_num();
                    if (num > 0) {
                        totalNum += num;
                    }
                } else {
                    for (int j = 0; j < productInfo.getSpec().get(0).getSpec_value().get(i)
                            .getSpecValue().size(); j++) {
                        int num = productInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num();
                        if (num > 0) {
                            totalNum += num;
                        }
                    }
                }
            }
            // Way 2, per-variant pricing. Unless there is exactly one spec with exactly one value,
            // each row adds its quantity times its own prices through addSpecSum. Zero-count rows
            // add nothing to the sums but still rewrite the unit price label, so the last row
            // visited sets it.
            if (productInfo.getWholesale_price_way() == 2) {
                if (productInfo.getSpec().size() != 1 || productInfo.getSpec().get(0).getSpec_value().size() != 1) {
                    for (int i = 0; i < productInfo.getSpec().get(0).getSpec_value().size(); i++) {
                        if (productInfo.getSpec().size() == 1) {
                            int specNum = productInfo.getSpec().get(0).getSpec_value().get(i).getSpec_num();
                            SpecProduct specProduct = productInfo.getSpec().get(0).getSpec_value().get(i).getSpecProduct();
                            Logger.log("logN", gson.toJson(productInfo.getSpec().get(0).getSpec_value().get(i)));
                            double finalPrice = productInfo.getSpec().get(0).getSpec_value().get(i).getSpec_price();
                            addSpecSum(specProduct, specNum, "" + finalPrice);
                        } else {
                            for (int j = 0; j < productInfo.getSpec().get(0).getSpec_value().get(i)
                                    .getSpecValue().size(); j++) {
                                int specNum = productInfo.getSpec().get(0).getSpec_value().get(i)
                                        .getSpecValue().get(j).getSpec_num();
                                SpecProduct specProduct = productInfo.getSpec().get(0).getSpec_value()
                                        .get(i).getSpecValue().get(j).getSpecProduct();
                                addSpecSum(specProduct, specNum, "" + productInfo.getSpec().get(0)
                                        .getSpec_value().get(i).getSpecValue().get(j).getSpec_price());
                            }
                        }
                    }
                } else {
                    // A single spec with a single value owns every unit, so totalNum is used
                    // directly as its quantity.
                    SpecProduct specProduct = productInfo.getSpec().get(0).getSpec_value().get(0)
                            .getSpecProduct();
                    Logger.log("logN", gson.toJson(productInfo.getSpec().get(0).getSpec_value().get(0)));
                    double finalPrice = productInfo.getSpec().get(0).getSpec_value().get(0).getSpec_price();
                    addSpecSum(specProduct, totalNum, finalPrice + "");
                }
                // Rebuilt from the sums just written; each entry ends with ", " so
                // showPriceSummary can step over the separator.
                priceSummary = "";
                Logger.log("logN", gson.toJson(showFields) + "数据展示");
                for (int i = 0; i < showFields.size(); i++) {
                    priceSummary = priceSummary + (showFields.get(i).getTitle() + ":"
                            + showFields.get(i).getSumprice() + ", ");
                }
            } else if (productInfo.getWholesale_price_way() == 1) {
                Logger.log("logN", context.getString(R.string.mall_441) + new Gson().toJson(productInfo.getWholesale_config().getPrice()));
                // Way 1, tiered pricing. Tiers are scanned in order, and the first whose
                // [min_number, max_number] range holds totalNum wins. Field 1 of that tier is the
                // unit price for the label and every row, and field i+1 gives the per-unit value
                // for show field i.
                for (int x = 0; x < productInfo.getWholesale_config().getPrice().size(); x++) {
                    int max_number = productInfo.getWholesale_config().getPrice().get(x).getMax_number();
                    int min_number = productInfo.getWholesale_config().getPrice().get(x).getMin_number();
                    BigDecimal unitPrice = productInfo.getWholesale_config().getPrice().get(x).getFields().get(1).getValue();
                    List<WholesaleConfigBean.PriceBean> fields = productInfo.getWholesale_config().getPrice().get(x).getFields();
                    // A max_number of 0 is replaced by a large cap, so that tier has no practical
                    // upper bound.
                    if (max_number == 0) {
                        max_number = 10000000;
                    }
                    // Outside this tier the summary is reset to zeros and the scan goes on, so if
                    // no tier matches, the last tier's price label and a zero summary remain.
                    // Example: tiers [1,9] and [10, max 0] with totalNum 15: the first writes
                    // zeros, the second matches and breaks.
                    if (totalNum < min_number || totalNum > max_number) {
                        priceSummary = "";
                        priceText.setText(productInfo.getSymbol_price() + unitPrice);
                        for (int i = 0; i < showFields.size(); i++) {
                            priceSummary = priceSummary + (showFields.get(i).getTitle() + ":0.00, ");
                        }
                    } else {
                        priceSummary = "";
                        priceText.setText(productInfo.getSymbol_price() + unitPrice);
                        for (int i = 0; i < showFields.size(); i++) {
                            // Example: totalNum 12 and a field value of 2.50 give 30.00 for that
                            // show field.
                            BigDecimal sumPrice = new BigDecimal(totalNum).multiply(fields.get(i + 1).getValue());
                            priceSummary = priceSummary + (showFields.get(i).getTitle() + ":" + sumPrice + ", ");
                        }
                        // Writes the tier's unit price into every row, so later reads of
                        // spec_price, such as buildSpecJson in two-spec mode, carry the tiered
                        // price.
                        for (int i = 0; i < productInfo.getSpec().get(0).getSpec_value().size(); i++) {
                            if (productInfo.getSpec().size() == 1) {
                                productInfo.getSpec().get(0).getSpec_value().get(i).setSpec_price(unitPrice.doubleValue());
                            } else {
                                for (int j = 0; j < productInfo.getSpec().get(0).getSpec_value()
                                        .get(i).getSpecValue().size(); j++) {
                                    productInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue()
                                            .get(j).setSpec_price(unitPrice.doubleValue());
                                }
                            }
                        }
                        // Stops at the first match so a later non-matching tier cannot overwrite
                        // this summary with zeros.
                        break;
                    }
                }
            }
            sumNumText.setText("" + totalNum);
            // With no show fields the summary stays empty and the colored total text is not
            // refreshed.
            if (priceSummary.length() > 2) {
                showPriceSummary();
            }
        }
    }

    /**
     * Finds, by reflection, the SpecProduct field whose declared Java name equals fieldTitle and
     * returns its value rounded half up to two decimals. Example: 12.345 becomes 12.35. A null
     * product gives 0. A name matching no field declared on that class gives 0.0, and a read that
     * throws, such as on a null value or non-numeric text, is logged and also gives 0.0.
     */
    public final BigDecimal getSpecPrice(SpecProduct specProduct, String fieldTitle) {
        if (specProduct == null) {
            return new BigDecimal("0");
        }
        BigDecimal specPrice = new BigDecimal("0.0");
        Field[] fields = specProduct.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getName().equals(fieldTitle)) {
                try {
                    specPrice = new BigDecimal(fields[i].get(specProduct).toString())
                            .setScale(2, BigDecimal.ROUND_HALF_UP);
                } catch (Exception e) {
                    Logger.log("logN", e.toString());
                }
                // Field names are unique within one class, so the first match ends the search.
                break;
            }
        }
        Logger.log("logN", specPrice.toString());
        return specPrice;
    }

    /**
     * Adds quantity times each show field's price to that field's running sumprice. With a
     * SpecProduct, each show field's name selects its price field by reflection, and the label
     * ends on the last field's price. Without one, the price text becomes the label and show field
     * 0's sum is set, not added, to price times quantity. The priceText parameter shadows the
     * TextView field, hence the this. qualifier.
     */
    public final void addSpecSum(SpecProduct specProduct, int quantity, String priceText) {
        if (specProduct == null && TextUtils.isEmpty(priceText)) {
            return;
        }
        if (specProduct != null) {
            for (int i = 0; i < showFields.size(); i++) {
                BigDecimal sumPrice = showFields.get(i).getSumprice();
                BigDecimal fieldPrice = getSpecPrice(specProduct, showFields.get(i).getName());
                sumPrice = sumPrice.add(new BigDecimal(quantity).multiply(fieldPrice));
                showFields.get(i).setSumprice(sumPrice);
                this.priceText.setText(productInfo.getSymbol_price() + fieldPrice);
            }
        } else if (!TextUtils.isEmpty(priceText)) {
            this.priceText.setText(productInfo.getSymbol_price() + priceText);
            // Example: price text "9.9" and quantity 3 give 29.7; the text must parse as a
            // BigDecimal, and calculateTotals builds it from a double.
            BigDecimal total = new BigDecimal(priceText).multiply(new BigDecimal(quantity));
            showFields.get(0).setSumprice(total);
        }
    }

    /**
     * Builds the JSON array used for buy-now and on dismiss: one pushExt per row with a positive
     * count, holding its ext id and count. A row without an ext id falls back to the product-level
     * id. Only two-spec rows also carry spec_price. Returns an empty string, not "[]", when no row
     * qualifies.
     */
    public final String buildSpecJson(List<ProductSpecBean> specs) {
        Log.d("log", new Gson().toJson(specs));
        List<pushExt> list = new ArrayList<>();
        if (specs.size() == 1) {
            for (int i = 0; i < specs.get(0).getSpec_value().size(); i++) {
                if (specs.get(0).getSpec_value().get(i).getSpec_num() > 0) {
                    pushExt pushExt = new pushExt();
                    String extId = specs.get(0).getSpec_value().get(i).getExt_id();
                    if (TextUtils.isEmpty(extId)) {
                        extId = productInfo.getProduct_ext_id();
                    }
                    pushExt.setIds(extId);
                    pushExt.setNum(specs.get(0).getSpec_value().get(i).getSpec_num());
                    list.add(pushExt);
                }
            }
        } else if (specs.size() > 1) {
            for (int i = 0; i < specs.get(0).getSpec_value().size(); i++) {
                for (int j = 0; j < specs.get(0).getSpec_value().get(i).getSpecValue().size(); j++) {
                    if (specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num() > 0) {
                        pushExt pushExt = new pushExt();
                        String extId = specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getExt_id();
                        if (TextUtils.isEmpty(extId)) {
                            extId = productInfo.getProduct_ext_id();
                        }
                        pushExt.setIds(extId);
                        pushExt.setNum(specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_num());
                        pushExt.setPrice(specs.get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_price());
                        list.add(pushExt);
                    }
                }
            }
        }
        return list.size() > 0 ? gson.toJson(list) : "";
    }

    /**
     * Dispatches by view id among the close icon, cart button, buy button and top image; both
     * purchase buttons send a signed-out user to the login screen instead of acting.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.product_colse) {
            popupWindow.dismiss();
        } else if (id == R.id.addgouwuche) {
            if (AppState.getInstance().getAccount() == null) {
                ActivityRouter.startEmptyContentActivity(context, "com.app.lg4e.ui.fragment.login.LoginFragment");
            } else if (Math.max(minOrder, 1) <= totalNum) {
                if (productInfo != null) {
                    PifaAddCarBean cartBean = buildCartBean(productInfo.getSpec());
                    // The default row built in bindData has an empty ext id, which leaves an empty
                    // id list here, so the product-level ext id is sent instead.
                    if (TextUtils.isEmpty(cartBean.getExtid())) {
                        cartBean.setExtid(productInfo.getProduct_ext_id());
                    }
                    ((CommodityDetails) context).addToCart("" + productInfo.getProduct_id(), cartBean.getNum() + "", cartBean.getExtid());
                    // Dismissing also fires the dismiss listener, which reports the spec tree once
                    // more.
                    popupWindow.dismiss();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.mall_442) + Math.max(minOrder, 1) + context.getString(R.string.mall_443), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.goumai) {
            if (AppState.getInstance().getAccount() == null) {
                ActivityRouter.startEmptyContentActivity(context, "com.app.lg4e.ui.fragment.login.LoginFragment");
                return;
            }
            // Unlike the cart path, this raises minOrder itself, so it stays at 1 for later
            // checks.
            if (minOrder <= 0) {
                minOrder = 1;
            }
            if (minOrder <= totalNum) {
                if (productInfo != null) {
                    // The minimum check above guarantees totalNum of at least 1, so at least one
                    // row has a positive count when this JSON is built.
                    specJson = buildSpecJson(productInfo.getSpec());
                    ((CommodityDetails) context).goBuyNow(specJson);
                    popupWindow.dismiss();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.mall_442) + minOrder + context.getString(R.string.mall_443), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.topimg) { // 点击进入查看大图界面
            // Records the thumbnail's on-screen position and size so the Photo activity receives a
            // one-item image list and matching bounds, both passed as ArrayLists.
            List<LocationBean> locationlist = new ArrayList<>();
            int[] location = new int[2];
            topImage.getLocationOnScreen(location);
            LocationBean locationBean = new LocationBean();
            locationBean.setLocationX(location[0]);
            locationBean.setLocationY(location[1]);
            locationBean.setWidth(v.getWidth());
            locationBean.setHeight(v.getHeight());
            locationlist.add(locationBean);
            List<String> pics = new ArrayList<>();
            pics.add(productInfo.getImage());
            Intent intent = new Intent(context, Photo.class);
            intent.putExtra("images", (ArrayList<String>) pics);
            intent.putExtra("position", 0);
            Bundle bundle = new Bundle();
            bundle.putSerializable("locationlist", (ArrayList<LocationBean>) locationlist);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Hides the cart button and records that in cannotAddCart, so showPopup, which resets
     * visibility, keeps it hidden in the default mode.
     */
    public final void disableAddCart() {
        cannotAddCart = true;
        addCartButton.setVisibility(View.GONE);
        buyButton.setBackgroundResource(R.drawable.lin_31befe_bg);
    }

    /**
     * Shapes the spec model, wires all listeners, then creates the PopupWindow. The spec list ends
     * in one of three shapes: one spec filled from the product map by value name; no spec,
     * replaced by a single default row priced at sell_price; or two specs, where each first-level
     * value gets its own copy of the second spec's values, filled by "first,second" name. A third
     * or later spec is never read.
     */
    public final void bindData() {
        buyButton.setVisibility(View.VISIBLE);
        // A can_add_cart of 0 removes the cart button.
        if (productInfo.getCan_add_cart() == 0) {
            disableAddCart();
        }
        // Gson yields null for null or empty spec JSON, so an empty SpecInfo is put in its place
        // and specInfo is never null below.
        if (specInfo == null) {
            specInfo = new SpecInfo();
        }
        if (productInfo != null) {
            ImageLoader.loadImage(context, productInfo.getImage(), topImage);
            String countSku = "";
            for (int i = 0; i < showFields.size(); i++) {
                countSku = countSku + showFields.get(i).getTitle() + ":" + showFields.get(i).getValue() + "\n";
            }
            priceText.setText(productInfo.getSymbol_price() + productInfo.getSell_price());
            stockVirtual = productInfo.getStock_virtual();
            int lastStockIndex = stockVirtual - 1;
            specOneAdapter = new SpeconeAdapter(context);
            specTwoAdapter = new SpectwoAdapter(context, productInfo.getWholesale_price_way());
            specOneList.setAdapter(specOneAdapter);
            specTwoList.setAdapter(specTwoAdapter);
            // One spec: the first-level list and label are hidden, and the single list shows the
            // spec's values directly.
            if (productInfo.getSpec() != null && productInfo.getSpec().size() == 1) {
                specOneList.setVisibility(View.GONE);
                spec1Label.setVisibility(View.GONE);
                spec2Label.setText(productInfo.getSpec().get(0).getSpec_name());
                for (int i = 0; i < productInfo.getSpec().get(0).getSpec_value().size(); i++) {
                    // In this mode the product map is keyed by the value name alone; a missing
                    // entry only logs and leaves that row's stock, ext id and price unset.
                    SpecProduct specProduct = (SpecProduct) specInfo.getProduct_map().get(productInfo.getSpec().get(0).getSpec_value().get(i).getSpec_value_name());
                    if (specProduct != null) {
                        productInfo.getSpec().get(0).getSpec_value().get(i).setSpec(specProduct.getStock_virtual());
                        productInfo.getSpec().get(0).getSpec_value().get(i).setExt_id(specProduct.getProduct_ext_id());
                        productInfo.getSpec().get(0).getSpec_value().get(i).setSpec_price(specProduct.getSell_price().doubleValue());
                        productInfo.getSpec().get(0).getSpec_value().get(i).setSpecProduct(specProduct);
                    } else {
                        Logger.log("log", context.getString(R.string.mall_437));
                    }
                }
                specTwoAdapter.setSpecs(productInfo.getSpec().get(0).getSpec_value());
                specTwoAdapter.notifyDataSetChanged();
            } else if (productInfo.getSpec() == null || productInfo.getSpec().size() <= 1) {
                // No spec: a synthetic spec with one unnamed row is created, carrying the
                // product's own stock and sell_price and an empty ext id, so later methods can
                // treat the product as single-spec.
                specOneList.setVisibility(View.GONE);
                spec1Label.setVisibility(View.GONE);
                List<ProductSpecBean> specs = new ArrayList();
                ProductSpecBean specDef = new ProductSpecBean();
                specDef.setSpec_name("");
                specDef.setSpec_id("");
                List<ProductSpecBean.SpecValueBean> defValues = new ArrayList();
                ProductSpecBean.SpecValueBean defValue = new ProductSpecBean.SpecValueBean();
                defValue.setSpec(productInfo.getStock_virtual());
                defValue.setSpec_value_id("");
                defValue.setExt_id("");
                // sell_price is text here and must parse as a double, or NumberFormatException is
                // thrown.
                defValue.setSpec_price(Double.parseDouble(productInfo.getSell_price()));
                defValue.setSpec_value_name("");
                defValues.add(defValue);
                specDef.setSpec_value(defValues);
                specs.add(specDef);
                productInfo.setSpec(specs);
                specTwoAdapter.setSpecs(productInfo.getSpec().get(0).getSpec_value());
                specTwoAdapter.notifyDataSetChanged();
            } else {
                // Two specs: the labels come from the first two spec names; the left list shows
                // the first spec, and the right list shows the nested values of the selected
                // first-level value.
                spec1Label.setText(productInfo.getSpec().get(0).getSpec_name());
                spec2Label.setText(productInfo.getSpec().get(1).getSpec_name());
                specOneAdapter.setSpecs(productInfo.getSpec().get(0).getSpec_value());
                specOneAdapter.notifyDataSetChanged();
                for (int i = 0; i < productInfo.getSpec().get(0).getSpec_value().size(); i++) {
                    // Only the first value starts selected, matching selectedIndex 0 and the
                    // nested list shown at the end of this branch.
                    productInfo.getSpec().get(0).getSpec_value().get(i).setIschoose(0);
                    if (i == 0) {
                        productInfo.getSpec().get(0).getSpec_value().get(0).setIschoose(1);
                    }
                    // A fresh list per first-level value, copying only names and ids, so counts
                    // entered under one first-level value never appear under another.
                    List<ProductSpecBean.SpecValueBean> specList = new ArrayList<>();
                    for (int k = 0; k < productInfo.getSpec().get(1).getSpec_value().size(); k++) {
                        ProductSpecBean.SpecValueBean mSpecValueBean = new ProductSpecBean.SpecValueBean();
                        mSpecValueBean.setSpec_value_name(productInfo.getSpec().get(1).getSpec_value().get(k).getSpec_value_name());
                        mSpecValueBean.setSpec_value_id(productInfo.getSpec().get(1).getSpec_value().get(k).getSpec_value_id());
                        specList.add(mSpecValueBean);
                    }
                    productInfo.getSpec().get(0).getSpec_value().get(i).setSpecValue(specList);
                }
                for (int i = 0; i < productInfo.getSpec().get(0).getSpec_value().size(); i++) {
                    for (int j = 0; j < productInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().size(); j++) {
                        // Example: first-level value Red and nested value L look up the key
                        // "Red,L" in the product map.
                        String specName = productInfo.getSpec().get(0).getSpec_value().get(i).getSpec_value_name() + "," + productInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).getSpec_value_name();
                        SpecProduct specProduct = (SpecProduct) specInfo.getProduct_map().get(specName);
                        Logger.log("log", gson.toJson(specInfo.getProduct_map()));
                        if (specProduct != null) {
                            Logger.log("log", context.getString(R.string.mall_kucun) + specProduct.getStock_virtual() + context.getString(R.string.mall_439) + specProduct.getProduct_ext_id());
                            productInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).setSpec(specProduct.getStock_virtual());
                            productInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).setExt_id(specProduct.getProduct_ext_id());
                            productInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).setSpec_price(specProduct.getSell_price().doubleValue());
                            productInfo.getSpec().get(0).getSpec_value().get(i).getSpecValue().get(j).setSpecProduct(specProduct);
                        } else {
                            Logger.log("log", context.getString(R.string.mall_440));
                        }
                    }
                }
                specTwoAdapter.setSpecs(productInfo.getSpec().get(0).getSpec_value().get(0).getSpecValue());
                specTwoAdapter.notifyDataSetChanged();
            }
            minOrder = productInfo.getWholesale_config().getMoq();
        }
        // Selecting a first-level value moves the highlight and swaps the right list to that
        // value's own nested rows; counts entered earlier stay in the model and reappear.
        specOneList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                for (int i = 0; i < productInfo.getSpec().get(0).getSpec_value().size(); i++) {
                    productInfo.getSpec().get(0).getSpec_value().get(i).setIschoose(0);
                }
                productInfo.getSpec().get(0).getSpec_value().get(position).setIschoose(1);
                specTwoAdapter.setSpecs(productInfo.getSpec().get(0).getSpec_value().get(position).getSpecValue());
                specTwoAdapter.notifyDataSetChanged();
                specOneAdapter.notifyDataSetChanged();
            }
        });
        // The right adapter reports count changes by row position. In two-spec mode the row
        // belongs to the nested list at selectedIndex, which is the list currently shown. Each
        // change recomputes the totals.
        specTwoAdapter.setListener(new SpectwoAdapter.NumberChangeListener() {
            @Override
            public void onNumberChanged(int position, int num) {
                if (productInfo.getSpec().size() == 1) {
                    productInfo.getSpec().get(0).getSpec_value().get(position).setSpec_num(num);
                } else {
                    productInfo.getSpec().get(0).getSpec_value().get(selectedIndex).getSpecValue().get(position).setSpec_num(num);
                }
                calculateTotals();
            }
        });
        // Focus and INPUT_METHOD_NEEDED let the row inputs take keyboard input, with the window
        // resizing for it; the empty ColorDrawable background lets outside touches dismiss the
        // popup.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.dialogAnim);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Touching the top area of the layout closes the popup.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // On every dismiss, whether from the close icon, an outside touch or a completed action,
        // the counts are serialized and sent to the host's setSpecs with the displayed total, then
        // the listener gets the spec tree. With no listener set, nothing is reported, not even to
        // the host.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    if (productInfo != null) {
                        specJson = buildSpecJson(productInfo.getSpec());
                        if (context instanceof CommodityDetails) {
                            ((CommodityDetails) context).setSpecs(sumNumText.getText().toString(), specJson);
                        }
                        listener.onSpecChanged(productInfo.getSpec());
                    } else {
                        listener.onSpecChanged(null);
                    }
                }
            }
        });
    }

    /**
     * Inflates the popup layout without a parent and caches its views; it must run before bindData
     * and showPopup, which use these references. The popup itself handles clicks on the image, the
     * close icon and both buttons.
     */
    public final void findViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.commditydetails_pifa_pop, null);
        topImage = (ImageView) rootView.findViewById(R.id.topimg);
        topImage.setOnClickListener(this);
        closeButton = (ImageView) rootView.findViewById(R.id.product_colse);
        stockText = (TextView) rootView.findViewById(R.id.product_stock);
        priceText = (TextView) rootView.findViewById(R.id.product_price);
        spec1Label = (TextView) rootView.findViewById(R.id.spec_1);
        spec2Label = (TextView) rootView.findViewById(R.id.spec_2);
        specOneList = (ListView) rootView.findViewById(R.id.product_attr_listone);
        specTwoList = (ListView) rootView.findViewById(R.id.product_attr_listtwo);
        sumNumText = (TextView) rootView.findViewById(R.id.product_sum_num);
        sumPriceText = (TextView) rootView.findViewById(R.id.product_sum_price);
        topView = rootView.findViewById(R.id.top);
        buyButton = (Button) rootView.findViewById(R.id.goumai);
        buyButton.setOnClickListener(this);
        addCartButton = (Button) rootView.findViewById(R.id.addgouwuche);
        addCartButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Colors the value part of each "title:value, " entry. It skips each title and colon to the
     * value start, ends the span at the next comma or the text end, then steps over the ", "
     * separator. Example: "Cost:30.00, Tax:2.40, " gives spans over 30.00 and 2.40. Titles must
     * not contain commas, since the comma search marks where each value ends.
     */
    public final void showPriceSummary() {
        SpannableStringBuilder builder = new SpannableStringBuilder(priceSummary);
        int startIndex = 0;
        for (int i = 0; i < showFields.size(); i++) {
            startIndex = startIndex + showFields.get(i).getTitle().length() + 1;
            int endIndex = priceSummary.indexOf(",", startIndex);
            if (endIndex < 0) {
                endIndex = priceSummary.length();
            }
            builder.setSpan(new ForegroundColorSpan(0xFF28CAF3), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            startIndex = endIndex + 2;
        }
        sumPriceText.setText(builder);
    }

    /**
     * Without a listener, dismissing reports nothing.
     */
    public void setListener(OnSpecChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Resets both buttons to default colors and visibility, then adapts them to the entry mode. A
     * null or empty type shows both with their normal labels, hiding the cart button when
     * cannotAddCart is set. "addcar" keeps only the cart button as a confirm button, and "buy"
     * keeps only the buy button. Any other type keeps both buttons with their current texts.
     */
    public void showPopup(String type) {
        buyButton.setVisibility(View.VISIBLE);
        addCartButton.setVisibility(View.VISIBLE);
        addCartButton.setTextColor(context.getResources().getColor(R.color.default_button_color));
        addCartButton.setBackgroundResource(R.color.default_top_background_color);
        buyButton.setBackgroundResource(R.color.default_button_color);
        if (TextUtils.isEmpty(type)) {
            addCartButton.setText(R.string.mall_866);
            buyButton.setText(R.string.mall_611);
            if (cannotAddCart) {
                buyButton.setBackgroundResource(R.color.default_button_color);
                addCartButton.setVisibility(View.GONE);
            }
        } else if (type.equals("addcar")) {
            addCartButton.setText(R.string.ok);
            addCartButton.setTextColor(context.getResources().getColor(R.color.default_button_text_color));
            addCartButton.setBackgroundResource(R.color.default_button_color);
            buyButton.setVisibility(View.GONE);
        } else if (type.equals("buy")) {
            buyButton.setText(R.string.ok);
            buyButton.setBackgroundResource(R.color.default_button_color);
            addCartButton.setVisibility(View.GONE);
        }
        if (popupWindow != null && rootView != null) {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Receives the spec tree with the counts as entered when the popup closes, or null when there
     * was no product.
     */
    public interface OnSpecChangeListener {
        void onSpecChanged(List<ProductSpecBean> list);
    }
}
