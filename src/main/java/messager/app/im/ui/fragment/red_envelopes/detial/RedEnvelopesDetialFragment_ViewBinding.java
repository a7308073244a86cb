/*
 * Binds the three BindView fields of the detail fragment: the constructor looks each view up by id
 * in the inflated layout and assigns it to the target, and unbind clears those fields again.
 */
package messager.app.im.ui.fragment.red_envelopes.detial;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class RedEnvelopesDetialFragment_ViewBinding implements Unbinder {
  public RedEnvelopesDetialFragment target;

  @UiThread
  public RedEnvelopesDetialFragment_ViewBinding(RedEnvelopesDetialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another type, naming the
    // field in the message.
    target.mRedPacketInfoTopbar = Utils.findRequiredViewAsType(source, R.id.red_packet_info_topbar, "field 'mRedPacketInfoTopbar'", TopBackBar.class);
    target.mRedPacketInfoList = Utils.findRequiredViewAsType(source, R.id.red_packet_info_list, "field 'mRedPacketInfoList'", ListView.class);
    target.mRedPackTips = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_tips, "field 'mRedPackTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopesDetialFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRedPacketInfoTopbar = null;
    target.mRedPacketInfoList = null;
    target.mRedPackTips = null;
  }
}
