package mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.shop.app.R;

import com.shop.app.mall.shoppingcart.ShoppingCartFragment;
import com.shop.app.my.beans.ShoppingCartBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import app.data.repository.RequestResult;
import app.mall.remote.MallApi;
import app.mall.remote.StickyLiveData;
import app.network.subscriber.ResultSubscriber;
import host.AppHost;

/** The cart (job C1): what the product page adds, the cart screen lists, changes and removes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = host.HostApp.class)
public class CartTest {

    @Test
    public void addedProductIsListedItsQuantityChangedAndRemoved() throws Exception {
        AppHost host = new AppHost();
        Buyer.login(host);
        // what CommodityDetails.addToCart sends for one "Green tea" (spec 101)
        Map<String, Object> item = new TreeMap<>();
        item.put("pid", "101");
        item.put("num", "1");
        item.put("peid", "101");
        AtomicReference<Object> added = new AtomicReference<>();
        app.mall.api.MallApi.getInstance().addToCart(item, new ResultSubscriber<Object>(null) {
            @Override
            public void onSuccess(Object result) {
                added.set(result);
            }
        });
        Buyer.await(host, () -> added.get() != null);

        host.launch(ShoppingCartFragment.getIntent(RuntimeEnvironment.getApplication()));
        ListView stores = (ListView) host.view("listview");
        Buyer.await(host, () -> stores.getAdapter().getCount() > 0);
        // the store's row as the cart list draws it (the placeholder layout leaves the list no height)
        View row = laidOut(stores.getAdapter().getView(0, null, stores));
        assertTrue(Buyer.texts(row), Buyer.texts(row).contains("Tea House|") && Buyer.texts(row).contains("Green tea|") && Buyer.texts(row).contains("¥12.00|"));
        TextView number = row.findViewById(R.id.number);
        assertEquals("1", number.getText().toString());

        row.findViewById(R.id.jia).performClick();      // "+": buyer/cart/Edit with the new quantity
        Buyer.await(host, () -> number.getText().toString().equals("2"));
        assertEquals("2", number.getText().toString());
        assertEquals("2", cart(host).getProducts().get(0).getDelivery_list().get(0).getProduct_list().get(0).getTotal_num());

        host.settle(200);
        // the row anew: the screen reloads its list when it comes back to the front
        laidOut(stores.getAdapter().getView(0, null, stores)).findViewById(R.id.shoping_car_del).performClick();
        Buyer.await(host, () -> host.view("no").getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, host.view("no").getVisibility());
        assertTrue(cart(host).getProducts().isEmpty());
    }

    static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    /** The cart as the cart screen asks for it (buyer/cart/lists). */
    static ShoppingCartBean cart(AppHost host) throws Exception {
        StickyLiveData<RequestResult> answer = new StickyLiveData<>();
        AtomicReference<RequestResult> got = new AtomicReference<>();
        answer.observeForever(got::set);
        MallApi.getInstance().getCartList("0", answer);
        Buyer.await(host, () -> got.get() != null);
        assertEquals(got.get().info, 1, got.get().code);
        return (ShoppingCartBean) got.get().data;
    }
}

