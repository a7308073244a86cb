/*
 * Resolves each view by id from the given root view: the title bar from the imported
 * com.iBookStar.R, the note field, counter, grid and image count label from com.cytetro.app.R.
 * ButterKnife.bind(this) in RalriNoActivity.initView builds this class with the activity's window
 * decor view as the root. A missing id or a view of the wrong class makes the lookup throw while
 * the screen is being set up.
 */
package com.app.my.ralrino;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

/**
 * Fills the five bound fields of RalriNoActivity and clears them again on unbind.
 */
public class RalriNoActivity_ViewBinding implements Unbinder {
  public RalriNoActivity target;

  @UiThread
  public RalriNoActivity_ViewBinding(RalriNoActivity target, View source) {
    // Kept so unbind knows which activity's fields to clear, and set to null there to mark the
    // binding as released.
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mNoteEv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.note_ev, "field 'mNoteEv'", EditText.class);
    target.mNoteNumTv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.note_num_tv, "field 'mNoteNumTv'", TextView.class);
    target.mImgGv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.img_gv, "field 'mImgGv'", NoScrollGridView.class);
    target.mImgNumTv = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.img_num_tv, "field 'mImgNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RalriNoActivity target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity no longer refers to any of its views, so later use of them
    // would hit null.
    target.mTitleBar = null;
    target.mNoteEv = null;
    target.mNoteNumTv = null;
    target.mImgGv = null;
    target.mImgNumTv = null;
  }
}
