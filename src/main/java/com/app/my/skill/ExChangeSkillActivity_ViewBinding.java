/*
 * Fills ExChangeSkillActivity's bound view fields and clears them again. The constructor looks up
 * each required view in source by id and stores it in the target, cast to the field's type.
 * unbind() nulls the same fields and drops its reference to the target, so a second unbind()
 * throws IllegalStateException instead of running twice. The activity keeps this object through
 * the Unbinder it stores in initView() and calls unbind() from onDestroy().
 */
package com.app.my.skill;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

/**
 * Unbinder for the activity: it holds the target until unbind() is called.
 */
public class ExChangeSkillActivity_ViewBinding implements Unbinder {
    public ExChangeSkillActivity target;

    @UiThread
    public ExChangeSkillActivity_ViewBinding(ExChangeSkillActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is not in source or the view has
        // another type; the string names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
        target.mSkillsCanGv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.skills_can_gv, "field 'mSkillsCanGv'", NoScrollGridView.class);
        target.mInputCanSkillEtv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.input_can_skill_etv, "field 'mInputCanSkillEtv'", EditText.class);
        target.mAddCanSkillBtn = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.add_can_skill_btn, "field 'mAddCanSkillBtn'", Button.class);
        target.mAddCanLy = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.add_can_ly, "field 'mAddCanLy'", LinearLayout.class);
        target.mSkillsWantGv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.skills_want_gv, "field 'mSkillsWantGv'", NoScrollGridView.class);
        target.mInputWantSkillEtv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.input_want_skill_etv, "field 'mInputWantSkillEtv'", EditText.class);
        target.mAddWantSkillBtn = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.add_want_skill_btn, "field 'mAddWantSkillBtn'", Button.class);
        target.mAddWantLy = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.add_want_ly, "field 'mAddWantLy'", LinearLayout.class);
        target.mNoteEv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.note_ev, "field 'mNoteEv'", EditText.class);
        target.mNoteNumTv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.note_num_tv, "field 'mNoteNumTv'", TextView.class);
        target.mSkillsImgGv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.skills_img_gv, "field 'mSkillsImgGv'", NoScrollGridView.class);
        target.mPublishBtn = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.publish_btn, "field 'mPublishBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExChangeSkillActivity target = this.target;
        // The target is cleared before the fields, so a repeated call finds null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each bound field is nulled so the activity no longer keeps its views after unbinding.
        target.mTitleBar = null;
        target.mSkillsCanGv = null;
        target.mInputCanSkillEtv = null;
        target.mAddCanSkillBtn = null;
        target.mAddCanLy = null;
        target.mSkillsWantGv = null;
        target.mInputWantSkillEtv = null;
        target.mAddWantSkillBtn = null;
        target.mAddWantLy = null;
        target.mNoteEv = null;
        target.mNoteNumTv = null;
        target.mSkillsImgGv = null;
        target.mPublishBtn = null;
    }
}
