/*
 * Shows one shop's shopping cart, loaded from a local database, and lets the user select items,
 * see the combined price and score, delete the selected items, or place an order for them.
 * initEvents builds the adapter over the shared allitem list and then calls getList, which loads
 * that shop's entries for the current account. Selection changes from the adapter, from the
 * select-all box and from edit mode all go through setMonryAndTotal. That method recomputes the
 * selected quantity that checkout requires. Checkout sends the selected product ids and quantities
 * to createTakeoutOrder; on success it removes those items from the database and the list and
 * opens PaymentOptions with the returned ids.
 */
package com.shop.app.offlineshop.shopingcar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.my.Collection;
import com.shop.app.offlineshop.bean.OfflineOrderBean;
import com.shop.app.offlineshop.bean.productNum;
import com.shop.app.offlineshop.business.BusinessActivity;

import common.app.ActivityRouter;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.PaymentOptions;
import common.app.mall.db.ZenmeLixCarEntity;
import common.app.mall.db.ZenmeLixCarImpl;
import common.app.my.view.NoDataView;
import common.app.ui.view.TitleBarView;

import module.shop.supply.offline.cart.ShoppingCartAdapter;

import app.core.ui.base.BaseFragment;
import app.core.base.net.rx.observer.ApiObserver;
import app.core.util.Logger;
import app.core.AppState;
import app.core.ui.ToastUtil;
import statusbar.StatusBarUtils;

import app.supply.data.SupplyRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OfflineShoppingCartFragment extends BaseFragment implements View.OnClickListener {

    public View view;
    public CheckBox allCheck;
    public LinearLayout editOne;
    public TextView shopname;
    public RelativeLayout editTwo;
    public TextView allMoney;
    public ListView myListView;
    /**
     * Shared backing list of the adapter, changed in place by getList, delete and buy; each change
     * must be followed by notifyDataSetChanged for the list view to show it.
     */
    public List<ZenmeLixCarEntity> allitem = new ArrayList<>();
    public Intent myIntent;
    public Button setTlement;
    public ZenmeLixCarImpl shopCar = new ZenmeLixCarImpl();
    public ShoppingCartAdapter adapter;
    public TitleBarView titleBarView;
    public NoDataView noView;
    public View yesView;

    public View topview;
    /**
     * Sum of the quantities of the selected items, rebuilt by setMonryAndTotal; onClick starts
     * checkout only while this is positive.
     */
    public int total = 0;
    public Unbinder unbinder;

    public CompositeDisposable mDisposable = new CompositeDisposable();
    public SupplyRepository mApi = new SupplyRepository();


    public static Intent getIntent(Context context) {
        return getEmptyIntent(context, OfflineShoppingCartFragment.class.getName());
    }

    @Override
    public void initViews() {
        topview = view.findViewById(R.id.topview);
        titleBarView = (TitleBarView) view.findViewById(R.id.title_bar);
        myListView = (ListView) view.findViewById(R.id.listview);

        allCheck = (CheckBox) view.findViewById(R.id.all);
        editOne = (LinearLayout) view.findViewById(R.id.one);
        editTwo = (RelativeLayout) view.findViewById(R.id.two);
        allMoney = (TextView) view.findViewById(R.id.allmoney);
        shopname = (TextView) view.findViewById(R.id.shopname);
        setTlement = (Button) view.findViewById(R.id.settlement);
        yesView = view.findViewById(R.id.yes);
        noView = (NoDataView) view.findViewById(R.id.no);

        view.findViewById(R.id.delete).setOnClickListener(this);
        view.findViewById(R.id.colection).setVisibility(View.GONE);


        // Inside the main activity the back button is hidden and a white status-bar view is added;
        // isNeedLogin uses the same check to require login only outside it.
        if (ActivityRouter.isInstanceof(getActivity(), "com.app.base.activity.MainActivity")) {
            titleBarView.setLeftBtnVisable(false);
            StatusBarUtils.addStatusBarColorView(getActivity(), (ViewGroup) view, Color.WHITE);
        }
    }

    /**
     * Taken from a non-empty String parameter in getBundleData; while null, getList loads nothing
     * and the empty view is shown.
     */
    public String shopId;

    /**
     * Two-decimal formatter created in initEvents, so setMonryAndTotal must not run earlier; for
     * example 12.5 formats as "12.50" and 0 as "0.00".
     */
    public DecimalFormat fNum;

    @Override
    public void initEvents() {

        //==================头部=============

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();

            }

            @Override
            public void onRightClick() {
                // Passes the current flag: true switches to the delete panel and flips the flag,
                // so the same button toggles between the two modes.
                isEdit(isEdit);
            }
        });

        noView.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onLeftClick() {
                myIntent = new Intent(getActivity(), BusinessActivity.class);
                startActivity(myIntent);
            }

            @Override
            public void onRightClick() {
                myIntent = new Intent(getActivity(), Collection.class);
                startActivity(myIntent);

            }
        });
        fNum = new DecimalFormat("##0.00");//格式化小数，不足的补0
        // The adapter holds the same allitem instance, so in-place edits here are what it
        // displays.
        adapter = new ShoppingCartAdapter(getActivity(), allitem);
        myListView.setAdapter(adapter);
        adapter.setOnSelectChangedListener(new ShoppingCartAdapter.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(int realPosition) {
                setMonryAndTotal();
            }
        });
        allCheck.setOnClickListener(this);
        setTlement.setOnClickListener(this);
        // Runs after the adapter exists because getList calls adapter.notifyDataSetChanged when
        // items are found.
        getList();

    }

    @Override
    public boolean isNeedLogin() {
        return !ActivityRouter.isInstanceof(getActivity(), "com.app.base.activity.MainActivity");
    }

    @Override
    public void succeed(Object data) {

    }

    /**
     * Blocks a second order while one is in flight; onClick sets it before buy, and both onSuccess
     * and onError reset it.
     */
    public boolean buying = false; //是否正在购买

    private void buy() {
        // Request parameters; TreeMap keeps the keys in sorted order.
        Map<String, Object> map = new TreeMap<>();
        map.put("supply_id", shopId);
        map.put("product_list", getProductlist());
        map.put("order_type", "1");
        // Results arrive on the main thread because the callbacks update views and start
        // activities; mDisposable tracks the subscription so onDestroyView can drop it.
        mApi.createTakeoutOrder(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(mActivity, mDisposable) {
                    @Override
                    public void onSuccess(final BaseEntity result) {
                        buying = false;

                        // Only status 1 counts as success; any other status shows the server's
                        // info text and leaves the cart unchanged.
                        if (result.getStatus() == 1) {
                            Logger.log("logN", getString(R.string.shop_string_60) + new Gson().toJson(allitem));

                            // With [A*, B*, C], A is removed at i=0, B shifts to 0, i drops to -1
                            // and the loop rechecks index 0, so B is removed too and C remains.
                            for (int i = 0; i < allitem.size(); i++) {
                                ZenmeLixCarEntity data = allitem.get(i);
                                if (data.getChoose()) {
                                    Logger.log("logN", getString(R.string.shop_string_61));
                                    shopCar.delOne(data);
                                    allitem.remove(i);
                                    // the next item has moved into index i
                                    i--;
                                }
                            }
                            // Round-trips the untyped data through JSON to read it as an
                            // OfflineOrderBean.
                            OfflineOrderBean dataBean = new Gson().fromJson(new Gson().toJson(result.getData()), OfflineOrderBean.class);
                            myIntent = new Intent(mActivity, PaymentOptions.class);
                            myIntent.putExtra(PaymentOptions.idKey, dataBean.getIds());
                            myIntent.putExtra(PaymentOptions.orderTypeKey, dataBean.getTname());
                            myIntent.putExtra("money", "");
                            myIntent.putExtra("fromPage", PaymentOptions.takeoutPage);

                            startActivity(myIntent);
                            // The host activity closes once payment opens.
                            mActivity.finish();
                        } else {
                            ToastUtil.showShortToast(result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        buying = false;
                    }
                });
    }


    /**
     * True while the checkout panel editOne is showing; the next title-bar right click then
     * switches to the delete panel.
     */
    public boolean isEdit = true;

    /**
     * Both branches first clear every selection through setChecked(false); entering delete mode
     * also blanks the price and resets the settlement count to 0.
     */
    private void isEdit(boolean b) {
        setChecked(false);
        if (b) {
            editOne.setVisibility(View.GONE);
            editTwo.setVisibility(View.VISIBLE);
            isEdit = false;
            titleBarView.setRightText(getString(R.string.mall_209));
            titleBarView.setRightTextColor(getResources().getColor(R.color.default_stress_color));
            allMoney.setText("");
            setTlement.setText(getString(R.string.mall_jiesuan) + "(0)");

        } else {
            editTwo.setVisibility(View.GONE);
            editOne.setVisibility(View.VISIBLE);
            isEdit = true;
            titleBarView.setRightText(getString(R.string.addr_edit));
            titleBarView.setRightTextColor(getResources().getColor(R.color.default_text_color));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes every selected item from the database and the list, switches between the content and
     * empty views, then leaves delete mode through isEdit(false). That call clears the remaining
     * selections and refreshes the adapter, including when the list is now empty.
     */
    private void delete() {
        for (int i = 0; i < allitem.size(); i++) {
            ZenmeLixCarEntity data = allitem.get(i);
            if (data.getChoose()) {
                Logger.log("logN", getString(R.string.shop_string_57));
                shopCar.delOne(data);
                allitem.remove(i);
                // the next item has moved into index i
                i--;
            }
        }
        if (allitem.size() > 0) {
            titleBarView.setRightImgVisable(true);
            setMyVisibilitys(true);
            adapter.notifyDataSetChanged();
        } else {
            titleBarView.setRightImgVisable(false);
            setMyVisibilitys(false);
        }
        isEdit(false);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.settlement) {
            // With nothing selected, total is 0 and a toast is shown instead of ordering.
            if (total > 0) {
                // Ignores taps while a previous order request has not yet finished.
                if (buying) {
                    return;
                }
                buying = true;
                buy();
            } else {
                ToastUtil.showShortToast("");
            }
        } else if (id == R.id.delete) {
            delete();
        } else if (id == R.id.all) {
            // Copies the box's new state to every item.
            if (allCheck.isChecked()) {
                setChecked(true);
            } else {
                setChecked(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates the flags and totals but does not refresh the adapter; callers do that.
     */
    private void setChecked(boolean checked) {
        for (int i = 0; i < allitem.size(); i++) {
            allitem.get(i).setChoose(checked);
        }
        allCheck.setChecked(checked);
        setMonryAndTotal();
    }

    @Override
    public void getBundleData(boolean isFirstEnter) {
        // Always passes false to the base implementation, whatever isFirstEnter is.
        super.getBundleData(false);
        // A null, non-String or empty parameter leaves shopId unchanged.
        if (mParamData instanceof String) {
            if (!TextUtils.isEmpty(mParamData.toString())) {
                shopId = mParamData.toString();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_offline_shoppingcart, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending requests so their callbacks do not reach views that no longer exist.
        if (null != mDisposable) mDisposable.clear();
    }

    /**
     * Reused buffer, cleared on every getProductlist call.
     */
    public List<productNum> list = new ArrayList<>();

    /**
     * Builds a JSON array with one productNum per selected item, holding its product id, its
     * quantity as a string and an empty third field; a selected item with id 5 and quantity 2
     * gives productNum("5", "2", "").
     */
    private String getProductlist() {
        list.clear();
        for (int i = 0; i < allitem.size(); i++) {
            ZenmeLixCarEntity data = allitem.get(i);
            Logger.log("logN", data.toString() + "  " + data.getChoose());
            if (data.getChoose()) {
                productNum me = new productNum(data.getProduct_id(), "" + data.getNum(), "");
                list.add(me);
                Logger.log("logN", me.toString());
            }
        }
        Logger.log("logN", new Gson().toJson(list));
        return new Gson().toJson(list);
    }

    /**
     * Sums price times quantity, score times quantity, the quantities, and the count of selected
     * items. For a selected item priced "10.5" with score "0" and quantity 2, money is 21.0,
     * moneyW is 0, total is 2, the price shows "21.00" and the button shows the count 2. A price
     * or score string that is not numeric makes Float.parseFloat throw NumberFormatException.
     */
    public void setMonryAndTotal() {
        float moneyW = 0;
        total = 0;
        float money = 0;
        int zs = 0;
        for (int i = 0; i < allitem.size(); i++) {
            ZenmeLixCarEntity data = allitem.get(i);
            if (data.getChoose()) {
                float singaleMonry = Float.parseFloat(data.getProduct_sellprice()) * Float.parseFloat("" + data.getNum());
                float singaleMoneyW = Float.parseFloat(data.getProduct_score()) * Float.parseFloat("" + data.getNum());

                money += singaleMonry;
                moneyW += singaleMoneyW;
                total += data.getNum();
                zs += 1;

            }
        }
        // When a score is present, the score label and value are shown, and the formatted money is
        // appended only if money is also positive.
        if (moneyW > 0) {
            allMoney.setText(getString(R.string.mall_sorce) + moneyW);
            if (money > 0) {
                allMoney.setText(getString(R.string.mall_sorce) + moneyW + "" + fNum.format(money));
            }
        } else {
            allMoney.setText("" + fNum.format(money));
        }

        setTlement.setText(getString(R.string.mall_jiesuan) + "(" + total + ")"); //结算

        // The box is checked only when every item is selected; an empty list also counts as all
        // selected.
        if (zs == allitem.size()) {
            allCheck.setChecked(true);
        } else {
            allCheck.setChecked(false);
        }
    }

    //从数据库取值
    private void getList() {
        // Cleared first so a reload does not duplicate entries.
        allitem.clear();
        if (null != shopId) {
            // Entries are filtered by this shop and by the current account's innerAccount.
            allitem.addAll(shopCar.queryBusiness(shopId, AppState.getInstance().getAccount().innerAccount));
        }

        // Every loaded item starts unselected, and the shop name is taken from the first entry.
        if (allitem.size() > 0) {
            for (int i = 0; i < allitem.size(); i++) {
                allitem.get(i).setChoose(false);
            }
            shopname.setText(allitem.get(0).getShop_name());
            titleBarView.setRightImgVisable(true);
            setMyVisibilitys(true);
            adapter.notifyDataSetChanged();
        } else {
            titleBarView.setRightImgVisable(false);
            setMyVisibilitys(false);
        }
    }

    /**
     * Shows either the cart content or the empty view, and shows the title bar's edit text only
     * when there are items.
     */
    private void setMyVisibilitys(boolean isdata) {
        if (isdata) {
            yesView.setVisibility(View.VISIBLE);
            noView.setVisibility(View.GONE);
            titleBarView.setRightTextVisable(true);
        } else {
            yesView.setVisibility(View.GONE);
            noView.setVisibility(View.VISIBLE);
            titleBarView.setRightTextVisable(false);

        }
    }

}
