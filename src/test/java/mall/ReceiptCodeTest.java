/*
 * Signs in a new buyer, opens the receipt code screen and polls until its qrcode image has a
 * drawable, then checks that the phone from login is shown as a whole text; tearDown signs off
 * chat.
 */
package mall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.shop.app.mall.ReceiptCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;

/** My receipt code: the code the server gives for the signed-in user is drawn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class ReceiptCodeTest {

    @Test
    public void myReceiptCodeIsDrawn() throws Exception {
        AppHost host = new AppHost();
        String phone = Buyer.login(host);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), ReceiptCodeActivity.class));
        ImageView code = (ImageView) host.view("qrcode");
        // The drawable is set only after the code arrives, so the test polls instead of checking
        // at once.
        Buyer.await(host, () -> code.getDrawable() != null);
        assertNotNull(code.getDrawable());
        assertTrue(Buyer.shown(host), Buyer.shown(host).contains(phone + "|"));
    }

    @After
    public void tearDown() {
        Buyer.signOffChat();
    }
}
