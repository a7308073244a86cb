/*
 * Fills MySkillActivity's view fields by looking up each id in the given root view, and clears
 * them again in unbind so the activity no longer holds its views. Each lookup throws if the view
 * is missing or of another type, so the layout must contain all five ids.
 */
package com.app.my.skill;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

public class MySkillActivity_ViewBinding implements Unbinder {
  public MySkillActivity target;

  @UiThread
  public MySkillActivity_ViewBinding(MySkillActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mSkillsGv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.skills_gv, "field 'mSkillsGv'", NoScrollGridView.class);
    target.mInputSkillEtv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.input_skill_etv, "field 'mInputSkillEtv'", EditText.class);
    target.mAddSkillBtn = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.add_skill_btn, "field 'mAddSkillBtn'", Button.class);
    target.mAddLy = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.add_ly, "field 'mAddLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySkillActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSkillsGv = null;
    target.mInputSkillEtv = null;
    target.mAddSkillBtn = null;
    target.mAddLy = null;
  }
}
