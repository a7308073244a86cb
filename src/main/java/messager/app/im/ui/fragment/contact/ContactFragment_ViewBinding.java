/*
 * Connects the five view fields of ContactFragment to views in an inflated layout, and clears them
 * again. Four lookups use findRequiredViewAsType with a fixed type. group_parent is fetched with
 * findRequiredView as a plain View, since the fragment uses it only for padding. unbind works only
 * once.
 */
package messager.app.im.ui.fragment.contact;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class ContactFragment_ViewBinding implements Unbinder {
  public ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    target.mContactTopBar = Utils.findRequiredViewAsType(source, R.id.contact_top_bar, "field 'mContactTopBar'", TopBackBar.class);
    target.mConntactVp = Utils.findRequiredViewAsType(source, R.id.conntact_vp, "field 'mConntactVp'", ViewPager.class);
    target.mConntactParent = Utils.findRequiredViewAsType(source, R.id.conntact_parent, "field 'mConntactParent'", LinearLayout.class);
    target.mConntactVpTopLine = Utils.findRequiredViewAsType(source, R.id.conntact_vp_top_line, "field 'mConntactVpTopLine'", Space.class);
    target.group_parent = Utils.findRequiredView(source, R.id.group_parent, "field 'group_parent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call throw at the check above.
    this.target = null;

    target.mContactTopBar = null;
    target.mConntactVp = null;
    target.mConntactParent = null;
    target.mConntactVpTopLine = null;
    target.group_parent = null;
  }
}
