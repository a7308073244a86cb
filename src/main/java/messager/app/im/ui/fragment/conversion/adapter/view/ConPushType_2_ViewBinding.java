/*
 * Looks up the chat_see_content TextView of a ConPushType_2 in a source view and fails if that
 * view is missing or of another type. unbind clears the reference again.
 */
package messager.app.im.ui.fragment.conversion.adapter.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class ConPushType_2_ViewBinding implements Unbinder {
  public ConPushType_2 target;

  @UiThread
  public ConPushType_2_ViewBinding(ConPushType_2 target, View source) {
    this.target = target;

    target.mChatSeeContent = Utils.findRequiredViewAsType(source, R.id.chat_see_content, "field 'mChatSeeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConPushType_2 target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatSeeContent = null;
  }
}
