/*
 * Fills ColorPaletteView's llColorContainer from the view passed as sources, and nulls it on
 * unbind.
 */
package common.app.mall.richtext.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.R;

public class ColorPaletteView_ViewBinding implements Unbinder
{
	public ColorPaletteView view;

	@UiThread
	public ColorPaletteView_ViewBinding(ColorPaletteView view, View sources)
	{
		this.view = view;

		// The bound object and the view searched for ids are separate parameters, so the lookup
		// uses sources.
		view.llColorContainer = Utils.findRequiredViewAsType(sources, R.id.ll_color_container, "field 'llColorContainer'", LinearLayout.class);
	}

	@CallSuper
	@Override
	public void unbind()
	{
		ColorPaletteView view = this.view;
		// Because unbind clears this reference, calling it twice throws.
		if (view == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.view = null;

		view.llColorContainer = null;
	}
}
