/*
 * Binds the six view fields of FocusFragment to views in the inflated layout and clears them again
 * on unbind. ButterKnife.bind in onCreateView creates this binding, and the fragment keeps the
 * result as mUnbinder.
 */
package messager.app.im.ui.fragment.contact.item.focus;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RightIndexView;

public class FocusFragment_ViewBinding implements Unbinder {
  public FocusFragment target;

  @UiThread
  public FocusFragment_ViewBinding(FocusFragment target, View source) {
    this.target = target;

    target.mFocusNewReList = Utils.findRequiredViewAsType(source, R.id.focus_new_re_list, "field 'mFocusNewReList'", RecyclerView.class);
    target.mFocusNewTvCenterTip = Utils.findRequiredViewAsType(source, R.id.focus_new_tv_center_tip, "field 'mFocusNewTvCenterTip'", CenterTipView.class);
    target.mFocusNewRightContainer = Utils.findRequiredViewAsType(source, R.id.focus_new_right_container, "field 'mFocusNewRightContainer'", RightIndexView.class);
    target.mFocusNewEmptyImg = Utils.findRequiredViewAsType(source, R.id.focus_new_empty_img, "field 'mFocusNewEmptyImg'", ImageView.class);
    target.mFocusNewEmptyMessage = Utils.findRequiredViewAsType(source, R.id.focus_new_empty_message, "field 'mFocusNewEmptyMessage'", TextView.class);
    target.mFocusNewEmpty = Utils.findRequiredViewAsType(source, R.id.focus_new_empty, "field 'mFocusNewEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running twice; nulling the
    // fields releases the views so the fragment holds none after its view is destroyed.
    FocusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFocusNewReList = null;
    target.mFocusNewTvCenterTip = null;
    target.mFocusNewRightContainer = null;
    target.mFocusNewEmptyImg = null;
    target.mFocusNewEmptyMessage = null;
    target.mFocusNewEmpty = null;
  }
}
