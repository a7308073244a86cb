/*
 * Base for fragments that inflate a layout chosen by the subclass, bind its views with ButterKnife
 * and load their data lazily. Two paths can start the load: onActivityCreated if the fragment is
 * already visible, and setUserVisibleHint if it becomes visible after its view exists. Both check
 * and set the shared dataLoaded flag first, so initData runs at most once per instance.
 */
package app.photo.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    public Unbinder unbinder;
    public View rootView;
    /**
     * Set on the first view creation and never cleared, so later visibility changes can trust that
     * the view exists.
     */
    public boolean viewCreated;
    /**
     * Never reset, even when the view is destroyed and rebuilt, so data is not reloaded for the
     * same instance.
     */
    public boolean dataLoaded;

    public abstract int getLayoutId();

    public abstract void initData();

    public final void loadData() {
        Log.e("BaseFragment", "loadData()");
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused on later view creations
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);

        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            // The cached root must leave its old parent before the next onCreateView returns it
            // again, because adding a view that already has a parent throws IllegalStateException.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        // The unbinder is assigned in onCreateView, which runs before onDestroyView.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Load lazily the first time the fragment becomes visible
        if (isVisibleToUser && viewCreated && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }
}
