/*
 * Sets, changes and recovers the pay password of a signed-up user. Each step reopens
 * ResetPayPwdActivity and goes through setPayPassword. Member.toasted clears the toasts after each
 * check, so every assertion sees only the toasts raised since the previous one. The final login
 * with secret1 shows that none of these steps touched the login password.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.base.activity.MainActivity;
import com.cytetro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;

/**
 * The pay password is set apart from the login password and then asks for itself when changed;
 * a forgotten one is recovered with the code sent to the mobile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class PayPasswordTest {

    /**
     * Resolves a string resource through the test Application, so assertions compare against the
     * app's own text.
     */
    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * An empty old value skips the old-password field, because that row is hidden until a pay
     * password exists.
     */
    static void setPayPassword(AppHost host, String old, String pwd) throws Exception {
        if (!old.isEmpty()) host.perform("type oldPwd " + old);   // the old password's row shows once one is set
        host.perform("type newPwd " + pwd);
        host.perform("type reNewPwd " + pwd);
        host.perform("tap set");
        host.perform("wait 800");
    }

    @Test
    public void payPasswordIsSetChangedAndRecovered() throws Exception {
        AppHost host = Member.signUp("13900130001");
        host.perform("open com.app.my.reset_paw.ResetPayPwdActivity");
        host.perform("wait 500");
        assertEquals(View.GONE, host.current().findViewById(R.id.old_pay_pwd_layout).getVisibility());
        // A four-digit password is refused with the pwd_login_at_suggest message, while the
        // six-digit one on the next call is accepted.
        setPayPassword(host, "", "1234");
        assertTrue(Member.toasted(text(R.string.pwd_login_at_suggest)));
        setPayPassword(host, "", "246810");
        assertTrue(Member.toasted(text(R.string.pwd_update_success)));

        host.perform("open com.app.my.reset_paw.ResetPayPwdActivity");
        host.perform("wait 500");
        // Once a pay password exists, the screen asks for the old one.
        assertEquals(View.VISIBLE, host.current().findViewById(R.id.old_pay_pwd_layout).getVisibility());
        // The login password is given as the old pay password and is refused, which shows the two
        // passwords are kept apart.
        setPayPassword(host, "secret1", "135790");
        assertTrue(Member.toasted("wrong old password"));

        // Tapping wangjimima switches the screen to recovery by SMS code.
        host.perform("tap wangjimima");
        host.perform("tap retrieve4code");
        host.perform("tap info_ok");
        host.perform("type retrieve_code 000000");
        host.perform("type newPwd 135790");
        host.perform("tap retrieve_next");
        host.perform("wait 800");
        assertTrue(Member.toasted("wrong verification code"));
        host.perform("code retrieve_code 13900130001");
        host.perform("tap retrieve_next");
        host.perform("wait 800");
        assertTrue(Member.toasted(text(R.string.find_pay_pwd_success)));

        host.perform("open com.app.my.reset_paw.ResetPayPwdActivity");
        host.perform("wait 500");
        // The recovered 135790 is now accepted as the old pay password.
        setPayPassword(host, "135790", "112233");
        assertTrue(Member.toasted(text(R.string.pwd_update_success)));

        LoginTest.logIn(host, "13900130001", "secret1");
        assertTrue(host.current() instanceof MainActivity);
    }
}
