/*
 * Creates one order-list tab page from a tab name, kept in the arguments under "tab_name", and
 * inflates the order-item layout for it.
 */
package app.order.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytetro.app.R;

import app.core.ui.base.BaseFragment;

public class OrderItemFragment extends BaseFragment {

    public static BaseFragment newInstance(String item) {
        OrderItemFragment orderItemFragment = new OrderItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab_name",item);
        orderItemFragment.setArguments(bundle);
        return orderItemFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds it to container after this
        // returns.
        return inflater.inflate(R.layout.fragment_order_item,container,false);
    }
}
