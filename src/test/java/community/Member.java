package community;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;
import xmpp.client.XmppClient;

/** A user of the community tests: starts the app, signs up on the register screen, which logs in and opens the main screen. */
final class Member {
    private Member() {
    }

    static AppHost signUp() throws Exception {
        AppHost host = new AppHost();
        host.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppHost.LAUNCHER));
        host.perform("tap agree");                          // the privacy policy; the app's settings load
        host.perform("wait 4000");
        host.perform("tap close_dialog");                   // the main screen's promotion
        return host.signUp(String.format("139%08d", System.nanoTime() % 100000000L));
    }

    /** Forgets the chat session, which outlives a test's Application. */
    static void signOut() {
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }

    /** Lets the app run until the condition holds, at most 10 seconds. */
    static void await(AppHost host, java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) host.settle(100);
    }

    /** Answers yes to the alert dialog on top. */
    static void confirm(AppHost host) throws Exception {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        host.perform("wait 1000");
    }

    /** The visible text views under v whose text is the given one, in screen order. */
    static List<TextView> texts(View v, String text) {
        List<TextView> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i), text));
        return out;
    }
}
