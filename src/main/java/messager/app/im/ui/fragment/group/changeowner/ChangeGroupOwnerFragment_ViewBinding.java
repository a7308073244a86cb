/*
 * Binds the five view fields of ChangeGroupOwnerFragment from its inflated layout and clears them
 * again, acting as the Butter Knife Unbinder the fragment keeps in mUnbinder.
 */
package messager.app.im.ui.fragment.group.changeowner;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class ChangeGroupOwnerFragment_ViewBinding implements Unbinder {
  public ChangeGroupOwnerFragment target;

  @UiThread
  public ChangeGroupOwnerFragment_ViewBinding(ChangeGroupOwnerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is absent or has another type; the quoted field
    // name appears in that error.
    target.mDelLeftTv = Utils.findRequiredViewAsType(source, R.id.del_left_tv, "field 'mDelLeftTv'", TextView.class);
    target.mDelMiddleTv = Utils.findRequiredViewAsType(source, R.id.del_middle_tv, "field 'mDelMiddleTv'", TextView.class);
    target.mDelTv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'mDelTv'", TextView.class);
    target.mGdetialDelSearch = Utils.findRequiredViewAsType(source, R.id.gdetial_del_search, "field 'mGdetialDelSearch'", EditText.class);
    target.mGdetialDelList = Utils.findRequiredViewAsType(source, R.id.gdetial_del_list, "field 'mGdetialDelList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeGroupOwnerFragment target = this.target;
    // A second unbind throws because the first one nulled target. Clearing the fields lets the
    // destroyed view tree be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDelLeftTv = null;
    target.mDelMiddleTv = null;
    target.mDelTv = null;
    target.mGdetialDelSearch = null;
    target.mGdetialDelList = null;
  }
}
