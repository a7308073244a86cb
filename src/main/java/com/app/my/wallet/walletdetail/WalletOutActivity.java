/*
 * Lets the user send an amount of the wallet type named in the launching intent to an address, and
 * opens the transfer history on success. initView binds the views, finishes early when no wallet
 * type was given, and sets up the title bar, whose right action opens the history list. It also
 * sets up the go button, whose handler validates both fields and calls submitWalletOut.
 * submitWalletOut posts a sorted parameter map through AccountApi and handles the reply on the
 * main thread. The submitting flag blocks overlapping submissions and is reset on every exit path,
 * and onDestroy clears the shared CompositeDisposable.
 */
package com.app.my.wallet.walletdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.app.R;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.common.lib.http.api.repository.AccountApi;
import app.core.base.net.rx.observer.ApiObserver;
import statusbar.StatusBarUtils;
import app.core.ui.ToastUtil;
import app.dialog3.ProgressDialog2;

import java.util.Map;
import java.util.TreeMap;

public class WalletOutActivity extends BaseActivity {
    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R.id.new_userid)
    public EditText newUserid;
    @BindView(R.id.number)
    public EditText number;
    @BindView(R.id.go)
    public Button go;
    /**
     * Read from the wallet_type extra; it is sent as coin_symbol and forwarded to the history
     * screen.
     */
    public String walletType;
    /**
     * True from the moment a tap passes the guard until validation fails or the request answers;
     * while true, further go clicks are ignored.
     */
    public boolean submitting = false;

    public AccountApi walletOutModel = new AccountApi();
    /**
     * Given to each ApiObserver and cleared in onDestroy.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public ProgressDialog2 progressDialog;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_wallet_out;
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        ButterKnife.bind(this);
        walletType = getIntent().getStringExtra("wallet_type");
        String title = getIntent().getStringExtra("wallet_title");
        // Returns before any listener is set, so an activity finished here never wires the title
        // bar or the go button.
        if (TextUtils.isEmpty(walletType)) {
            finish();
            return;
        }

        // The status bar is made transparent and the title bar padded by its height on every API
        // level except 22.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(this);
            titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                Intent intent = new Intent(WalletOutActivity.this, WalletOutHitoryListActivity.class);
                intent.putExtra("wallet_type", walletType);
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        progressDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));
        go.setOnClickListener(v -> {
            final String address = newUserid.getText().toString().trim();
            final String amount = number.getText().toString().trim();
            // The guard runs before validation, so a second tap while a request is in flight is
            // dropped silently.
            if (submitting) {
                return;
            }
            submitting = true;

            // Each validation failure resets submitting; otherwise the button would stay locked
            // with no request pending.
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showShortToastRes(R.string.mudidizhi_hint);
                submitting = false;
                return;
            }
            if (TextUtils.isEmpty(amount)) {
                ToastUtil.showShortToastRes(R.string.num_hint);
                submitting = false;
                return;
            }
            submitWalletOut(address, amount);
        });
    }

    /**
     * Amount is sent as the trimmed text without parsing; for example address abc, amount 5 and
     * walletType X give the map {address=abc, amount=5, coin_symbol=X}, with the TreeMap ordering
     * the keys alphabetically.
     */
    public final void submitWalletOut(String address, String amount) {
        progressDialog.showProgress();
        Map<String, Object> map = new TreeMap<>();
        map.put("coin_symbol", walletType);
        map.put("address", address);
        map.put("amount", amount);

        walletOutModel.walletOut(map)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(this, disposables) {

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // Reset before the status check, so the button is unlocked whether the
                        // server accepts or rejects the transfer.
                        submitting = false;
                        progressDialog.dismissProgress();

                        // Only status 1 counts as success; any other status shows the server's
                        // info text and leaves the screen open with the inputs intact.
                        if (baseEntity.getStatus() == 1) {
                            ToastUtil.showShortToastRes(R.string.caozuo_success);
                            Intent intent = new Intent(WalletOutActivity.this, WalletOutHitoryListActivity.class);
                            intent.putExtra("wallet_type", walletType);
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast(baseEntity.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first; then the flag and dialog
                        // are reset so the user can retry.
                        super.onError(e);
                        submitting = false;
                        progressDialog.dismissProgress();
                    }

                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the subscriptions held in the composite but leaves it usable.
        if (disposables != null) {
            disposables.clear();
        }
    }
}
