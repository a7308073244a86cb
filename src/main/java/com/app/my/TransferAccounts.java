/*
 * Runs a transfer screen. It loads transfer settings, balances and fee rates from the wallet API,
 * lets the user pick a setting and a recipient type, shows a live fee estimate, checks the amount
 * and submits the transfer. loadTransferData fills transferSets, and fillSpinners mirrors them
 * into the spinner lists; the bank spinner's listener calls onSetSelected, which sets selectedSet,
 * transferTo and the hints. Pressing go runs validateInput, which builds transferInfo, optionally
 * asks for a pay password, and then calls doTransfer, so validateInput must succeed before any
 * submit. On success the data is reloaded, an event is posted and the record screen opens.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.pojo.TransferFeeBean;
import com.cytetro.app.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.wallet.api.WalletManager;

import app.core.EventBus;
import app.ui.area.IntBox;
import app.dialog3.ProgressDialog2;
import app.dialog3.InputPayPwdHelper;
import pay.PayPasswordVerifier;
import app.support.chatfile.PasswordEncoder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @描述: 转账页面
 */
public class TransferAccounts extends BaseActivity implements View.OnClickListener {
    private EditText remarkInput;// 备注信息输入
    private TitleBarView titleBar;
    private WalletManager transferApi = WalletManager.getInstance();
    private Intent intent;
    private EditText newUserIdInput;
    private EditText amountInput;
    private EditText taxInput;
    private TextView remainTip;
    /**
     * Compared with each set's tome and toyou strings in loadTransferData to decide whether the
     * self or other recipient option is offered.
     */
    private String enabledFlag = "1";
    private String selfType = "1"; // 为自己
    private String otherType = "2"; // 为他人
    private Spinner bankSpinner;
    private Spinner userSpinner;
    private LinearLayout userLayout;
    /**
     * Kept in the same order as bankNames, so a bank spinner position is also an index into this
     * list.
     */
    private List<TransferFeeBean.TransferSet> transferSets = new ArrayList<>();
    /**
     * Both name lists are the adapters' backing lists, so they are cleared and refilled in place
     * and then followed by notifyDataSetChanged rather than replaced.
     */
    private List<String> bankNames = new ArrayList<>();
    private List<String> userNames = new ArrayList<>();
    private TransferFeeBean.TransferSet selectedSet;// 已选择的转账设置
    private String transferTo;// 已选择转账方式, 1自己2他人
    private ArrayAdapter<String> bankAdapter;
    private ArrayAdapter<String> userAdapter;
    /**
     * Built by validateInput and later read by doTransfer, which only adds the encoded password.
     */
    private TransferFeeBean.TransferInfo transferInfo;
    /**
     * Stays empty when the selected set has need_pwd 0, otherwise holds the password typed into
     * the dialog.
     */
    private String payPassword;
    private ProgressDialog2 waitDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_transferaccounts);
    }

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        // The right title button opens the record list without passing any extras.
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                intent = new Intent(TransferAccounts.this, TransferAccountsData.class);
                startActivity(intent);
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        remarkInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Shows how many of 45 characters are left between two string resources; with 10
            // characters typed the tip reads 35.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int now = s.length();
                String remaining = String.valueOf(45 - now);
                remainTip.setText(getString(R.string.app_string_433) + remaining + getString(R.string.app_string_434));
            }
        });

        // 监听转账金额变化，更新税费显示
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                updateTaxHint();
            }
        });

        // 监听转账方式变化
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onSetSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // 监听收款人变化
        userSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes selectedSet.transferUsers, whose order matches the names in
                // userNames.
                applyUserType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // 初始化 adapter
        bankAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, bankNames);
        bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bankSpinner.setAdapter(bankAdapter);

        userAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, userNames);
        userAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        userSpinner.setAdapter(userAdapter);

        // Called last because its callback notifies the adapters created above.
        loadTransferData();
    }

    @Override
    public void initView() {
        super.initView();
        // initData dereferences these views, so they must be looked up here first.
        titleBar = (TitleBarView) findViewById(com.iBookStar.R.id.title_bar);
        remarkInput = (EditText) findViewById(R.id.beizhu);
        remainTip = (TextView) findViewById(com.od.R.id.text);
        findViewById(R.id.go).setOnClickListener(this);
        bankSpinner = findViewById(R.id.trans_way);
        userSpinner = findViewById(R.id.trans_type);
        userLayout = findViewById(R.id.ll_transferUser);
        newUserIdInput = findViewById(R.id.new_userid);
        amountInput = findViewById(R.id.number);
        taxInput = findViewById(R.id.tax_value);
        waitDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go:// 执行转账
                if(validateInput()){
                    // validateInput has already rejected a null set, so need_pwd alone decides
                    // whether a password is needed.
                    if (selectedSet != null&&selectedSet.need_pwd==0){
                        //无需验证支付密码的情况下执行转账
                        payPassword = "";
                        doTransfer();
                    }else {
                        //需要验证支付密码的情况
                        new PayPasswordVerifier(this).verifyPayPassword(new PayPasswordVerifier.PayPasswordCallback() {
                            @Override
                            public void onResult(boolean has) {
                                if (has) {
                                    askPayPassword();
                                }
                            }
                        }, true);
                    }
                }
                break;
        }
    }

    /**
     * Applies the selected set's amount hint and refreshes the fee hint; it does nothing until a
     * set is selected.
     */
    private void init() {
        if (selectedSet == null) {
            return;
        }
        // 设置金额输入提示
        String max = selectedSet.balance;
        String header = selectedSet.bankName;
        amountInput.setHint(selectedSet.hint_num);
        updateTaxHint();// 初始化税费显示
    }

    /**
     * Hides the recipient ID row for self transfers, shows it for transfers to others, and records
     * the chosen type in transferTo.
     */
    private void applyUserType(int position) {
        if (selectedSet == null) {
            return;
        }
        TransferFeeBean.SpinnerItem item = selectedSet.transferUsers.get(position);
        if (item.value.equals(selfType)) {
            userLayout.setVisibility(View.GONE);
        }
        if (item.value.equals(otherType)) {
            userLayout.setVisibility(View.VISIBLE);
        }
        transferTo = item.value;
    }

    /**
     * Switches to the set at position, rebuilds the recipient spinner from its options and
     * defaults to the first option.
     */
    public void onSetSelected(int position) {
        TransferFeeBean.TransferSet set = transferSets.get(position);
        selectedSet = set;
        if(set==null){
            return;
        }
        List<TransferFeeBean.SpinnerItem> transferUsers = set.transferUsers;
        // Cleared before the empty check so names left over from the previous set do not remain.
        userNames.clear();
        // A set with neither option enabled shows no recipients; validateInput refuses it.
        if (transferUsers == null || transferUsers.isEmpty()) {
            userAdapter.notifyDataSetChanged();
            return;
        }
        for (TransferFeeBean.SpinnerItem user : transferUsers) {
            userNames.add(user.name);
        }
        userAdapter.notifyDataSetChanged();
        // The first option becomes the default, so the ID row visibility and transferTo match it
        // until the user picks another.
        TransferFeeBean.SpinnerItem defaultUser = transferUsers.get(0);
        if (defaultUser.value.equals(selfType)) {
            userLayout.setVisibility(View.GONE);
        }
        if (defaultUser.value.equals(otherType)) {
            userLayout.setVisibility(View.VISIBLE);
        }
        transferTo = defaultUser.value;
        // Runs after transferTo is set so the hints reflect the newly chosen set.
        init();
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false; only when all
     * pass is transferInfo rebuilt from the inputs.
     */
    private boolean validateInput() {
        if (selectedSet == null || TextUtils.isEmpty(selectedSet.id) || selectedSet.transferUsers == null) {
            showToast(getString(R.string.wallet_transfer_ch_error));
            return false;
        }
        if (TextUtils.isEmpty(transferTo)) {
            showToast(getString(R.string.wallet_transfer_ch_type));
            return false;
        }

        String newUserId = newUserIdInput.getText().toString();
        // A recipient ID is required only when sending to another user.
        if (transferTo.equals(otherType) && TextUtils.isEmpty(newUserId)) {
            showToast(getString(R.string.wallet_transfer_ch_user));
            return false;
        }

        String number = amountInput.getText().toString();
        if (TextUtils.isEmpty(number)) {
            showToast(getString(R.string.wallet_transfer_ch_num));
            return false;
        }

        BigDecimal userInput;
        // Input that is not a plain decimal, such as "abc", ends here with the amount toast.
        try {
            userInput = new BigDecimal(number);
        } catch (NumberFormatException e) {
            showToast(getString(R.string.wallet_transfer_ch_num));
            return false;
        }
        String integral = selectedSet.intnum;
        BigDecimal integralDecimal = new BigDecimal(integral);

        // With intnum 100, an input of 250 leaves remainder 50 and is refused, while 300 passes;
        // an intnum of 0 or less turns the check off.
        if (integralDecimal.compareTo(new BigDecimal(0)) > 0) {
            BigDecimal[] arr = userInput.divideAndRemainder(integralDecimal);
            if (arr[1].compareTo(new BigDecimal(0)) != 0) {
                showToast(String.format(getString(R.string.wallet_transfer_ch_part), integral));
                return false;
            }
        }

        String min = selectedSet.minnum;
        String max = selectedSet.maxnum;
        String balance = selectedSet.balance;

        // An empty balance skips the balance limit.
        if (!TextUtils.isEmpty(balance) && userInput.compareTo(new BigDecimal(balance)) > 0) {
            showToast(String.format(getString(R.string.wallet_transfer_limit), balance));
            return false;
        }

        if (!TextUtils.isEmpty(min) && userInput.compareTo(new BigDecimal(min)) < 0) {
            showToast(String.format(getString(R.string.wallet_transfer_ch_minnum), min));
            return false;
        }

        // If max cannot be parsed, maxDecimal stays null and the upper limit is skipped; a max of
        // 0 or less also means no limit.
        BigDecimal maxDecimal = null;
        if (!TextUtils.isEmpty(max)) {
            try {
                maxDecimal = new BigDecimal(max);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(max) && maxDecimal != null && maxDecimal.compareTo(new BigDecimal(0)) > 0) {
            if (userInput.compareTo(new BigDecimal(max)) > 0) {
                showToast(String.format(getString(R.string.wallet_transfer_ch_maxnum), max));
                return false;
            }
        }

        String remark = remarkInput.getText().toString();

        // Strings are trimmed before being stored; the password field is filled later by
        // doTransfer.
        transferInfo = new TransferFeeBean.TransferInfo();
        transferInfo.number = number.trim();
        transferInfo.transfer_set = selectedSet.id;
        transferInfo.transfer_to = transferTo.trim();
        transferInfo.new_userid = newUserId.trim();
        transferInfo.remark = remark.trim();
        return true;
    }

    /**
     * 更新税费提示显示区域
     */
    private void updateTaxHint() {
        // The fee is amount × tax / 100, then raised to taxlow and capped at taxtop when those are
        // above 0. With amount 200 and tax 5 the fee is 10; a taxlow of 12 raises it to 12, and a
        // taxtop of 8 lowers it to 8.
        if (selectedSet == null) {
            return;
        }
        try {
            String numStr = amountInput.getText().toString();
            String ratio = selectedSet.tax;// 税率百分比，如 5 表示 5%
            String minLimit = selectedSet.taxlow;// 最小手续费，0 表示不限制
            String maxLimit = selectedSet.taxtop; // 最大手续费，0 表示不限制


            // With no amount typed, the set's own fee hint is shown instead of a computed value.
            if (TextUtils.isEmpty(numStr)) {
                taxInput.setHint(selectedSet.hint_tax);
                return;
            }

            BigDecimal amount = new BigDecimal(numStr);
            BigDecimal feePercent = new BigDecimal(ratio);
            // Dividing by 100 always has a finite decimal result, so BigDecimal.divide without a
            // scale succeeds here.
            BigDecimal fee = amount.multiply(feePercent).divide(new BigDecimal(100));

            BigDecimal min = new BigDecimal(minLimit);
            BigDecimal max = new BigDecimal(maxLimit);

            // 最小手续费限制
            if (min.compareTo(new BigDecimal(0)) > 0 && fee.compareTo(min) < 0) {
                fee = min;
            }

            // 最大手续费限制
            if (max.compareTo(new BigDecimal(0)) > 0 && fee.compareTo(max) > 0) {
                fee = max;
            }

            taxInput.setHint(String.format(getString(R.string.wallet_transfer_tax_val), fee.toPlainString()));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    // 查询转账设置、费率和余额
    private void loadTransferData() {
        // The progress dialog is dismissed as soon as any response arrives, and a null response
        // changes nothing else.
        waitDialog.showProgress();
        transferApi.getTransferFee(down -> {
            waitDialog.dismissProgress();
            if (down != null) {
                if (down.isSuccess()) {
                    transferSets.clear();
                    TransferFeeBean data = down.getData();
                    if (data != null) {
                        List<TransferFeeBean.TransferSet> set = data.set;
                        Map<String, String> wallet = data.wallet;
                        // Each set's balance is looked up in the wallet map by its bank key, and
                        // the top-level need_pwd flag is copied onto every set.
                        for (TransferFeeBean.TransferSet item : set) {
                            String key = item.bank;
                            String balance = wallet.get(key);
                            item.balance=balance;
                            item.need_pwd=data.need_pwd;
                            List<TransferFeeBean.SpinnerItem> spinnerItemsList = new ArrayList<>();
                            if (item.tome.equals(enabledFlag)) {
                                TransferFeeBean.SpinnerItem mineItem = new TransferFeeBean.SpinnerItem();
                                mineItem.name = getString(R.string.wallet_transfer_me);
                                mineItem.value = selfType;
                                // 选项1
                                spinnerItemsList.add(mineItem);
                            }
                            if (item.toyou.equals(enabledFlag)) {
                                TransferFeeBean.SpinnerItem youItem = new TransferFeeBean.SpinnerItem();
                                youItem.name = getString(R.string.wallet_transfer_you);
                                youItem.value = otherType;
                                // 选项2
                                spinnerItemsList.add(youItem);
                            }
                            // transferUsers is assigned only when at least one option is enabled;
                            // otherwise it keeps the value it came with.
                            if (spinnerItemsList.size() > 0) {
                                item.transferUsers = spinnerItemsList;
                            }
                            transferSets.add(item);
                        }

                        // The spinners are refilled only when at least one set arrived.
                        if (transferSets.size() > 0) {
                            fillSpinners(); // 下标 0
                        }
                    }
                } else {
                    showToast(down.getInfo());
                }
            }
        });
    }

    /**
     * Fills bankNames in transferSets order and loads the first set's recipient options.
     * transferTo and the hints are set by onSetSelected through the bank spinner's listener, not
     * here.
     */
    private void fillSpinners() {
        if (transferSets.size() > 0) {
            bankNames.clear();
            for (TransferFeeBean.TransferSet set : transferSets) {
                String bankName = set.bankToBankName;
                bankNames.add(bankName);
            }
            selectedSet = transferSets.get(0);
            if(selectedSet==null){
                return;
            }
            List<TransferFeeBean.SpinnerItem> transferUsers = selectedSet.transferUsers;
            userNames.clear();
            // A set with neither option enabled has no recipients and leaves the list empty.
            if (transferUsers != null && transferUsers.size() > 0) {
                for (TransferFeeBean.SpinnerItem user : transferUsers) {
                    userNames.add(user.name);
                }

                TransferFeeBean.SpinnerItem defaultUser = selectedSet.transferUsers.get(0);

                if (defaultUser.value.equals(selfType)) {
                    userLayout.setVisibility(View.GONE);
                }
                if (defaultUser.value.equals(otherType)) {
                    userLayout.setVisibility(View.VISIBLE);
                }
            }
            bankAdapter.notifyDataSetChanged();
            userAdapter.notifyDataSetChanged();
            // Asks the bank spinner to show index 0, which matches selectedSet set above.
            bankSpinner.setSelection(0, true);
        }
    }

    // 提交转账
    private void doTransfer() {
        String encodePassword = PasswordEncoder.encode(payPassword);
        transferInfo.pass2 = encodePassword;
        waitDialog.showProgress();
        transferApi.submitTransfer(transferInfo, down -> {
            waitDialog.dismissProgress();
            if (down != null) {
                if (down.isSuccess()) {
                    // Reloads the settings so balances reflect the completed transfer, then posts
                    // IntBox(5) before opening the record list.
                    loadTransferData();
                    EventBus.getInstance().post(new IntBox(5));
                    // 跳转到转账记录页面
                    intent = new Intent(TransferAccounts.this, TransferAccountsData.class);
                    startActivity(intent);
                } else {
                    showToast(down.getInfo());
                }
            }
        });
    }

    /**
     * 输入支付密码
     */
    private void askPayPassword() {
        InputPayPwdHelper.create(this).showPayPwdDialog(new InputPayPwdHelper.PayPwdCallback() {
            @Override
            public void onPasswordEntered(String pwd) {
                if (!TextUtils.isEmpty(pwd)) {
                    payPassword = pwd;
                    doTransfer();
                } else {
                    showToast(getString(R.string.pay_pwd_null));
                }
            }
        });

    }
}
