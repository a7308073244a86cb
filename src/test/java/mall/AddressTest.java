package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.shop.app.mall.ChoiceAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.wallet.api.WalletManager;
import common.app.base.model.http.bean.Result;
import common.app.mall.db.City;
import common.app.pojo.Address;
import host.AppHost;
import io.reactivex.functions.Consumer;

/** Delivery addresses: one the address editor saves is listed by the address picker (job C3). */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class AddressTest {

    @Test
    public void savedAddressIsListedByTheAddressPicker() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        // the address as NewAddress.validateInput builds it, saved as NewAddress.addAddress does
        Address address = new Address();
        address.setName("Li Lei");
        address.setMobile("13812345678");
        address.setDetail("1 Tea Street");
        address.setProvince(new City("110000", "Beijing"));
        address.setCity(new City("110100", "Beijing City"));
        address.setCounty(new City("110101", "Dongcheng"));
        address.setTown(new City("110101001", "Donghuamen"));
        AtomicReference<Result> saved = new AtomicReference<>();
        WalletManager.getInstance().saveAddress(address, (Consumer<Result>) saved::set);
        Buyer.await(host, () -> saved.get() != null);
        assertTrue(saved.get().getInfo(), saved.get().isSuccess());

        host.launch(new Intent(RuntimeEnvironment.getApplication(), ChoiceAddress.class));
        ListView list = (ListView) host.view("listview");
        Buyer.await(host, () -> list.getAdapter().getCount() > 0);
        // what the picker's list shows (its generated row layout cannot be drawn yet: see the report)
        Address listed = (Address) list.getAdapter().getItem(0);
        assertEquals("Li Lei", listed.getName());
        assertEquals("13812345678", listed.getMobile());
        assertEquals("1 Tea Street", listed.getDetail());
        assertEquals("Donghuamen", listed.getTown().getName());
        assertEquals("110000", listed.getProvince().getId());
    }
}
