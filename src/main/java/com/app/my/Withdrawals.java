/*
 * Runs a withdrawal form: it loads the wallet types, fetches the fee, limit and bank-card settings
 * for the chosen type, previews the amount after fees while the user types, and submits the
 * request. initView wires the views and calls loadWalletTypes. Its callback fills the spinner and
 * calls reloadWalletInfo, whose callback stores withdrawalsInfo and calls init to refresh the
 * labels, cards and preview. Submitting runs checkInput, then a check that a pay password exists,
 * then either prompts for the password or submits directly; success opens WithdrawalsList and
 * finishes this screen. walletType, bankCardId, cards and withdrawalsInfo are shared state that
 * these steps read and overwrite.
 */
package com.app.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.pojo.WithdrawalsInfo;
import com.google.gson.annotations.SerializedName;
import com.cytetro.app.R;

import common.app.mall.BaseActivity;
import common.app.pojo.BankCard;
import common.app.ui.view.TitleBarView;

import app.wallet.api.WalletManager;
import app.wallet.ui.ResultDialogListener;
import app.wallet.ui.WithdrawDialogListener;
import app.wallet.ui.adapter.BankCardAdapter;

import app.core.EventBus;
import app.ui.area.IntBox;
import app.core.popup.AlertDialogHelper;
import pay.PayPasswordVerifier;
import app.support.chatfile.PasswordEncoder;
import app.dialog3.InputPayPwdHelper;
import app.dialog3.ProgressDialog2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Withdrawals extends BaseActivity implements View.OnClickListener {

    
    /**
     * Bank cards offered in the picker dialog. init replaces the contents in place only when the
     * server returns a non-empty list, and the adapter built in showBankCardDialog reads this same
     * list.
     */
    public List<BankCard.Card> cards = new ArrayList<>();

    public TitleBarView titleBar;
    public TextView tvWalletLimit,tvBankName,tvRealWallet,tvExplain,tvExplainNum;
    public EditText edWallet,edDesc;
    public WalletManager repository = WalletManager.getInstance();
    /**
     * Reused for every screen this activity launches; each launch overwrites it with a new Intent.
     */
    public Intent intent;
    public Dialog bankCardDialog;
    /**
     * Taken from the "type" extra. A value of 1 relabels the title bar, and the value is forwarded
     * when opening the records list.
     */
    public int pageType;
    /**
     * Set only by tapping a row in the card dialog; checkInput refuses to submit while it is
     * empty.
     */
    public String bankCardId;
    /**
     * 手续费、限额说明等信息
     */
    public WithdrawalsInfo withdrawalsInfo;
    /**
     * Filled by the pay-password dialog just before submitWithdrawal encodes it into the request.
     */
    public String payPassword;
    public ProgressDialog2 progressDialog;
    //找个变量记下当前的钱包
    public String walletType = "money";
    public Spinner walletTypeSpinner;
    public ArrayAdapter<String> typeAdapter;
    /**
     * Spinner positions index into this list, and listName holds the names of these entries in the
     * same order.
     */
    public List<WalletType> walletTypes;

    /**
     * Writes to tvRealWallet the amount the user would receive. The fee is amount × tax / 100,
     * raised to taxlow and then capped at taxtop when each is positive. When taxtype is "1" the
     * fee is deducted and the result is floored at 0.00; otherwise the amount is shown unchanged.
     * Example: amount 100, tax 2, taxlow 5 gives a fee of 2, raised to 5, so 95 shows. With no tax
     * rate set, the label is left as it was.
     */
    public final void updateTaxPreview(String amountText) {
        try {
            amountText = amountText.trim();

            if (TextUtils.isEmpty(amountText)) {
                tvRealWallet.setText("");
                return;
            }

            BigDecimal no = new BigDecimal(amountText);
          
            if (withdrawalsInfo != null && withdrawalsInfo.set != null && !TextUtils.isEmpty(withdrawalsInfo.set.tax)) {
                //先算收的手续费。
                BigDecimal result = no.multiply(new BigDecimal(withdrawalsInfo.set.tax))
                        .divide(new BigDecimal(100));

                BigDecimal minTax = new BigDecimal(0);
                BigDecimal maxTax = new BigDecimal(0);
                BigDecimal zero = new BigDecimal(0);

                if (!TextUtils.isEmpty(withdrawalsInfo.set.taxlow)) {
                    minTax = new BigDecimal(withdrawalsInfo.set.taxlow);
                }

                if (!TextUtils.isEmpty(withdrawalsInfo.set.taxtop)) {
                    maxTax = new BigDecimal(withdrawalsInfo.set.taxtop);
                }

                // A bound of zero or below counts as unset, so a blank value and "0" behave alike.
                boolean hasMin = minTax.compareTo(zero) > 0;
                boolean hasMax = maxTax.compareTo(zero) > 0;

               
                if (hasMin && result.compareTo(minTax) < 0) {
                    result = minTax;
                }

                // The cap is applied after the floor, so it wins when taxlow exceeds taxtop.
                // Example: fee 3, taxlow 10, taxtop 8 gives 3, then 10, then 8.
                if (hasMax && result.compareTo(maxTax) > 0){
                    result = maxTax;
                }
             
                if ("1".equals(withdrawalsInfo.set.taxtype)) {
                 
                    BigDecimal show = no.subtract(result);
                    // The result goes negative when the fee is larger than the amount, for example
                    // an amount of 3 with a minimum fee of 5.
                    if (show.compareTo(zero) < 0)
                        tvRealWallet.setText("0.00");
                    else tvRealWallet.setText(show.toPlainString());
                } else {
                   
                    tvRealWallet.setText(no.toPlainString());
                }
            }

        } catch (NumberFormatException e) {
            // Malformed tax, taxlow or taxtop settings also land here and show the same
            // input-format toast.
            e.printStackTrace();
            showToast(getString(R.string.wallet_input_type_sug));
        }
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: non-empty, a number,
     * above zero, not above the balance, not below minnum, not above maxnum, card chosen, wallet
     * type set. The balance and minnum checks are skipped when those values are blank.
     */
    public final boolean checkInput() {
        // The text is not trimmed here, so surrounding spaces make the parse below fail and show
        // the format toast.
        String no = edWallet.getText().toString();
        if (TextUtils.isEmpty(no)) {
            showToast(getString(R.string.wallet_check_error));
            return false;
        }

        BigDecimal amount;
        try {
            amount = new BigDecimal(no);
        } catch (NumberFormatException e) {
            showToast(getString(R.string.wallet_input_type_sug));
            return false;
        }
        if ( amount.compareTo(new BigDecimal(0)) <= 0 )  {

            showToast(getString(R.string.wallet_check_limit_min));
            return false;
        }

        if (withdrawalsInfo != null && !TextUtils.isEmpty(withdrawalsInfo.wallet)) {
            // compareTo ignores scale, so "100.00" against a balance of "100" passes.
            if (amount.compareTo(new BigDecimal(withdrawalsInfo.wallet)) > 0) {
                showToast(String.format(getString(R.string.wallet_check_limit), withdrawalsInfo.wallet));
                return false;
            }
        }

        if (withdrawalsInfo != null && withdrawalsInfo.set != null && !TextUtils.isEmpty(withdrawalsInfo.set.minnum)) {
            if (amount.compareTo(new BigDecimal(withdrawalsInfo.set.minnum)) < 0) {
                showToast(String.format(getString(R.string.wallet_check_min), withdrawalsInfo.set.minnum));
                return false;
            }
        }

        if (withdrawalsInfo != null && withdrawalsInfo.set != null && !TextUtils.isEmpty(withdrawalsInfo.set.maxnum)) {
            BigDecimal maxnum = new BigDecimal(withdrawalsInfo.set.maxnum);
            // A maxnum of zero or below means no upper limit. minnum, by contrast, is compared
            // whenever it is non-blank.
            if (maxnum.compareTo(new BigDecimal(0)) > 0) {
                if (amount.compareTo(maxnum) > 0) {
                    showToast(String.format(getString(R.string.wallet_check_max), withdrawalsInfo.set.maxnum));
                    return false;
                }
            }
        }

        if (TextUtils.isEmpty(bankCardId)) {
            showToast(getString(R.string.wallet_check_bank));
            return false;
        }
        
        if (TextUtils.isEmpty(walletType)) {
            showToast(getString(R.string.wallet_check_type));
            return false;
        }
       
        return true;
    }

  
    
    /**
     * An IntBox carrying 1 reloads the wallet types. Any IntBox then resets the spinner to its
     * first row if no wallet type is chosen. Because the reload is asynchronous, that reset runs
     * before the new list arrives.
     */
    @Override
    public void onEventReceived(Object object) {
        if (object instanceof IntBox) {
            int value = ((IntBox) object).value;
            switch (value) {
                case 1:
                    //需要重新加载列表
                    loadWalletTypes();
                    break;
            }

            if (TextUtils.isEmpty(walletType)) {
                walletTypeSpinner.setSelection(0);
            }
        }
    }
    
    /**
     * Fetches the settings for the current walletType and, on success, stores them and calls init.
     * A failure that carries a message shows an alert with its buttons hidden and a
     * ResultDialogListener attached. The loading indicator is hidden before the result is checked,
     * so it also closes on a null result.
     */
    public final void reloadWalletInfo() {
        showLoading();
        repository.getWithdrawalsInfo(walletType, result -> {
           
            hideLoading();
           
            if (result == null) return;
            if (result.isSuccess()) {
                withdrawalsInfo = result.getData();
                // A success without data leaves withdrawalsInfo null. checkAndSubmit then returns
                // early, and checkInput skips every limit check.
                if (withdrawalsInfo == null) return;
                init();
            } else {
                if (result != null && !TextUtils.isEmpty(result.getInfo())) {
                    AlertDialogHelper dialog = new AlertDialogHelper(this, result.getInfo());
                    dialog.setListener(new ResultDialogListener(Withdrawals.this, dialog));
                    dialog.hideButtons();
                    dialog.show();
                }
                return;
            }
        });
    }
    
    /**
     * Backing list of spinner labels. typeAdapter holds this exact instance, so it is cleared and
     * refilled in place rather than replaced.
     */
    public List<String> listName = new ArrayList<String>();
  
   

    /**
     * Requests the wallet types with the literal "takecash" and rebuilds the spinner labels. An
     * empty walletType defaults to the first entry's flag before reloadWalletInfo runs, so that
     * request always names a type. On success with data, the loading indicator stays up through
     * the follow-up request; in every other outcome it is hidden here.
     */
    public final void loadWalletTypes() {
        showLoading();
        repository.getWithdrawRecords("takecash", result -> {
           
            if (result == null || !result.isSuccess()) {
                hideLoading();
                showResultMessage(result);
            } else {
               
                walletTypes = result.getData();
                listName.clear();
                if (walletTypes != null && walletTypes.size() > 0) {
                    if (TextUtils.isEmpty(walletType)) {
                        walletType = walletTypes.get(0).walletFlag;
                    }
                    reloadWalletInfo();
                    for(WalletType walletType : walletTypes){
                     
                        listName.add(walletType.walletName);
                    }
                } else {
                    hideLoading();
                }
                
                // Runs whether or not data came back, so a cleared list also empties the spinner.
                typeAdapter.notifyDataSetChanged();
            }
        });
    }

    public final void hideLoading() {
        progressDialog.dismissProgress();
    }




    /**
     * Prompts for the pay password when there is no set block, pass2 is blank, or pass2 is "1".
     * Any other pass2 value submits without a prompt. Nothing happens until settings have loaded.
     */
    public final void checkAndSubmit() {
        if (withdrawalsInfo == null) return;
        if (withdrawalsInfo.set == null || TextUtils.isEmpty(withdrawalsInfo.set.pass2) || withdrawalsInfo.set.pass2.equals("1")) {
            showPayPasswordDialog();
        } else {
            submitWithdrawal();
        }
    }

    /**
     * Builds the request from the form: the raw amount text, the chosen card id, the encoded pay
     * password, walletType and the trimmed remark. On success it reloads the settings, posts
     * IntBox(5) on the event bus, opens the records list for the same wallet type and finishes. A
     * failure with a message shows an alert carrying WithdrawDialogListener; any other failure
     * shows a generic toast.
     */
    public final void submitWithdrawal() {
        WithdrawalsInfo.Info info = new WithdrawalsInfo.Info();
        String password = PasswordEncoder.encode(payPassword);
        info.number = edWallet.getText().toString();
        info.bankcardid = bankCardId;
        info.pass2 = password;
        info.wallet_type = walletType;
        info.remark = edDesc.getText().toString().trim();

        showLoading();

        repository.submitWithdrawal(info, result -> {
            hideLoading();
            if (result == null) return;
            if (result.isSuccess()) {
                showToast(getString(R.string.wallet_request_success));
                reloadWalletInfo();
                EventBus.getInstance().post(new IntBox(5));
                intent = new Intent(Withdrawals.this, WithdrawalsList.class);
                intent.putExtra("wallet_type", walletType);
                startActivity(intent);
                Withdrawals.this.finish();
            } else {
                if (result != null && !TextUtils.isEmpty(result.getInfo())) {
                    AlertDialogHelper dialog = new AlertDialogHelper(Withdrawals.this, result.getInfo());
                    dialog.hideButtons();
                    dialog.setListener(new WithdrawDialogListener(Withdrawals.this, dialog));
                    dialog.show();
                } else {
                    showToast(getString(R.string.withdraw_fail));
                }
                return;
            }
        });
    }

   
    /**
     * Builds a new full-width dialog anchored at the bottom of the screen on each call. Tapping a
     * row stores the card id and labels the picker with the name and the last four characters of
     * the card number: for example "6222001234" shows as Name(1234), and a number of four or fewer
     * characters shows whole. An empty number leaves the label unchanged, but the id is still
     * stored.
     */
    public final void showBankCardDialog() {
        //根据布局文件获取view
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.xuanzeyinhangka, null);
        //自定义 退出按钮
        dialogView.findViewById(R.id.close).setOnClickListener(v -> {

            bankCardDialog.dismiss();
        });
        dialogView.findViewById(com.od.R.id.add).setOnClickListener(v -> {

            bankCardDialog.dismiss();
            intent = new Intent(Withdrawals.this, AddBankCard.class);
            startActivity(intent);
        });
        ListView listView = (ListView) dialogView.findViewById(R.id.listview);
        BankCardAdapter simpleAdapter = new BankCardAdapter(this, // 传入上下文
                cards // adapter要加载的数据源
        );

        //将adapter和listView绑定
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            bankCardId = cards.get(position).getId();
            String string = cards.get(position).getBankcard();
            if (!TextUtils.isEmpty(string)) {
                if (string.length() > 4) {
                    string = string.substring(string.length() - 4);
                    tvBankName.setText(cards.get(position).getName() + "(" + string + ")");
                } else {
                    tvBankName.setText(cards.get(position).getName() + "(" + string + ")");
                }
            }
            bankCardDialog.dismiss();
        });

        // The click listeners above read this field only when tapped, so assigning it after they
        // are attached is enough.
        bankCardDialog = new Dialog(this);
        bankCardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams params = new  ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        bankCardDialog.setContentView(dialogView, params);
        //获取对话框所在的窗体
        Window dialogWindow = bankCardDialog.getWindow();
        // Removing the decor padding and background lets the inflated layout reach the screen
        // edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        //设置Window的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.dialogAnim;
        dialogWindow.setAttributes(lp);
        bankCardDialog.show();
    }

    /**
     * An empty entry shows a toast and submits nothing. A non-empty entry is kept in payPassword
     * and submitted at once.
     */
    public final void showPayPasswordDialog() {
        InputPayPwdHelper.create(Withdrawals.this).showPayPwdDialog(new InputPayPwdHelper.PayPwdCallback() {
            @Override
            public void onPasswordEntered(String password) {
                if (!TextUtils.isEmpty(password)) {
                    payPassword = password;
                    submitWithdrawal();
                } else showToast(getString(R.string.pay_pwd_null));
                
            }
        });
        
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * The request button validates the form first. PayPasswordVerifier then reports whether a pay
     * password exists, and checkAndSubmit runs only when it does.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xuanze:
                showBankCardDialog();
                break;
            case R.id.request:
                if (checkInput()) {
                    PayPasswordVerifier verifier = new PayPasswordVerifier(this);
                    verifier.verifyPayPassword(new PayPasswordVerifier.PayPasswordCallback() {
                        @Override
                        public void onResult(boolean hasPayPassword) {
                            if (hasPayPassword)
                                checkAndSubmit();
                        }
                    }, true);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_withdrawals);
    }

    
    
    /**
     * The limit label shows the balance, or maxnum when maxnum is positive and below the balance; a
     * blank maxnum is no limit. Example: balance 500 and maxnum 200 show 200.
     */
    public final void init() {
       
        if (withdrawalsInfo != null) {
            if (!TextUtils.isEmpty(withdrawalsInfo.wallet)) {
                tvWalletLimit.setText(String.format(getString(R.string.wallet_limit_desc), withdrawalsInfo.wallet));
                if (!TextUtils.isEmpty(withdrawalsInfo.set.maxnum) && new BigDecimal(withdrawalsInfo.wallet).subtract(new BigDecimal(withdrawalsInfo.set.maxnum)).doubleValue() > 0 && new BigDecimal(withdrawalsInfo.set.maxnum).doubleValue() > 0) {
                
                    tvWalletLimit.setText(String.format(getString(R.string.wallet_limit_desc), withdrawalsInfo.set.maxnum));
                }
            }
        }
        tvExplainNum.setText(withdrawalsInfo.set.hint_num);
        tvExplain.setText(withdrawalsInfo.set.hint_tax);

        // Clearing the amount fires the text watcher, which blanks the preview.
        edWallet.setText("");

        if (withdrawalsInfo != null) {
            List<BankCard.Card> cards = withdrawalsInfo.bank;
            // A null or empty list from the server leaves the previously loaded cards in place.
            if (cards != null && cards != null && cards.size() > 0) {
                this.cards.clear();
                this.cards.addAll(cards);
            }
        }

        // With the field just cleared, this receives an empty string and only blanks tvRealWallet.
        updateTaxPreview(edWallet.getText().toString().trim());
    }

    /**
     * Reads the "wallet_type" and "type" extras, looks up the views, and sets up the title bar,
     * amount watcher and wallet-type spinner before starting loadWalletTypes. Without a
     * "wallet_type" extra, the wallet chooser row is made visible.
     */
    @Override
    public void initView() {
        super.initView();

        //获取当前的钱包类型
        walletType = getIntent().getStringExtra("wallet_type");
        //是否是兑换
        pageType = getIntent().getIntExtra("type",0);
        titleBar = findViewById(com.iBookStar.R.id.title_bar);
        tvExplain = findViewById(R.id.shuoming);
        tvExplainNum = findViewById(R.id.shuoming_num);
        findViewById(R.id.xuanze).setOnClickListener(this);
        findViewById(R.id.request).setOnClickListener(this);
        tvWalletLimit = findViewById(R.id.wallet_limit);
        tvRealWallet = findViewById(R.id.real_wallet);
        tvBankName = findViewById(R.id.bankname);
        edWallet = findViewById(R.id.wallet);
        edDesc = findViewById(R.id.ed_desc);
        walletTypeSpinner = findViewById(R.id.wallet_type);
        
        progressDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));
      
        if(pageType == 1){
            titleBar.setText(getString(R.string.duihuan));
            titleBar.setRightText(getString(R.string.duihuanjilu));
        }
        
        // This reads the same extra as the assignment above; a present value simply sets
        // walletType again.
        String typeStr = getIntent().getStringExtra("wallet_type");
        if(!TextUtils.isEmpty(typeStr)){
            walletType = typeStr;
        }else{
            findViewById(R.id.tixian_wallet).setVisibility(View.VISIBLE);
        }
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                Withdrawals.this.finish();
            }

            @Override
            public void onRightClick() {
                // Opens the records list for the current wallet type and page type without closing
                // this screen.
                intent = new Intent(Withdrawals.this, WithdrawalsList.class);
                intent.putExtra("wallet_type", walletType);
                intent.putExtra("type",pageType);
                startActivity(intent);
               
            }

        });


        // Each keystroke recomputes the after-fee preview from the full text.
        edWallet.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String toString = s.toString();
                updateTaxPreview(toString);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        typeAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, listName);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        walletTypeSpinner.setAdapter(typeAdapter);
        walletTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position maps into walletTypes because listName was filled from it in the
                // same order.
                WalletType selectedType = walletTypes.get(position);
                
                String walletFlag = selectedType.walletFlag;
                
                // Only a change of flag triggers a reload; picking the current type again does
                // nothing. The limit label shows default text until the new settings arrive.
                if (!TextUtils.isEmpty(walletFlag) && !Withdrawals.this.walletType.equals(walletFlag)) {
                    //选择的钱包类型改变了。
                    Withdrawals.this.walletType = walletFlag;
                    tvWalletLimit.setText(R.string.wallet_limit_desc_default);
                    //重新加载钱包的限制条件
                    reloadWalletInfo();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //加载钱包类型
        loadWalletTypes();
    }


   
    /**
     * The check avoids showing the dialog twice when loadWalletTypes hands over directly to
     * reloadWalletInfo.
     */
    public final void showLoading() {
        if (!progressDialog.isShowing()) {
            progressDialog.showProgress();
        }
    }

    
  
    /**
     * Gson maps this from the wallet_name and wallet_flag JSON keys. walletFlag is what gets sent
     * as the wallet type, and walletName is what the spinner shows.
     */
    public static class WalletType {
        @SerializedName("wallet_name")
        public String walletName;
        @SerializedName("wallet_flag")
        public String walletFlag;
    }
}
