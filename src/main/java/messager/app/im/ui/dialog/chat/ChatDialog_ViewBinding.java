/*
 * Butter Knife view binding for ChatDialog: the constructor finds the required ListView with id
 * dialog_chat in the source view and assigns it to the target's mDialogChat, and unbind clears
 * that field and the binding's own target reference.
 */
package messager.app.im.ui.dialog.chat;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class ChatDialog_ViewBinding implements Unbinder {
  public ChatDialog target;

  @UiThread
  public ChatDialog_ViewBinding(ChatDialog target, View source) {
    this.target = target;

    target.mDialogChat = Utils.findRequiredViewAsType(source, R.id.dialog_chat, "field 'mDialogChat'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDialog target = this.target;
    // A second unbind call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogChat = null;
  }
}
