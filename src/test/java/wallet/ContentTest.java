package wallet;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

/** My posts and my skills, on screens only the unused NewMeFragment leads to (jobs 41, 42). */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class ContentTest {

    @After
    public void tearDown() {
        Member.forget();
    }

    @Test
    public void aPublishedPostIsInMyPosts() throws Exception {
        AppHost host = Member.register("13915100301");
        host.perform("open com.app.my.dynamic.MyDynamic");
        host.perform("wait 2000");
        host.perform("tap \"publish\"");
        host.perform("tap fabiao");
        host.perform("wait 1500");
        host.perform("type content Hello post one");
        host.perform("tap \"publish\"");
        host.perform("wait 2500");
        host.perform("open com.app.my.dynamic.MyDynamic");
        host.perform("wait 2000");
        host.perform("scroll list_view");
        assertTrue(shows(host.root(), "Hello post one"));
    }

    @Test
    public void aSavedSkillIsListed() throws Exception {
        AppHost host = Member.register("13915100302");
        host.perform("open com.app.my.skill.MySkillActivity");
        host.perform("wait 2000");
        host.perform("type input_skill_etv Running");
        host.perform("tap add_skill_btn");
        host.perform("tap \"save\"");
        host.perform("wait 1500");
        host.perform("open com.app.my.skill.MySkillActivity");
        host.perform("wait 2000");
        assertTrue(shows(host.root(), "Running"));
        assertTrue(shows(host.root(), "Photography"));
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
