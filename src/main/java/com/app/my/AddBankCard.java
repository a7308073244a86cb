/*
 * Drives a bank-card form backed by BankCardViewModel: initParams reads an optional card and the
 * returnResult flag from the intent, initView binds the widgets, and initData registers one result
 * observer, prefills the form for an edited card, then requests the bank list. The chosen bank
 * lives in bankId and bankText, and the picker dialog also switches the form between a bank-card
 * layout and an account layout. Submitting runs buildCard's checks and sends the card through
 * addBankCard, whose reply returns through the same observer. initData reads editingCard and the
 * bound views, so initParams and initView must run before it.
 */
package com.app.my;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.app.pojo.Bank;
import com.cytetro.app.R;

import app.core.AppState;
import app.core.EventBus;
import app.ui.area.IntBox;
import app.core.popup.SimpleDialog;
import base.app.ui.listener.OnItemActionListener;
import app.core.util.ClickGuard;
import app.core.util.ImageLoader;
import app.support.chatfile.PasswordEncoder;
import app.dialog3.ProgressDialog2;
import app.core.ui.ToastUtil;

import common.app.lg4e.entity.Account;
import common.app.mvvm.base.BaseActivity;
import common.app.pojo.BankCard;
import common.app.ui.view.TitleBarView;

import app.data.result.Result2;
import module.main.mine.adapter.BankListAdapter;
import app.account.bind.BankCardViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a bank card, or edits one when a "card" parcelable is passed in. A successful save posts
 * IntBox(1) and closes the screen.
 */
public class AddBankCard extends BaseActivity<BankCardViewModel> implements View.OnClickListener {
    public TitleBarView titleBar;
    /**
     * Banks offered by the picker. Each successful getBankList reply appends to this list without
     * clearing it first, so the dialog shows whatever has arrived so far.
     */
    public List<Bank> bankList = new ArrayList<>();
    public TextView bankText;
    public EditText bankNameEdit;
    public EditText bankAddressEdit;
    public EditText bankCardEdit;
    /**
     * Id of the selected bank, set from the edited card or from a picker choice. buildCard refuses
     * to submit while it is empty.
     */
    public String bankId = null;
    /**
     * Id of the card being edited. It is null for a new card, and buildCard then sends an empty
     * id.
     */
    public String cardId = null;
    public BankCard.Card editingCard;
    /**
     * Comes from the returnResult intent extra. When true, a successful save also sets RESULT_OK
     * before the screen finishes.
     */
    public boolean returnResult = false;
    /**
     * The label's text also acts as the form mode. buildCard treats a label equal to
     * R.string.account as the account layout.
     */
    public TextView accountLabel;
    public LinearLayout payPwdLayout;
    public LinearLayout openingBankLayout;
    public LinearLayout branchAddressLayout;
    public LinearLayout bankDetailLayout;
    public TextView payPwd;
    public TextView bindHolderText;
    public TextView bankDetailName;
    public TextView bankDetailStatus;
    public TextView cardHolderName;
    public Button addButton;
    public ImageView bankImage;
    public TextView cardNameTips;
    /**
     * Read once when the activity object is built. It is used only to prefill the holder name for
     * a new card.
     */
    public Account account = AppState.getInstance().getAccount();

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_addbankcard;
    }

    @Override
    public void initView(@Nullable View v) {
        super.initView(v);
        titleBar = (TitleBarView) findViewById(com.iBookStar.R.id.title_bar);
        findViewById(R.id.yinhangleixing).setOnClickListener(this);
        cardHolderName = (TextView) findViewById(R.id.bankcardname);
        addButton = findViewById(com.od.R.id.add);
        this.bankText = this.findViewById(R.id.bank);
        this.bankDetailLayout = this.findViewById(R.id.bank_detil);
        cardNameTips = findViewById(R.id.bankcardname_tips);

        bindHolderText = (TextView) findViewById(R.id.bangdingchikaren);
        bankDetailName = (TextView) findViewById(R.id.bank_detilname);
        bankDetailStatus = findViewById(R.id.bank_detilstatus);
        bankImage = (ImageView) this.findViewById(R.id.bankImg);

        bankNameEdit = (EditText) findViewById(R.id.bankname);
        bankAddressEdit = (EditText) findViewById(R.id.bankaddress);
        bankCardEdit = (EditText) findViewById(R.id.bankcard);

        openingBankLayout = (LinearLayout) findViewById(R.id.kaihuhang);
        branchAddressLayout = (LinearLayout) findViewById(R.id.zhihangdizhi);
        accountLabel = (TextView) findViewById(R.id.zhanghao);

        addButton.setOnClickListener(this);

        payPwdLayout = (LinearLayout) findViewById(R.id.pay_pwd_layout);
        payPwd = findViewById(R.id.pay_pwd);
        // The payment-password row starts hidden, so payPwd is normally empty and buildCard then
        // leaves paypwd unset.
        payPwdLayout.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        super.initData();
        // One observer handles every view-model reply, told apart by value.key. Any status other
        // than 1 only shows value.message, whatever the type.
        getViewModel().getResultLiveData().observe(this, new Observer<Result2>() {
            @Override
            public void onChanged(@Nullable Result2 value) {
                if (value.type == 1) {
                    //银行卡修改完成
                    if ("addBankCard".equals(value.key)) {
                        EventBus.getInstance().post(new IntBox(1));
                        if (returnResult) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    } else if ("getBankList".equals(value.key)) {
                        // The reply data is cast unchecked to a bank list. A null or empty list
                        // changes nothing.
                        List<Bank> list = (List<Bank>) value.data;
                        if (list != null && list.size() > 0) {
                            bankList.addAll(list);
                            // In edit mode bankId is already set before loadBankList runs, so this
                            // reply can turn it into a display name. The first bank with a
                            // matching id wins; if none matches, bankText keeps its current text.
                            if (!TextUtils.isEmpty(bankId)) {
                                String bankName = null;
                                for (Bank b : bankList) {
                                    if (b.getId().equals(bankId)) {
                                        bankName = b.getName();
                                        break;
                                    }
                                }
                                if (!TextUtils.isEmpty(bankName))
                                    bankText.setText(bankName);
                            }
                        }
                    }
                } else {
                    showMessage(value.message);
                }
            }
        });
        // Starts from the add-card look: the details panel is hidden and the holder row is shown.
        // The edit branch below reverses both.
        bankDetailLayout.setVisibility(View.GONE);

        bindHolderText.setVisibility(View.VISIBLE);


        if (editingCard != null) {
            bindHolderText.setVisibility(View.GONE);
            bankDetailLayout.setVisibility(View.VISIBLE);

            bankId = editingCard.getBank_id();
            cardId = editingCard.getId();
            bankNameEdit.setText(editingCard.getBankname());
            bankAddressEdit.setText(editingCard.getBankaddress());
            bankCardEdit.setText(editingCard.getBankcard());
            titleBar.setText(getString(R.string.bank_detail));
            addButton.setText(getString(R.string.pwd_login_update));
            ImageLoader.load(this, editingCard.getImage(), bankImage);
            bankDetailName.setText(editingCard.getBankname());
            cardHolderName.setText(editingCard.getBankuser());
            // A bank name containing neither of the two resource strings gets the bank-card
            // layout, with the opening-bank and branch rows and numeric input. Any other name gets
            // the account layout, which hides those rows and the status text.
            if (editingCard.getBankname().indexOf(getString(R.string.app_string_377)) == -1 && editingCard.getBankname().indexOf(getString(R.string.app_string_378)) == -1) {
                cardNameTips.setText(getString(R.string.app_3_7_string_3));
                openingBankLayout.setVisibility(View.VISIBLE);
                branchAddressLayout.setVisibility(View.VISIBLE);
                accountLabel.setText(getString(R.string.bank_account));

                cardNameTips.setText(R.string.bankcardname_tips_bank);
                bankCardEdit.setHint(getString(R.string.your_bank_card));
                bankCardEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                openingBankLayout.setVisibility(View.GONE);
                branchAddressLayout.setVisibility(View.GONE);
                accountLabel.setText(getString(R.string.account));
                cardNameTips.setText(R.string.bankcardname_tips_wechat);
                bankCardEdit.setHint(getString(R.string.your_account));
                bankDetailStatus.setVisibility(View.GONE);


            }

        }else{
            // For a new card the holder name comes from the logged-in account when there is one;
            // otherwise it stays blank.
            if(account!=null){
                cardHolderName.setText(account.getName());
            }
        }


        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onRightClick() {
                // The title's right action opens the same picker as the bank-type row, passing the
                // current bankId.
                showBankListDialog(bankId);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        new ProgressDialog2(this, getResources().getString(R.string.post_on));
        new ProgressDialog2(this, getString(R.string.hold_on));

        loadBankList();
    }

    @Override
    public void initParams() {
        super.initParams();
        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                editingCard = bundle.getParcelable("card");
            }
            returnResult = getIntent().getBooleanExtra("returnResult", false);
        }
    }

    /**
     * Passes true to the view model. The reply arrives in initData's observer under the key
     * getBankList.
     */
    public final void loadBankList() {
        getViewModel().getBankList(true);
    }

    public final void submit() {
        // Rapid repeat taps are dropped before any validation runs, so a double tap does not send
        // two requests.
        if (ClickGuard.isFastClick()) {
            return;
        }
        BankCard.Card card = buildCard();
        if (card == null)
            return;
        // Success is not handled here; the observer reacts to the addBankCard reply.
        getViewModel().addBankCard(card, true);
    }

    /**
     * Returns null after showing a message when the input fails a check, so the caller must stop
     * on null.
     */
    public final BankCard.Card buildCard() {
        String bankName = bankNameEdit.getText().toString().trim();
        String address = bankAddressEdit.getText().toString().trim();
        String bankCard = bankCardEdit.getText().toString().trim();
        String pwd = payPwd.getText().toString().trim();
        // In the account layout the opening-bank and branch rows are hidden, so both the name and
        // the address come from the picked bank's label. For example, picking a bank shown as X
        // sends X for both fields.
        if (getString(R.string.account).equals(accountLabel.getText().toString().trim())) {
            bankName = bankText.getText().toString().trim();
            address = bankName;
        }
        // The length rule applies only when the bank name contains neither resource string. A card
        // field of 15 characters then fails with a toast, while 16 or more passes on to the
        // empty-field check.
        if (bankName.indexOf(getString(R.string.app_string_377)) == -1 && bankName.indexOf(getString(R.string.app_string_378)) == -1 && bankCardEdit.length() < 16) {
            ToastUtil.show("银行卡卡号错误");
            return null;
        }

        // All four values must be present, including a bank chosen from the list. The card
        // number's length is not checked again here.
        if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(address) || TextUtils.isEmpty(bankCard) || TextUtils.isEmpty(bankId)) {
            showMessage(getString(R.string.bank_check_error));
            return null;
        }
        BankCard.Card card = new BankCard.Card();
        card.setBankname(bankName);
        card.setBankaddress(address);
        card.setBankcard(bankCard);
        card.setBank_id(bankId);
        // An empty id is sent for a new card, so the same addBankCard call serves both adding and
        // editing.
        card.setId(cardId == null ? "" : cardId);
        if (!TextUtils.isEmpty(pwd)) {
            // The password is sent only in encoded form, and only when one was typed.
            card.setPaypwd(PasswordEncoder.encode(pwd));
        }
        return card;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.od.R.id.add) {
            submit();
        } else if (id == R.id.yinhangleixing) {
            showBankListDialog(bankId);
        }
    }

    /**
     * Builds a new dialog and a new adapter on every call, both over the shared bankList. The id
     * is handed to the adapter along with the list.
     */
    public final void showBankListDialog(String id) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.yinhangkalist, null);
        final SimpleDialog dialog = new SimpleDialog(this, contentView, "");

        dialog.show();
        ListView listView = contentView.findViewById(R.id.listview);
        BankListAdapter adapter = new BankListAdapter(this, bankList, id);
        adapter.setOnItemActionListener(new OnItemActionListener() {
            @Override
            public void onItemChildClick(int position) {
            }

            @Override
            public void onItemLongClick(int position) {
            }

            @Override
            public void onItemClick(int position) {
                String bankName = bankList.get(position).getName();
                // Uses the same layout switch as edit mode, but tests against a different pair of
                // resource strings. The account branch leaves the card field's input type as it
                // was.
                if (bankName.indexOf(getString(R.string.app_string_379)) == -1 && bankName.indexOf(getString(R.string.app_string_380)) == -1) {

                    openingBankLayout.setVisibility(View.VISIBLE);
                    branchAddressLayout.setVisibility(View.VISIBLE);
                    accountLabel.setText(getString(R.string.bank_account));
                    bankCardEdit.setHint(getString(R.string.your_bank_card));
                    cardNameTips.setText(R.string.bankcardname_tips_bank);
                    bankCardEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else {

                    openingBankLayout.setVisibility(View.GONE);
                    branchAddressLayout.setVisibility(View.GONE);
                    accountLabel.setText(getString(R.string.account));
                    bankCardEdit.setHint(getString(R.string.your_account));
                    cardNameTips.setText(R.string.bankcardname_tips_wechat);

                }
                // The label and the id are updated together, because buildCard reads the label in
                // account mode and requires a non-empty id in every case.
                bankText.setText(bankName);
                bankId = bankList.get(position).getId();
                dialog.dismiss();
            }
        });
        listView.setAdapter(adapter);
    }

}
