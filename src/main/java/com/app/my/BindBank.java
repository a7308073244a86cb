/*
 * Shows the user's real-name check state and, once approved, the list of bank cards with default,
 * delete and open actions. initData registers one observer that routes each Result2 by key, then
 * requests user info. An approved user (approve_user 1) triggers the card list request, while
 * other states show the prompt layout instead. Card actions go to the view model with the row
 * index, and the replies change cardList in place before notifying the adapter; the title bar's
 * right button toggles edit mode through the editable field.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.im.pojo.UserInfo;
import common.app.lg4e.entity.Account;
import common.app.mvvm.base.BaseActivity;
import common.app.pojo.BankCard;
import common.app.ui.view.TitleBarView;

import app.wallet.ui.adapter.BankCardAdapter;
import app.account.bind.BankCardViewModel;

import app.ui.area.IntBox;
import base.common.ui.listener.CommodityActionListener;
import app.core.AppState;
import app.core.popup.AlertDialogHelper;
import app.core.ui.ToastUtil;
import app.dialog3.ProgressDialog2;
import app.data.result.Result2;

import java.util.ArrayList;
import java.util.List;

public class BindBank extends BaseActivity<BankCardViewModel> implements View.OnClickListener {
    public ListView listView;
    public TitleBarView titleBar;
    public Button authenButton;
    public TextView approveSuggestView;
    public TextView approveDetailView;
    public BankCardAdapter adapter;
    public View footerView;

    /**
     * Backs the adapter directly; every update edits this list and then notifies.
     */
    public List<BankCard.Card> cardList = new ArrayList<BankCard.Card>();
    public Intent intent;
    /**
     * 编辑装态
     */
    public boolean editable = true;
    public View authenLayout;

    @Override
    public void onEventReceived(Object event) {
        // IntBox value 1 reloads the cards and value 4 reloads the user info; each check is
        // separate and other values are ignored.
        if (event instanceof IntBox) {
            IntBox data = (IntBox) event;
            if (data.value == 1) {
                getViewModel().getBankCardList(true);
            }

            if (data.value == 4) {
                getViewModel().getUserInfo(true);
            }
        }
    }

    /**
     * 切换编辑模式
     */
    public final void setEditMode(boolean isEdit) {

        // editable holds the value the next title-bar tap passes in, and the adapter gets
        // editable's value before it flips. Starting from true, the first tap shows the complete
        // label, makes the adapter editable and stores false; the next tap shows the edit label,
        // passes false to the adapter and stores true.
        if (isEdit) {
            titleBar.setRightText(getString(R.string.bank_complete));
            titleBar.setRightTextColor(getResources().getColor(R.color.default_titlebar_right_color));
            adapter.setEditable(editable);
            editable = false;
        } else {
            titleBar.setRightText(getString(R.string.bank_edit));
            titleBar.setRightTextColor(getResources().getColor(R.color.default_text_color));
            adapter.setEditable(editable);
            editable = true;
        }
    }

    @Override
    public void initView(@Nullable View savedInstanceState) {
        super.initView(savedInstanceState);
        // Views are looked up by hand here; listView must exist before initData adds the footer
        // and adapter.
        titleBar = findViewById(com.iBookStar.R.id.title_bar);//获得自定义标题栏

        findViewById(R.id.shimingrenzheng).setOnClickListener(this);
        approveSuggestView = findViewById(R.id.approve_suggest);
        approveDetailView = findViewById(R.id.approve_detail);
        authenButton = findViewById(R.id.shimingrenzheng);
        authenLayout = findViewById(R.id.ll_authen);
        listView = findViewById(R.id.listview);
        // The footer's bankcard view opens AddBankCard through onClick; initData adds the footer
        // to the list.
        footerView = LayoutInflater.from(this).inflate(R.layout.bindbank_foot, null);
        footerView.findViewById(R.id.bankcard).setOnClickListener(this);

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                setEditMode(editable);
            }

            @Override
            public void onLeftClick() {
                BindBank.this.finish();
            }
        });


    }


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bindbank2;
    }

    @Override
    public void onClick(View v) {
        // The real-name entry opens its screen by class name through ActivityRouter; the footer
        // button opens AddBankCard without a card extra.
        switch (v.getId()) {
            case R.id.shimingrenzheng://实名认证
                ActivityRouter.startActivity(this, "com.app.my.authentication.AuthenticationMVVM");
                break;
            case R.id.bankcard:
                intent = new Intent(this, AddBankCard.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        super.initData();

        // One observer handles every reply; result.key picks the request and result.code carries
        // the row index for delete and set-default.
        getViewModel().getResultLiveData().observe(this, new Observer<Result2>() {
            @Override
            public void onChanged(Result2 result) {

                switch (result.type) {

                    case 1://请求成功

                        switch (result.key) {
                            case "delBankCard"://删除银行卡成功
                                // result.code is the row index, so the card at that position goes.
                                // When the last card is removed, setEditMode(false) returns the
                                // title bar to the edit label.
                                cardList.remove(result.code);
                                adapter.notifyDataSetChanged();
                                if (cardList != null && cardList.size() == 0) {
                                    setEditMode(false);
                                }
                                break;
                            // Clearing every flag before marking the row at result.code leaves one
                            // card marked default among those loaded. For cards A, B, C with A
                            // default and code 2, A and B end at "0" and C at "1".
                            case "setDefaultBankCard":
                                //首先把所有的默认状态都置为0
                                resetDefaultCards();
                                //将当前选中卡设置为默认
                                cardList.get(result.code).setIs_default("1");
                                adapter.notifyDataSetChanged();
                                ToastUtil.showShortToastRes(R.string.caozuo_success);
                                break;
                            case "getBankCardList":

                                BankCard data = (BankCard) result.data;
                                List<BankCard.Card> cards = data.getList();
                                // A null list keeps the cards already shown.
                                if (cards != null) {
                                    cardList.clear();
                                    cardList.addAll(cards);
                                    adapter.notifyDataSetChanged();
                                }

                                break;

                            //获取用户信息
                            case "getUserInfo":

                                // The true name fills the app account's name only when that name
                                // is empty, so an existing name is never overwritten.
                                UserInfo userInfo = (UserInfo) result.data;
                                String truename = userInfo.getTruename();
                                AppState instance = AppState.getInstance();
                                Account account = instance.getAccount();
                                if (account != null) {
                                    if (TextUtils.isEmpty(account.getName()) && !TextUtils.isEmpty(truename)) {
                                        account.setName(truename);
                                    }
                                }
                                int approve_user = userInfo.getApprove_user();//approve_user -1：未实名；  0：实名中  1：已实名  2：被驳回
                                // Only state 1 hides the prompt and loads cards; -1, 0 and 2 show
                                // the prompt with their own texts, and other values leave the
                                // screen as it is.
                                switch (approve_user) {
                                    case -1:
                                        showApproveRejected();
                                        break;
                                    case 0:
                                        showApprovePending();
                                        break;
                                    case 1:
                                        showCardList();
                                        break;
                                    case 2:
                                        showApproveObjected();
                                        break;

                                    default:
                                        break;
                                }

                                break;
                            default:
                                break;
                        }
                        break;
                    default://请求失败
                        // Failures show result.message as given, with no fallback text.
                        showToast(result.message);
                        break;
                }
            }
        });


        new ProgressDialog2(this, getResources().getString(R.string.hold_on));

        //默认进来就请求个人信息
        loadUserInfo();

        // The footer goes in before setAdapter, so it shows after the card rows.
        listView.addFooterView(footerView);
        adapter = new BankCardAdapter(this, cardList);
        // Each action gets the row index; the card id is read from cardList and the index is sent
        // along with it.
        adapter.setActionListener(new CommodityActionListener() {
            @Override
            public void onSetDefault(int index) {
                setDefaultCard(cardList.get(index).getId(), index);
            }

            @Override
            public void onEdit(int index) {
            }

            @Override
            public void onDelete(int index) {
                confirmDeleteCard(cardList.get(index).getId(), index);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The footer row has position cardList.size(), so this guard ignores taps on it here;
            // tapping a card opens AddBankCard with that card as the "card" extra.
            if (cardList == null || cardList.size() == 0 || i >= cardList.size())
                return;

            intent = new Intent(this, AddBankCard.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("card", cardList.get(i));
            intent.putExtras(bundle);
            startActivity(intent);

        });

    }

    /**
     * @description: 未实名认证
     * @params []
     * @return void
     */
    public final void showApproveRejected() {

        // Used for state -1: shows the prompt with its texts and enables the check button.
        authenLayout.setVisibility(View.VISIBLE);
        approveSuggestView.setText(getString(R.string.user_approve_suggest_no));
        approveDetailView.setText(getString(R.string.user_approve_suggest_no_d));
        authenButton.setEnabled(true);

    }

    /**
     * @description: 审核中
     * @params []
     * @return void
     */
    public final void showApprovePending() {
        authenLayout.setVisibility(View.VISIBLE);
        approveSuggestView.setText(getString(R.string.user_approve_suggest_ing));
        approveDetailView.setText(getString(R.string.user_approve_suggest_ing_d));
        // The pending state disables the button; the other prompt states enable it.
        authenButton.setEnabled(false);
    }

    /**
     * @description: 显示银行卡列表
     * @params []
     * @return void
     */
    public final void showCardList() {
        // Shows the list and requests cards; the right title text starts as edit, matching
        // editable's initial true.
        titleBar.setRightText(getString(R.string.bank_edit));
        authenLayout.setVisibility(View.GONE);   // approved: the real-name prompt shown before the check goes
        listView.setVisibility(View.VISIBLE);
        loadCardList();
    }

    /**
     * @description: 审核被反对
     * @params []
     * @return void
     */
    public final void showApproveObjected() {

        // Used for state 2 with its own texts; like state -1, it enables the button.
        authenLayout.setVisibility(View.VISIBLE);
        approveSuggestView.setText(getString(R.string.user_approve_suggest_obj));
        approveDetailView.setText(getString(R.string.user_approve_suggest_obj_d));
        authenButton.setEnabled(true);
    }

    /**
     * @param id
     * @param index
     * @description: 确认删除卡
     * @params [id, index]
     * @return void
     */
    public final void confirmDeleteCard(String id, int index) {

        // Yes closes the dialog and then sends the delete request; no only closes it. The row
        // stays in cardList until the delBankCard reply removes the row at result.code.
        AlertDialogHelper dialog = new AlertDialogHelper(this, getString(R.string.card_del_dialog_msg));


        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                dialog.dismiss();
                deleteCard(id, index);
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 删除卡
     *
     * @param cardId
     * @param index
     */
    public final void deleteCard(String cardId, int index) {
        getViewModel().deleteBankCard(cardId, index, true);
    }

    /**
     * @description: 获取银行卡列表
     * @params []
     * @return void
     */
    public final void loadCardList() {
        getViewModel().getBankCardList(true);
    }


    /**
     * @param id
     * @param index
     * @description: 设置默认卡
     * @params [id, index]
     * @return void
     */
    public final void setDefaultCard(String id, int index) {

        // The list changes only when the setDefaultBankCard reply arrives.
        getViewModel().setDefaultBankCard(id, index, true);
    }

    /**
     * 擦除默认卡
     */
    public final void resetDefaultCards() {
        // Only the loaded cards change; with an empty list nothing happens.
        int size = cardList.size();
        for (int i = 0; i < size; i++) {
            cardList.get(i).setIs_default("0");
        }
    }

    /**
     * @description: 获取用户信息
     * @params []
     * @return void
     */
    public final void loadUserInfo() {
        // Its reply decides whether the card list is loaded at all.
        getViewModel().getUserInfo(true);
    }
}
