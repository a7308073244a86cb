/*
 * Drives the seeded article 501 through the app with AppHost's scripted actions ("tap", "type",
 * "wait", "open"), each test with a freshly signed-up member. openArticle opens the web article
 * screen and comment posts one remark through the send dialog. After each action the tests poll
 * with Member.await until the list or detail screen shows the backend's answer. The first test
 * leaves one of its two new remarks and a vote; the second deletes the remark it adds.
 * Member.signOut after each test clears the chat client singletons.
 */
package community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.core.util.ApiPrefs;
import common.app.R;
import common.app.article.CommantDetailActivity;
import common.app.pojo.CommandEntity;
import host.AppHost;

/** A group-circle article: comments, a reply, a like, a delete and the article's vote. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class ArticleTest {

    /** Opens the seeded article as the group circle does. */
    static AppHost openArticle() throws Exception {
        AppHost host = Member.signUp();
        // The url extra is the article base URL plus a path ending in id 501, and the id extra
        // repeats 501; both must name the seeded article or the username and comment checks fail.
        host.perform("open common.app.article.BaseWebViewNoTitleActivity --es url " + ApiPrefs.getArticleUrl()
                + "home/article/info/appid/" + ApiPrefs.getAppId() + "/id/501/inapp/0 --es id 501");
        // Gives the page and its first requests time to load before any tap.
        host.perform("wait 1500");
        return host;
    }

    /**
     * Opens the send dialog, types, submits and waits a second; the wait does not prove the list
     * refreshed, so callers still poll.
     */
    static void comment(AppHost host, String text) throws Exception {
        host.perform("tap send_command");
        host.perform("type command_detail " + text);
        host.perform("tap btn_sub");
        host.perform("wait 1000");
    }

    @Test
    public void commentsAreListedRepliedLikedAndDeleted() throws Exception {
        AppHost host = openArticle();
        assertEquals("Shop team", ((TextView) host.view("username")).getText().toString());

        host.perform("tap send_command");
        host.perform("tap btn_sub");                 // nothing typed: the dialog asks for something
        // The empty submit leaves the dialog open, so the next type goes into the same field
        // without tapping send_command again.
        assertEquals(host.current().getString(R.string.say_something), ShadowToast.getTextOfLatestToast());
        host.perform("type command_detail First");
        host.perform("tap btn_sub");
        host.perform("wait 1000");
        comment(host, "Second");
        ListView list = (ListView) host.view("find_command_list");
        // Child count is rows laid out, so this waits for both remarks to be drawn; the adapter
        // count then confirms the data behind them.
        Member.await(host, () -> list.getChildCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2", ((TextView) host.view("command_sum")).getText().toString());

        ViewGroup first = (ViewGroup) list.getChildAt(0);
        Member.texts(first, "0").get(0).performClick();      // like
        // Child 0 is looked up afresh on each poll so a row redrawn after the like is still read;
        // the like turns its "0" into "1".
        Member.await(host, () -> Member.texts(list.getChildAt(0), "1").size() == 1);
        assertEquals(1, Member.texts(list.getChildAt(0), "1").size());

        Member.texts(list.getChildAt(0), host.current().getString(R.string.reply)).get(0).performClick();
        host.perform("type command_detail Thanks");
        host.perform("tap btn_sub");
        // After one reply the row's reply text is the count followed by the reply label, for
        // example "1" plus R.string.reply.
        String oneReply = "1" + host.current().getString(R.string.reply);
        Member.await(host, () -> Member.texts(list.getChildAt(0), oneReply).size() == 1);
        Member.texts(list.getChildAt(0), oneReply).get(0).performClick();   // a remark with replies opens its page
        host.perform("wait 500");
        // The detail page fills its reply list and its remark text separately, so both are awaited
        // before the checks.
        CommantDetailActivity detail = (CommantDetailActivity) host.current();
        Member.await(host, () -> !detail.commandList.isEmpty() && detail.content.getText().length() > 0);   // two requests
        assertEquals("Thanks", detail.commandList.get(0).getContent());
        assertEquals("First", detail.content.getText().toString());
        assertTrue("its title has a size", detail.tvTitle.getHeight() > 0);
        // Back to the article; settling lets the list show again before its second row is used.
        host.perform("tap img_back");
        host.settle(300);

        // Deletes the second remark; only after the confirm dialog's positive button does the
        // count drop from 2 to 1.
        Member.texts(list.getChildAt(1), "删除").get(0).performClick();
        Member.confirm(host);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", ((TextView) host.view("command_sum")).getText().toString());

        // Votes for the article itself, after which zan_num shows R.string.click_zaned instead of
        // a number.
        host.perform("tap dianzan_lin");
        host.perform("wait 1000");
        assertEquals(host.current().getString(R.string.click_zaned), ((TextView) host.view("zan_num")).getText().toString());
    }

    @Test
    public void aCommentLikedOnItsOwnPageShowsTheNewCount() throws Exception {
        AppHost host = openArticle();
        // The nanoTime suffix makes this remark findable by text among the article's others, such
        // as those the other test leaves.
        String text = "Like" + System.nanoTime();
        comment(host, text);
        ListView list = (ListView) host.view("find_command_list");
        Member.await(host, () -> list.getAdapter().getCount() > 0);
        String id = null;
        // Keeps the id of the last matching item; with no match id stays null and the open command
        // carries the text "null".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            CommandEntity remark = (CommandEntity) list.getAdapter().getItem(i);
            if (text.equals(remark.getContent())) id = remark.getId();
        }
        host.perform("open common.app.article.CommantDetailActivity --es id " + id);
        host.perform("wait 1000");
        host.perform("tap zan_num");
        host.perform("wait 1000");
        // A new remark starts with no likes, so one tap shows "1".
        assertEquals("1", ((TextView) host.view("zan_num")).getText().toString());
        host.perform("tap command_del");                   // the article's comments as they were
        Member.confirm(host);
    }

    /**
     * Runs after each test, passing or failing, so the next test starts without the old chat
     * client.
     */
    @After
    public void tearDown() {
        Member.signOut();
    }
}
