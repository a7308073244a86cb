/*
 * Tests the address book reached from Mine, then settings. An address with no area is refused;
 * addresses with four-level areas are saved, listed and one is made default. addAddress fills and
 * saves one form, picking each area level by tapping its name. texts flattens a view tree's text
 * for the assertions, and tearDown resets the static XmppClient state.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.app.my.NewAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import xmpp.client.XmppClient;

/**
 * The area tree the main screen stores picks an address's area in four levels; an address needs
 * one. Two addresses are listed with their areas, one of them the default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class AddressAreaTest {

    /**
     * The caller must be on the address list, since xinzeng opens the form and, tapped again,
     * saves it. The levels are tapped in order and the field shows them joined by "-", e.g.
     * Guangdong-Shenzhen-Nanshan-Shekou.
     */
    static void addAddress(AppHost host, String name, String... area) throws Exception {
        host.perform("tap xinzeng");
        host.perform("type name " + name);
        host.perform("type mobile 13812345678");
        host.perform("type detail 8 River Street");
        host.perform("tap dizhi");
        for (String level : area) host.perform("tap \"" + level + "\"");
        host.perform("wait 500");
        assertEquals(String.join("-", area), ((TextView) host.view("dizhi")).getText().toString());
        host.perform("tap xinzeng");
        host.perform("wait 800");
    }

    @Test
    public void addressesAreSavedWithTheirAreas() throws Exception {
        AppHost host = Member.signUp("13900230001");
        host.perform("tap \"Mine\"");
        host.perform("tap setting_entry");
        host.perform("tap address_setting");
        host.perform("wait 500");
        host.perform("tap xinzeng");
        host.perform("type name Wang Fang");
        host.perform("type mobile 13812345678");
        host.perform("type detail 8 River Street");
        // Saving with no area chosen is refused by a toast asking for one; back then leaves the
        // unsaved form.
        host.perform("tap xinzeng");
        assertTrue(Member.toasted("请选择地区"));
        host.perform("back");

        addAddress(host, "Wang Fang", "Guangdong", "Shenzhen", "Nanshan", "Shekou");
        addAddress(host, "Li Lei", "Beijing", "Beijing City", "Dongcheng", "Donghuamen");
        // After both saves, the form must be closed and the list shown.
        assertTrue(!(host.current() instanceof NewAddress));
        ListView list = (ListView) host.view("listview");
        assertEquals(2, list.getAdapter().getCount());
        host.perform("tap \"设为默认\"");
        host.perform("wait 800");
        String rows = texts(list);
        // List rows show the area levels run together with no separator, unlike the picker field.
        assertTrue(rows, rows.contains("GuangdongShenzhenNanshanShekou") && rows.contains("BeijingBeijing CityDongchengDonghuamen"));
        // Equal first and last indexes mean the default label appears at most once; the next
        // assertion requires it, while the other row still offers set-as-default.
        assertEquals(rows, rows.indexOf("默认地址"), rows.lastIndexOf("默认地址"));
        assertTrue(rows, rows.contains("默认地址") && rows.contains("设为默认"));
    }

    /**
     * Depth-first, each TextView's text is followed by "|" and children come in order; other views
     * add nothing.
     */
    static String texts(android.view.View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @After
    public void tearDown() {
        XmppClient.instance = null;
        XmppClient.currentJid = "";
    }
}
