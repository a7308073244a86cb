/*
 * Fragment for one collection tab that shows only an inflated layout; newInstance stores the tab
 * id in its arguments under "tab_name".
 */
package app.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cytetro.app.R;

import app.base.ui.BaseFragment;

public class CollectItemFragment extends BaseFragment {

	public static BaseFragment newInstance(String tabId){
		CollectItemFragment fragment = new CollectItemFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tab_name", tabId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_clooect_item,container,false);
	}
}
