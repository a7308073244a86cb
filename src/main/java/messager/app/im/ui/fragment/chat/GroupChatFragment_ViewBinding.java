/*
 * Connects GroupChatFragment to its layout. The constructor looks up four required views in the
 * source view by id and stores them in the fragment's fields. unbind nulls the same fields, and it
 * may be called only once.
 */
package messager.app.im.ui.fragment.chat;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class GroupChatFragment_ViewBinding implements Unbinder {
  public GroupChatFragment target;

  @UiThread
  public GroupChatFragment_ViewBinding(GroupChatFragment target, View source) {
    this.target = target;

    target.mChatTopBar = Utils.findRequiredViewAsType(source, R.id.chat_top_bar, "field 'mChatTopBar'", TopBackBar.class);
    target.mChatRcv = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatRcv'", ListView.class);
    target.mChatParent = Utils.findRequiredView(source, R.id.chat_parent, "field 'mChatParent'");
    target.mNetErr = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetErr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatFragment target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatTopBar = null;
    target.mChatRcv = null;
    target.mChatParent = null;
    target.mNetErr = null;
  }
}
