/*
 * Wires RuleFragment's two view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package messager.app.im.ui.fragment.rules;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class RuleFragment_ViewBinding implements Unbinder {
  public RuleFragment target;

  @UiThread
  public RuleFragment_ViewBinding(RuleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // message names the field.
    target.mRulesTopbar = Utils.findRequiredViewAsType(source, R.id.rules_topbar, "field 'mRulesTopbar'", TopBackBar.class);
    target.mRulesContainer = Utils.findRequiredViewAsType(source, R.id.rules_container, "field 'mRulesContainer'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleFragment target = this.target;
    // target serves as the bound flag, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRulesTopbar = null;
    target.mRulesContainer = null;
  }
}
