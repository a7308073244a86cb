/*
 * Wires the verification screen's fields to the views in its layout and attaches click handling to
 * the two card images and the submit button. Each of those three clickable views is kept in its
 * own field, so unbind can detach its listener before clearing all the screen's fields.
 */
package com.app.my.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.app.R;

import common.app.ui.view.LeanTextView;
import common.app.ui.view.StepProgressView;
import common.app.ui.view.TitleBarView;

public class AuthenticationMVVM_ViewBinding implements Unbinder {
  /**
   * Screen being bound. It becomes null after unbind, and a second unbind then throws.
   */
  public AuthenticationMVVM target;

  /**
   * Clickable views are held here only so unbind can remove their listeners.
   */
  public View zimgView;

  public View bimgView;

  public View approveView;

  @UiThread
  public AuthenticationMVVM_ViewBinding(AuthenticationMVVM target, View source) {
    this.target = target;

    target.mStepProgressView = Utils.findRequiredViewAsType(source, R.id.stepProgressView, "field 'mStepProgressView'", StepProgressView.class);
    View view;
    // findRequiredView and then castView are used because this view needs both a field and a click
    // handler; a missing id or a wrong type throws with the field and method named.
    view = Utils.findRequiredView(source, R.id.zimg, "field 'zimg' and method 'onClick'");
    target.zimg = Utils.castView(view, R.id.zimg, "field 'zimg'", ImageView.class);
    zimgView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views call the same onClick, which tells them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bimg, "field 'bimg' and method 'onClick'");
    target.bimg = Utils.castView(view, R.id.bimg, "field 'bimg'", ImageView.class);
    bimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.zimgZhezhao = Utils.findRequiredViewAsType(source, R.id.zimgzhezhao, "field 'zimgZhezhao'", LeanTextView.class);
    target.bimgZhezhao = Utils.findRequiredViewAsType(source, R.id.bimgzhezhao, "field 'bimgZhezhao'", LeanTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.cardno = Utils.findRequiredViewAsType(source, R.id.cardno, "field 'cardno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.approve, "field 'approve' and method 'onClick'");
    target.approve = Utils.castView(view, R.id.approve, "field 'approve'", Button.class);
    approveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.town = Utils.findRequiredViewAsType(source, R.id.town, "field 'town'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    // The title bar id is taken from another resource class, so the layout must contain a view
    // with that id.
    target.titleBarView = Utils.findRequiredViewAsType(source, com.iBookStar.R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenticationMVVM target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepProgressView = null;
    target.zimg = null;
    target.bimg = null;
    target.zimgZhezhao = null;
    target.bimgZhezhao = null;
    target.name = null;
    target.cardno = null;
    target.approve = null;
    target.area = null;
    target.address = null;
    target.town = null;
    target.comments = null;
    target.titleBarView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the screen.
    zimgView.setOnClickListener(null);
    zimgView = null;
    bimgView.setOnClickListener(null);
    bimgView = null;
    approveView.setOnClickListener(null);
    approveView = null;
  }
}
