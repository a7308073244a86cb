/*
 * Gates chat sign-in and sign-out behind isEnabled and forwards them to the ChatServiceManager
 * singleton. Both login paths derive the chat password by encoding a fixed prefix joined with the
 * account's innerAccount, so each account always gets the same password. refresh reuses login for
 * the current account.
 */
package app.main;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import common.app.lg4e.entity.Account;

import app.core.util.Logger;
import app.support.chatfile.PasswordEncoder;
import app.chat.ChatServiceManager;
import app.ui.loading.LoadingMarker;

public class ImManager {

    public static ImManager instance;

    public static synchronized ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    public void login(Context context, Account account) {
        if (!isEnabled()) {
            return;
        }
        // Sign-in needs a logged-in account: a missing account, user name or access token ends
        // here without any call.
        if (account == null
                || TextUtils.isEmpty(account.userName)
                || TextUtils.isEmpty(account.getAccessToken())) {
            return;
        }
        String innerAccount = account.innerAccount;
        String password = PasswordEncoder.encode("YOUR_IM_PASSWORD_SALT" + innerAccount);
        // 登录im
        ChatServiceManager.getInstance().startChatService(context, innerAccount, password);
    }

    public void loginWithListener(Account account, LoadingMarker loadingMarker) {
        if (!isEnabled()) {
            return;
        }
        // account must be non-null here, as it is read without a check.
        String innerAccount = account.innerAccount;
        String password = PasswordEncoder.encode("YOUR_IM_PASSWORD_SALT" + innerAccount);
        ChatServiceManager.getInstance().loginWithListener(innerAccount, password,loadingMarker);
    }

    /** Signs the current account in to chat again, so that changed settings take effect. */
    public void refresh() {
        Account account = app.core.AppState.getInstance().getAccount();
        if (account != null) {
            login(app.core.AppState.getContext(), account);
        }
    }

    public void logout() {
        if (!isEnabled()) {
            return;
        }
        Logger.log("ImManager","imLogout()");
        ChatServiceManager.getInstance().logout();
    }

    public boolean init(Application application) {
        if (!isEnabled()) {
            // When disabled, init reports success so callers do not treat absent chat as a
            // failure.
            return true;
        }
        return ChatServiceManager.getInstance().init(application);
    }

    public boolean isEnabled() {
        // Returns true unconditionally, so every isEnabled guard passes.
        return true;
    }
}
