/*
 * Fills FontSettingFragment's rvContainer RecyclerView from the given layout view and clears it
 * again on unbind.
 */
package common.app.mall.richtext.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.R;

public class FontSettingFragment_ViewBinding implements Unbinder
{
	public FontSettingFragment fragment;

	@UiThread
	public FontSettingFragment_ViewBinding(FontSettingFragment fragment, View view)
	{
		this.fragment = fragment;

		// Throws at bind time if rv_container is missing or is not a RecyclerView.
		fragment.rvContainer = Utils.findRequiredViewAsType(view, R.id.rv_container, "field 'rvContainer'", RecyclerView.class);
	}

	@CallSuper
	@Override
	public void unbind()
	{
		FontSettingFragment fragment = this.fragment;
		// A null reference means unbind already ran, so a second call throws
		// IllegalStateException.
		if (fragment == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.fragment = null;

		fragment.rvContainer = null;
	}
}
