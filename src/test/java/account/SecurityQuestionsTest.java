/*
 * Sets security questions after a phone check and then uses them to reset the login password. A
 * wrong code (000000) must be refused, leaving the check screen open. The code command then enters
 * the right code for the account's number, which leads to SettingSecurityActivity. Each of three
 * questions is picked from a list and answered, and the settings are submitted. The
 * retrieve-password fragment is then opened in ContentActivity, where the same answers allow a new
 * password, ending on MainActivity signed in as the same user.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.base.activity.MainActivity;
import com.app.my.settingsecurity.CheckPhoneActivity;
import com.app.my.settingsecurity.SettingSecurityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/**
 * Security questions: after the login password and the code sent to the account's mobile, the
 * questions and answers are set; a wrong code is refused. They then recover the login password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class SecurityQuestionsTest {

    @Test
    public void questionsSetAfterPhoneCheckRecoverThePassword() throws Exception {
        AppHost host = Member.signUp("13900150001");
        host.perform("open com.app.my.Security");
        host.perform("tap security");
        host.perform("tap no");   // no pay password yet: not now
        host.perform("type login_pwd secret1");
        host.perform("tap register4code");
        host.perform("tap info_ok");
        host.perform("type register_code 000000");
        host.perform("tap register_next");
        host.perform("wait 800");
        assertTrue(Member.toasted("wrong verification code"));
        assertTrue(host.current() instanceof CheckPhoneActivity);

        host.perform("code register_code 13900150001");
        host.perform("tap register_next");
        host.perform("wait 800");
        assertTrue(host.current() instanceof SettingSecurityActivity);
        // Each row holds the picker's id, the answer field's id, the question text to tap and the
        // answer; the same rows fill the answers again during recovery.
        String[][] qa = {{"choose_ask", "daan1", "Your first school?", "Oak"}, {"choose_ask2", "daan2", "Your favourite book?", "Emma"},
                {"choose_ask3", "daan3", "The town you were born in?", "Lyon"}};
        for (String[] f : qa) {   // each question picked from the server's list
            host.perform("tap " + f[0]);
            // The picker's text must show Close, the title and the first question in that order,
            // checked each time before a question is tapped.
            assertTrue(mall.Buyer.shown(host).contains("Close|请选择密保问题|Your first pet's name?|"));   // one Close, the title above the rows
            host.perform("tap \"" + f[2] + "\"");
            host.perform("type " + f[1] + " " + f[3]);
        }
        host.perform("tap register_next");
        host.perform("wait 800");
        assertTrue(Member.toasted("设置成功"));

        host.perform("open common.app.base.activity.ContentActivity --es CLASS com.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment");
        host.perform("tap mibao_find");
        host.perform("type retrieve_mibao 13900150001");
        host.perform("tap retrieve_next");
        host.perform("wait 800");
        // Recovery asks for the answers in the same fields, daan1 to daan3, so each answer is
        // typed again from qa.
        for (String[] f : qa) host.perform("type " + f[1] + " " + f[3]);
        host.perform("tap retrieve_next");
        host.perform("wait 800");
        host.perform("type reset_pwd newpass2");
        host.perform("type reset_pwd2 newpass2");
        host.perform("tap register_next");
        host.perform("wait 2000");
        assertTrue(host.current() instanceof MainActivity);
        assertEquals("13900150001", app.core.AppState.getInstance().getAccount().getUserName());
    }
}
