package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.im.group.GroupApiImpl;
import common.app.lg4e.entity.Account;
import common.app.mall.RichEditorActivity;
import host.AppHost;
import messager.app.R;
import messager.app.im.ui.fragment.group.circle.GroupCircleFragment;

/**
 * The group circle: the owner of a new group posts two articles in its circle (a cover, a title and the
 * editor's text), finds one by a word of its text (an empty search is refused), pins the older one above the
 * newer, opens the newer and deletes it; the owner gives the circle a background picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class GroupCircleTest {

    @Test
    public void articlesArePostedSearchedPinnedAndDeleted() throws Exception {
        Account alice = Users.register("alice");
        AppHost host = Users.logIn(Users.start(), alice);
        String group = newCircle(host, "Hikers");
        post(host, "Spring walk", "We walked by the river.");
        post(host, "Summer camp", "Tents in the hills.");
        assertEquals(List.of("Summer camp", "Spring walk"), titles(host));

        menu(host, "search_article");
        search(host, "");
        assertEquals(host.current().getString(R.string.g_circle_enter_keyword), ShadowToast.getTextOfLatestToast());
        search(host, "river");
        assertEquals(List.of("Spring walk"), titles(host));
        host.perform("tap \"Spring walk\"");
        host.perform("wait 1500");
        host.perform("back");
        host.perform("wait 1500");
        assertEquals("the result row, back from the article", "1人", ((TextView) host.view("look_num")).getText().toString());
        host.perform("back");
        host.perform("back");

        operate(host, "Spring walk", "take_top");
        assertEquals(host.current().getString(R.string.g_circle_do_success), ShadowToast.getTextOfLatestToast());
        String pinned = "Spring walk" + host.current().getString(R.string.g_circle_set_top);
        assertEquals(List.of(pinned, "Summer camp"), titles(host));

        host.perform("tap \"Summer camp\"");                  // the article opens, with its writer
        host.perform("wait 1500");
        assertEquals(alice.userName, ((TextView) host.view("username")).getText().toString());
        host.perform("back");
        operate(host, "Summer camp", "take_del");
        host.perform("tap yes");
        host.perform("wait 1500");
        assertEquals(List.of(pinned), titles(host));
        menu(host, "change_bg");                               // the owner's: a picture from the gallery
        host.perform("tap btn2");
        host.perform("pick wallet_find_good.png");
        host.perform("wait 3000");
        host.launch(Users.screen(GroupCircleFragment.class.getName(), group));
        host.perform("wait 1500");
        assertEquals("the server kept the changes", List.of(pinned), titles(host));
        assertNotNull(((ImageView) host.view("topbg")).getDrawable());
    }

    @Test
    public void anOpenedArticleCountsAView() throws Exception {
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        String group = newCircle(host, "Readers");
        post(host, "Book club", "We read a novel.");
        assertEquals("0人", ((TextView) host.view("look_num")).getText().toString());
        host.perform("tap \"Book club\"");
        host.perform("wait 1500");
        host.perform("back");
        host.perform("wait 1500");
        assertEquals("the row, back from the article", "1人", ((TextView) host.view("look_num")).getText().toString());
        host.launch(Users.screen(GroupCircleFragment.class.getName(), group));   // the circle as the server has it
        host.perform("wait 1500");
        assertEquals("1人", ((TextView) host.view("look_num")).getText().toString());
    }

    @Test
    public void myArticlesReadTheTextAndTheTimeOfChange() throws Exception {
        AppHost host = Users.logIn(Users.start(), Users.register("alice"));
        newCircle(host, "Walkers");
        post(host, "Spring walk", "We walked by the river.");
        menu(host, "my_article");
        host.perform("wait 1500");
        ListView list = (ListView) host.view("content_view");
        myArticleRow(list, "Spring walk");

        host.perform("tap change_article");                    // its title changed, its text kept
        host.perform("wait 1000");
        host.perform("type article_title Autumn walk");
        host.perform("tap tv_action");
        host.perform("wait 2000");
        myArticleRow(list, "Autumn walk");
    }

    /** My articles' first row reads the title, the article's text and the day of its last change. */
    static void myArticleRow(ListView list, String title) {
        View row = list.getChildAt(0);
        assertTrue(Users.shows(row, title));
        String text = ((TextView) row.findViewById(R.id.article_content)).getText().toString();
        String changed = ((TextView) row.findViewById(R.id.edit_time)).getText().toString();
        assertTrue(text, text.contains("river"));
        assertTrue(changed, changed.matches(".*: \\d{4}-\\d\\d-\\d\\d"));
    }

    /** Creates a group and opens its circle; the group's chat menu and its details keep their circle entries hidden: the circle opens as they open it. */
    static String newCircle(AppHost host, String name) throws Exception {
        host.perform("wait 8000");
        GroupTest.create(host, name);
        String group = new GroupApiImpl().getMyGroups().blockingFirst().get(0).groupId;
        host.launch(Users.screen(GroupCircleFragment.class.getName(), group));
        host.perform("wait 1500");
        return group;
    }

    /** Posts an article from the circle's menu: a cover picked in the gallery, a title, the editor's text. */
    static void post(AppHost host, String title, String text) throws Exception {
        menu(host, "publish_article");
        host.perform("put src/main/res/mipmap/wallet_find_good.png");
        host.perform("tap article_logo");
        host.perform("tap btn2");
        host.perform("pick wallet_find_good.png");
        host.perform("wait 2000");
        host.perform("type article_title " + title);
        host.perform("tap article_content");
        ((RichEditorActivity) host.current()).editor.setText(text);
        host.perform("tap \"OK\"");
        host.perform("tap tv_action");
        host.perform("wait 2000");
    }

    /** Taps the title bar's "+" and then the menu's row. */
    static void menu(AppHost host, String row) throws Exception {
        ViewGroup bar = (ViewGroup) host.view("title_bar");
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        host.perform("tap " + row);
        host.perform("wait 1000");
    }

    /** Types the words and presses the keyboard's search key. */
    static void search(AppHost host, String words) throws Exception {
        host.perform("type search_text " + words);
        host.perform("enter search_text");
        host.perform("wait 1500");
    }

    /** Opens the article's menu by its row's "more" button and taps the menu's row. */
    static void operate(AppHost host, String title, String row) throws Exception {
        ((View) Users.find(host.view("list_view"), title).getParent()).findViewById(R.id.more_operate).performClick();
        host.perform("tap " + row);
        host.perform("wait 1500");
    }

    /** The titles the list shows, top to bottom. */
    static List<String> titles(AppHost host) throws Exception {
        ListView list = (ListView) host.view("list_view");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.news_item_title);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    @After
    public void tearDown() {
        Users.forgetChat();
    }
}
