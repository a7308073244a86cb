/*
 * Connects views in the fragment's layout to the nine @BindView fields of ChatFragment and later
 * releases them. The constructor finds each view by id in source and casts it to its field's type.
 * unbind nulls the same nine fields and succeeds once per binding object.
 */
package messager.app.im.ui.fragment.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class ChatFragment_ViewBinding implements Unbinder {
  public ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.mChatTopBar = Utils.findRequiredViewAsType(source, R.id.chat_top_bar, "field 'mChatTopBar'", TopBackBar.class);
    target.mChatRcv = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatRcv'", ListView.class);
    // Uses the untyped lookup because mChatParent is declared as a plain View, so any view class
    // is accepted.
    target.mChatParent = Utils.findRequiredView(source, R.id.chat_parent, "field 'mChatParent'");
    target.mChatEmptyImg = Utils.findRequiredViewAsType(source, R.id.chat_empty_img, "field 'mChatEmptyImg'", ImageView.class);
    target.mChatEmptyMessage = Utils.findRequiredViewAsType(source, R.id.chat_empty_message, "field 'mChatEmptyMessage'", TextView.class);
    target.mChatEmpty = Utils.findRequiredViewAsType(source, R.id.chat_empty, "field 'mChatEmpty'", RelativeLayout.class);
    target.lianxiren = Utils.findRequiredViewAsType(source, R.id.lianxiren, "field 'lianxiren'", LinearLayout.class);
    target.addLianxiren = Utils.findRequiredViewAsType(source, R.id.add_lianxiren, "field 'addLianxiren'", LinearLayout.class);
    target.mNetErr = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetErr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null. Code such as setNetErrorVisible, which
    // checks mNetErr for null, skips its work rather than failing.
    target.mChatTopBar = null;
    target.mChatRcv = null;
    target.mChatParent = null;
    target.mChatEmptyImg = null;
    target.mChatEmptyMessage = null;
    target.mChatEmpty = null;
    target.lianxiren = null;
    target.addLianxiren = null;
    target.mNetErr = null;
  }
}
