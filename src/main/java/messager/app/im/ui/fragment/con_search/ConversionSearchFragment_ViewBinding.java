/*
 * Connects the seven view fields of ConversionSearchFragment to views in an inflated layout, and
 * clears them again. The constructor looks up each id in `source` with Butter Knife's
 * findRequiredViewAsType, which throws if a view is missing or has a different type. unbind undoes
 * the binding once and nulls every field, so later use of those fields in the fragment sees null.
 */
package messager.app.im.ui.fragment.con_search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class ConversionSearchFragment_ViewBinding implements Unbinder {
  public ConversionSearchFragment target;

  @UiThread
  public ConversionSearchFragment_ViewBinding(ConversionSearchFragment target, View source) {
    this.target = target;

    target.mConSearchTxt = Utils.findRequiredViewAsType(source, R.id.con_search_txt, "field 'mConSearchTxt'", EditText.class);
    target.mConSearchClear = Utils.findRequiredViewAsType(source, R.id.con_search_clear, "field 'mConSearchClear'", ImageButton.class);
    target.mConSearchCancel = Utils.findRequiredViewAsType(source, R.id.con_search_cancel, "field 'mConSearchCancel'", TextView.class);
    target.mConSearchList = Utils.findRequiredViewAsType(source, R.id.con_search_list, "field 'mConSearchList'", ListView.class);
    target.mConSearchBack = Utils.findRequiredViewAsType(source, R.id.con_search_back, "field 'mConSearchBack'", ImageButton.class);
    target.mPageUp = Utils.findRequiredViewAsType(source, R.id.page_up, "field 'mPageUp'", TextView.class);
    target.mPageDown = Utils.findRequiredViewAsType(source, R.id.page_down, "field 'mPageDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversionSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above and throws
    // instead of running twice.
    this.target = null;

    target.mConSearchTxt = null;
    target.mConSearchClear = null;
    target.mConSearchCancel = null;
    target.mConSearchList = null;
    target.mConSearchBack = null;
    target.mPageUp = null;
    target.mPageDown = null;
  }
}
