/*
 * Fills RetrievePayPwdFragment's six view fields from its inflated layout and clears them again in
 * unbind. The fragment's onCreateView keeps this instance as mUnbinder.
 */
package com.app.lg4e.ui.fragment.findPwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.ui.view.TitleBarView;

public class RetrievePayPwdFragment_ViewBinding implements Unbinder {
  public RetrievePayPwdFragment target;

  @UiThread
  public RetrievePayPwdFragment_ViewBinding(RetrievePayPwdFragment target, View source) {
    // target is held only so unbind can reach the fragment. The first unbind sets it to null.
    this.target = target;

    // title_bar comes from com.iBookStar.R, matching the fragment's @BindView. The other ids come
    // from com.cytetro.app.R, and all of them must resolve in the inflated layout.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    target.loginNumber = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.login_number, "field 'loginNumber'", TextView.class);
    target.mRetrieveCode = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.retrieve_code, "field 'mRetrieveCode'", EditText.class);
    // Each lookup checks the view's type. The layout's retrieve4code must therefore be a TextView
    // or a subclass of it, and retrieve_next must be a Button.
    target.mRetrieve4code = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.retrieve4code, "field 'mRetrieve4code'", TextView.class);
    target.newPwd = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.newPwd, "field 'newPwd'", EditText.class);
    target.mRetrieveNext = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.retrieve_next, "field 'mRetrieveNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePayPwdFragment target = this.target;
    // Guards against a second unbind, which throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views. A countDownTimer tick after
    // this point would find mRetrieve4code null.
    target.titleBarView = null;
    target.loginNumber = null;
    target.mRetrieveCode = null;
    target.mRetrieve4code = null;
    target.newPwd = null;
    target.mRetrieveNext = null;
  }
}
