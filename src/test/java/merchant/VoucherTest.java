package merchant;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.shop.app.merchants.merchants.ui.PickupVoucher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;

/** The pick-up voucher page (static; nothing in the app leads to it): it shows its title and its back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class VoucherTest {

    @Test
    public void voucherPageShowsAndCloses() throws Exception {
        AppHost host = new AppHost();
        Activity page = host.launch(new Intent(RuntimeEnvironment.getApplication(), PickupVoucher.class));
        String shown = Seller.texts(host.view("title_bar"));
        assertTrue(shown, shown.contains("Pick-up voucher"));
        View arrow = ((ViewGroup) host.view("title_bar")).getChildAt(0);   // the back arrow, tapped as it shows
        host.perform("show");
        int n = 1;
        while (host.view("@" + n) != arrow) n++;
        host.perform("tap @" + n);
        assertTrue(page.isFinishing());
    }
}
