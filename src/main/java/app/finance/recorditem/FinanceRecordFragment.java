/*
 * Builds a record page fragment from a tab title and inflates its layout. The title is kept in the
 * argument bundle, so it survives the framework recreating the fragment through its no-argument
 * constructor.
 */
package app.finance.recorditem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cytetro.app.R;

import app.core.ui.base.BaseFragment;

/**
 * One page of the finance records (one tab title).
 */
public class FinanceRecordFragment extends BaseFragment {

    /**
     * Whoever reads the argument must use the key "FinanceRecordItemFragment".
     */
    public static BaseFragment newInstance(String tabTitle) {
        FinanceRecordFragment financeRecordFragment = new FinanceRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FinanceRecordItemFragment",tabTitle);
        financeRecordFragment.setArguments(bundle);
        return financeRecordFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing container with attachToRoot false lets it supply layout params, while the
        // fragment manager does the attaching.
        return inflater.inflate(R.layout.fragment_finance_record_item,container,false);
    }
}
