/*
 * Copies six views of the API settings screen from a view hierarchy into ApiSettingActivity's
 * fields, and nulls them again on unbind. The constructor must run once the layout holding these
 * ids is inside source. After unbind, this binding holds no reference to the activity.
 */
package com.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class ApiSettingActivity_ViewBinding implements Unbinder {
  public ApiSettingActivity target;

  @UiThread
  public ApiSettingActivity_ViewBinding(ApiSettingActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. It fails if source has no
    // view with that id, so a layout missing any of the six ids stops the binding here.
    target.appid = Utils.findRequiredViewAsType(source, R.id.appid, "field 'appid'", EditText.class);
    target.zdyClose = Utils.findRequiredViewAsType(source, R.id.zdyClose, "field 'zdyClose'", RadioButton.class);
    target.imIp = Utils.findRequiredViewAsType(source, R.id.im_ip, "", EditText.class);
    target.imDuankou = Utils.findRequiredViewAsType(source, R.id.im_duankou, "field 'imDuankou'", EditText.class);
    target.imOss = Utils.findRequiredViewAsType(source, R.id.im_oss, "", EditText.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApiSettingActivity target = this.target;
    // target is cleared right after this check, so a second unbind always throws instead of
    // silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appid = null;
    target.zdyClose = null;
    target.imIp = null;
    target.imDuankou = null;
    target.imOss = null;
    target.exit = null;
  }
}
