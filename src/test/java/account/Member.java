package account;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.app.lg4e.ui.fragment.register.RegisterFragment;

import java.util.function.BooleanSupplier;

import app.core.ui.base.BaseFragment;
import host.AppHost;

/** A user of the account tests: signs up on the register screen (password secret1) and closes the main screen's promotion. */
final class Member {
    private Member() {
    }

    static AppHost signUp(String phone) throws Exception {
        AppHost host = new AppHost();
        host.launch(BaseFragment.getEmptyIntent(RuntimeEnvironment.getApplication(), RegisterFragment.class.getName()));
        host.perform("type register_phone " + phone);
        host.perform("type reset_pwd secret1");
        host.perform("type reset_pwd2 secret1");
        host.perform("tap register_agree");
        host.perform("tap register_next");
        host.perform("wait 3000");
        host.perform("tap close_dialog");
        ShadowToast.reset();
        return host;
    }

    /** Whether the app showed that toast since the last call (another area's toast, e.g. an ad reward, may come between). */
    static boolean toasted(String text) {
        boolean shown = ShadowToast.showedToast(text);
        ShadowToast.reset();
        return shown;
    }

    /** Lets the app run until the condition holds, at most 10 seconds. */
    static void await(AppHost host, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) host.settle(100);
    }
}
