/*
 * Shows which account types are bound and lets the user bind or unbind each one. initData observes
 * the view model's single result stream and routes each Result2 by its key. Status replies refill
 * bindStatusList for the adapter, and successful bind and unbind replies trigger another status
 * load. A row action from the adapter goes to confirmUnbind or openBindPage by index. The qq and
 * weixin types run an external login whose user data fills the shared account field before
 * submitThirdPartyBind sends it, and loadingDialog, account and intent are fields reused across
 * these callbacks.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.pojo.BindStatus;
import com.cytetro.app.R;

import common.app.lg4e.entity.Account;
import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import module.app.my.adapter.BindStatusAdapter;
import app.account.bind.ThirdPartyBindViewModel;
import app.data.result.Result2;

import app.ui.area.IntBox;
import login.qq.QqLoginHelper;
import app.dialog3.ProgressDialog2;
import app.core.popup.AlertDialogHelper;
import app.core.util.Logger;
import login.callback.LoginListener;
import login.callback.TokenListener;
import wxauth.WxAuthManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定账户页面
 */
public class BindAccount extends BaseActivity<ThirdPartyBindViewModel> {
    /**
     * Null until ButterKnife.bind in initView fills it from the list id.
     */
    @BindView(R.id.list)
    public ListView mList;

    // 功能列表
    public List<BindStatus> bindStatusList = new ArrayList<BindStatus>();

    /**
     * Created in initData over bindStatusList itself, so the rows change by clearing or refilling
     * that list and then calling notifyDataSetChanged.
     */
    public BindStatusAdapter adapter;

    /**
     * Reused for each activity launch; it holds only the most recent Intent.
     */
    public Intent intent;

    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView mTitleBar;

    /**
     * Created in initView. The qq login shows it after a successful login, and
     * submitThirdPartyBind or an error or cancel callback dismisses it.
     */
    public ProgressDialog2 loadingDialog;

    /**
     * Shared between the login callbacks and submitThirdPartyBind: the weixin path sets it from
     * the getThirdPartyInfo reply, the qq path replaces it in parseQqUserInfo, and
     * submitThirdPartyBind reads it, so it must be set before that call.
     */
    public Account account;

    /**
     * Set in initView; onActivityResult forwards activity results to it so it can finish the login
     * it starts.
     */
    public QqLoginHelper thirdPartyLogin;


    /**
     * Only an IntBox event with value 6 reloads the bind status; other values and event types are
     * ignored.
     */
    @Override
    public void onEventReceived(Object event) {
        if (event instanceof IntBox) {
            IntBox data = (IntBox) event;
            if (data.value == 6) {
                getViewModel().getBindStatus(true);
            }
        }
    }

    /**
     * 点击绑定项绑定功能
     */
    public BindAccount.ActionListener actionListener = new ActionListener() {
        @Override
        public void onAction(String status, int index) {
            // Index 1 means the row asks to unbind; every other index, including 3, opens the bind
            // flow for that type. For example, onAction("qq", 1) shows the unbind confirmation,
            // while onAction("qq", 0) starts the qq login.
            if (index == 1) {
                confirmUnbind(status);//解绑
            } else if (index == 3) {
                openBindPage(status);//绑定
            } else {
                openBindPage(status);//绑定
            }
        }
    };

    //根据不同账户类型打开绑定页
    public final void openBindPage(String status) {
        // Mobile and email binding happen in their own activities; weixin and qq start an external
        // login whose callbacks later lead to submitThirdPartyBind. An unknown type does nothing.
        switch (status) {
            case "weixin"://微信
                loginWithWeixin();
                break;
            case "mobile"://手机
                intent = new Intent(this, BindMobile.class);
                startActivity(intent);
                break;
            case "email"://email
                intent = new Intent(this, BindEmail.class);
                startActivity(intent);
                break;
            case "qq"://QQ
                loginWithQq();
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses the progress dialog first, since the qq path shows it before parsing. The request
     * always carries iscreate as "2" plus the fields from account; parseQqUserInfo never sets
     * unionid. A successful bindUser reply reloads the bind status in initData.
     */
    public final void submitThirdPartyBind(String type) {
        loadingDialog.dismissProgress();
        Map<String, String> map = new HashMap<String, String>();
        map.put("iscreate", "2");
        map.put("type", type);
        map.put("openid", account.openid);
        map.put("nickname", account.nickName);
        map.put("logo", account.ico);
        map.put("sex", account.gender);
        map.put("unionid", account.unionid);

        getViewModel().bindUser(map, true);
    }


    /**
     * Second step of the weixin path: the code from WxAuthManager goes to getThirdPartyInfo, whose
     * reply in initData becomes account and is then bound as weixin.
     */
    public void loginWithWeixinCode(String authcode) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "weixin");
        map.put("code", authcode);
        getViewModel().getThirdPartyInfo(map, true);
    }

    /**
     * 解绑
     */
    public final void unbindThirdParty(String type) {
        // Its success arrives in initData under the key gOUnBindThirdLogin, which shows a toast
        // and reloads the status.
        getViewModel().unbindThirdLogin(type, true);
    }

    /**
     * 确认解绑
     */
    public final void confirmUnbind(String status) {
        // Mobile is not unbound here: that case opens BindMobile, just as binding does. Email,
        // weixin and qq ask for confirmation first and unbind only on yes; unknown types are
        // ignored.
        switch (status) {
            case "mobile"://手机
                intent = new Intent(this, BindMobile.class);
                startActivity(intent);
                break;
            case "email": //email
                showUnbindConfirm(() -> {
                    unbindThirdParty("email");
                });
                break;
            case "weixin": //微信
                showUnbindConfirm(() -> {
                    unbindThirdParty("weixin");
                });
                break;
            case "qq": //QQ
                showUnbindConfirm(() -> {
                    unbindThirdParty("qq");
                });
                break;
            default:
                break;
        }
    }

    // 公共的解绑提示框
    public final void showUnbindConfirm(BindAccount.ConfirmListener listener) {
        // On yes the listener runs before the dialog closes; no leaves the binding untouched.
        AlertDialogHelper dialog = new AlertDialogHelper(this, getString(R.string.unbind_confirm_text));
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                listener.onConfirm();
                dialog.dismiss();
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bindaccount;
    }


    @Override
    public void initView(@Nullable View savedInstanceState) {
        super.initView(savedInstanceState);
        // initData reads mTitleBar and mList, which stay null until this bind fills them; the
        // returned unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        loadingDialog = new ProgressDialog2(this, getString(R.string.hold_on));
        thirdPartyLogin = QqLoginHelper.ofActivity(this);

    }

    public Unbinder unbinder;

    /**
     * activity接受到result时回调此方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The qq helper gets every result, whatever the request code, before the base class
        // handles it.
        if (null != thirdPartyLogin) thirdPartyLogin.handleResult(data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initData() {
        super.initData();
        // One observer serves every request; result.key names the request and result.type 1 means
        // success.
        getViewModel().getResultLiveData().observe(this, new Observer<Result2>() {

            @Override
            public void onChanged(Result2 result) {

                switch (result.type) {
                    case 1://请求成功
                        if ("getBindStatus".equals(result.key)) {
                            // The list is cleared even when the reply is null or empty, so the
                            // screen then shows no rows.
                            bindStatusList.clear();
                            List<BindStatus> bindStatus = (List<BindStatus>) result.data;
                            if (bindStatus != null && bindStatus.size() > 0) {
                                bindStatusList.addAll(bindStatus);
                                Logger.log("log", "mBindStatusList=" + bindStatusList.size());
                            }
                            adapter.notifyDataSetChanged();
                        } else if ("gOUnBindThirdLogin".equals(result.key)) {
                            showToast(getString(R.string.unbind_success));
                            getViewModel().getBindStatus(true);
                        } else if ("bindUser".equals(result.key)) {
                            // A false result shows nothing and leaves the status as it was.
                            boolean isSucc = (boolean) result.data;
                            if (isSucc) {
                                showToast(getString(R.string.bind_success));
                                getViewModel().getBindStatus(true);
                            }
                        } else if ("getThirdPartyInfo".equals(result.key)) {
                            // Continues the weixin path: the fetched user becomes account before
                            // binding.
                            account = (Account) result.data;
                            submitThirdPartyBind("weixin");
                        }
                        break;
                    default://请求失败
                        // Any type other than 1 counts as failure; an empty message falls back to
                        // the generic error text.
                        if (!TextUtils.isEmpty(result.message)) {
                            showToast(result.message);
                        } else {
                            showToast(getString(R.string.error_unknow));
                        }
                        break;
                }
            }
        });

        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                BindAccount.this.finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        adapter = new BindStatusAdapter(this, bindStatusList, actionListener);
        mList.setAdapter(adapter);
        // The first status request goes out only after the adapter exists, because the observer
        // calls adapter.notifyDataSetChanged on each status reply.
        getViewModel().getBindStatus(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers an activity destroyed before initView set unbinder.
        if (null != unbinder)
            unbinder.unbind();
    }


    /**
     * Called by the adapter with the row's type string and an index that actionListener reads as 1
     * for unbind and anything else for bind.
     */
    public interface ActionListener {
        void onAction(String status, int index);
    }

    /**
     * Wraps the unbind call that showUnbindConfirm runs only on yes.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    public final void loginWithQq() {
        // Success shows the progress dialog before parsing, and submitThirdPartyBind or the parse
        // error path dismisses it. An error shows its message when non-empty; error and cancel
        // both dismiss the dialog.
        thirdPartyLogin.login(new LoginListener() {
            @Override
            public void onSuccess(JSONObject json) {
                loadingDialog.showProgress();
                parseQqUserInfo(json);
            }

            @Override
            public void onError(String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                }
                loadingDialog.dismissProgress();
            }

            @Override
            public void onCancel() {
                loadingDialog.dismissProgress();
            }
        });
    }

    /**
     * 获取 QQ 用户信息
     *
     * @param json 用户信息json对象
     */
    public final void parseQqUserInfo(JSONObject json) {
        // A null json binds nothing and leaves account unchanged.
        if (null == json) {
            return;
        }
        // 确保account不为空
        account = new Account();
        // Values read before a JSONException are kept. If openid was read, binding goes on with
        // whatever else was read, so nickname stays "" and later fields stay null; without openid
        // nothing is bound.
        String openid = null;
        String nickname = "";
        String figureurl = null;
        String gender = null;

        try {
            openid = json.getString("openid");
            nickname = json.getString("nickname");
            gender = json.getString("gender");
            // Gender text is compared with two string resources and mapped to "0" or "1"; any
            // other text is sent as received.
            if (getString(R.string.app_string_388).equals(gender)) {
                gender = "0";
            }
            if (getString(R.string.app_string_389).equals(gender)) {
                gender = "1";
            }
            figureurl = json.getString("figureurl_qq_2");
        } catch (JSONException catchE) {
            loadingDialog.dismissProgress();
            catchE.printStackTrace();
            if (openid == null) {
                return;
            }
        }
        account.nickName = nickname;
        account.ico = figureurl;
        account.gender = gender;
        account.openid = openid;

        submitThirdPartyBind("qq");
    }

    /**
     * 微信登录
     */
    public final void loginWithWeixin() {
        // Only the token step is handled here; the rest of the weixin path runs through
        // loginWithWeixinCode and the observer. An error shows the given message or a
        // weixin-specific fallback text.
        WxAuthManager.getInstance().login(new TokenListener() {
            @Override
            public void onToken(String token) {
                Logger.log("log", "getWX code received");
                loginWithWeixinCode(token);
            }

            @Override
            public void onError(String errorMsg) {
                loadingDialog.dismissProgress();
                if (!TextUtils.isEmpty(errorMsg)) {
                    showToast(errorMsg);
                } else {
                    showToast(getString(R.string.get_wx_info_error));
                }
            }

            @Override
            public void onCancel() {
                loadingDialog.dismissProgress();
            }
        });
    }

}
