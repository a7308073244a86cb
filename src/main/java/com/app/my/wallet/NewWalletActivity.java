/*
 * Shows a wallet screen. The view model loads wallet data, the first wallet's balance is animated
 * into the headline counter, and that first wallet is then removed from the shared wallets list.
 * The remaining wallets are laid out in one of four arrangements chosen by how many are left.
 * Pull-to-refresh and an IntBox event with value 5 reload the data, and value 4 refreshes the
 * approval state. Transfers depend on approveState: when it is not 1, the profile is fetched and
 * either the transfer screen or an approval prompt is opened.
 */
package com.app.my.wallet;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.my.BindBank;
import com.app.my.Recharge;
import com.app.my.TransferAccounts;
import com.app.my.adapter.WalletAdapterNew;
import com.app.my.adapter.WalletThreeAdapter;
import com.app.my.reset_paw.ResetPayPwdActivity;
import com.app.my.wallet.walletdetail.WalletDetailActivity;
import com.app.pojo.WalletInfo;
import com.iBookStar.R;

import common.app.ActivityRouter;
import common.app.im.pojo.UserInfo;
import common.app.mvvm.base.BaseActivity;
import common.app.my.Web;
import common.app.pojo.XsyConfigBean;
import common.app.ui.view.CountView;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableScrollView;

import app.user.vm.UserViewModel;

import app.network.manager.HttpManager;
import app.core.util.ApiPrefs;
import app.core.util.ImageLoader;
import app.ui.area.IntBox;
import app.core.popup.AlertDialogHelper;
import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class NewWalletActivity extends BaseActivity<UserViewModel> {

    @BindView(R.id.iv_back)
    public ImageView back;

    @BindView(com.cytetro.app.R.id.top_view)
    public LinearLayout topView;

    @BindView(R.id.tv_title)
    public TextView title;

    @BindView(R.id.title_bar)
    public RelativeLayout titleBar;

    @BindView(com.cytetro.app.R.id.refresh_views)
    public PullToRefreshLayout refreshViews;


    @BindView(com.cytetro.app.R.id.scroll_view)
    public PullableScrollView scrollView;

    @BindView(com.cytetro.app.R.id.wallet_conf)
    public NoScrollGridView mGridView;


    @BindView(com.cytetro.app.R.id.yue)
    public CountView yue;

    @BindView(com.cytetro.app.R.id.yue_name)
    public TextView yueName;


    @BindView(com.cytetro.app.R.id.wallet_num_4)
    public LinearLayout walletNum4;

    @BindView(com.cytetro.app.R.id.wallet_num_4_walletlogo1)
    public ImageView walletNum4Walletlogo1;

    @BindView(com.cytetro.app.R.id.wallet_num_4_walletlogo2)
    public ImageView walletNum4Walletlogo2;

    @BindView(com.cytetro.app.R.id.wallet_num_4_walletlogo3)
    public ImageView walletNum4Walletlogo3;

    @BindView(com.cytetro.app.R.id.wallet_num_4_walletname1)
    public TextView walletNum4Walletname1;

    @BindView(com.cytetro.app.R.id.wallet_num_4_walletname2)
    public TextView walletNum4Walletname2;

    @BindView(com.cytetro.app.R.id.wallet_num_4_walletname3)
    public TextView walletNum4Walletname3;


    @BindView(com.cytetro.app.R.id.wallet_num_4_yue1)
    public TextView walletNum4Yue1;

    @BindView(com.cytetro.app.R.id.wallet_num_4_yue2)
    public TextView walletNum4Yue2;

    @BindView(com.cytetro.app.R.id.wallet_num_4_yue3)
    public TextView walletNum4Yue3;


    @BindView(com.cytetro.app.R.id.wallet_num_4_yue_xiaoshu1)
    public TextView walletNum4YueXiaoshu1;

    @BindView(com.cytetro.app.R.id.wallet_num_4_yue_xiaoshu2)
    public TextView walletNum4YueXiaoshu2;

    @BindView(com.cytetro.app.R.id.wallet_num_4_yue_xiaoshu3)
    public TextView walletNum4YueXiaoshu3;

    @BindView(com.cytetro.app.R.id.wallet_num_4_wallet_lin)
    public LinearLayout walletNum4WalletLin;

    @BindView(com.cytetro.app.R.id.wallet_num_4_wallet_lin2)
    public LinearLayout walletNum4WalletLin2;

    @BindView(com.cytetro.app.R.id.wallet_num_4_wallet_lin3)
    public LinearLayout walletNum4WalletLin3;

    @BindView(com.cytetro.app.R.id.wallet_num_3)
    public NoScrollGridView walletNum3;



    @BindView(com.cytetro.app.R.id.wallet_item_one)
    public CountView walletItemOne;

    @BindView(com.cytetro.app.R.id.wallet_item_one_title)
    public TextView walletItemOneTitle;


    @BindView(com.cytetro.app.R.id.dianzitihuoquan)
    public RelativeLayout dianzitihuoquan;



    /**
     * Latest response from walletLiveData. The yue click reads its wallet list, whose first entry
     * is the wallet dropped from wallets.
     */
    public WalletInfo walletInfo;

    /**
     * The same instance goes to both adapters in initView. It is only cleared and refilled, never
     * reassigned, so the adapters and the click handlers all see the list without its first
     * wallet.
     */
    public ArrayList<WalletInfo.Wallet> wallets = new ArrayList<>();

    public WalletAdapterNew walletAdapter;

    public WalletThreeAdapter walletThreeAdapter;

    /**
     * The first wallet's balance text, kept so the counter can show it exactly once its animation
     * ends.
     */
    public String balance;

    /**
     * Reassigned before each screen is started; it holds the most recently launched Intent.
     */
    public Intent intent;

    // user approval state, 1 means approved
    public int approveState = -1;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return com.cytetro.app.R.layout.activity_wallet_new;    }


    /**
     * The status bar is made transparent on every API level except 22 (LOLLIPOP_MR1). The title
     * bar is padded by the status bar height so its content sits below the bar. Both adapters are
     * built over the still-empty wallets list before any data arrives.
     */
    @Override
    public void initView(@Nullable View rootView) {
        super.initView(rootView);

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(this);
        }

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {

            titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }



        walletAdapter = new WalletAdapterNew(this,wallets);
        walletThreeAdapter = new WalletThreeAdapter(this,wallets);

        walletNum3.setAdapter(walletThreeAdapter);
        mGridView.setAdapter(walletAdapter);




        // When counting ends, the text is replaced with the balance string itself rather than the
        // counter's last animated value.
        yue.setOnEnd(new CountView.OnEndListener() {
            @Override
            public void onEnd() {
                yue.setText(balance);
            }
        });


        // The listener is attached after autoRefresh, so later pulls call requestData. The wallet
        // observer ends the refresh with refreshFinish(0).
        refreshViews.autoRefresh();
        refreshViews.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                requestData();

            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
            }
        });

    }

    /**
     * Event subscription and the wallet observer are set up before the first load is requested.
     */
    @Override
    public void initData() {
        super.initData();
        subscribeEvent(createEventObserver());
        initWalletData();

        requestData();
    }


    /**
     * Only IntBox events are handled here. Value 5 reloads the wallets, value 4 refreshes the
     * approval state, and any other value is ignored.
     */
    @Override
    public void handleEvent(Object event) {
        if (event instanceof IntBox) {

            int value = ((IntBox) event).value;
            if (value == 5) {
                requestData();
            }
            if (value == 4) {
                checkApproveUser();

            }

        }
    }

    /**
     * Once the user is approved, nothing more is requested. Otherwise approveObserver is
     * registered on userInfoLiveData and user info is loaded; the observer only records the state.
     */
    public final void checkApproveUser() {
        if (approveState == 1) {
            return;
        }
        getViewModel().observeData(getViewModel().userInfoLiveData, approveObserver);
        getViewModel().loadUserInfo();
    }


    /**
     * Sends an empty parameter map. The result arrives through the walletLiveData observer set up
     * in initWalletData.
     */
    public final void requestData() {
        getViewModel().loadWallet(new TreeMap<>());
    }

    /**
     * Parses the stored config JSON. The dianzitihuoquan entry is shown only when
     * getElect_voucher() is 1, and a null parsed config hides it.
     */
    public final void initWalletData() {

        XsyConfigBean xsyConfig = HttpManager.getInstance().getGson().fromJson(ApiPrefs.getXsyConfig(), XsyConfigBean.class);


        if (xsyConfig != null && xsyConfig.getElect_voucher() == 1) {
            dianzitihuoquan.setVisibility(View.VISIBLE);
        } else {
            dianzitihuoquan.setVisibility(View.GONE);
        }




        // Example: with wallets A, B, C and D, the counter counts to A's balance and the label
        // reads A's name followed by the bracketed yuan string. A is then removed, leaving three
        // wallets, so the three-card layout is shown. The balance must be text that Float.valueOf
        // can parse.
        getViewModel().observeData(getViewModel().walletLiveData, new Observer<WalletInfo>() {
            @Override
            public void onChanged(@Nullable WalletInfo info) {

                refreshViews.refreshFinish(0);
                walletInfo = info;
                wallets.clear();
                wallets.addAll(walletInfo.getWallets());
                balance = wallets.get(0).getBalance();
                yue.setTargetNumber(Float.valueOf(balance));
                yue.startCount();

                yueName.setText(wallets.get(0).getName() + "(" + getString(com.cytetro.app.R.string.yuan) + ")");
                //默认的元 wallet移除
                wallets.remove(0);

                updateWalletViews();

            }


        });

        // Grid positions index wallets directly. Because the first wallet has been removed,
        // position 0 is the second wallet received.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {

            openWalletDetail(wallets.get(position));
        });

        walletNum3.setOnItemClickListener((parent, view, position, id) -> openWalletDetail(wallets.get(position)));


        // Uses walletInfo's list, so index 0 here is the headline wallet that wallets no longer
        // holds.
        yue.setOnClickListener((view) -> openWalletDetail(walletInfo.getWallets().get(0)));

        // Indexes 0 to 2 match the three fixed cards filled by updateWalletViews when exactly
        // three wallets remain.
        walletNum4WalletLin.setOnClickListener((view) -> openWalletDetail(wallets.get(0)));

        walletNum4WalletLin2.setOnClickListener((view) -> openWalletDetail(wallets.get(1)));

        walletNum4WalletLin3.setOnClickListener((view) -> openWalletDetail(wallets.get(2)));

        // Index 0 matches the single-wallet layout shown when one wallet remains.
        walletItemOne.setOnClickListener((view) -> openWalletDetail(wallets.get(0)));


        back.setOnClickListener((view) -> finish());
    }


    /**
     * Passes the wallet's field, name and type as the extras wallet_type, wallet_title and type.
     */
    public final void openWalletDetail(WalletInfo.Wallet wallet) {
        intent = new Intent(this, WalletDetailActivity.class);
        intent.putExtra("wallet_type", wallet.getField());
        intent.putExtra("wallet_title", wallet.getName());
        intent.putExtra("type", wallet.getType());
        startActivity(intent);
    }


    /**
     * Each check compares against a different id, so each click runs at most one branch.
     * Remittance opens a web page with a right-side link to its list page, the ticket entry opens
     * a web page, and the receipt-code screen is started through the router by class name.
     */
    @OnClick({com.cytetro.app.R.id.zhanghuchongzhi, com.cytetro.app.R.id.zhanghuzhuanzhang, com.cytetro.app.R.id.huikuanguanli, com.cytetro.app.R.id.bangdingyinhangka, com.cytetro.app.R.id.chongzhimima, com.cytetro.app.R.id.dianzitihuoquan, com.cytetro.app.R.id.gerenshoukuan})
    public void onClick(View v) {

        if (v.getId() == com.cytetro.app.R.id.zhanghuchongzhi) {
            intent = new Intent(this, Recharge.class);
            startActivity(intent);
        }
        if (v.getId() == com.cytetro.app.R.id.zhanghuzhuanzhang) {
            onTransferClick();
        }
        if (v.getId() == com.cytetro.app.R.id.huikuanguanli) {
            Web.openWithRightLink(this, HttpManager.rootUrl + "wap/#/wallet/remittance/add", getString(com.cytetro.app.R.string.huikuangguanli), HttpManager.rootUrl + "wap/#/wallet/remittance/lists", getString(com.cytetro.app.R.string.huikuangguanlijilv), null);
        }
        if (v.getId() == com.cytetro.app.R.id.bangdingyinhangka) {
            intent = new Intent(this, BindBank.class);
            startActivity(intent);
        }
        if (v.getId() == com.cytetro.app.R.id.chongzhimima) {
            intent = new Intent(this, ResetPayPwdActivity.class);
            startActivity(intent);
        }

        if (v.getId() == com.cytetro.app.R.id.dianzitihuoquan) {
            Web.open(this, HttpManager.rootUrl + "/wap/#/ticket", getString(com.cytetro.app.R.string.dianzitihuoquan), null);

        }
        if (v.getId() == com.cytetro.app.R.id.gerenshoukuan) {
            ActivityRouter.startActivity(this, "com.shop.app.mall.ReceiptCodeActivity");
        }   }

    /**
     * An approved user goes straight to the transfer screen without a request. Otherwise
     * transferObserver is registered on profileLiveData and the profile is loaded.
     */
    public final void onTransferClick() {

        if (approveState == 1) {
            intent = new Intent(this, TransferAccounts.class);
            startActivity(intent);
            return;
        }
        getViewModel().observeData(getViewModel().profileLiveData, transferObserver);
        getViewModel().loadProfile();
    }

    /**
     * Records the returned approval state. Value 1 opens the transfer screen, and any other value
     * shows the matching prompt.
     */
    public Observer<UserInfo> transferObserver = new Observer<UserInfo>() {
        @Override
        public void onChanged(@Nullable UserInfo userInfo) {
            approveState = userInfo.getApprove_user();
            if (approveState == 1) {
                intent = new Intent(NewWalletActivity.this, TransferAccounts.class);
                NewWalletActivity.this.startActivity(intent);
            } else {
                promptApprove(approveState);
            }
        }
    };

    /**
     * States -1 and 2 get a custom confirm label, and confirming opens the authentication screen
     * by class name. State 0 keeps the dialog's default label, and confirming only dismisses it.
     * Any other status leaves message null.
     */
    public final void promptApprove(final int status) {
        String message = null;
        String yesMessage = null;
        switch (status) {
            case -1:
                message = getString(com.cytetro.app.R.string.user_approve_suggest_no_all);
                yesMessage = getString(com.cytetro.app.R.string.user_approve_suggest_yes);
                break;
            case 0:
                message = getString(com.cytetro.app.R.string.user_approve_suggest_ing_all);
                break;
            case 2:
                message = getString(com.cytetro.app.R.string.user_approve_suggest_obj_all);
                yesMessage = getString(com.cytetro.app.R.string.user_approve_suggest_yes);
                break;
        }
        final AlertDialogHelper dialog = new AlertDialogHelper(this, message);
        if (!TextUtils.isEmpty(yesMessage)) {
            dialog.setYesText(yesMessage);
        }
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                if (status == -1 || status == 2) {
                    ActivityRouter.startActivity(NewWalletActivity.this, "com.app.my.authentication.AuthenticationMVVM");
                }
                dialog.dismiss();
            }


            @Override
            public void onNo() {
                dialog.dismiss();

            }
        });

        // Only writes a string resource to the log at info level; the dialog is unaffected.
        Log.i("XYZ+++", getString(com.cytetro.app.R.string.app_3_7_string_26));


        dialog.show();
    }

    /**
     * An empty list returns early and leaves the previous layout visible. Otherwise all four
     * arrangements are hidden first, then exactly one is shown by count: 1 uses the single item, 2
     * the walletNum3 grid, 3 the fixed cards and 4 or more the mGridView grid.
     */
    public final void updateWalletViews() {
        if (wallets == null || wallets.size() == 0) {
            return;
        }

        // INVISIBLE rather than GONE keeps the single item's space in the layout when it is
        // hidden.
        walletItemOne.setVisibility(View.INVISIBLE);
        walletItemOneTitle.setVisibility(View.INVISIBLE);
        walletNum3.setVisibility(View.GONE);
        walletNum4.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);


        if (wallets.size() == 1) {

            walletItemOne.setVisibility(View.VISIBLE);
            walletItemOneTitle.setVisibility(View.VISIBLE);
            walletItemOneTitle.setText(wallets.get(0).getName());
            walletItemOne.setText(wallets.get(0).getBalance());

        } else if (wallets.size() == 2) {

            walletNum3.setVisibility(View.VISIBLE);
            walletThreeAdapter.notifyDataSetChanged();

        } else if (wallets.size() == 3) {


            walletNum4.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(this,wallets.get(0).getLogo(),walletNum4Walletlogo1);
            ImageLoader.loadImage(this,wallets.get(1).getLogo(),walletNum4Walletlogo2);
            ImageLoader.loadImage(this,wallets.get(2).getLogo(),walletNum4Walletlogo3);


            walletNum4Walletname1.setText(wallets.get(0).getName());
            walletNum4Walletname2.setText(wallets.get(1).getName());
            walletNum4Walletname3.setText(wallets.get(2).getName());

            // getZBalance and getXBalance fill the yue and yue_xiaoshu text views of each card.
            walletNum4Yue1.setText(wallets.get(0).getZBalance());
            walletNum4Yue2.setText(wallets.get(1).getZBalance());
            walletNum4Yue3.setText(wallets.get(2).getZBalance());

            walletNum4YueXiaoshu1.setText(wallets.get(0).getXBalance());
            walletNum4YueXiaoshu2.setText(wallets.get(1).getXBalance());
            walletNum4YueXiaoshu3.setText(wallets.get(2).getXBalance());


            // The hidden walletNum3 adapter is notified as well, so it stays in step with the
            // refilled list.
            walletThreeAdapter.notifyDataSetChanged();

        } else {

            mGridView.setVisibility(View.VISIBLE);
            walletAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Only stores the state; nothing is opened. A later onTransferClick with state 1 then skips
     * the profile request.
     */
    public Observer<UserInfo> approveObserver = new Observer<UserInfo>() {
        @Override
        public void onChanged(@Nullable UserInfo userInfo) {
            approveState = userInfo.getApprove_user();
        }
    };




}
