/*
 * Connects an EditHyperlinkFragment to its inflated layout. The constructor fills the fragment's
 * address and display-text EditText fields, and routes clicks on the back icon and the OK button
 * to onClickBack and onClickOK. unbind undoes each of these assignments and drops the listeners,
 * so it runs after construction and only once.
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

public class EditHyperlinkFragment_ViewBinding implements Unbinder
{
	public EditHyperlinkFragment fragment;

	public View backView;
	public View okButton;

	@UiThread
	public EditHyperlinkFragment_ViewBinding(final EditHyperlinkFragment fragment, View view)
	{
		this.fragment = fragment;

		// findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
		// is not an EditText, so a layout mismatch shows up at bind time.
		fragment.etAddress = Utils.findRequiredViewAsType(view, R.id.et_address, "field 'etAddress'", EditText.class);
		fragment.etDisplayText = Utils.findRequiredViewAsType(view, R.id.et_display_text, "field 'etDisplayText'", EditText.class);

		// The view is kept in a field only so that unbind can detach its listener later.
		backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClickBack'");
		// The debouncing listener filters rapid repeat taps, so one burst of clicks calls
		// onClickBack once.
		backView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				fragment.onClickBack();
			}
		});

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
		EditHyperlinkFragment fragment = this.fragment;
		// The fragment reference doubles as the bound flag: a second unbind finds it null and
		// throws.
		if (fragment == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.fragment = null;

		fragment.etAddress = null;
		fragment.etDisplayText = null;

		backView.setOnClickListener(null);
		backView = null;
		okButton.setOnClickListener(null);
		okButton = null;
	}
}
