/*
 * Tests of the chat settings pages reached through Mine → Settings. Each test gets its host from
 * settings, which starts the app, signs a user in, waits, and taps Mine and then setting_entry.
 * The new_information and wuraomoshi pages are opened, checked, and left with back. A switch's
 * state is read through on, and the time labels through MediaTest.text. The notice test switches
 * notices off first, then has Users.write send a message before it inspects the notices the shadow
 * NotificationManager has recorded.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import common.app.base.view.SlideSwitchButton;
import common.app.lg4e.entity.Account;
import host.AppHost;

/**
 * Chat settings: from Mine → Settings, notices turned off and do-not-disturb turned on are
 * shown so when their pages are opened again; a new user's quiet hours start and end apart, and a
 * begin picked at half past noon shows as 12:30. With notices off, a new message shows no notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class SettingsTest {

    @Test
    public void changedSettingsShowWhenReopened() throws Exception {
        // Each test registers its own user, so the first asserts see a new user's defaults:
        // notices on, do-not-disturb off.
        AppHost host = settings(Users.register("alice"));
        host.perform("tap new_information");
        assertTrue(on(host, "im_setting_notice_receive_silde"));
        host.perform("tap im_setting_notice_receive_silde");
        host.perform("wait 1000");
        host.perform("back");
        host.perform("tap wuraomoshi");
        assertFalse(on(host, "im_setting_disturb_slide"));
        // The begin and end labels are compared as text; equal strings would mean the quiet hours
        // start and end at the same time.
        assertNotEquals("quiet hours start and end apart", MediaTest.text(host, "im_setting_disturb_time_begin"),
                MediaTest.text(host, "im_setting_disturb_time_end"));
        host.perform("tap im_setting_disturb_slide");
        host.perform("wait 1000");
        host.perform("back");

        // Both pages are opened again so the switches are read from freshly shown screens, not
        // from the ones just toggled.
        host.perform("tap new_information");
        assertFalse("notices stay off", on(host, "im_setting_notice_receive_silde"));
        host.perform("back");
        host.perform("tap wuraomoshi");
        assertTrue("do-not-disturb stays on", on(host, "im_setting_disturb_slide"));
        host.perform("back");
        host.perform("tap chat_setting");
        // The chat_setting page counts as reached only if both of its labels show.
        assertTrue(Users.shows(host.root(), "Chat background") && Users.shows(host.root(), "Back up chats"));
    }

    @Test
    public void quietHoursBegunAtHalfPastNoonShowTwelveThirty() throws Exception {
        AppHost host = settings(Users.register("alice"));
        host.perform("tap wuraomoshi");
        host.perform("tap im_setting_disturb_slide");
        host.perform("wait 1000");
        host.perform("tap im_setting_time_begin_p");
        // The latest dialog is cast to TimePickerDialog, so another dialog shown last would throw
        // here.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(12, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.perform("wait 1000");
        // Hour 12 from updateTime must show as "Afternoon 12:30": 12, not 0, and with the
        // afternoon prefix.
        assertEquals("Afternoon 12:30", MediaTest.text(host, "im_setting_disturb_time_begin"));
    }

    @Test
    public void noNoticeOfANewMessageOnceNoticesAreOff() throws Exception {
        Account alice = Users.register("alice"), bob = Users.register("bob");
        AppHost host = settings(bob);
        host.perform("tap new_information");
        host.perform("tap im_setting_notice_receive_silde");
        host.perform("wait 1000");
        Users.write(host, alice, bob, "hello bob");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Every posted notice is checked, so the test also passes when none was posted.
        // String.valueOf turns a missing text into "null", so a notice without text does not fail
        // it.
        for (Notification n : Shadows.shadowOf(manager).getAllNotifications())
            assertNotEquals("no notice of alice's text", "hello bob", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    /** The user signed in, on Mine → Settings. */
    static AppHost settings(Account user) throws Exception {
        AppHost host = Users.logIn(Users.start(), user);
        host.perform("wait 8000");
        // Mine is tapped by its shown text before setting_entry, which opens Settings.
        host.perform("tap \"Mine\"");
        host.perform("tap setting_entry");
        return host;
    }

    static boolean on(AppHost host, String id) {
        // The view must be a SlideSwitchButton; isOpen reports whether it is switched on.
        return ((SlideSwitchButton) host.view(id)).isOpen();
    }

    @After
    public void tearDown() {
        Users.forgetChat();
    }
}
