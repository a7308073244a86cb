/*
 * Connects an EditTableFragment to its inflated layout. The constructor fills the row-count and
 * column-count EditText fields, and routes back-icon and OK-button clicks to onClickBack and
 * onClickOK. unbind clears the fields and listeners, and the null fragment reference it leaves
 * behind makes a repeated call fail.
 */
package common.app.mall.richtext.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import common.app.R;

public class EditTableFragment_ViewBinding implements Unbinder
{
	public EditTableFragment fragment;

	public View backView;
	public View okButton;

	@UiThread
	public EditTableFragment_ViewBinding(final EditTableFragment fragment, View view)
	{
		this.fragment = fragment;

		// Each lookup throws if the id is absent or the view is not an EditText, so a wrong layout
		// fails here rather than on first use.
		fragment.etRows = Utils.findRequiredViewAsType(view, R.id.et_rows, "field 'etRows'", EditText.class);
		fragment.etCols = Utils.findRequiredViewAsType(view, R.id.et_cols, "field 'etCols'", EditText.class);

		backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClickBack'");
		backView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				fragment.onClickBack();
			}
		});

		// Both clickable views are stored in fields so unbind can remove their listeners, which
		// hold the fragment.
		okButton = Utils.findRequiredView(view, R.id.btn_ok, "method 'onClickOK'");
		okButton.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				fragment.onClickOK();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind()
	{
		EditTableFragment fragment = this.fragment;
		if (fragment == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.fragment = null;

		fragment.etRows = null;
		fragment.etCols = null;

		backView.setOnClickListener(null);
		backView = null;
		okButton.setOnClickListener(null);
		okButton = null;
	}
}
