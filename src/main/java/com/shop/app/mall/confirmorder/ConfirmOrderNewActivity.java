/*
 * Shows an order confirmation screen for product extension ids with counts, or for a wholesale
 * product given as JSON. The user picks an address, pickup points, an invoice, anonymity and a
 * coupon, then submits the order and is sent to the payment screen. initData registers a single
 * observer on the view model's result LiveData and then asks for an order preview. Every reply
 * comes back through that observer and is dispatched on result.message, so requests chain: a
 * create_order reply asks for freight and, when it has an address, makes one more load, and a
 * get_defaultaddr reply asks for the preview again. The products list, addrid, extIds and nums are
 * shared by the preview, the adapter's pickup callback and submitOrder. Screens started for
 * results use request codes 1 to 4, handled in onActivityResult.
 */
package com.shop.app.mall.confirmorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shop.app.R;
import com.shop.app.invoice.EnterInvoiceActivity;
import com.shop.app.invoice.bean.InvoiceBean;
import com.shop.app.mall.ChoiceAddress;
import com.shop.app.mall.adapter.ConfirmOrderNewAdapter;
import com.shop.app.mall.bean.ConfirmOrderBean;
import com.shop.app.mall.bean.ConfirmOrderBean_list;
import com.shop.app.mall.bean.ConfirmOrderBean_list_products;
import com.shop.app.mall.bean.ConfirmOrderBean_list_products_product_list;
import com.shop.app.mall.bean.ConfirmOrderBean_list_products_wuliu;
import com.shop.app.mall.bean.PushWholesale;
import com.shop.app.mall.bean.QuanBean;
import com.shop.app.mall.bean.SinceBean;
import com.shop.app.mall.bean.pushExt;
import com.shop.app.mall.dialog.YouHuiQuanDialog;
import com.shop.app.mall.since.Since;
import com.shop.app.my.beans.AddressBean;
import com.shop.app.my.beans.PayOrderBean;

import common.app.ActivityRouter;
import common.app.mall.PaymentOptions;
import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.shop.order.viewmodel.MallOrderViewModel;

import app.data.repository.RequestResult;
import app.network.manager.HttpManager;
import dialog.SimpleListDialog;
import base.common.ui.listener.CommodityActionListener;
import app.core.popup.AlertDialogHelper;
import app.core.ui.ToastUtil;
import app.core.util.ClickGuard;
import app.core.util.PriceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps all screen state in public fields. initData uses titleBar and listView found in initView,
 * and the observer writes to views bound in both methods, so both must run before the first reply
 * arrives.
 */
public class ConfirmOrderNewActivity extends BaseActivity<MallOrderViewModel> implements View.OnClickListener {

    /**
     * Address labels come from the list header inflated in initData; allmoneyview, xiaoshuview and
     * biaozhi form the payable amount at the bottom, split into a leading part, a trailing part
     * and a unit label.
     */
    public TextView nameview, phoneview, addressview, allmoneyview, xiaoshuview, biaozhi;
    public List<QuanBean> youhuiList;     //优惠券列表
    public TitleBarView titleBar;
    public RelativeLayout invoiceLayout, rlQuan;
    public ConfirmOrderNewAdapter adapter;
    /**
     * Supplier groups shown by the adapter. They are replaced on each create_order reply and
     * indexed by adapter position in choosePickupPoint and in request code 3.
     */
    public List<ConfirmOrderBean_list_products> products = new ArrayList<>();
    public LinearLayout dizhiLayout;
    public CheckBox isPrivate;
    public ListView listView;
    /**
     * An empty addrid means no address is chosen, and submitOrder refuses to run then; ispriva is
     * "1" or "0" from the checkbox. productId and extJson are read only for wholesale types, while
     * nums and extIds are comma lists that submitOrder rewrites from the product lines.
     */
    public String addrid = "", ispriva = "0", extJson, productId, nums, extIds;

    /**
     * type 0, 2 and 3 send ext ids and counts; any other value sends wholesale parameters.
     * zitiCurrentPosition remembers which product row is waiting for a pickup-point result.
     */
    public int type = 0, buy_type,zitiCurrentPosition;
    /**
     * Filled by submitOrder with the logistics id of each selected option, split by whether the id
     * is "4". The submit_order reply reads them to decide on the noSendProduct extra.
     */
    public List<String> zhitiLogis = new ArrayList<>(), noZitiLogis = new ArrayList<>();
    /**
     * Null means no invoice, and submitOrder then sends is_invoice "0".
     */
    public InvoiceBean invoice;
    public TextView invoiceType, tvQuanName;
    public String couponId = "";           //选中的优惠券的id
    /**
     * Reused for every screen launched from here; in initData it briefly holds the launching
     * intent.
     */
    public Intent intent;
    public int videoType;
    public String mRoomVideoId,use_wallet_type;
    /**
     * Goods total plus freight, set only in cash mode (use_wallet_type "1"); the coupon handler
     * resets the shown total from it.
     */
    public BigDecimal totalMoney;
    public String pointSum;          //积分总数
    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_confirmorder_new;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // When not logged in, the login screen opens and finish() is called, but the rest of this
        // method still runs, so the views are still bound.
        if (!isLogin()) {
            ActivityRouter.startEmptyContentActivity(this, "com.app.lg4e.ui.fragment.login.LoginFragment");
            finish();
        }
        //订单类型
        type = getIntent().getIntExtra("type", 0);
        videoType = getIntent().getIntExtra("video_type", 0);
        // buy_type defaults to 1 and is sent unchanged in the submit request.
        buy_type = getIntent().getIntExtra("buy_type", 1);
        mRoomVideoId = getIntent().getStringExtra("mRoomVideoId");
        // use_wallet_type is compared with "1" to pick between cash pricing and points pricing,
        // both here and in the adapter.
        use_wallet_type = getIntent().getStringExtra("use_wallet_type");

        titleBar = findViewById(R.id.title_bar);
        listView = findViewById(R.id.listview);
        findViewById(R.id.go).setOnClickListener(this);
        //底部应付款展
        allmoneyview = findViewById(R.id.allmoney);
        xiaoshuview = findViewById(R.id.xiaoshu);
        biaozhi = findViewById(R.id.biaozhi);
    }


    /**
     * Calls the view model's loadDetail with the current addrid; the create_order handler calls
     * this only when the preview returned an address.
     */
    public final void requestCouponList() {//获取优惠券列表
        getViewModel().loadDetail(addrid);
    }

    /**
     * Order preview request. type chooses which of extJson, productId, nums and extIds matter, and
     * addrid may be empty to let the server pick one.
     */
    public final void requestConfirmOrder() {
        getViewModel().createOrder(type,extJson, productId,addrid, nums, extIds);
    }

    /**
     * Passes the value it receives (the create_order handler gives sell_price_total) to
     * updateStatus together with the current extIds.
     */
    public void requestFreight(String uid) {
        getViewModel().updateStatus(uid,extIds);
    }

    /**
     * Calls loadCoupons; it runs after returning from the address screen started by the no-address
     * dialog (request code 2).
     */
    public final void requestDefaultAddress() {
        getViewModel().loadCoupons();
    }

    public void observeViewModel() {
        getViewModel().getResult().observe(this, new Observer<RequestResult>() {
            @Override
            public void onChanged(@Nullable RequestResult result) {
                // Every reply ends the loading indicator first, whatever its message. A code other
                // than 1 only shows its info text, and a null payload is ignored.
                dismissLoading();
                if(result.code != 1) {
                    ToastUtil.showShortToast(result.info);
                    return;
                }
                if(result.data == null) {
                    return;
                }
                if (result.message.equals("create_order")){   //进入页面之前获取当前订单信息
                    if(result.data != null) {
                        final ConfirmOrderBean postExample = (ConfirmOrderBean) result.data;
                        // The list is cleared before freight is requested and refilled afterwards;
                        // the adapter is told of the change only after the prices are updated.
                        products.clear();
                        requestFreight(postExample.getList().getSell_price_total());

                        products.addAll(postExample.getList().getProducts());
                        biaozhi.setText("");
                        // The preview's address id replaces addrid. When it is null a dialog
                        // offers the address screen (request code 2); otherwise the next load is
                        // made with it.
                        addrid = postExample.getAddress_id();
                        //更新价格
                        updatePriceViews(postExample.getList());
                        adapter.notifyDataSetChanged();
                        if (addrid == null) {
                            final AlertDialogHelper dialogHelper = new AlertDialogHelper(ConfirmOrderNewActivity.this, getString(R.string.noaddress));
                            dialogHelper.show();
                            dialogHelper.setListener(new AlertDialogHelper.AlertListener() {
                                @Override
                                public void onYes() {
                                    dialogHelper.dismiss();
                                    intent = ActivityRouter.getIntent(ConfirmOrderNewActivity.this, "com.app.my.Address");
                                    startActivityForResult(intent, 2);
                                }

                                @Override
                                public void onNo() {
                                    dialogHelper.dismiss();
                                }
                            });
                        }else {
                            requestCouponList();
                        }
                        // An is_can_invoice value of 0 hides the invoice row; any other value
                        // shows it.
                        if (postExample.getIs_can_invoice()==0){
                            invoiceLayout.setVisibility(View.GONE);
                        }else {
                            invoiceLayout.setVisibility(View.VISIBLE);
                        }
                    }else {
                        finish();
                    }
                }else if(result.message.equals("get_quanlist")){
                    List<QuanBean> coupons = (List<QuanBean>)result.data;
                    if(coupons != null){
                        // The coupon row is shown only when at least one coupon came back; an
                        // empty list still resets youhuiList to just the no-coupon entry.
                        if(coupons!=null && coupons.size()>0){
                            rlQuan.setVisibility(View.VISIBLE);
                        }else {
                            rlQuan.setVisibility(View.GONE);
                        }

                        youhuiList.clear();
                        youhuiList.addAll(coupons);
                        // Inserts a "no coupon" choice with id -1 at index 0. The selection
                        // handler treats id -1 as clearing couponId rather than applying a
                        // discount.
                        QuanBean noCouponChoice = new QuanBean();
                        noCouponChoice.setId(-1);
                        noCouponChoice.setLimit_amount_str(getString(R.string.no_user_quan));
                        youhuiList.add(0,noCouponChoice);
                    }
                } else if (result.message.equals("get_defaultaddr")) {
                    if(result.data != null){
                        // A default address with an empty id is treated as no address: the header
                        // is cleared and addrid becomes "". In both cases the preview is requested
                        // again, so freight and prices follow the address.
                        if(!TextUtils.isEmpty(((AddressBean) result.data).getId())) {
                            AddressBean addressBean = (AddressBean) result.data;
                            dizhiLayout.setVisibility(View.VISIBLE);
                            nameview.setText(addressBean.getName());
                            phoneview.setText(addressBean.getMobile());
                            String dizhi = getString(R.string.order_rec_addr) + addressBean.getProvince() + "-" + addressBean.getCity() + "-" + addressBean.getCounty() + "-" + addressBean.getTown() + "-" + addressBean.getDetail();
                            addressview.setText(dizhi);
                            addrid = addressBean.getId();
                        }else{
                            dizhiLayout.setVisibility(View.GONE);
                            nameview.setText("");
                            phoneview.setText("");
                            addressview.setText(getString(R.string.noaddress));
                            addrid = "";
                        }
                        requestConfirmOrder();
                    }
                } else if (result.message.equals("get_addrdata")) {//地址
                    if(result.data != null){
                        AddressBean addressBean = (AddressBean) result.data;
                        dizhiLayout.setVisibility(View.VISIBLE);
                        nameview.setText(addressBean.getName());
                        phoneview.setText(addressBean.getMobile());
                        String dizhi = getString(R.string.order_rec_addr) + addressBean.getProvince() + "-" + addressBean.getCity() + "-" + addressBean.getCounty() + "-" + addressBean.getTown() + "-" + addressBean.getDetail();
                        addressview.setText(dizhi);
                        adapter.notifyDataSetChanged();
                    }
                } else if (result.message.equals("submit_order")) {
                    String order_id = (String)result.data;
                    if(order_id != null){

                        // The payment screen gets the new order id and the text currently in
                        // allmoneyview.
                        intent = new Intent(ConfirmOrderNewActivity.this, PaymentOptions.class);

                        intent.putExtra(PaymentOptions.idKey, order_id);

                        intent.putExtra(PaymentOptions.moneyKey, allmoneyview.getText().toString());

                        // noSendProduct is set only when every selected logistics option had id
                        // "4" and at least one was selected.
                        if(zhitiLogis.size()>0 && noZitiLogis.size()==0){
                            intent.putExtra("noSendProduct",true);
                        }

                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    public final void submitOrder() {
        // Fast repeated taps are dropped before any validation.
        if (ClickGuard.isFastClick())
            return;
        /** 阻止重复下单控制 **/
        if (addrid == null || "".equals(addrid)) {
            ToastUtil.showShortToast(getString(R.string.noaddress));
            return;
        }
        // extIds, nums and both logistics lists are rebuilt from scratch on each submit, so
        // retries do not append to earlier values.
        extIds = "";
        nums = "";
        zhitiLogis.clear();
        noZitiLogis.clear();
        Map<String, String> desc = new HashMap<String, String>();
        // logisType maps supply id to {delivery uid -> logistics id}; logisType_duid maps supply
        // id to {delivery uid -> pickup user id}. Products that share a supply id overwrite each
        // other's entry.
        Map<String, Map<String, String>> logisType = new HashMap<>();
        Map<String, Map<String, String>> logisType_duid = new HashMap<>();

        for (int i = 0, len = products.size(); i < len; i++) {
            // Only the first delivery entry of each product is read, so every product needs a
            // non-empty delivery list.
            List<ConfirmOrderBean_list_products_product_list> product_list = products.get(i).getDelivery_list().get(0).getProduct_list();
            for (int j = 0, len2 = product_list.size(); j < len2; j++) {
                // Each id and count is followed by a comma, for example ids 11 and 12 give
                // "11,12,", and the trailing comma is removed below.
                extIds += product_list.get(j).getProduct_ext_id() + ",";
                nums += product_list.get(j).getTotal_num() + ",";
            }
            /**物流类型拼装**/
            List<ConfirmOrderBean_list_products_wuliu> wuliuList = products.get(i).getDelivery_list().get(0).getLogis_type();
            if (wuliuList != null && wuliuList.size() > 0) {
                for (int k = 0, len3 = wuliuList.size(); k < len3; k++) {
                    // If more than one option is selected, the last one wins in logisType, but
                    // each selected option is added to the pickup or non-pickup list.
                    if (wuliuList.get(k).isselect()) {
                        Map<String, String> logisIdByUid = new HashMap<>();
                        logisIdByUid.put(products.get(i).getDelivery_list().get(0).getUid(), wuliuList.get(k).getLogis_id());
                        logisType.put(products.get(i).getSupply_id(), logisIdByUid);
                        /**拼装上门自提uid*/
                        if (products.get(i).getZiti() != null) {
                            Map<String, String> pickupUserIdByUid = new HashMap<>();
                            pickupUserIdByUid.put(products.get(i).getDelivery_list().get(0).getUid(), products.get(i).getZiti().getUser_id());
                            logisType_duid.put(products.get(i).getSupply_id(), pickupUserIdByUid);
                        }
                        if (!TextUtils.isEmpty(wuliuList.get(k).getLogis_id()) && "4".equals(wuliuList.get(k).getLogis_id())){
                            zhitiLogis.add(wuliuList.get(k).getLogis_id());
                        }else {
                            noZitiLogis.add(wuliuList.get(k).getLogis_id());
                        }
                    }
                }
            }
            // Each supplier's buyer message is keyed by supply id, one per product row.
            desc.put(products.get(i).getSupply_id(), products.get(i).getDesc());
        }
        PayOrderBean pushExample = new PayOrderBean();
        // Relies on at least one product line so that both strings end in a comma; "11,12,"
        // becomes "11,12".
        if(type == 0 || type == 2 || type == 3){
            pushExample.op_ids = extIds.substring(0,extIds.length()-1);
            pushExample.num = nums.substring(0,nums.length()-1);
        }else{
            // Wholesale orders send the ext JSON from the intent, parsed into pushExt items,
            // together with productId, as one JSON string in wholesale_params.
            PushWholesale postExample = new PushWholesale();
            postExample.setExt((List<pushExt>) new Gson().fromJson(extJson,
                    new TypeToken<List<pushExt>>() {}.getType()));
            postExample.setId(productId);
            pushExample.order_name = "wholesale";
            pushExample.wholesale_params = new Gson().toJson(postExample);
        }

        // Video fields are attached only for video types 1 and 2.
        if(videoType==1||videoType==2){
            pushExample.video_type = videoType;
            pushExample.video_type_id = mRoomVideoId;
        }

        pushExample.buy_type = buy_type;
        pushExample.address_id = addrid;                  //地址id
        pushExample.logtype = logisType;                  //物流类型id
        // logtype_duid is left unset when no row has a pickup point.
        if(logisType_duid.size()>0) {                     //上门自提uid
            pushExample.logtype_duid = logisType_duid;
        }
        pushExample.desc = desc;                          //商品留言
        pushExample.is_private = ispriva;                 //是否匿名下单

        // is_invoice is "1" whenever an InvoiceBean is held, and its type, header and company
        // fields are then copied field by field.
        if(invoice!=null){
            pushExample.is_invoice = "1";//是否开发票
        }else{
            pushExample.is_invoice = "0";//是否开发票
        }
        if(invoice!=null){
            pushExample.type = ""+this.invoice.type;
            pushExample.header = this.invoice.header;//发票抬头
            pushExample.tax_no = this.invoice.tax_no;//企业发票号
            pushExample.bank_name = this.invoice.bank_name;//企业发票银行名称
            pushExample.bank_account = this.invoice.bank_account;//企业发票银行账号
            pushExample.license_address = this.invoice.license_address;//企业发票执照地址
            pushExample.company_phone = this.invoice.company_phone;//企业发票公司电话
        }
        // An empty couponId, which covers the no-coupon entry, leaves the coupon field unset.
        if(!TextUtils.isEmpty(couponId))
            pushExample.deduction_coupon_user_id = couponId;//优惠券id
        pushExample.use_wallet_type = use_wallet_type;
        showLoading();
        // The bean is flattened to a parameter map; the submit_order reply then opens the payment
        // screen.
        Map<String, Object> params = HttpManager.getInstance()
                .objectToMap(pushExample);
        getViewModel().submitForm(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://地址列表
                // An empty id from the address list clears the shown
                // address. Any other id becomes addrid and the preview is re-requested with it.
                if (RESULT_OK == resultCode) {
                    String newId = data.getExtras().getString("id");
                    if ("".equals(newId)) {
                        dizhiLayout.setVisibility(View.GONE);
                        nameview.setText("");
                        phoneview.setText("");
                        addressview.setText(getString(R.string.noaddress));
                        addrid = "";
                    }else{
                        addrid = newId;
                        requestConfirmOrder();//确认订单
                    }
                }
                break;
            // Runs whatever the result code is, so returning from the address screen by back still
            // triggers the request.
            case 2:
                requestDefaultAddress();
                break;
            case 3://点击自提回调
                // Confirming stores the chosen pickup point on the row that opened the picker;
                // cancelling clears any earlier choice for that row.
                if (RESULT_OK == resultCode) {
                    SinceBean ziti = (SinceBean) data.getExtras().getSerializable("data");
                    products.get(zitiCurrentPosition).setZiti(ziti);
                } else {
                    products.get(zitiCurrentPosition).setZiti(null);
                }
                adapter.notifyDataSetChanged();
                break;
            case 4://开发票回调
                // A missing intent or missing "data" extra is treated as declining an invoice.
                if (data!=null&&data.getSerializableExtra("data")!=null){
                    invoice = (InvoiceBean)data.getSerializableExtra("data");
                    invoiceType.setText(R.string.kfp);
                }else {
                    invoice = null;
                    invoiceType.setText(R.string.bcbkfp);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.go) {
            submitOrder();
        } else if (id == R.id.dizhionclick) {
            // Passes the current addrid so the list can mark it; the reply is handled as request
            // code 1.
            intent = new Intent(ConfirmOrderNewActivity.this, ChoiceAddress.class);
            intent.putExtra("selectAddressID", addrid);
            startActivityForResult(intent, 1);
        } else if (id == R.id.is_private) {
            // Mirrors the checkbox into ispriva at click time; submitOrder sends that string.
            if (isPrivate.isChecked()) {
                ispriva = "1";
            }else{
                ispriva = "0";
            }
        } else if(id == R.id.rlQuan){//选中优惠券
            // The list is created in initData, so the dialog can open before any coupon reply and
            // then shows an empty list.
            if(youhuiList == null) return;
            YouHuiQuanDialog quanDialog = YouHuiQuanDialog.newInstance();
            quanDialog.showDialog(
                 getSupportFragmentManager(), "quan");
            quanDialog.setQuanList(youhuiList);
            quanDialog.setOnQuanSelectListener(new YouHuiQuanDialog.OnQuanSelectListener() {
                @Override
                public void onQuanSelect(QuanBean youhuiquanBean) {//选中
                    // The shown total is first reset from totalMoney, so picking coupons one after
                    // another never stacks their discounts. A points order (use_wallet_type not "1")
                    // has no totalMoney: its points total stays as shown and only the coupon is kept.
                    boolean cash = use_wallet_type.equals("1");
                    if (cash) {
                        String[] priceParts = PriceUtils.splitPriceParts("￥",totalMoney.toPlainString(),pointSum);
                        allmoneyview.setText(priceParts[1]);
                        xiaoshuview.setText(priceParts[2]);
                    }
                    Log.v("fsefsfsefs",youhuiquanBean.getId()+youhuiquanBean.getLimit_amount_str());

                    tvQuanName.setText(youhuiquanBean.getLimit_amount_str());
                    couponId = "";
                    // Only the cash path recomputes the total. For example "128" + ".50" minus
                    // amount "20" gives "108.50", shown as "108" and ".50"; a result with no
                    // point, such as "108", is shown as "108" and ".00".
                    if(youhuiquanBean.getId()!=-1){
                        couponId = ""+youhuiquanBean.getId();
                        if (!cash) return;
                        String all = allmoneyview.getText().toString()
                                + xiaoshuview.getText().toString();
                        String discountedTotal = new BigDecimal(all).subtract(new BigDecimal(youhuiquanBean.getAmount()))
                                .toPlainString();
                        String[] endM = discountedTotal.split("\\.");
                        if(endM!=null && endM.length==2){
                            allmoneyview.setText(endM[0]);
                            xiaoshuview.setText("."+endM[1]);
                        }else if(endM!=null && endM.length==1){
                            allmoneyview.setText(endM[0]);
                            xiaoshuview.setText(".00");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void initData() {
        super.initData();
        observeViewModel();
        intent = getIntent();
        youhuiList = new ArrayList<>();
        // The same type split as in submitOrder: types 0, 2 and 3 read nums and ext_ids, and the
        // others read the wholesale id and ext JSON.
        if(type==0 || type==2 || type==3) {
            nums = intent.getStringExtra("nums");
            extIds = intent.getStringExtra("ext_ids");
        }else{
            productId = intent.getStringExtra("id");
            extJson = intent.getStringExtra("ext");
        }

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
            }
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        LayoutInflater inflater = LayoutInflater.from(this);
        // 收货地址布局
        View header = inflater.inflate(R.layout.confirmorder_head_new, null);//确认订单头部
        dizhiLayout = header.findViewById(R.id.name_phone_layout);
        nameview = header.findViewById(R.id.name);
        phoneview = header.findViewById(R.id.phone);
        addressview = header.findViewById(R.id.dizhi);
        header.findViewById(R.id.dizhionclick).setOnClickListener(this);

        View foot = inflater.inflate(R.layout.confirmorder_foot_new, null);//确认订单视图内容
        isPrivate = foot.findViewById(R.id.is_private);
        invoiceLayout = foot.findViewById(R.id.invoice_rel);
        invoiceType = foot.findViewById(R.id.invoice_type);
        rlQuan = foot.findViewById(R.id.rlQuan);
        tvQuanName = foot.findViewById(R.id.tvQuanName);
        rlQuan.setOnClickListener(this);
        isPrivate.setOnClickListener(this);
        listView.addHeaderView(header);
        listView.addFooterView(foot);
        // The adapter shares this products list, so clearing or refilling it followed by
        // notifyDataSetChanged updates the rows.
        adapter = new ConfirmOrderNewAdapter(this, products,use_wallet_type);
        adapter.setListener(new CommodityActionListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void choosePickupPoint(int position) {//自提
                // Pickup points need an address, so the tap does nothing while addrid is empty;
                // the current extIds, nums and the row's supply and delivery ids are passed on.
                if(TextUtils.isEmpty(addrid)) return;
                zitiCurrentPosition = position;
                intent = new Intent(ConfirmOrderNewActivity.this, Since.class);//自提
                intent.putExtra("addrid", addrid);
                intent.putExtra("peids", extIds);
                intent.putExtra("nums", nums);
                intent.putExtra("suid", products.get(position).getSupply_id());
                intent.putExtra("duid", products.get(position).getDelivery_list().get(0).getUid());
                startActivityForResult(intent, 3);
            }

            @Override
            public void onItemLongClick(int position) {
            }
        });

        /**选择是否开发票**/
        invoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 declines an invoice at once; index 1 opens the invoice form, whose
                // answer arrives as request code 4.
                List<String> invoice= new ArrayList<>();
                invoice.add(getString(R.string.bcbkfp));
                invoice.add(getString(R.string.kfp));

                final SimpleListDialog willPayDialog = new SimpleListDialog(ConfirmOrderNewActivity.this, "", invoice);
                willPayDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(position==0){
                            ConfirmOrderNewActivity.this.invoice = null;
                            invoiceType.setText(R.string.bcbkfp);
                        }else if(position==1){
                            //跳转到发票输入界面
                            intent = new Intent(ConfirmOrderNewActivity.this, EnterInvoiceActivity.class);
                            startActivityForResult(intent, 4);
                        }
                        willPayDialog.dismiss();
                    }
                });
                willPayDialog.show();

            }
        });


        listView.setAdapter(adapter);
        // Sent last, after the observer and the adapter exist, because the create_order handler
        // uses both.
        requestConfirmOrder();
    }

    /**
     * Cash mode adds sell_price_total, yunfei_total and a zero discount, stores the sum in
     * totalMoney and splits it for display with pointSum. Points mode shows score_price_total and
     * appends freight only when it is above zero, for example "8.00" gives "+ 运费￥ 8.00" and "0"
     * gives nothing.
     */
    public final void updatePriceViews(ConfirmOrderBean_list list){
        if(use_wallet_type.equals("1")){
            String sell_price_total = list.getSell_price_total();
            //总运费
            String yunfei_total = list.getYunfei_total();
            //积分总数
            pointSum = list.getScore_total();

            BigDecimal disMoney = new BigDecimal("0");
            totalMoney = PriceUtils.sumDecimals(new String[]{sell_price_total,yunfei_total,disMoney.toPlainString()});

            String[] priceParts = PriceUtils.splitPriceParts("¥",totalMoney.toPlainString(),pointSum);
            biaozhi.setText("");
            allmoneyview.setText(priceParts[1]);
            xiaoshuview.setText(priceParts[2]);
        }else {
            biaozhi.setText("积分");
            allmoneyview.setText(list.getScore_price_total());
            String yungfei = list.getYunfei_total();
            if (new BigDecimal(yungfei).compareTo(BigDecimal.ZERO) > 0) {
                xiaoshuview.setText("+ 运费￥ " + yungfei);
            } else {
                xiaoshuview.setText("");
            }
        }
    }
}
