/*
 * Adds a new delivery address or edits an existing one. Edit mode is chosen when a parcelable
 * "addr" arrives in the extras. In that mode the fields are filled from it; otherwise the name and
 * mobile come from the logged-in account. The area comes from AreaSelectActivity with four levels.
 * The submit button validates the input, copies it into address, and then calls WalletManager to
 * update or save. On success it posts an event and closes the screen. address is shared state: the
 * edit source, the fallback area, and the object that validateInput fills before each request.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytetro.app.R;

import common.app.base.model.http.bean.Result;
import common.app.lg4e.entity.Account;
import common.app.mall.BaseActivity;
import common.app.mall.db.City;
import common.app.my.AreaSelectActivity;
import common.app.pojo.Address;
import common.app.ui.view.TitleBarView;

import app.wallet.api.WalletManager;
import app.core.AppState;
import app.core.EventBus;
import app.core.util.ClickGuard;
import app.dialog3.ProgressDialog2;
import app.ui.area.IntBox;

import io.reactivex.functions.Consumer;

import java.util.regex.Pattern;

/**
 * 新增收货地址
 */

public class NewAddress extends BaseActivity implements View.OnClickListener {

    public TitleBarView titleBar;

    public TextView areaView;

    public EditText nameEdit, mobileEdit, detailEdit;
    public Intent intent;
    /**
     * Set only by onActivityResult; when present it takes precedence over address's stored area in
     * validateInput.
     */
    public AreaSelectActivity.SelectedArea selectedArea = null;


    /**
     * In edit mode this is the object passed in; in add mode validateInput creates it on the first
     * successful check and reuses it afterwards.
     */
    public Address address;
    /**
     * Decides the title, the source of the prefilled values, and whether submission calls update
     * or addAddress.
     */
    public boolean edit = false;
    public ProgressDialog2 waitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_newaddress);
    }

    @Override
    public void initView() {
        Bundle param = getIntent().getExtras();
        if (param != null) {
            address = param.getParcelable("addr");
        }
        if (null != address) {
            edit = true;
        }
        new Gson();
        super.initView();
        titleBar = findViewById(com.iBookStar.R.id.title_bar);
        areaView = findViewById(R.id.dizhi);
        nameEdit = findViewById(R.id.name);
        mobileEdit = findViewById(R.id.mobile);
        detailEdit = findViewById(R.id.detail);

        if (edit) {
            titleBar.setText(getString(R.string.addr_edit_title));
            // The four area names are joined with hyphens, so "A", "B", "C", "D" displays as
            // "A-B-C-D". The same format is used for a fresh selection.
            areaView.setText(String.format("%s-%s-%s-%s", address.getProvince().getName(),
                    address.getCity().getName(),
                    address.getCounty().getName(),
                    address.getTown().getName()));
            nameEdit.setText(address.getName());
            mobileEdit.setText(address.getMobile());
            detailEdit.setText(address.getDetail());

        } else {
            titleBar.setText(getString(R.string.addr_add));
            Account account = AppState.getInstance().getAccount();
            if (null != account) {
                //name
                if (!TextUtils.isEmpty(account.name)) {
                    nameEdit.setText(account.name);
                }

                //mobile
                if (!TextUtils.isEmpty(account.account)) {
                    mobileEdit.setText(account.account);
                }
            }


        }

        waitDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));


    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        areaView.setOnClickListener(this);
        findViewById(R.id.xinzeng).setOnClickListener(this);

    }

    public final void addAddress() {
        // The progress dialog is dismissed before anything else, whatever the outcome. A null
        // result leaves the screen open without a message. A failure shows the server's info text,
        // and a success toasts, posts IntBox(2) and finishes.
        Consumer<Result> observer = result -> {
            waitDialog.dismissProgress();
            if (null != result) {
                if (result.isSuccess()) {
                    NewAddress.this.showToast(getString(R.string.addr_add_success));
                    EventBus.getInstance().post(new IntBox(2));
                    finish();
                } else {
                    NewAddress.this.showToast(result.getInfo());
                }
            }

        };
        WalletManager walletManager = WalletManager.getInstance();
        waitDialog.showProgress();
        // address was already filled and checked by validateInput on the click that led here.
        walletManager.saveAddress(address, observer);
    }

    private void update() {
        // Same flow as addAddress, except for the success text and the updateAddress call.
        Consumer<Result> observer = result -> {
            waitDialog.dismissProgress();
            if (null != result) {
                if (result.isSuccess()) {
                    NewAddress.this.showToast(getString(R.string.addr_edit_success));
                    EventBus.getInstance().post(new IntBox(2));
                    finish();
                } else {
                    NewAddress.this.showToast(result.getInfo());
                }
            }

        };
        WalletManager walletManager = WalletManager.getInstance();
        waitDialog.showProgress();
        walletManager.updateAddress(address, observer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used when opening the area picker. A cancelled result or a
        // result without data keeps the earlier selection.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            selectedArea = data.getParcelableExtra("addressInfo");
            String strAddress = String.format("%s-%s-%s-%s", selectedArea.province.getName(),
                    selectedArea.city.getName(),
                    selectedArea.district.getName(),
                    selectedArea.town.getName());
            areaView.setText(strAddress);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dizhi:
                intent = new Intent(NewAddress.this, AreaSelectActivity.class);
                // Asks for four levels, so the result includes the town that the text and
                // validation require.
                intent.putExtra("useFourLevel", true);
                startActivityForResult(intent, 100);
                break;
            case R.id.xinzeng:
                // A rapid repeat tap is ignored, so one press cannot submit twice.
                if (ClickGuard.isFastClick()) {
                    return;
                } else {
                    if (validateInput()) {
                        if (edit) {
                            update();
                        } else {
                            addAddress();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and each failure shows its own message. address is written only
     * after every check passes, so a failed attempt leaves it unchanged.
     */
    public final boolean validateInput() {
        String name = nameEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        String detail = detailEdit.getText().toString().trim();
        // The limit applies after trimming: 101 characters fails, 100 passes.
        if (detail.length() > 100) {
            showMessage("字数超出限制！");
            return false;
        }

        City province = null;
        City city = null;
        City district = null;
        City town = null;
        // A fresh picker selection wins; otherwise the area already stored in address is used.
        // With neither, all four stay null.
        if (selectedArea != null) {
            province = selectedArea.province;
            city = selectedArea.city;
            district = selectedArea.district;
            town = selectedArea.town;
        } else if (address != null) {
            province = address.getProvince();
            city = address.getCity();
            district = address.getCounty();
            town = address.getTown();
        }
        if (province == null || city == null || district == null || town == null) {
            showToast("请选择地区");
            return false;
        }
        // An empty name, mobile or detail also falls into this branch and gets the same area
        // message, as does a level with an empty ID.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(detail) ||
                TextUtils.isEmpty(province.getId()) || TextUtils.isEmpty(city.getId()) ||
                TextUtils.isEmpty(district.getId()) || TextUtils.isEmpty(town.getId())) {
            showToast("地区信息错误");
            return false;
        }
        // Exactly eleven digits starting with 1: "10000000000" passes, while a ten-digit value or
        // one starting with 2 fails.
        Pattern compile = Pattern.compile("^1[0-9]{10}$");
        if (!compile.matcher(mobile).matches()) {
            showToast(getString(R.string.phone_pattern_err));
            return false;
        }

        // Only add mode reaches this with address null; edit mode overwrites the object it was
        // given.
        if (address == null) address = new Address();
        address.setName(name);
        address.setMobile(mobile);
        address.setDetail(detail);
        address.setProvince(province);
        address.setCity(city);
        address.setCounty(district);
        address.setTown(town);

        return true;
    }
}
