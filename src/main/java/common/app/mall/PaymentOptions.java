/*
 * Loads the server's payment rule for one order, shows its wallet groups as checkbox rows with
 * optional amount inputs, checks the selection, and submits the payment, handing off to an
 * external payment helper when the server returns a trade number. Control runs from onCreate
 * (reads the intent extras) through initView and initData to loadPayRule. loadPayRule turns
 * conf_all and pay_method into confList, and init inflates one row per wallet into walletGroups,
 * keyed by rule id. A press on the pay button runs checkPayInput, then startPay and submitPay; a
 * direct wallet payment, or the confirmed result of an external one, ends in onPaySuccess, which
 * navigates according to fromPage. checkPayInput fills checkedWallets, thirdPayType, thirdPayName
 * and thirdOnly, and submitPay and verifyPayPassword read them, so submitPay depends on a
 * successful checkPayInput just before it.
 */
package common.app.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.app.ActivityRouter;
import common.app.R;
import common.app.my.Web;
import common.app.pojo.OrderPayRule;
import common.app.pojo.PayParams;
import common.app.pojo.RechargeWay;
import common.app.ui.view.TitleBarView;

import app.recharge.RechargeManager;
import app.network.manager.HttpManager;
import app.pay.PayCallback;
import app.pay.alipay.AlipayHelper;
import app.pay.tianfu.TianFuPayHelper;
import app.pay.unionpay.UnionPayHelper;
import app.pay.webpay.WebPayHelper;
import app.pay.wxpay.WxPayHelper;
import pay.PayPasswordVerifier;
import app.dialog3.InputPayPwdHelper;
import app.dialog3.ProgressDialog2;
import app.core.util.ImageLoader;
import app.support.chatfile.PasswordEncoder;
import app.core.popup.AlertDialogHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 *支付动作的页面
 *
 */
public class PaymentOptions extends BaseActivity implements View.OnClickListener {
    /**
     * Keys for the intent extras read in onCreate. The *Page values below are compared with the
     * fromPage extra to decide where onPaySuccess and confirmExit go next.
     */
    public static String idKey ="id";
    public static String orderTypeKey = "orderType";
    public static String moneyKey = "money";
    public static String fromPageKey = "fromPage";
    /**
     * Possible fromPage values; onPaySuccess and confirmExit test fromPage against them one after
     * another, and the first match decides the navigation.
     */
    public static String livePage="live";
    public static String ordersPage="ordersPage";
    public static String redPage="red";
    public static String quickPage="quickPage";
    public static String offlinePage="offlinePage";
    public static String userQuickPage="userQuickPage";
    public static String crowdfundPage="zhongchouPage";
    public static String takeoutPage="saomagouPage";
    /**
     * 互斥的钱包类型列表
     */
    public List<String> excludedTypes;

    /**
     * 限定的钱包类型列表，多选时选中其中之一则重置全部选项
     */
    public List<String> limitedTypes;
    /**
     * Groups rendered by init: the server's conf_all entries in their given order, then one
     * synthetic group holding the third-party methods. It is cleared and rebuilt on each
     * successful loadPayRule.
     */
    public List<OrderPayRule.Conf> confList = new ArrayList<OrderPayRule.Conf>();
    /**
     * Stays null until loadPayRule succeeds; checkPayInput refuses to go on while it is null.
     */
    public OrderPayRule orderPayRule;
    public String orderId;
    /**
     * Starts as the amount from the intent and is replaced by number_all in init; it is only used
     * for the pay button's label.
     */
    public String money;
    //选中的钱包
    public List<WalletItem> checkedWallets = new ArrayList<WalletItem>();

    /**
     * Maps a rule id to its rows. init fills it, the third-party group uses the key
     * "thirdPayRule", and a conf whose rule_id repeats has its rows appended to the existing list.
     */
    public Map<String, List<WalletItem>> walletGroups = new HashMap<String, List<WalletItem>>();
    /**
     * Set by checkPayInput to true when every checked row is a third-party method; startPay and
     * verifyPayPassword then skip both password steps.
     */
    public Boolean thirdOnly = false;
    /**
     * Set by checkPayInput to the type of the last third-party row it meets, or to null when none
     * is checked; submitPay uses it to pick the payment helper.
     */
    public String thirdPayType;//三方支付方式
    /**
     * Sent as the payname parameter, compared with the rule's tname, and used to choose the final
     * screen; onCreate sets it to "orders" when the extra is missing.
     */
    public String orderType = "orders";
    public Intent jumpIntent;
    /**
     * When true, checking any row first resets every row through uncheckAllWallets. In effect that
     * allows one optional row alongside the required ones.
     */
    public boolean onlineOnly = false;
    /**
     * With these empty initial arrays, the lists built from them in onCreate are empty and fixed
     * in size, and checkConflictWallets returns at once while both are empty.
     */
    public String[] excludedTypesArr = new String[]{};
    public String[] limitedTypesArr = new String[]{};
    public InputMethodManager inputMethodManager3;
    public boolean noSendProduct = false;
    public String fromPage = "";
    public Button payButton;
    public LinearLayout walletContainer;
    public String thirdPayName;
    public TitleBarView titleBar;
    /**
     * Passed as the wallet_type extra when a payment started from userQuickPage succeeds.
     */
    public String walletType="money";
    public TextView descView;
    public TextView weixinView;
    /**
     * Created at the end of initView; showLoading and hideLoading call it without a null check.
     */
    public ProgressDialog2 progressDialog;
    /**
     * Shared client used for the pay rule request, the pay request and the status queries.
     */
    public RechargeManager apiClient= RechargeManager.getInstance();
    /**
     * Only ever shut down, in cancelPoll, which checks it for null first.
     */
    public ScheduledExecutorService pollScheduler;
    /**
     * Polling gate: the status handler sends a new query only while this is true, and the query's
     * callback sets it back to true.
     */
    public boolean canPoll = true;
    /**
     * Number of status queries the polling handler has sent; past 8 the handler reports no payment
     * and closes the page.
     */
    public int pollCount = 0;

    /**
     * The Handler's handleMessage sends one status query per message for payParams.out_trade_no.
     * canPoll keeps it to one query in flight at a time.
     */
    public PaymentOptions() {
        // 轮询支付状态
        new Handler() {
            @Override
            public void handleMessage(Message message) {
                // After more than 8 messages have each sent a query, the handler hides the loading
                // dialog, shows the not-paid message and finishes the activity.
                if (pollCount > 8) {
                    hideLoading();
                    showToast(getString(R.string.nopay));
                    finish();
                }
                // Clearing canPoll before the request means a message that arrives while a query
                // is still pending sends nothing.
                if (canPoll) {
                    pollCount++;
                    canPoll = false;
                    apiClient.checkPayStatus(
                            payParams.out_trade_no,
                            result -> {
                                canPoll = true;
                                // A confirmed payment stops the scheduler and then runs the same
                                // success routing as a direct wallet payment.
                                if (result != null && result.isSuccess()) {
                                    cancelPoll();
                                    onPaySuccess();
                                }
                            });
                }
            }
        };
    }


    /**
     * 支付接口回调
     */
    public PayCallback payCallback =
            new PayCallback() {
                // Every payment helper in submitPay reports here. The helper's success is not
                // final: queryOrderStatus(true) asks the server, which allows one delayed retry.
                @Override
                public void onSuccess(String payName) {
                    cancelPoll();
                    queryOrderStatus(true);
                }

                @Override
                public void onFail(String message) {
                    // On failure the loading dialog is hidden and the page stays open, so the user
                    // can pick another method and pay again.
                    cancelPoll();
                    showToast(getString(R.string.recharge_fail));
                    hideLoading();
                }
            };

    public PayParams payParams;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is handled, so moves and lifts within the same gesture do not hide the
        // keyboard again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                if (v.getWindowToken() != null) {
                    // Every touch-down hides the keyboard of the focused view, and the event is
                    // still dispatched normally.
                    inputMethodManager3.hideSoftInputFromWindow(v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);

    }
    /**
     * shutdown stops the executor from accepting new tasks but does not interrupt a task that is
     * already running. It is called on any payment result and again in onDestroy.
     */
    public final void cancelPoll() {
        if (pollScheduler != null) {
            pollScheduler.shutdown();
        }
    }
    /**
     * An empty or missing value counts as zero.
     */
    private static BigDecimal toDecimal(String value) {
        // Non-numeric text such as "abc" throws NumberFormatException, while "12.50" gives 12.50
        // with scale 2.
        return TextUtils.isEmpty(value) ? new BigDecimal(0) : new BigDecimal(value);
    }
    /**
     * With initiative true, a result that is not a success schedules one more query after 2000 ms
     * with initiative false. A second failure hides the loading dialog, shows the server's info
     * message and finishes the page.
     */
    public final void queryOrderStatus(boolean initiative) {
        showLoading();

        apiClient.checkPayStatus(
                payParams.out_trade_no,
                result -> {
                    if (result != null && result.isSuccess()) {
                        onPaySuccess();
                    } else {

                        if (initiative) {
                            // The retry passes false, so the server is asked at most twice for
                            // each confirmation.
                            new Handler().postDelayed(() -> queryOrderStatus(false), 2000);
                        } else {
                            // Reached only on the second attempt; the page closes even though the
                            // payment was not confirmed.
                            hideLoading();
                            showToast(result.getInfo());
                            finish();
                        }
                    }
                });
    }
    /**
     * 检查钱包数据和规则本身
     */
    public final boolean checkPayInput() {
        // Returns false after a toast or a dialog; on true, checkedWallets, thirdPayType,
        // thirdPayName and thirdOnly hold this attempt's selection for submitPay.
        if (orderPayRule == null) {
            showToast(getString(R.string.pay_check_rule_error));
            return false;
        }
        // Cleared first so that rows unchecked since the last attempt do not stay in the list.
        checkedWallets.clear();
        // 获得选中的钱包列表
        if (walletGroups == null || walletGroups.size() == 0) {
            showToast(getString(R.string.pay_check_rule_error));
            return false;
        }
        // walletGroups is a HashMap, so the order of groups here, and therefore the order of
        // checkedWallets, does not follow the order of confList.
        for (Map.Entry<String, List<WalletItem>> entry : walletGroups.entrySet()) {
            List<WalletItem> value = entry.getValue();
            if (value == null || value.size() == 0) {
                continue;
            }
            for (WalletItem walletItem : value) {
                if (walletItem.checkBox.isChecked()) {
                    checkedWallets.add(walletItem);
                }
            }
        }

        //校验必填选中
        if (checkedWallets == null || checkedWallets.size() == 0) {
            showToast(getString(R.string.pay_check_no));
            return false;
        }

        // number_all is the order total; commas are removed before it is parsed, so "1,200.00"
        // becomes 1200.00.
        if (TextUtils.isEmpty(orderPayRule.number_all)) {
            showToast(getString(R.string.pay_check_money_error));
            return false;
        }

        // 校验余额
        BigDecimal useMoney = new BigDecimal(orderPayRule.number_all.replace(",", ""));
        // allBalance adds up each checked wallet's full balance divided by its ratio; tempMoney
        // adds up what each wallet will actually contribute. electMoney holds the group number of
        // the last checked voucher row.
        BigDecimal electMoney = new BigDecimal(0);
        BigDecimal tempMoney = new BigDecimal(0);
        BigDecimal allBalance = new BigDecimal(0);
        boolean hasElectVoucher = false;
        boolean hasThirdPay = false;
        boolean hasBalance = false;
        // Each checked row falls into exactly one class. With two third-party rows checked, the
        // one met last in iteration order sets thirdPayType and thirdPayName.
        for (WalletItem walletItem : checkedWallets) {
            if (walletItem.wallet.isThird) {
                hasThirdPay = true;
                thirdPayType = walletItem.wallet.type;
                thirdPayName = walletItem.wallet.name;
            } else if (walletItem.wallet.isElectVoucher) {
                // 选中的电子券，把值取到，等下校验
                hasElectVoucher = true;
                // number is the group's number, copied onto each wallet in init; an empty value
                // counts as 0.
                electMoney = toDecimal(walletItem.wallet.number);
            } else {
                // 记录有选择非电子券钱包
                hasBalance = true;
            }
        }

        // When any third-party row is checked, all of the balance and limit checks below are
        // skipped.
        if (!hasThirdPay) { // 累计所选钱包的余额和实际可支付金额
            for (WalletItem walletItem : checkedWallets) {
                BigDecimal balance = new BigDecimal(walletItem.wallet.balance);
                BigDecimal ratio = new BigDecimal(walletItem.wallet.ratio);
                // divide(ratio, 1) uses rounding mode 1, ROUND_DOWN, and keeps the balance's
                // scale: balance "100.50" with ratio "2" gives 50.25, and balance "10" with ratio
                // "3" gives 3. A ratio of "0" throws ArithmeticException, which nothing here
                // catches.
                allBalance = allBalance.add(balance.divide(ratio, 1));
                if (walletItem.wallet.isEdit == 1) { // 可编辑
                    if (!TextUtils.isEmpty(walletItem.wallet.input)) { // 有输入内容
                        // input is the last value WalletTextWatcher accepted; it replaces the full
                        // balance as this wallet's contribution.
                        balance = new BigDecimal(walletItem.wallet.input);
                        BigDecimal maxMoney = toDecimal(walletItem.wallet.maxPayNum);
                        BigDecimal minMoney = toDecimal(walletItem.wallet.minPayNum);
                        // The range check applies only when at least one limit is positive. The
                        // minimum is then enforced as given and a positive maximum caps the input,
                        // so input below min or above a positive max is rejected.
                        if (minMoney.compareTo(new BigDecimal(0)) > 0
                                || maxMoney.compareTo(new BigDecimal(0)) > 0) {
                            // Example: with min 10 and max 0, an input of 5 is rejected and 500
                            // passes; with min 0 and max 100, an input of 150 is rejected and 80
                            // passes.
                            if (balance.compareTo(minMoney) < 0
                                    || (maxMoney.compareTo(new BigDecimal(0)) > 0
                                            && balance.compareTo(maxMoney) > 0)) { // 输入金额不合法
                                showToast(
                                        String.format(
                                                getString(R.string.wallet_limit_sug),
                                                minMoney.toString(),
                                                maxMoney.toString()));
                                return false;
                            }
                        }
                    } else { // 没有输入内容
                        BigDecimal maxMoney = toDecimal(walletItem.wallet.maxPayNum);
                        BigDecimal minMoney = toDecimal(walletItem.wallet.minPayNum);
                        // Editable but empty: with balance 50 and min 0 the wallet contributes 0;
                        // with balance 50 and min 20 the user is asked to enter an amount; with
                        // balance 5 and min 20 the full 5 is counted.
                        if (balance.compareTo(minMoney) >= 0) { // 当前余额 >= 最小输入额度
                            if (minMoney.compareTo(new BigDecimal(0)) != 0) {
                                showToast(getString(R.string.pay_check_uninput));
                                return false;
                            } else {
                                balance = new BigDecimal(0);
                            }
                        }
                    }
                } else {
                    // A fixed wallet contributes its positive maxPayNum even when that is more
                    // than its balance, and its full balance otherwise; balance 80 with max 30
                    // contributes 30.
                    BigDecimal maxPayNum = toDecimal(walletItem.wallet.maxPayNum);
                    if (maxPayNum.compareTo(new BigDecimal(0)) > 0) { // 有max限制时按最大使用额计算
                        balance = maxPayNum;
                    }
                }
                // Contributions are converted with the same ratio and rounding as allBalance, so
                // the two totals can be compared.
                tempMoney = tempMoney.add(balance.divide(ratio, 1));
            }
        }

        // Clears any third-party choice left from an earlier attempt, so submitPay does not use
        // it.
        if (!hasThirdPay) {
            thirdPayType = null;
            thirdPayName = null;
        }
        // 订单金额（只选电子券时为电子券金额）大于所选钱包余额时提示余额不足，
        // 大于实际可支付金额时提示钱包可用金额不足
        if (!hasThirdPay) {

            // When only voucher rows are checked, the required amount becomes the voucher group's
            // number instead of the order total.
            boolean onlyUseElectVoucher = hasElectVoucher && !hasBalance;

            if (onlyUseElectVoucher) {
                useMoney = electMoney;
            }

            // Example: an amount of 100 against balances worth 80 opens this dialog. Its title
            // uses the wallet's name when exactly one row is checked.
            if (useMoney.compareTo(allBalance) > 0) { // 账户余额不足
                String title = "余额不足";
                if (checkedWallets != null && checkedWallets.size() == 1) {
                    title = checkedWallets.get(0).wallet.name + "余额不足";
                }
                // The dialog's buttons are hidden; returning false leaves the selection as it is
                // so the user can change it.
                final AlertDialogHelper dialog = new AlertDialogHelper(this, title);
                final boolean finalOnlyUseElectVoucher = onlyUseElectVoucher;
                dialog.setListener(
                        new AlertDialogHelper.AlertListener() {
                            @Override
                            public void onYes() {
                                if (finalOnlyUseElectVoucher) {
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onNo() {
                                dialog.dismiss();
                            }
                        });
                dialog.hideButtons();
                dialog.show();
                return false;
            }

            // Example: balances worth 200 but contributions of 60, because of a max cap or an
            // empty input, against an amount of 100 fail here even though the first check passed.
            if (useMoney.compareTo(tempMoney) > 0) { // 钱包实际可用金额不足
                final AlertDialogHelper dialog =
                        new AlertDialogHelper(this, getString(R.string.pay_check_realbalance));
                dialog.setListener(
                        new AlertDialogHelper.AlertListener() {
                            @Override
                            public void onYes() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNo() {
                                dialog.dismiss();
                            }
                        });
                dialog.hideButtons();
                dialog.show();
                return false;
            }
        }

        // 是否只使用第三方支付
        if (hasThirdPay && !hasBalance && !hasElectVoucher) {
            // A third-party row combined with any wallet or voucher row counts as a combined
            // payment and still goes through the password steps.
            thirdOnly = true;
        } else {
            thirdOnly = false;
        }

        return true;
    }
    /**
     * 提交支付
     */
    public final void submitPay() {
        // The password is taken first. Every request parameter comes from checkedWallets and the
        // flags set by checkPayInput, which must have returned true just before.
        verifyPayPassword(
                password -> {
                    String pwd = PasswordEncoder.encode(password);

                    Map<String, String> params = new HashMap<>();
                    // payids identifies the order or orders being paid, and payname carries the
                    // order type.
                    params.put("payname", orderType);
                    params.put("payids", orderPayRule.ids);
                    params.put("pay_pwd_set", pwd);
                    StringBuffer sb = new StringBuffer();
                    for (WalletItem walletItem : checkedWallets) {
                        if (!walletItem.wallet.isThird) {
                            // Optional rows (status 1) send wallet_check_<ruleId>; all other rows
                            // send wallet_<type>_check_<ruleId>. For example, type "money", rule
                            // "5" and status 0 give the key wallet_money_check_5 with the value
                            // "money".
                            if(walletItem.wallet.status==1){
                                params.put(
                                        "wallet_check_" + walletItem.wallet.ruleId,
                                        walletItem.wallet.type);
                            }else {
                                params.put(
                                        "wallet_" + walletItem.wallet.type + "_check_"+ walletItem.wallet.ruleId,
                                        walletItem.wallet.type);
                            }
                            // Editable wallets also send wallet_<type>_luru_<ruleId>, holding the
                            // accepted input or "0" when the field is empty.
                            if (walletItem.wallet.isEdit == 1) { // 可编辑的钱包
                                params.put(
                                        "wallet_" + walletItem.wallet.type + "_luru_"+ walletItem.wallet.ruleId,
                                        !TextUtils.isEmpty(walletItem.wallet.input)
                                                ? walletItem.wallet.input
                                                : "0");
                            }
                            // Voucher types are collected as "a,b," so they can be sent as one
                            // field.
                            if (walletItem.wallet.isElectVoucher) {
                                sb.append(walletItem.wallet.type + ",");
                            }
                        } else {
                            // 三方支付的选择方式
                            params.put("pay_check", walletItem.wallet.type);
                        }
                    }
                    // Drops the trailing comma, so "a,b," is sent as "a,b"; the field is omitted
                    // when no voucher row is checked.
                    if (!TextUtils.isEmpty(sb)) {
                        params.put("pay_use_assets", sb.substring(0, sb.length() - 1));
                    }
                    showLoading();
                    apiClient.requestPay(
                            params,
                            result -> {
                                // The dialog is closed here for every result; on the external path
                                // the helper's callback and queryOrderStatus show it again.
                                if (progressDialog != null) {
                                    progressDialog.dismissProgress();
                                }
                                if (result != null && result.isSuccess()) {

                                    payParams = result.getData();
                                    // With no third-party type, or no trade number in the
                                    // response, the server is taken to have completed the payment
                                    // from wallets alone.
                                    if (TextUtils.isEmpty(thirdPayType)
                                            || payParams == null
                                            || TextUtils.isEmpty(payParams.out_trade_no)) {
                                        onPaySuccess();
                                    } else { // 需要三方支付

                                        // Hands the chosen method's display name to the helper
                                        // along with the server's pay parameters.
                                        payParams.payWayName = thirdPayName;
                                        // The exact type string chooses the helper. Any other type
                                        // is paid through the web helper when the response has a
                                        // pay_link, and is reported as an unsupported way when it
                                        // does not.
                                        if (thirdPayType.equals("ZhiFuBaoApp")) {
                                            AlipayHelper.create(this, payCallback).pay2(payParams);
                                        } else if (thirdPayType.equals("WeiXinApp")) {
                                            WxPayHelper.getInstance(this).pay(payParams, payCallback);
                                        } else if (thirdPayType.equals("UnionPayApp")) {
                                            UnionPayHelper.getInstance(this).pay(payParams, payCallback);
                                        } else if (thirdPayType.equals("Tianfubao")) {
                                            TianFuPayHelper.getInstance(this).pay(payParams, payCallback);
                                        } else if (!TextUtils.isEmpty(payParams.pay_link)) {
                                            WebPayHelper.getInstance(this).pay(payParams, payCallback);
                                        } else {
                                            showToast(getString(R.string.recharge_pay_way_error));
                                            hideLoading();
                                        }
                                    }
                                } else {
                                    hideLoading();
                                    showResultMessage(result);
                                }
                            });
                });
    }
    /**
     * Wraps the dialog step so that submitPay builds the request the same way whether or not a
     * password is asked for.
     */
    public final void verifyPayPassword(InputPayPwdHelper.PayPwdCallback callback) {
        if (thirdOnly) {
            // A payment made only through third-party methods calls back at once with an empty
            // password, which submitPay still encodes.
            callback.onPasswordEntered("");
        } else {
            InputPayPwdHelper.create(this).showPayPwdDialog(callback);
        }
    }
    /**
     * On success this fills orderPayRule, confList and onlineOnly and then calls init; on failure
     * it only shows the result message, and nothing is rendered.
     */
    @SuppressLint("StringFormatInvalid")
    public final void loadPayRule() {
        showLoading();
        apiClient.getOrderPayRule(
                orderType,
                orderId,
                result -> {
                    hideLoading();
                    if (result != null && result.isSuccess()) {
                        orderPayRule = result.getData();
                        if (orderPayRule != null) {
                            descView.setText(
                                    String.format(
                                            getString(R.string.order_pay_suggest),
                                            orderPayRule.auto_recive_day));
                            // A rule issued for a different order type than the one requested
                            // closes the page instead of rendering it.
                            if (!TextUtils.isEmpty(orderType)
                                    && !TextUtils.isEmpty(orderPayRule.tname)
                                    && !orderType.equals(orderPayRule.tname)) {
                                showToast(getString(R.string.pay_order_tbname_error));
                                finish();
                                return;
                            }
                            // onlineOnly is only updated when pay_method is non-empty; otherwise
                            // it keeps its earlier value, which starts as false.
                            List<RechargeWay.PayWal> payWals = orderPayRule.pay_method;
                            if (payWals != null) {
                                if (payWals.size() > 0) {
                                    if (orderPayRule.online_only == 0) {
                                        onlineOnly = false;
                                    } else {
                                        onlineOnly = true;
                                    }
                                }
                            }
                            // Cleared so that loading the rule again does not add the groups
                            // twice.
                            confList.clear();
                            if (orderPayRule.conf_all != null && orderPayRule.conf_all.size() > 0) {
                                // 遍历conf_all
                                for (OrderPayRule.Conf conf : orderPayRule.conf_all) {
                                    // Each conf_detail entry becomes one PayWallet that carries
                                    // its group's rule_id and voucher flag.
                                    List<OrderPayRule.PayWallet> walletList =
                                            new ArrayList<OrderPayRule.PayWallet>();
                                    if (conf.conf_detail != null && conf.conf_detail.size() > 0) {
                                        for (OrderPayRule.ConfDetail confDetail : conf.conf_detail) {
                                            OrderPayRule.PayWallet payWallet = new OrderPayRule.PayWallet();
                                            payWallet.ruleId = conf.rule_id;
                                            payWallet.isElectVoucher = conf.is_elect_voucher == 1;
                                            // 当前行设置钱包的属性
                                            payWallet.type = confDetail.wallet_en;
                                            payWallet.name = confDetail.wallet_cn;
                                            payWallet.logo = confDetail.logo;
                                            payWallet.memo = "当前余额：" + confDetail.balance;
                                            // The hints are built only from positive numeric
                                            // limits; a limit that fails to parse leaves its hint
                                            // empty, while the raw text is still stored in
                                            // minPayNum and maxPayNum below.
                                            String min = "";
                                            try {
                                                if (!TextUtils.isEmpty(confDetail.limit_min)) {
                                                    BigDecimal minBigDecimal = new BigDecimal(confDetail.limit_min);
                                                    if (minBigDecimal.compareTo(new BigDecimal(0))
                                                            > 0) {
                                                        min =
                                                                String.format(
                                                                        getString(
                                                                                R.string
                                                                                        .wallet_to_min_use),
                                                                        confDetail.limit_min);
                                                    }
                                                }
                                            } catch (NumberFormatException e) {
                                            } //非数字时不显示
                                            String max = "";
                                            try {
                                                if (!TextUtils.isEmpty(confDetail.limit_max)) {
                                                    BigDecimal maxBigDecimal = new BigDecimal(confDetail.limit_max);
                                                    if (maxBigDecimal.compareTo(new BigDecimal(0))
                                                            > 0) {
                                                        max =
                                                                String.format(
                                                                        getString(
                                                                                R.string
                                                                                        .wallet_to_max_use),
                                                                        confDetail.limit_max);
                                                    }
                                                }
                                            } catch (NumberFormatException e) {
                                            }
                                            // The max hint comes first, then the min hint. The
                                            // result is empty when neither limit is positive, and
                                            // init sets the input's hint only when it is not
                                            // empty.
                                            payWallet.editMemo = max + min;
                                            payWallet.balance = confDetail.balance;
                                            payWallet.ratio = confDetail.ratio;
                                            payWallet.minPayNum = confDetail.limit_min;
                                            payWallet.maxPayNum = confDetail.limit_max;
                                            payWallet.isEdit = confDetail.is_edit;
                                            payWallet.status = confDetail.status;
                                            payWallet.isThird = false;

                                            walletList.add(payWallet);
                                        }
                                    }
                                    // 把当前行数据加入数组中
                                    if (walletList.size() > 0) {
                                        // A group with no detail entries keeps its earlier wallets
                                        // value, and init skips any group whose wallets are null
                                        // or empty.
                                        conf.wallets = walletList;
                                    }
                                }
                            }
                            if (orderPayRule.conf_all != null && orderPayRule.conf_all.size() > 0) {
                                confList.addAll(orderPayRule.conf_all);
                            }
                            // 处理三方支付
                            List<OrderPayRule.PayWallet> thirdWalletList =
                                    new ArrayList<OrderPayRule.PayWallet>();
                            // Each pay method becomes an optional (status 1) third-party row, and
                            // all of them go into one synthetic group added after the server
                            // groups.
                            List<RechargeWay.PayWal> payMethods = orderPayRule.pay_method;
                            if (payMethods != null && payMethods.size() > 0) {
                                for (int i = 0; i < payMethods.size(); i++) {
                                    RechargeWay.PayWal payMethod = payMethods.get(i);

                                    OrderPayRule.PayWallet payWallet = new OrderPayRule.PayWallet();

                                    // This shared rule id puts every third-party row in one
                                    // walletGroups entry, so checking one unchecks the others in
                                    // onWalletChecked.
                                    payWallet.ruleId = "thirdPayRule";
                                    payWallet.type = payMethod.type;
                                    payWallet.name = payMethod.name;
                                    payWallet.memo = payMethod.memo;
                                    payWallet.logo = payMethod.logo;
                                    payWallet.status = 1;
                                    payWallet.isThird = true;
                                    thirdWalletList.add(payWallet);
                                }

                                if (thirdWalletList.size() > 0) {
                                    OrderPayRule.Conf conf = new OrderPayRule.Conf();
                                    conf.rule_id = "thirdPayRule";
                                    conf.title = getString(R.string.third_pay_wallet);
                                    conf.wallets = thirdWalletList;
                                    confList.add(conf);
                                }
                            }
                            // Renders only after confList is complete, because init reads it
                            // straight away.
                            init();
                        }
                    } else {
                        showResultMessage(result);
                    }
                });
    }
    /**
     * 重置冲突项目
     */
    public final void checkConflictWallets() {
        // Nothing to check when there are no excluded or limited types.
        if (excludedTypes.size() <= 0 && limitedTypes.size() <= 0) {
            return;
        }

        boolean shouldUncheckAll = false;
        // 获得选中的钱包
        if (walletGroups == null || walletGroups.isEmpty()) {
            return;
        }
        // Counts checked rows across all groups. From the second checked row on, a row whose type
        // is in limitedTypes causes a full reset.
        int checked = 0;
        for (Map.Entry<String, List<WalletItem>> entry : walletGroups.entrySet()) {
            List<WalletItem> value = entry.getValue();
            if (value == null || value.size() <= 0) {
                continue;
            }
            for (WalletItem walletItem : value) {
                if (walletItem.checkBox.isChecked()) {
                    checked++;
                    if (checked > 1 && excludedTypes.size() > 0) {
                        // 互斥检查的结果未被使用
                        excludedTypes.contains(walletItem.wallet.type);
                    }
                    if (checked > 1 && limitedTypes.size() > 0) { // 多选中包含限定钱包时，重置全部选项
                        if (limitedTypes.contains(walletItem.wallet.type)) {
                            shouldUncheckAll = true;
                            // break only leaves the inner loop; the outer loop goes on, but the
                            // flag is already set.
                            break;
                        }
                    }
                }
            }
        }
        if (shouldUncheckAll) {
            // The reset goes through uncheckAllWallets, so the required rows stay checked.
            uncheckAllWallets();
            return;
        }
    }

    //开始支付
    public final void startPay() {
        // Payments that include wallets pass PayPasswordVerifier first, and submitPay then shows
        // the pay-password dialog through verifyPayPassword; third-party-only payments skip both.
        if (thirdOnly) {
            // 1.独立三方支付
            submitPay();
        } else {
            // 2.组合支付 + 余额支付
            new PayPasswordVerifier(this)
                    .verifyPayPassword(
                            new PayPasswordVerifier.PayPasswordCallback() {
                                @Override
                                public void onResult(boolean ok) {
                                    if (ok) {
                                        submitPay();
                                    }
                                }
                            },
                            true);
        }
    }
    /**
     * 支付成功后按来源页面跳转
     */
    public final void onPaySuccess() {
        // fromPage is tested in order and the first match decides the navigation. When none
        // matches, the order list opens only when orderType is "orders"; finish is called in every
        // case.
        hideLoading();
        showToast(getString(R.string.pay_success));
        // For these three sources no screen is opened; RESULT_OK is returned to the caller.
        if(!TextUtils.isEmpty(fromPage) && fromPage.equals(livePage)){
            setResult(RESULT_OK);
        }else if(!TextUtils.isEmpty(fromPage) && fromPage.equals(ordersPage)){
            setResult(RESULT_OK);
        }else if(!TextUtils.isEmpty(fromPage) && fromPage.equals(redPage)){
            setResult(RESULT_OK);
        }else if(!TextUtils.isEmpty(fromPage) && fromPage.equals(quickPage)){
            //跳转到快捷支付的支付记录
            jumpIntent = ActivityRouter.getIntent(this, "com.app.my.quickpayrecord.QuikPayRecordActivity");
            // Opens the quick-pay record screen before the page closes.
            startActivity(jumpIntent);
        }else if(!TextUtils.isEmpty(fromPage) && fromPage.equals(userQuickPage)){
            jumpIntent = ActivityRouter.getIntent(this, "com.app.my.Consumption");
            jumpIntent.putExtra("wallet_type", walletType);
            jumpIntent.putExtra("wallet_title", this.getString(R.string.app_string_169));
            startActivity(jumpIntent);
        }else if(!TextUtils.isEmpty(fromPage) && fromPage.equals(offlinePage)) {
            // From the offline page, a quick_order payment opens the quick-pay record screen and
            // any other type opens the web coupons page.
            if("quick_order".equals(orderType)){
                jumpIntent = ActivityRouter.getIntent(this, "com.app.my.quickpayrecord.QuikPayRecordActivity");
            }else{
                jumpIntent = Web.createIntent(this, HttpManager.rootUrl + "/wap/#/offline/coupons?orderStatus=1", getString(R.string.app_string_170),null);
            }
            startActivity(jumpIntent);
        }else if(!TextUtils.isEmpty(fromPage) && fromPage.equals(crowdfundPage)) {
            Web.start(this, HttpManager.rootUrl + "/wap/#/crowdfund/order/list", getString(R.string.common_string_72),null);
        }else if(!TextUtils.isEmpty(fromPage) && fromPage.equals(takeoutPage)) {
            Web.start(this, HttpManager.rootUrl + "/wap/#/offline/takeout/order/list", getString(R.string.offline_order),null);
        }else if(orderType.equals("orders")) {
            // 跳转到订单列表
            jumpIntent = ActivityRouter.getIntent(this, "com.shop.app.my.Orders");
            // The pd extra is 4 when the noSendProduct intent extra was true and 2 otherwise.
            if(noSendProduct){
                jumpIntent.putExtra("pd", 4);
            }else{
                jumpIntent.putExtra("pd", 2);
            }
            startActivity(jumpIntent);
        }
        // Also runs after a screen has been started, so this page is removed from the back stack.
        finish();
    }
    /**
     * 处理钱包编辑框事件
     */
    public class WalletTextWatcher implements TextWatcher {

        /**
         * The wallet whose input is kept up to date, and the field that is rewritten when an entry
         * is rejected.
         */
        public OrderPayRule.PayWallet wallet;
        public EditText editText;

        public WalletTextWatcher(OrderPayRule.PayWallet wallet, EditText editText) {
            this.wallet = wallet;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks every edit. Text above the balance is replaced with "0", text above a
            // positive max goes back to what it was before the edit point, and text that does not
            // parse keeps that earlier part. wallet.input holds the last value accepted.
            try {
                BigDecimal all = new BigDecimal("0");
                BigDecimal oweAll = toDecimal(wallet.number);
                // balance is parsed directly, so an empty balance throws NumberFormatException and
                // goes to the catch block below.
                BigDecimal balance = new BigDecimal(wallet.balance);
                BigDecimal maxPayNum = toDecimal(wallet.maxPayNum);
                BigDecimal inputAll = new BigDecimal(s.toString());

                // 比较结果未被使用
                maxPayNum.compareTo(oweAll);
                // Example: with balance 50, typing 60 shows a toast and sets the text to "0".
                // setText runs this watcher again, which accepts "0" as the input.
                if (inputAll.compareTo(balance) > 0) { // 输入金额>余额
                    showToast(getString(R.string.noenoughmoney));
                    editText.setText("0");
                    return;
                }

                if (maxPayNum.compareTo(new BigDecimal(0)) > 0) { // 最大使用金额
                    if (inputAll.compareTo(maxPayNum) > 0) { // 输入金额>本钱包最大使用金额
                        showToast(
                                String.format(
                                        getString(R.string.wallet_limit_sug),
                                        wallet.minPayNum,
                                        wallet.maxPayNum));
                        // subSequence(0, start) drops the inserted characters and anything after
                        // them: with max 100, typing "5" after "10" gives "105" with start 2, and
                        // the text goes back to "10".
                        editText.setText(s.subSequence(0, start)); // 超出最大输入额则不变
                        editText.setSelection(start);
                        wallet.input = s.subSequence(0, start).toString();
                        return;
                    }
                }
                // Stored as typed, so checkPayInput and submitPay read exactly this text.
                wallet.input = s.toString();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // Clearing the field gives "" and new BigDecimal("") throws, so with start 0 the
                // input becomes "" and checkPayInput treats it as not entered.
                wallet.input = s.subSequence(0, start).toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

    /**
     * 重置所有项
     */
    public final void uncheckAllWallets() {
        // setChecked does not run the rows' click listeners, so resetting here does not call
        // onWalletChecked again.
        if (walletGroups == null || walletGroups.isEmpty()) {
            return;
        }
        for (Map.Entry<String, List<WalletItem>> entry : walletGroups.entrySet()) {
            List<WalletItem> value = entry.getValue();
            if (value == null || value.size() <= 0) {
                continue;
            }
            for (WalletItem walletItem : value) {
                // Rows with a status other than 0 or 1 keep their current state.
                if (walletItem.wallet.status == 1) { // 可选可不选
                    walletItem.checkBox.setChecked(false);
                } else if (walletItem.wallet.status == 0) { // 必选
                    walletItem.checkBox.setChecked(true);
                }
            }
        }
    }
    /**
     * 处理选择逻辑
     */
    public final void onWalletChecked(CheckBox checkBox, OrderPayRule.PayWallet wallet, boolean ischecked) {

        // Runs after the box has already been toggled, by its own click or by the row's click, so
        // ischecked is the new state.
        if (ischecked) {
            if (onlineOnly) { // 只能走单账户
                uncheckAllWallets();
            } else {
                // Within the clicked row's rule group, required rows are checked and optional rows
                // unchecked, then the clicked row is checked. A group therefore keeps one optional
                // choice, in addition to its required rows.
                List<WalletItem> items = walletGroups.get(wallet.ruleId);
                if (items != null && items.size() > 0) {
                    for (WalletItem walletItem : items) {
                        switch (walletItem.wallet.status) {
                            case 0:
                                walletItem.checkBox.setChecked(true);
                                break;
                            case 1:
                                walletItem.checkBox.setChecked(false);
                                break;
                        }
                    }
                }
                checkBox.setChecked(true);
                // Checking a type that is not in the excluded list, or any check while limited
                // types exist, runs the conflict check.
                if (excludedTypes.size() > 0 && !excludedTypes.contains(wallet.type)) {
                    checkConflictWallets();
                } else if (limitedTypes.size() > 0) {
                    checkConflictWallets();
                }
            }
            // For the "WeiXinApp" row, the box is unchecked again and a message is shown when
            // checkWxInstalled reports inProgress as false.
            if (wallet.isThird && wallet.type.equals("WeiXinApp")
                    && WxPayHelper.getInstance(this).checkWxInstalled().inProgress == false) { // 检查是否安装微信
                checkBox.setChecked(false);
                showToast(getString(R.string.pay_wx_fail));
                return;
            } else {
                checkBox.setChecked(true);
            }

        } else {
            // A required row cannot be unchecked: the box is checked again and a hint is shown.
            if (wallet.status == 0) { // 必选
                checkBox.setChecked(true);
                showToast(getString(R.string.wallet_type_sug));
            }
            // Unchecking an excluded type runs the conflict check again.
            if (excludedTypes.size() > 0 && excludedTypes.contains(wallet.type)) {
                checkConflictWallets();
            }
        }
    }
    /**
     * 初始化列表
     */
    public final void init() {

        // The button's amount comes from the rule's total once it has loaded, replacing the amount
        // from the intent.
        if (orderPayRule != null) {
            if (!TextUtils.isEmpty(orderPayRule.number_all)) {

                money =
                        orderPayRule.number_all;
                if(!TextUtils.isEmpty(fromPage) && fromPage.equals(redPage)){
                    payButton.setText("硒贝支付 " + money);
                }else{
                    payButton.setText(getString(R.string.app_string_697) + " " + money);
                }
            }
        }

        // Rebuilds the row index. The group views are added to walletContainer here and are not
        // removed first.
        walletGroups.clear();
        // A group is skipped before its spacer and header are added, so groups without wallets
        // leave nothing on the screen.
        for (int i = 0; i < confList.size(); i++) {
            OrderPayRule.Conf conf = confList.get(i);
            // 设置各个钱包
            List<WalletItem> listWalletItem = new ArrayList<WalletItem>();
            View viewGroup =
                    LayoutInflater.from(PaymentOptions.this).inflate(R.layout.pay_wallet_list, null);
            TextView groupName = (TextView) viewGroup.findViewById(R.id.rule_name);
            TextView groupNumber = (TextView) viewGroup.findViewById(R.id.rule_num);
            groupName.setText(conf.title);
            // When is_deduct is 1, the group number is shown after the deduction label.
            if (!TextUtils.isEmpty(conf.number)) {
                if (conf.is_deduct == 1) {
                    groupNumber.setText(getString(R.string.dikou) + conf.number);
                } else {
                    groupNumber.setText("" + conf.number);
                }
            }
            LinearLayout walletListView =
                    (LinearLayout) viewGroup.findViewById(R.id.ll_wallet_list);

            List<OrderPayRule.PayWallet> wallets = conf.wallets;
            if (wallets == null || wallets.size() == 0) {
                continue;
            }
            for (int j = 0; j < conf.wallets.size(); j++) {
                OrderPayRule.PayWallet wallet = conf.wallets.get(j);
                // Copies the group number onto each wallet; checkPayInput reads it as the voucher
                // amount and WalletTextWatcher reads it as well.
                wallet.number = conf.number;
                View itemView =
                        LayoutInflater.from(PaymentOptions.this).inflate(R.layout.pay_wallet_item, null);
                TextView name = (TextView) itemView.findViewById(R.id.name);
                ImageView imgUrl = (ImageView) itemView.findViewById(R.id.img);
                TextView guanxi = (TextView) itemView.findViewById(R.id.guanxi);
                TextView use_limit =
                        (TextView) itemView.findViewById(R.id.use_limit); // 使用限制
                CheckBox walletBox = (CheckBox) itemView.findViewById(R.id.select);
                EditText input = (EditText) itemView.findViewById(R.id.input);
                LinearLayout ll_input = (LinearLayout) itemView.findViewById(R.id.ll_input); // 可编辑的钱包显示

                // The WalletItem joins the data to its views; checkPayInput and the selection
                // handlers read the checkbox through it.
                final WalletItem item = new WalletItem();
                item.checkBox = walletBox;
                item.inputEdit = input;
                item.wallet = wallet;

                name.setText(wallet.name);
                guanxi.setText(wallet.memo);
                // A non-empty editMemo becomes the input hint; the use_limit text is set but the
                // view stays hidden in both branches.
                if (!TextUtils.isEmpty(wallet.editMemo)) {
                    use_limit.setVisibility(View.GONE);
                    use_limit.setText(
                            getString(
                                    R.string.wallet_to_max_use,
                                    toDecimal(wallet.maxPayNum).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
                    input.setHint(wallet.editMemo);
                } else {
                    use_limit.setVisibility(View.GONE);
                }
                if (wallet.isEdit == 1) {//可编辑
                    use_limit.setVisibility(View.GONE);
                    ll_input.setVisibility(View.VISIBLE);
                } else {
                    ll_input.setVisibility(View.GONE);
                }
                // Required rows start checked, so they count toward checkPayInput without the user
                // touching them.
                if (wallet.status == 0) {
                    walletBox.setChecked(true);
                }
                // 加载图片
                String logo = wallet.logo;
                // The server logo wins; otherwise the type's prefix picks a bundled icon, with a
                // default for any other type.
                if (!TextUtils.isEmpty(logo)) {
                    ImageLoader.loadImage(this, logo, imgUrl);
                } else {
                    String type = wallet.type;
                    if (type.startsWith("WeiXin")) {
                        ImageLoader.loadResourceImage(this, R.mipmap.weixin, imgUrl);
                    } else if (type.startsWith("ZhiFuBao")) {
                        ImageLoader.loadResourceImage(this, R.mipmap.alipay, imgUrl);
                    } else if (type.startsWith("UnionPay")) {
                        ImageLoader.loadResourceImage(this, R.mipmap.unionpay, imgUrl);
                    } else {
                        ImageLoader.loadResourceImage(this, R.mipmap.bangdingyinhangka, imgUrl);//设置默认图片
                    }
                }

                // A row click toggles the box itself and then runs the same handler as a direct
                // box click. It relies on the wallet being set as the box's tag below.
                itemView.setOnClickListener(
                        v -> {
                            CheckBox rowBox = (CheckBox) v.findViewById(R.id.select);
                            rowBox.setChecked(!rowBox.isChecked());
                            onWalletChecked(
                                    rowBox,
                                    (OrderPayRule.PayWallet) rowBox.getTag(),
                                    rowBox.isChecked());
                        });
                // The tag lets both click listeners get the wallet back from the clicked view.
                walletBox.setTag(wallet);
                // A CheckBox has already changed its state when onClick runs, so isChecked gives
                // the new value.
                walletBox.setOnClickListener(
                        v -> {
                            if (v instanceof CheckBox) {
                                CheckBox checkBox = (CheckBox) v;
                                // 钱包选择逻辑
                                onWalletChecked(
                                        checkBox,
                                        (OrderPayRule.PayWallet) checkBox.getTag(),
                                        checkBox.isChecked());
                            }
                        });
                // 可编辑钱包金额最大最小值判断
                input.addTextChangedListener(new WalletTextWatcher(wallet, input));

                // Only rows with a wallet are added and indexed, and the index order matches the
                // order on screen within a group.
                walletListView.addView(itemView);
                listWalletItem.add(item);
            }
            // 加入组内数组
            if (walletGroups.containsKey(conf.rule_id)) {
                // Rows from a repeated rule_id join the existing list, so onWalletChecked's group
                // reset covers both groups.
                List<WalletItem> walletItems = walletGroups.get(conf.rule_id);
                walletItems.addAll(listWalletItem);
            } else {
                walletGroups.put(conf.rule_id, listWalletItem);
            }
            // A 20 px spacer goes before each group; the LayoutParams height is given in pixels.
            View view = new View(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
            walletContainer.addView(view);
            walletContainer.addView(viewGroup);
        }
    }

    public final void hideLoading() {
        // Requires progressDialog, which initView creates.
        progressDialog.dismissProgress();
    }
    /**
     * Guards against showing the dialog twice; hideLoading dismisses it without checking.
     */
    public final void showLoading() {
        if (!progressDialog.isShowing()) progressDialog.showProgress();
    }
    public final void confirmExit() {
        // The dialog is shown before its listener is set, and only onYes leaves the page.
        final AlertDialogHelper pop = new AlertDialogHelper(this, getString(R.string.surefangqipay));
        pop.show();
        pop.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                pop.dismiss();
                // The orders, red and live sources close straight away, and only orders returns
                // RESULT_OK.
                if(!TextUtils.isEmpty(fromPage) && fromPage.equals(ordersPage)){
                    setResult(RESULT_OK);
                    finish();
                    return;
                }

                if(!TextUtils.isEmpty(fromPage) && fromPage.equals(redPage)){
                    finish();
                    return;
                }
                if(!TextUtils.isEmpty(fromPage) && fromPage.equals(livePage)){
                    finish();
                    return;
                }

                if(!TextUtils.isEmpty(fromPage) && fromPage.equals(crowdfundPage)){
                    Web.start(PaymentOptions.this, HttpManager.rootUrl +
                            "wap/#/crowdfund/order/detail/"+orderId,
                            getString(R.string.app_string_168), null);
                }
                else if(!TextUtils.isEmpty(fromPage) && fromPage.equals(quickPage)){
                    jumpIntent = ActivityRouter.getIntent(PaymentOptions.this, "com.app.my.quickpayrecord.QuikPayRecordActivity");
                    startActivity(jumpIntent);
                }
                // This check also runs after the crowdfund and quick branches, so when orderType
                // is "orders" the order list opens with pd 1 as well.
                if(orderType.equals("orders")) {
                    // 跳转到订单列表
                    jumpIntent = ActivityRouter.getIntent(PaymentOptions.this, "com.shop.app.my.Orders");
                    jumpIntent.putExtra("pd", 1);
                    startActivity(jumpIntent);
                }
                finish();
            }

            @Override
            public void onNo() {
                pop.dismiss();

            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to the UnionPay helper, whatever its request code.
        UnionPayHelper.handleResult(data);
    }
    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation dialog as the title bar's left button.
        confirmExit();
    }
    @Override
    public void onClick(View v) {
        // startPay runs only after checkPayInput has passed and refreshed the selection state that
        // submitPay reads.
        if (v.getId() == R.id.pay) {
            if (checkPayInput()) {
                startPay();
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id closes the page before any layout or request.
        orderId = getIntent().getStringExtra(idKey);
        money = getIntent().getStringExtra(moneyKey);
        orderType = getIntent().getStringExtra(orderTypeKey);
        fromPage = getIntent().getStringExtra(fromPageKey);
        if (TextUtils.isEmpty(orderId)) {
            showToast(getString(R.string.pay_order_null));
            finish();
            return;
        }

        noSendProduct = getIntent().getBooleanExtra("noSendProduct", false);
        // orderType gets its default before the layout is set up; initView calls orderType.equals,
        // and onPaySuccess and confirmExit compare it as well.
        if (TextUtils.isEmpty(orderType)) {
            orderType = "orders";
        }
        initLayout(R.layout.activity_paymentoptions);
        payButton = (Button) findViewById(R.id.pay);
        payButton.setOnClickListener(this);
        walletContainer = (LinearLayout) findViewById(R.id.ll_wallet);
        inputMethodManager3 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Fixed-size lists backed by the empty arrays; contains and size work on them, add does
        // not.
        excludedTypes = Arrays.asList(excludedTypesArr);
        limitedTypes = Arrays.asList(limitedTypesArr);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the status scheduler when the activity is destroyed.
        cancelPoll();
    }
    /**
     * 钱包选项
     */
    public class WalletItem {
        /**
         * wallet holds the row's data and checkBox its selection, which checkPayInput reads;
         * inputEdit holds the row's amount field.
         */
        public OrderPayRule.PayWallet wallet;
        public CheckBox checkBox;
        public EditText inputEdit;
    }

    @Override
    public void initData() {
        super.initData();
        // The left title button asks for confirmation in the same way as Back; the right one does
        // nothing.
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {}

            @Override
            public void onLeftClick() {confirmExit();}
        });
        // Starts the rule request; showLoading needs progressDialog and init needs walletContainer
        // and payButton, all of which are set beforehand.
        loadPayRule();
    }
    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        descView = (TextView) findViewById(R.id.descTextView);
        weixinView = (TextView) findViewById(R.id.tv_weixin);
        // Gift orders hide the description and the hint view below it.
        if (orderType.equals("gift_orders")) {
            descView.setVisibility(View.GONE);
            weixinView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(money)) {
            if (payButton != null) {
                if(!TextUtils.isEmpty(fromPage) && fromPage.equals(redPage)){
                    payButton.setText("硒贝支付 " + money);
                }else{
                    payButton.setText(getString(R.string.app_string_697) + " " + money);
                }
            }
        }
        // Created last in initView; loadPayRule calls showLoading from initData and depends on
        // this dialog.
        progressDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));
    }
}
