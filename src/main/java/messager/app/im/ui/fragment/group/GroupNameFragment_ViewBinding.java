/*
 * Attaches the three views of GroupNameFragment to its fields and clears them again. The
 * constructor looks each view up by id in the inflated root, and ButterKnife fails if a view is
 * missing or has another type. unbind nulls the fields and the stored target.
 */
package messager.app.im.ui.fragment.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class GroupNameFragment_ViewBinding implements Unbinder {
  public GroupNameFragment target;

  @UiThread
  public GroupNameFragment_ViewBinding(GroupNameFragment target, View source) {
    this.target = target;

    target.mGroupNameTopBar = Utils.findRequiredViewAsType(source, R.id.group_name_top_bar, "field 'mGroupNameTopBar'", TopBackBar.class);
    target.mGroupNameEdName = Utils.findRequiredViewAsType(source, R.id.group_name_ed_name, "field 'mGroupNameEdName'", EditText.class);
    target.mGroupNameBtCreate = Utils.findRequiredViewAsType(source, R.id.group_name_bt_create, "field 'mGroupNameBtCreate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNameFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupNameTopBar = null;
    target.mGroupNameEdName = null;
    target.mGroupNameBtCreate = null;
  }
}
