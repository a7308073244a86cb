/*
 * Shows the user's wallet: a headline balance that counts up, a grid of per-wallet balances, and
 * entry buttons for recharge, withdrawal, transfer, bank binding and related web pages. initView
 * must run first, because it binds the views and creates the adapter and wait dialog that initData
 * and loadWalletData use. loadWalletData fills walletItems, which the grid adapter and the grid
 * click handler both read by position. Withdrawal and transfer are gated by requestApproveStatus,
 * which caches an approved state in approveState. Bus events of type IntBox trigger a wallet
 * reload or an approval refresh.
 */
package com.app.my;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.my.reset_paw.ResetPayPwdActivity;
import com.app.my.view.LineGridView;
import com.app.pojo.WalletInfo;
import com.google.gson.Gson;
import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.base.model.http.bean.Result;
import common.app.im.pojo.UserInfo;
import common.app.mall.BaseActivity;
import common.app.my.Web;
import common.app.pojo.XsyConfigBean;
import common.app.ui.view.CountView;
import common.app.ui.view.MyScrollView;

import app.wallet.api.WalletManager;
import app.friendcircle.adapter.WalletAdapter;

import app.network.manager.HttpManager;
import framework.app.base.model.remote.api.RemoteApi;
import statusbar.StatusBarUtils;
import app.ui.area.IntBox;
import app.core.popup.AlertDialogHelper;
import app.core.util.ApiPrefs;
import app.core.util.DensityUtil;
import app.dialog3.ProgressDialog2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class Wallet extends BaseActivity implements View.OnClickListener {

    public Gson gson = new Gson();
    public LineGridView walletGrid;
    public RelativeLayout topBar;
    public CountView balanceView;
    public TextView titleText;
    public MyScrollView scrollView;
    public LinearLayout voucherView;
    public ProgressDialog2 waitDialog;
    /**
     * Key in the wallet config whose user balance becomes the animated headline figure.
     */
    public String moneyKey = "money";
    /**
     * Set by loadWalletData from the userWallet value for moneyKey, defaulted to "0.00" when
     * empty, and written as the final text once the count animation ends.
     */
    public String moneyBalance;
    public WalletManager walletService = WalletManager.getInstance();
    public WalletAdapter walletAdapter;
    /**
     * The same instance is handed to WalletAdapter in initView and indexed by grid position on
     * click, so loadWalletData clears and refills it in place and then notifies the adapter.
     */
    public ArrayList<WalletItem> walletItems = new ArrayList<>();
    /**
     * Starts at -1 until a query returns. Once it is 1, requestApproveStatus answers from this
     * field without querying again. The values -1, 0 and 2 select the message in
     * showApproveDialog.
     */
    public int approveState = -1;
    public Intent lastIntent;

    public Wallet() {
        new RemoteApi();
    }

    /**
     * Values -1 and 2 get a custom yes label and a yes action that opens the authentication screen
     * by class name. Value 0 gets only a message, so yes just dismisses. Any other value leaves
     * both strings null.
     */
    public final void showApproveDialog(int state) {
        String message = null;
        String yesText = null;

        switch (state) {
            case -1:
                message = getString(R.string.user_approve_suggest_no_all);
                yesText = getString(R.string.user_approve_suggest_yes);
                break;
            case 0:
                message = getString(R.string.user_approve_suggest_ing_all);
                break;
            case 2:
                message = getString(R.string.user_approve_suggest_obj_all);
                yesText = getString(R.string.user_approve_suggest_yes);
                break;
        }

        final AlertDialogHelper dialog = new AlertDialogHelper(this, message);
        // yesText is still null for state 0, so the helper keeps whatever yes label it has by
        // default.
        if (!TextUtils.isEmpty(yesText)) {
            dialog.setYesText(yesText);
        }
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                if (state == -1 || state == 2) {
                    ActivityRouter.startActivity(Wallet.this, "com.app.my.authentication.AuthenticationMVVM");
                }
                dialog.dismiss();
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Receives the approve_user value that requestApproveStatus read from the user info, or the
     * cached 1.
     */
    public interface ApproveCallback {
        void onResult(int state);
    }

    /**
     * One grid row: the config key, the display title from walletConf, and the balance string from
     * userWallet.
     */
    public static class WalletItem implements Parcelable {
        public String key;
        public String title;
        public String balance;

        public WalletItem(String key, String title, String balance) {
            this.key = key;
            this.title = title;
            this.balance = balance;
        }

        public static final Parcelable.Creator<WalletItem> CREATOR = new Parcelable.Creator<WalletItem>() {
            @Override
            public WalletItem createFromParcel(Parcel in) {
                return new WalletItem(in);
            }

            @Override
            public WalletItem[] newArray(int size) {
                return new WalletItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order key, title, balance must match the read order in WalletItem(Parcel),
            // or fields arrive swapped.
            dest.writeString(key);
            dest.writeString(title);
            dest.writeString(balance);
        }

        public WalletItem(Parcel in) {
            key = in.readString();
            title = in.readString();
            balance = in.readString();
        }
    }

    @Override
    public void initData() {
        super.initData();

        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other users of the same background. The bar starts transparent with the title hidden.
        Drawable drawable = topBar.getBackground().mutate();
        drawable.setAlpha(0);
        titleText.setAlpha(0);
        titleText.setText(getString(R.string.wallet_title));

        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(View view, int x, int y, int oldx, int oldy) {
                // The view's scroll position is read instead of the y argument, and the switch is
                // all-or-nothing. For example, where 80dp converts to 240px, a scrollY of 250
                // makes the bar opaque and the title visible, and a scrollY of 200 hides both.
                float scrolly = view.getScrollY();
                float dp = DensityUtil.dpToPx(Wallet.this, 80);
                if (scrolly > dp) {
                    Drawable drawable = topBar.getBackground().mutate();
                    drawable.setAlpha(255);
                    titleText.setAlpha(1);
                } else {
                    Drawable drawable = topBar.getBackground().mutate();
                    drawable.setAlpha(0);
                    titleText.setAlpha(0);
                }
            }
        });

        balanceView.setOnEnd(new CountView.OnEndListener() {
            @Override
            public void onEnd() {
                // After counting, the text is replaced by the balance string exactly as received,
                // rather than the number the counter was given.
                balanceView.setText(moneyBalance);
            }
        });

        // This relies on initView having already created waitDialog, balanceView and
        // walletAdapter.
        loadWalletData();
        updateVoucherVisibility();

        walletGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Key and title go into the hash path as they are. For example, key "money" with title
            // T gives rootUrl + "wap/#/wallet/lists/money/T".
            String url = HttpManager.rootUrl + "wap/#/wallet/lists/" + walletItems.get(position).key + "/" + walletItems.get(position).title;
            lastIntent = Web.getWebIntent(Wallet.this, url, walletItems.get(position).title, null);
            startActivity(lastIntent);
        });
    }

    @Override
    public void initView() {
        super.initView();

        int color = getResources().getColor(R.color.default_theme_color);
        // Tints the status bar with the app theme colour.
        StatusBarUtils.setStatusBarColor(this, color);

        findViewById(R.id.back).setOnClickListener(this);
        balanceView = findViewById(R.id.yue);
        topBar = findViewById(com.od.R.id.top);
        scrollView = findViewById(R.id.scrollview);
        titleText = findViewById(R.id.titlestr);

        walletAdapter = new WalletAdapter(this, walletItems);
        walletGrid = findViewById(R.id.wallet_conf);
        walletGrid.setAdapter(walletAdapter);
        voucherView = findViewById(R.id.dianzitihuoquan);

        findViewById(R.id.zhanghuchongzhi).setOnClickListener(this);
        findViewById(R.id.bangdingyinhangka).setOnClickListener(this);
        findViewById(R.id.chongzhimima).setOnClickListener(this);
        findViewById(R.id.zhanghutixian).setOnClickListener(this);
        findViewById(R.id.zhanghuzhuanzhang).setOnClickListener(this);
        findViewById(R.id.gerenshoukuan).setOnClickListener(this);
        findViewById(R.id.dianzitihuoquan).setOnClickListener(this);
        findViewById(R.id.huikuanguanli).setOnClickListener(this);

        // Both loadWalletData and requestApproveStatus show and dismiss this dialog, so it must
        // exist before either runs.
        waitDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));
    }

    @Override
    public void onClick(View v) {
        // Recharge, bank binding and password reset open directly. Withdrawal and transfer first
        // go through requestApproveStatus.
        switch (v.getId()) {
            case R.id.huikuanguanli:
                String addUrl = HttpManager.rootUrl + "wap/#/wallet/remittance/add";
                String listsUrl = HttpManager.rootUrl + "wap/#/wallet/remittance/lists";
                // Opens the add page with a second page of records reachable from it.
                Web.startWebWithExtraPage(this, addUrl, getString(R.string.huikuangguanli), listsUrl, getString(R.string.huikuangguanlijilv), null);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.zhanghuchongzhi:
                startActivity(lastIntent = new Intent(this, Recharge.class));
                break;
            case R.id.zhanghutixian:
                requestApproveStatus(state -> {
                    // State 1 opens Withdrawals. Any other value shows the approval dialog for
                    // that value.
                    approveState = state;
                    if (state == 1) {
                        startActivity(lastIntent = new Intent(Wallet.this, Withdrawals.class));
                    } else {
                        showApproveDialog(state);
                    }
                });
                break;
            case R.id.zhanghuzhuanzhang:
                requestApproveStatus(state -> {
                    approveState = state;
                    if (state == 1) {
                        lastIntent = new Intent(Wallet.this, TransferAccounts.class);
                        Bundle bundle = new Bundle();
                        lastIntent.putExtras(bundle);
                        startActivity(lastIntent);
                    } else {
                        showApproveDialog(state);
                    }
                });
                break;
            case R.id.bangdingyinhangka:
                startActivity(lastIntent = new Intent(this, BindBank.class));
                break;
            case R.id.chongzhimima:
                startActivity(lastIntent = new Intent(this, ResetPayPwdActivity.class));
                break;
            case R.id.gerenshoukuan:
                ActivityRouter.startActivity(this, "com.shop.app.mall.ReceiptCodeActivity");
                break;
            case R.id.dianzitihuoquan:
                String url = HttpManager.rootUrl + "/wap/#/ticket";
                Web.startWeb(this, url, getString(R.string.dianzitihuoquan), null);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithId(R.layout.activity_wallet);
    }

    @Override
    public void onEventReceived(Object object) {
        if (object instanceof IntBox) {
            IntBox event = (IntBox) object;
            if (event.value == 5) {
                loadWalletData();
            }
            if (event.value == 4) {
                // A null callback only refreshes approveState. Once that field is 1, this call
                // does nothing.
                requestApproveStatus(null);
            }
        }
    }

    /**
     * Once approval has been seen as 1, the answer is cached for the life of the activity.
     * Otherwise the user info is queried. On a null or failed result the spinner closes and the
     * callback never runs, so the tap has no visible effect.
     */
    public final void requestApproveStatus(ApproveCallback callback) {
        if (approveState == 1) {
            if (null != callback) {
                callback.onResult(approveState);
            }
        } else {
            Consumer<Result> resultCallback = result -> {
                // The spinner is dismissed before the result is checked, so it also closes on
                // failure.
                waitDialog.dismissProgress();

                if (result != null && result.isSuccess()) {
                    UserInfo info = (UserInfo) result.getData();
                    approveState = ((UserInfo) result.getData()).getApprove_user();
                    if (null != callback) {
                        callback.onResult(info.getApprove_user());
                    }
                }
            };

            waitDialog.showProgress();
            walletService.queryUserInfo(null, null, resultCallback);
        }
    }

    /**
     * Clears and rebuilds the rows from the wallet info, then restarts the balance animation and
     * refreshes the grid.
     */
    public final void loadWalletData() {
        waitDialog.showProgress();
        walletService.getWalletInfo(result -> {
            waitDialog.dismissProgress();
            if (result != null) {
                if (result.isSuccess()) {
                    WalletInfo data = (WalletInfo) result.getData();
                    // Clearing first keeps a reload triggered by event 5 from duplicating rows.
                    walletItems.clear();
                    Map walletconf = data.getWalletConf();
                    Map userwallet = data.getUserWallet();
                    // Rows follow walletConf's key iteration order. Only keys present there get a
                    // row, and a key with no userWallet entry shows "0.00".
                    Set keys = walletconf.keySet();
                    for (Object object : keys) {
                        String key = object.toString();
                        String title = (String) walletconf.get(key);
                        String balance = (String) userwallet.get(key);
                        // The headline balance is captured before the "0.00" default below, so its
                        // own default is applied after the loop.
                        if (key.equals(moneyKey)) {
                            moneyBalance = balance;
                        }
                        if (TextUtils.isEmpty(balance)) {
                            balance = "0.00";
                        }
                        WalletItem item = new WalletItem(key, title, balance);
                        walletItems.add(item);
                    }
                    if (TextUtils.isEmpty(moneyBalance)) {
                        // Defaulting here gives Float.valueOf a numeric string. For example,
                        // "0.00" becomes 0.0f and the counter runs to zero.
                        moneyBalance = "0.00";
                    }
                    balanceView.setNumber(Float.valueOf(moneyBalance));
                    balanceView.start();
                    walletAdapter.notifyDataSetChanged();
                } else {
                    // A failed result shows the server message. A null result does nothing beyond
                    // closing the spinner.
                    showMessage(result.getInfo());
                }
            }
        });
    }

    /**
     * The voucher entry is shown only when the cached config parses and elect_voucher is 1. It is
     * hidden with View.INVISIBLE, so when hidden the entry still takes up layout space.
     */
    public final void updateVoucherVisibility() {
        // Gson returns null for null or empty JSON input, so that case also takes the hidden
        // branch.
        XsyConfigBean bean = gson.fromJson(ApiPrefs.getXsyConfig(), XsyConfigBean.class);
        if (bean == null) {
            voucherView.setVisibility(View.INVISIBLE);
        } else {
            if (bean.getElect_voucher() == 1) {
                voucherView.setVisibility(View.VISIBLE);
            } else {
                voucherView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
