/*
 * Connects a FindCommandDialog to its inflated layout. The constructor finds the text field and
 * the send button by id, assigns them to the dialog's fields, and sends button clicks to
 * onViewClicked, while unbind undoes all three.
 */
package common.app.article;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import common.app.R;

public class FindCommandDialog_ViewBinding implements Unbinder {
  public FindCommandDialog target;

  public View sourceView;

  @UiThread
  public FindCommandDialog_ViewBinding(final FindCommandDialog target, View source) {
    this.target = target;

    target.commandDetail = Utils.findRequiredViewAsType(source, R.id.command_detail, "field 'commandDetail'", EditText.class);
    View view;
    // The lookup throws with this description if the id is missing, so the layout and these ids
    // must stay in step.
    view = Utils.findRequiredView(source, R.id.btn_sub, "field 'btnSub' and method 'onViewClicked'");
    target.btnSub = Utils.castView(view, R.id.btn_sub, "field 'btnSub'", TextView.class);
    sourceView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, which limits
    // duplicate sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCommandDialog target = this.target;
    // The target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commandDetail = null;
    target.btnSub = null;

    // Removing the listener stops the button from keeping a reference back to the dialog.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
