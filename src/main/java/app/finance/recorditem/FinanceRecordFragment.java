package app.finance.recorditem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cytetro.app.R;

import app.core.ui.base.BaseFragment;
import app.finance.point.PointItemFragment;

/**
 * Extends Fragment directly rather than BaseFragment, unlike the other item fragments.
 */
public class FinanceRecordFragment extends Fragment {

    /**
     * Returns a PointItemFragment, not this class; whoever reads the argument must use the key
     * "FinanceRecordItemFragment".
     */
    public static BaseFragment newInstance(String tabTitle) {
        PointItemFragment pointItemFragment = new PointItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FinanceRecordItemFragment",tabTitle);
        pointItemFragment.setArguments(bundle);
        return pointItemFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here because the fragment manager adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_finance_record_item,container,false);
    }
}
