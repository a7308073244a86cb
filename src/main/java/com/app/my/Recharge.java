/*
 * Drives a recharge or purchase screen. It reads the target wallet from the launching intent and
 * loads the available wallets and payment channels from RechargeManager. The user then picks a
 * channel, slides a bar to confirm and accepts the agreement before submitting. Submitting builds
 * a RechargeWay from the entered amount, wallet and channel, fetches payment parameters, and hands
 * them to the payment helper that matches the channel. The shared payCallback receives the
 * helper's outcome; on success the payment status is checked by trade number, and a confirmed
 * payment opens the Consumption screen for that wallet.
 */
package com.app.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.my.recharge_history.RechargeHistoryListActivity;
import com.cytetro.app.R;

import common.app.mall.BaseActivity;
import common.app.my.agreement.AgreementWeb;
import common.app.pojo.PayParams;
import common.app.pojo.RechargeWay;
import common.app.ui.view.TitleBarView;

import module.shop.pay.adapter.PayWayAdapter;

import app.core.EventBus;
import app.ui.area.IntBox;
import app.pay.PayCallback;
import app.pay.alipay.AlipayHelper;
import app.pay.tianfu.TianFuPayHelper;
import app.pay.unionpay.UnionPayHelper;
import app.pay.webpay.WebPayHelper;
import app.pay.wxpay.WxPayHelper;
import app.recharge.RechargeManager;
import app.dialog3.ProgressDialog2;
import app.core.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/***
 充值界面
 **/
public class Recharge extends BaseActivity implements View.OnClickListener {

    public TitleBarView  titleBarView;//自定义头部
    public SeekBar amountSeekBar;//滑动条改变显示的内容
    public TextView tipView;//提示文本控件
    public TextView payWayView;//支付方式控件
    public Button submitButton;//提交
    public Spinner walletSpinner;//表示信息和操作用户界面选择的微调框
    public CheckBox agreeCheckBox;//协议框
    public EditText numberInput;//充值数量
    /**
     * Filled in step with walletNames by loadRechargeRules, so index i in both lists is the same
     * wallet; the spinner position indexes this list.
     */
    public List<Wallet.WalletItem> walletItems = new ArrayList<>();//本钱包集合
    public List<RechargeWay.PayWal> payWays = new ArrayList<>();//支付方式
    public PayWayAdapter payWayAdapter;//支付方式适配器
    public ArrayAdapter<String> walletSpinnerAdapter;//钱包适配器
    public List<String> walletNames = new ArrayList<>();//钱包名字
    /**
     * Built by fillRechargeWay just before startPay; startPay and queryPayResult read it later, so
     * it must keep the submitted order until the status query answers.
     */
    public RechargeWay rechargeWay;//充值方式

    public RechargeManager rechargeApi = RechargeManager.getInstance();//充值API
    public ProgressDialog2 waitDialog;
    /**
     * Written only by showTip; the agree check box reads it, so ticking the box enables submit
     * only after the slider has been confirmed.
     */
    public boolean canSubmit = false;//是否提交
    /**
     * Starts as the wallet_type extra, then is replaced by init() and by spinner selections;
     * fillRechargeWay refuses to submit while it is empty.
     */
    public String walletType;//钱包类型

    public String walletTitle;//钱包名
    /**
     * Type string of the chosen channel; startPay compares it with fixed channel names, and while
     * it is empty the slider cannot be confirmed.
     */
    public String payType;//支付方式
    public String payWayName;//支付名字
    public String walletNum;//钱包号
    /**
     * 1 switches the title bar to the purchase texts and is forwarded to the history screen; 0,
     * the default when the extra is absent, keeps the recharge texts.
     */
    public int rechargeType;//充值种类 充值或者是零钱的购买
    public Intent nextIntent;//Intent 意图
    /**
     * Result of getRechargePayParams; queryPayResult reads its out_trade_no, so it is set before
     * any payment helper is started.
     */
    public PayParams payParams;//支付参数

    /***
     初始化传入的数据
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletType = getIntent().getStringExtra("wallet_type");//钱包类型
        walletTitle = getIntent().getStringExtra("wallet_title");//钱包名
        walletNum = getIntent().getStringExtra("wallet_num");//钱包号
        rechargeType = getIntent().getIntExtra("type", 0);
        Logger.log("logN", walletType + "    " + walletTitle);
        initLayout(R.layout.activity_recharge);
    }
    /**
     是否需要登录
    */
    @Override
    public boolean isLoginRequired() {
        return true;
    }


    /**
     * Every result is forwarded to UnionPayHelper, whatever the request code, because the union
     * pay channel reports its outcome through the activity result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 银联支付回调
        UnionPayHelper.handleResult(data);
    }

    @Override
    public void initView() {
        super.initView();
        titleBarView = findViewById(com.iBookStar.R.id.title_bar);
        if (rechargeType == 1) {
            titleBarView.setText(getString(R.string.goumai));
            titleBarView.setRightText(getString(R.string.goumaijilu));
        }
        amountSeekBar = findViewById(R.id.sb);//滑动条
        tipView = findViewById(R.id.tv);//充值文本信息控件
        payWayView = findViewById(R.id.pay_way);//选择支付方式
        numberInput = findViewById(R.id.number);//充值数量信息
        agreeCheckBox = findViewById(R.id.agress);
        // The wallet_num extra pre-fills the amount input, and when it is present the wallet
        // spinner is also locked below.
        numberInput.setText(walletNum);
        findViewById(R.id.zhifufangshi).setOnClickListener(this);
        findViewById(R.id.agreenment).setOnClickListener(this);
        submitButton = findViewById(R.id.tijiao); //提交支付操作
        submitButton.setOnClickListener(this);
        walletSpinner = findViewById(R.id.wallet_type);
        if (!TextUtils.isEmpty(walletNum)) {//已传入钱包号时不可更改钱包
            walletSpinner.setEnabled(false);
        }
        // showLoading and dismissLoading use this dialog, so they must not run before initView.
        waitDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));//等待页面
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreenment:
                Intent intent = new Intent(this, AgreementWeb.class);
                intent.putExtra("type", "recharge");//充值网络协议
                intent.putExtra("title", getString(R.string.recharge_agreement));//充值标志
                startActivity(intent);
                break;
            case R.id.zhifufangshi://支付方式
                showPayWayDialog();//调用支付窗口
                break;
            case R.id.tijiao://提交操作
                // startPay reads rechargeWay, so it only runs after fillRechargeWay has validated
                // the input and built it.
                if (fillRechargeWay()) {
                    startPay();
                }
                break;
        }
    }
    /**
     * 添加事件
     *
     */
    @Override
    public void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The history screen receives rechargeType so it can tell recharges from
                // purchases.
                nextIntent = new Intent(Recharge.this, RechargeHistoryListActivity.class);
                nextIntent.putExtra("type", rechargeType);
                startActivity(nextIntent);
            }
        });

        amountSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //当进度条到达多少时执行操作
                if (seekBar.getProgress() > (seekBar.getMax() - 20)) {
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setTextColor(Color.WHITE);
                    tipView.setText(getString(R.string.recharge_check_over));
                } else {
                    tipView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the checks run in order: progress below max - 20 (with max 100, 79
                // fails and 80 passes), then no channel chosen, then a WeiXinApp channel failing
                // the install check. Each failure snaps the bar to 0 and disables submit; passing
                // all of them snaps it to 100 and records canSubmit.
                if (seekBar.getProgress() < (seekBar.getMax() - 20)) {
                    seekBar.setProgress(0);
                    showTip(false, getString(R.string.recharge_check));//拉取进度条达不到要求的提示框操作
                } else if (TextUtils.isEmpty(payType)) {
                    seekBar.setProgress(0);
                    showTip(false, getString(R.string.recharge_check_way));//滑动前没选取支付渠道的提示框操作
                } else if (payType.equals("WeiXinApp") && !WxPayHelper.getInstance(Recharge.this).checkWxInstalled().inProgress) {
                    seekBar.setProgress(0);
                    showTip(false, getString(R.string.recharge_wx_fail));//检查微信是否安装的提示框操作
                } else {
                    seekBar.setProgress(100);//进度条设置
                    showTip(true, getString(R.string.recharge_check_over));//进度条拉完提示框操作
                }
            }
        });

        // Checking enables submit only if the slider is confirmed; unchecking always disables it.
        // Together with showTip, submit needs both conditions.
        agreeCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (canSubmit) {
                    submitButton.setEnabled(true);
                }
            } else {
                submitButton.setEnabled(false);
            }
        });

        // The adapter is backed by the walletNames list itself, so loadRechargeRules refills that
        // list and calls notifyDataSetChanged instead of building a new adapter.
        walletSpinnerAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, walletNames);
        walletSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        walletSpinner.setAdapter(walletSpinnerAdapter);
        walletSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {//选择钱包
                // The position indexes walletItems because both lists are filled in the same
                // order.
                walletType = walletItems.get(position).key;
                walletTitle = walletItems.get(position).title;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Shares the payWays list and is created before loadRechargeRules, so the response
        // callback can notify it.
        payWayAdapter = new PayWayAdapter(this, payWays);
        loadRechargeRules();
    }


    /**
     * 初始化数据集合
     *
     */
    public final void init() {
        // Defaults the wallet to the first loaded entry; with an empty list the earlier values
        // stay. Called at the end of loadRechargeRules, it overwrites the wallet taken from the
        // intent, and the spinner's selection callback then sets the fields from the selected row.
        if (walletItems != null && walletItems.size() > 0) {
            walletType = walletItems.get(0).key;
            walletTitle = walletItems.get(0).title;
        }
    }


    /**
     * 加载充值规则
     */
    public final void loadRechargeRules() {
        // The response callback dismisses the dialog before anything else, so it also closes on
        // failure.
        showLoading();
        rechargeApi.getRechargeRules(dataResult -> {
            dismissLoading();
            if (dataResult != null && dataResult.isSuccess()) {
                RechargeWay.RecharRule data = dataResult.getData();
                if (data != null) {
                    // All three lists are cleared before refilling, so a repeated load doesn't
                    // duplicate entries.
                    walletItems.clear();
                    walletNames.clear();
                    payWays.clear();
                    Map<String, String> wallet = data.wallet;
                    // Each map entry becomes one wallet, with the key as its type and the value as
                    // its title, in the map's key iteration order.
                    Iterator<?> it = wallet.keySet().iterator();
                    Wallet.WalletItem item;
                    String key;
                    if (it != null) {
                        while (it.hasNext()) {
                            key = it.next().toString();//钱包类型
                            String title = wallet.get(key);//钱包名
                            item = new Wallet.WalletItem(key, title, null);
                            walletItems.add(item);
                            walletNames.add(title);
                        }
                    }
                    /**
                     选中传入的钱包类型
                     **/
                    if (!TextUtils.isEmpty(walletType)) {
                        // Selects the wallet passed in the intent; if no key matches, the spinner
                        // keeps its current position.
                        for (int i = 0; i < walletItems.size(); i++) {
                            if (walletItems.get(i).key.equals(walletType)) {
                                walletSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                    /**
                     加载支付方式
                     **/
                    if (data.payList != null && data.payList.size() > 0) {
                        payWays.addAll(data.payList);
                    }
                    walletSpinnerAdapter.notifyDataSetChanged();
                    payWayAdapter.notifyDataSetChanged();
                    init();
                }
            } else {
                showResultMessage(dataResult);
            }
        });
    }

    /***
     显示等待窗口
     **/
    public final void showLoading() {
        // The guard keeps the dialog from being shown a second time when a request starts while it
        // is already up.
        if (!waitDialog.isShowing()) {
            waitDialog.showProgress();
        }
    }

    /***
     关闭等待窗口
     **/
    public final void dismissLoading() {
        waitDialog.dismissProgress();
    }

    /**
     * 充值条件检查
     *
     */
    public final boolean fillRechargeWay() {
        // The amount is trimmed, so input made only of spaces counts as empty. If the amount, the
        // wallet type or the channel is empty, the method shows a toast and returns false.
        String number = numberInput.getText().toString().trim();
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(walletType) || TextUtils.isEmpty(payType)) {
            showToast(getString(R.string.recharge_check_null));
            return false;
        }
        rechargeWay = new RechargeWay();
        rechargeWay.setNumber(number);//设置支付金额
        rechargeWay.setType(payType);//设置支付方式
        rechargeWay.setPayWayName(payWayName);//设置支付名字
        rechargeWay.setWallet_type(walletType);//钱包类型
        // The wallet key field receives the title, not the type; queryPayResult later passes it on
        // as wallet_title.
        rechargeWay.setWallet_key(walletTitle);//钱包key
        return true;
    }

    /**
     * 调用充值渠道
     *
     */
    public final void startPay() {
        // The loading dialog stays up during payment. It is closed by payCallback.onFail, by
        // queryPayResult's response, or by the error branches here.
        showLoading();//加载界面
        rechargeApi.getRechargePayParams(rechargeWay, dataResult -> {//获取支付参数
            if (dataResult != null && dataResult.isSuccess()) {
                payParams = dataResult.getData();
                if (payParams != null) {
                    // The channel's display name is copied onto the parameters, since the server
                    // response does not carry it.
                    payParams.payWayName = rechargeWay.getPayWayName();
                    // Dispatch is by exact type string. Any other type goes to web payment only
                    // when the server sent a pay_link; without one, an error toast is shown.
                    if (rechargeWay.getType().equals("ZhiFuBaoApp")) {
                        AlipayHelper.create(this, payCallback).pay2(payParams);//支付宝
                    } else if (rechargeWay.getType().equals("WeiXinApp")) {
                        WxPayHelper.getInstance(this).pay(payParams, payCallback);//微信
                    } else if (rechargeWay.getType().equals("UnionPayApp")) {
                        UnionPayHelper.getInstance(this).pay(payParams, payCallback);//银联
                    } else if (rechargeWay.getType().equals("Tianfubao")) {
                        TianFuPayHelper.getInstance(this).pay(payParams, payCallback);//天付宝
                    } else {
                        if (!TextUtils.isEmpty(payParams.pay_link)) {
                            WebPayHelper.getInstance(this).pay(payParams, payCallback);//网页支付
                        } else {
                            showToast(getString(R.string.recharge_pay_way_error));//异常问题
                            dismissLoading();//关闭等待窗口
                        }
                    }
                } else {
                    showToast(getString(R.string.recharge_pay_way_error));
                    dismissLoading();
                }
            } else {
                dismissLoading();
                showResultMessage(dataResult);
            }
        });
    }

    /**
     * Shared by all payment helpers. A reported success is not taken as final: the server is
     * queried with one retry allowed.
     */
    public PayCallback payCallback = new PayCallback() {
        @Override
        public void onSuccess(String message) {
            queryPayResult(true);
        }

        @Override
        public void onFail(String message) {
            showToast(getString(R.string.recharge_fail));//充值失败操作
            dismissLoading();
        }
    };
    /**
     * 显示支付方式对话框
     */
    public final void showPayWayDialog() {
        // A new dialog is built on each call around the shared payWayAdapter, shown full width at
        // the bottom of the screen with no padding and a transparent background.
        View localView = LayoutInflater.from(this).inflate(R.layout.xuanzechongzhifangshi, null);//绘制支付窗口 xuanzechongzhifangshi
        ListView listView = localView.findViewById(R.id.listview);
        listView.setAdapter(payWayAdapter);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(localView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialogAnim;
        dialogWindow.setAttributes(lp);
        dialog.show();

        localView.findViewById(R.id.close).setOnClickListener(view -> dialog.dismiss());//窗口在close 消亡
        // Choosing a channel resets the slider and calls showTip(false), so an earlier
        // confirmation is dropped and the user must slide again, and the WeChat check runs for the
        // new channel.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {//选择支付
            payWayView.setText(payWays.get(position).name);//显示所选支付方式名称
            payType = payWays.get(position).type;//支付类型
            payWayName = payWays.get(position).name;//支付名字
            amountSeekBar.setProgress(0);
            showTip(false, getString(R.string.recharge_check));//提示框显示
            dialog.dismiss();
        });
    }

    /**
     * 充值操作提示文本控件
     */
    public final void showTip(boolean enable, String msg) {
        // The tip is always made visible and white. A true value enables submit only if the agree
        // box is checked, a false value always disables it, and either way the flag is stored in
        // canSubmit.
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(msg);
        if (enable) {
            if (agreeCheckBox.isChecked()) {
                submitButton.setEnabled(true);
            }
            tipView.setTextColor(Color.WHITE);//白色
        } else {
            tipView.setTextColor(Color.WHITE);
            submitButton.setEnabled(false);
        }
        canSubmit = enable;
    }

    /**
     * On failure with retry true, one more query is posted after 2000 ms with retry false, so each
     * payment gets at most two status queries; the second failure shows the server's message.
     */
    public final void queryPayResult(boolean retry) {
        rechargeApi.checkPayStatus(payParams.out_trade_no, dataResult -> {//检测支付的充值结果集
            dismissLoading();
            if (dataResult == null || !dataResult.isSuccess()) {
                if (retry) {
                    new Handler().postDelayed(() -> queryPayResult(false), 2000);//2秒后再次查询
                } else {
                    showToast(dataResult.getInfo());
                }
            } else {
                showToast(getString(R.string.recharge_success));//充值成功
                // Posts an IntBox carrying 5 on the shared EventBus before leaving for
                // Consumption.
                EventBus.getInstance().post(new IntBox(5));
                // Consumption opens with the wallet type and title stored in rechargeWay, that is,
                // the wallet at submission time rather than the current spinner choice.
                nextIntent = new Intent(this, Consumption.class);
                nextIntent.putExtra("wallet_type", rechargeWay.getWallet_type());
                nextIntent.putExtra("wallet_title", rechargeWay.getWallet_key());
                startActivity(nextIntent);
            }
        });
    }

}
