/*
 * Binds the member grid fragment's title bar, grid and search field to their layout ids and
 * releases them on unbind. Each lookup throws if a view is missing or of the wrong type, and
 * unbind throws on a second call because target is cleared first.
 */
package messager.app.im.ui.fragment.detial.group.more;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class GDetialMoreFragment_ViewBinding implements Unbinder {
  public GDetialMoreFragment target;

  @UiThread
  public GDetialMoreFragment_ViewBinding(GDetialMoreFragment target, View source) {
    this.target = target;

    target.mGdetialMember = Utils.findRequiredViewAsType(source, R.id.gdetial_member, "field 'mGdetialMember'", TopBackBar.class);
    target.mGdetialMoreX = Utils.findRequiredViewAsType(source, R.id.gdetial_more_x, "field 'mGdetialMoreX'", GridView.class);
    target.mGdetialSearch = Utils.findRequiredViewAsType(source, R.id.gdetial_search, "field 'mGdetialSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GDetialMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The three view fields are nulled so the fragment keeps no references to detached views.
    target.mGdetialMember = null;
    target.mGdetialMoreX = null;
    target.mGdetialSearch = null;
  }
}
