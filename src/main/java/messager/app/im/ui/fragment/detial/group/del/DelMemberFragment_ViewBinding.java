/*
 * Binds the remove-member fragment's search box, member list and three text views from the layout
 * by id, and nulls them again in unbind. Each lookup checks the view's class and throws when the
 * view is missing or of another class. A second unbind throws IllegalStateException because target
 * is already cleared.
 */
package messager.app.im.ui.fragment.detial.group.del;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class DelMemberFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as cleared.
   */
  public DelMemberFragment target;

  @UiThread
  public DelMemberFragment_ViewBinding(DelMemberFragment target, View source) {
    this.target = target;

    target.mGdetialDelSearch = Utils.findRequiredViewAsType(source, R.id.gdetial_del_search, "field 'mGdetialDelSearch'", EditText.class);
    target.mGdetialDelList = Utils.findRequiredViewAsType(source, R.id.gdetial_del_list, "field 'mGdetialDelList'", ListView.class);
    target.mDelLeftTv = Utils.findRequiredViewAsType(source, R.id.del_left_tv, "field 'mDelLeftTv'", TextView.class);
    target.mDelMiddleTv = Utils.findRequiredViewAsType(source, R.id.del_middle_tv, "field 'mDelMiddleTv'", TextView.class);
    target.mDelTv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'mDelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DelMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGdetialDelSearch = null;
    target.mGdetialDelList = null;
    target.mDelLeftTv = null;
    target.mDelMiddleTv = null;
    target.mDelTv = null;
  }
}
