package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.base.activity.MainActivity;
import com.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.app.lg4e.ui.fragment.login.LoginFragment;
import com.app.pojo.RegisterResultBean;
import com.cytetro.app.R;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

import app.core.AccountStore;
import app.core.AppState;
import app.core.ui.base.BaseFragment;
import app.support.chatfile.PasswordEncoder;
import app.ui.loading.ErrorSubscriber;
import app.user.api.UserApiImpl;
import common.app.base.activity.ContentActivity;
import common.app.lg4e.entity.Account;
import host.AppHost;

/**
 * Password login on the login screen, after a registration through the app's own API with the same
 * phone and password: the right password returns and stores the account and opens the main screen;
 * a wrong one is refused with the server's message and the login screen stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class LoginTest {

    static RegisterResultBean register(String phone, String password) {
        Map<String, String> params = new TreeMap<>();   // as RegisterFragment.buildParams sends them
        params.put("username", phone);
        params.put("mobile", phone);
        params.put("pass", PasswordEncoder.encode(password));
        return new UserApiImpl().register(params).blockingFirst();
    }

    /** Logs in on the login screen, opened as the shop screens open it (LoginFragment in ContentActivity). */
    static AppHost logIn(AppHost host, String phone, String password) throws Exception {
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), LoginFragment.class.getName()));
        host.perform("type weichat_login_name " + phone);
        host.perform("type weichat_login_pwd " + password);
        host.perform("tap weichat_login");
        host.perform("wait 2000");
        return host;
    }

    @Test
    public void rightPasswordLogsInStoresAccountAndOpensMain() throws Exception {
        RegisterResultBean reg = register("13900000011", "secret1");
        AppHost host = logIn(new AppHost(), "13900000011", "secret1");

        assertTrue(host.current() instanceof MainActivity);
        assertEquals(reg.id, AppState.getInstance().getAccount().innerAccount);
        Account stored = null;
        for (int i = 0; i < 50 && stored == null; i++) {
            stored = AccountStore.getInstance().getCurrentAccount();
            if (stored == null) Thread.sleep(100);
        }
        assertEquals(reg.id, stored.innerAccount);
        assertEquals("13900000011", stored.loginUser);
    }

    /** One-tap login: the phone refuses the number check, and the password login's screen stays. */
    @Test
    public void oneTapLoginIsRefusedAndTheLoginScreenStays() throws Exception {
        AppHost host = new AppHost();
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), LoginFragment.class.getName()));
        host.perform("tap onephone_login_oauth");
        host.perform("wait 1000");
        assertEquals("一键登录不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(((ContentActivity) host.current()).currentFragment instanceof LoginFragment);   // its password login stays
    }

    /** A weak password: after the login the mobile's code opens the change of the login password. */
    @Test
    public void aWeakPasswordIsChangedAfterTheMobileCheck() throws Exception {
        register("13900000013", "123456");
        AppHost host = logIn(new AppHost(), "13900000013", "123456");
        assertTrue(((ContentActivity) host.current()).currentFragment instanceof RetrievePwdFragment);
        host.perform("type retrieve_phone 13900000013");
        host.perform("wait 800");
        host.perform("tap retrieve4code");
        host.perform("tap info_ok");
        host.perform("code retrieve_code 13900000013");
        host.perform("tap retrieve_next");
        host.perform("wait 800");
        assertTrue(AddressAreaTest.texts(host.view("title_bar")).contains("Change login password|"));
        host.perform("type oldPwd 123456");
        host.perform("type newPwd newpass4");
        host.perform("type reNewPwd newpass5");
        host.perform("tap update");
        assertEquals(host.current().getString(R.string.pwd_login_diff_suggest), ShadowToast.getTextOfLatestToast());
        host.perform("type reNewPwd newpass4");
        host.perform("tap update");
        host.perform("wait 800");
        assertEquals(host.current().getString(R.string.pwd_update_success), ShadowToast.getTextOfLatestToast());

        logIn(host, "13900000013", "newpass4");
        assertTrue(host.current() instanceof MainActivity);
    }

    /** A wrong password is refused; after three the login also asks for the code sent to the mobile. */
    @Test
    public void wrongPasswordIsRefusedAndThreeAskForTheMobilesCode() throws Exception {
        register("13900000012", "secret1");
        AppHost host = logIn(new AppHost(), "13900000012", "secret2");
        assertTrue(((ContentActivity) host.current()).currentFragment instanceof LoginFragment);
        assertEquals("wrong user name or password", ShadowToast.getTextOfLatestToast());
        host.perform("tap weichat_login");
        host.perform("tap weichat_login");
        host.perform("wait 1000");

        host.perform("type weichat_login_pwd secret1");
        host.perform("tap weichat_login");
        host.perform("wait 1000");
        assertEquals("+86/139****0012", ((TextView) host.view("phone")).getText().toString());
        assertEquals("Verify your login", ((TextView) host.view("title")).getText().toString());
        TextView code = (TextView) host.view("code");   // the field says what goes in it, wide enough to type in
        assertEquals("SMS code", String.valueOf(code.getHint()));
        assertTrue(code.getWidth() > 48 * code.getResources().getDisplayMetrics().density);
        host.perform("tap get_code");
        host.perform("wait 500");
        host.perform("type code 000000");
        host.perform("tap positive_btn");
        host.perform("wait 1000");
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        host.perform("tap weichat_login");
        host.perform("wait 1000");
        host.perform("code code 13900000012");
        host.perform("tap positive_btn");
        host.perform("wait 2000");
        assertTrue(host.current() instanceof MainActivity);
    }

    /** A login POST the server answers with an HTTP error: the error is logged and reported without the password sent. */
    @Test
    public void aFailedLoginPostKeepsThePasswordOutOfTheLog() {
        okhttp3.Request post = new okhttp3.Request.Builder().url("http://127.0.0.1/user/user/login")
                .post(new okhttp3.FormBody.Builder().add("username", "13900000014").add("password", "secret9").build()).build();
        okhttp3.Response raw = new okhttp3.Response.Builder().request(post).protocol(okhttp3.Protocol.HTTP_1_1)
                .code(500).message("Server Error").body(okhttp3.ResponseBody.create(null, "")).build();
        new ErrorSubscriber<Object>() {
            @Override public void onSuccess(Object o) { }
        }.onError(new retrofit2.HttpException(retrofit2.Response.error(okhttp3.ResponseBody.create(null, ""), raw)));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains("secret9"));
    }

    /** A request that can't connect while no screen is open: the error shows its message instead of failing. */
    @Test
    public void aConnectErrorWithNoScreenOpenShowsItsMessage() {
        new ErrorSubscriber<Object>() {
            @Override public void onSuccess(Object o) { }
        }.onError(new java.net.ConnectException("Failed to connect to /127.0.0.1"));
        assertEquals(RuntimeEnvironment.getApplication().getString(common.app.R.string.error_net_connect_ex), ShadowToast.getTextOfLatestToast());
    }
}
