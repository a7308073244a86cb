/*
 * Creates one tab page whose view is the point-item layout. The tab title travels as a fragment
 * argument under the key "item".
 */
package app.finance.point;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytetro.app.R;

import app.core.ui.base.BaseFragment;

public class PointItemFragment extends BaseFragment {


    public static BaseFragment newInstance(String tabTitle) {
        PointItemFragment pointItemFragment = new PointItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("item",tabTitle);
        pointItemFragment.setArguments(bundle);
        return pointItemFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_point_item,container,false);
    }
}
