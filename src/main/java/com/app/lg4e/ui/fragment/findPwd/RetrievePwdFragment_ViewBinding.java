/*
 * Fills RetrievePwdFragment's twenty-five view fields from an inflated layout and clears the same
 * fields in unbind. Every id resolves from com.cytetro.app.R and must exist in the view passed as
 * source. The constructor is marked @UiThread, and unbind may run only once.
 */
package com.app.lg4e.ui.fragment.findPwd;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class RetrievePwdFragment_ViewBinding implements Unbinder {
  public RetrievePwdFragment target;

  @UiThread
  public RetrievePwdFragment_ViewBinding(RetrievePwdFragment target, View source) {
    // Held so unbind can reach the fragment. The first unbind clears it.
    this.target = target;

    // A missing id or a mismatched type throws before the later fields are assigned, so a failure
    // leaves every field after it unset.
    target.regist_back = Utils.findRequiredViewAsType(source, R.id.regist_back, "field 'regist_back'", ImageView.class);
    target.mRetrievePhone = Utils.findRequiredViewAsType(source, R.id.retrieve_phone, "field 'mRetrievePhone'", EditText.class);
    target.mRetrieveCode = Utils.findRequiredViewAsType(source, R.id.retrieve_code, "field 'mRetrieveCode'", EditText.class);
    // retrieve4code is bound as a TextView, while retrieve4code_email below is bound as an
    // ImageView. Each view in the layout must match the type stated here.
    target.mRetrieve4code = Utils.findRequiredViewAsType(source, R.id.retrieve4code, "field 'mRetrieve4code'", TextView.class);
    target.mRetrieveNext = Utils.findRequiredViewAsType(source, R.id.retrieve_next, "field 'mRetrieveNext'", Button.class);
    target.phoneFind = Utils.findRequiredViewAsType(source, R.id.phone_find, "field 'phoneFind'", TextView.class);
    target.emailFind = Utils.findRequiredViewAsType(source, R.id.email_find, "field 'emailFind'", TextView.class);
    target.mibaoFind = Utils.findRequiredViewAsType(source, R.id.mibao_find, "field 'mibaoFind'", TextView.class);
    // login_title_rel and each id ending in _lin, along with mibao_find_two, are looked up as
    // LinearLayout. Each must be a LinearLayout or a subclass in the layout.
    target.loginTitleRel = Utils.findRequiredViewAsType(source, R.id.login_title_rel, "field 'loginTitleRel'", LinearLayout.class);
    target.phoneFindLin = Utils.findRequiredViewAsType(source, R.id.phone_find_lin, "field 'phoneFindLin'", LinearLayout.class);
    target.retrieveEmail = Utils.findRequiredViewAsType(source, R.id.retrieve_email, "field 'retrieveEmail'", EditText.class);
    target.retrieveEmailCode = Utils.findRequiredViewAsType(source, R.id.retrieve_email_code, "field 'retrieveEmailCode'", EditText.class);
    target.retrieve4codeEmail = Utils.findRequiredViewAsType(source, R.id.retrieve4code_email, "field 'retrieve4codeEmail'", ImageView.class);
    target.emailFindLin = Utils.findRequiredViewAsType(source, R.id.email_find_lin, "field 'emailFindLin'", LinearLayout.class);
    target.retrieveMibao = Utils.findRequiredViewAsType(source, R.id.retrieve_mibao, "field 'retrieveMibao'", EditText.class);
    target.mibaoFindLin = Utils.findRequiredViewAsType(source, R.id.mibao_find_lin, "field 'mibaoFindLin'", LinearLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.emailRetrieve4code = Utils.findRequiredViewAsType(source, R.id.email_retrieve4code, "field 'emailRetrieve4code'", TextView.class);
    // ask1 to ask3 are TextViews and daan1 to daan3 are EditTexts, bound in alternating order.
    target.ask1 = Utils.findRequiredViewAsType(source, R.id.ask1, "field 'ask1'", TextView.class);
    target.daan1 = Utils.findRequiredViewAsType(source, R.id.daan1, "field 'daan1'", EditText.class);
    target.ask2 = Utils.findRequiredViewAsType(source, R.id.ask2, "field 'ask2'", TextView.class);
    target.daan2 = Utils.findRequiredViewAsType(source, R.id.daan2, "field 'daan2'", EditText.class);
    target.ask3 = Utils.findRequiredViewAsType(source, R.id.ask3, "field 'ask3'", TextView.class);
    target.daan3 = Utils.findRequiredViewAsType(source, R.id.daan3, "field 'daan3'", EditText.class);
    target.mibaoFindTwo = Utils.findRequiredViewAsType(source, R.id.mibao_find_two, "field 'mibaoFindTwo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePwdFragment target = this.target;
    // A second call throws IllegalStateException with this message instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-five fields set in the constructor are nulled, so the fragment keeps no view
    // references after unbind. A field added to one list must also be added to the other.
    target.regist_back = null;
    target.mRetrievePhone = null;
    target.mRetrieveCode = null;
    target.mRetrieve4code = null;
    target.mRetrieveNext = null;
    target.phoneFind = null;
    target.emailFind = null;
    target.mibaoFind = null;
    target.loginTitleRel = null;
    target.phoneFindLin = null;
    target.retrieveEmail = null;
    target.retrieveEmailCode = null;
    target.retrieve4codeEmail = null;
    target.emailFindLin = null;
    target.retrieveMibao = null;
    target.mibaoFindLin = null;
    target.remark = null;
    target.emailRetrieve4code = null;
    target.ask1 = null;
    target.daan1 = null;
    target.ask2 = null;
    target.daan2 = null;
    target.ask3 = null;
    target.daan3 = null;
    target.mibaoFindTwo = null;
  }
}
