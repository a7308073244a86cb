/*
 * Butter Knife view binding for EditDialogFragment: the constructor finds four required views in
 * the source view by id (the content EditText, the OK and Cancel buttons and the title TextView)
 * and assigns them to the target's fields. unbind sets those fields and its own target reference
 * back to null.
 */
package messager.app.im.ui.dialog.edit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class EditDialogFragment_ViewBinding implements Unbinder {
  public EditDialogFragment target;

  @UiThread
  public EditDialogFragment_ViewBinding(EditDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has the wrong type, so the inflated
    // layout must contain all four ids.
    target.mDialogEditContent = Utils.findRequiredViewAsType(source, R.id.dialog_edit_content, "field 'mDialogEditContent'", EditText.class);
    target.mDialogEditOk = Utils.findRequiredViewAsType(source, R.id.dialog_edit_ok, "field 'mDialogEditOk'", Button.class);
    target.mDialogEditCancel = Utils.findRequiredViewAsType(source, R.id.dialog_edit_cancel, "field 'mDialogEditCancel'", Button.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDialogFragment target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogEditContent = null;
    target.mDialogEditOk = null;
    target.mDialogEditCancel = null;
    target.mEditTitle = null;
  }
}
