/*
 * Binds the top bar and the record ListView of YearRedPacketFragment on construction and clears
 * both on unbind. The header widgets are looked up separately in initHeaderViews and are not
 * touched here. Both views are looked up as required, so a layout missing either id fails at
 * binding time, and a second unbind throws IllegalStateException.
 */
package messager.app.im.ui.fragment.red_envelopes.all;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;
import messager.app.im.ui.view.ListView;

public class YearRedPacketFragment_ViewBinding implements Unbinder {
  public YearRedPacketFragment target;

  @UiThread
  public YearRedPacketFragment_ViewBinding(YearRedPacketFragment target, View source) {
    this.target = target;

    target.mYearRedPacketTopbar = Utils.findRequiredViewAsType(source, R.id.year_red_packet_topbar, "field 'mYearRedPacketTopbar'", TopBackBar.class);
    target.mRedPacketYearList = Utils.findRequiredViewAsType(source, R.id.red_packet_year_list, "field 'mRedPacketYearList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearRedPacketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYearRedPacketTopbar = null;
    target.mRedPacketYearList = null;
  }
}
