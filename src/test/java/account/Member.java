package account;

import org.robolectric.shadows.ShadowToast;


import java.util.function.BooleanSupplier;

import host.AppHost;

/** A user of the account tests: signs up on the register screen (password secret1) and closes the main screen's promotion. */
final class Member {
    private Member() {
    }

    static AppHost signUp(String phone) throws Exception {
        AppHost host = new AppHost().signUp(phone);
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
