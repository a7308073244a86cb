/*
 * Binds the layout's views to LocalContactFragment's public view fields by resource id, and clears
 * them again. The constructor resolves all nine fields at once. unbind nulls them and drops the
 * target reference, and it can succeed only once per instance.
 */
package messager.app.im.ui.fragment.contact.item.localcontact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RightIndexView;

public class LocalContactFragment_ViewBinding implements Unbinder {
  public LocalContactFragment target;

  @UiThread
  public LocalContactFragment_ViewBinding(LocalContactFragment target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, throws at bind time with
    // the field name in the message, so layout and fields must match.
    target.mLocalcontatcTopbar = Utils.findRequiredViewAsType(source, R.id.local_contact_topbar, "field 'mLocalcontatcTopbar'", TopBackBar.class);
    target.mLcoalContactRecyclerView = Utils.findRequiredViewAsType(source, R.id.lcoal_contact_recyclerView, "field 'mLcoalContactRecyclerView'", RecyclerView.class);
    target.mTvFriendsHeader = Utils.findRequiredViewAsType(source, R.id.tv_friends_header, "field 'mTvFriendsHeader'", TextView.class);
    target.mLcoalContactTvCenterTip = Utils.findRequiredViewAsType(source, R.id.lcoal_default_tab_text_color_center_tip, "field 'mLcoalContactTvCenterTip'", CenterTipView.class);
    target.mLcoalContactVgRightContainer = Utils.findRequiredViewAsType(source, R.id.lcoal_contact_vg_right_container, "field 'mLcoalContactVgRightContainer'", RightIndexView.class);
    target.mLcoalContactCreateGroupEmpty = Utils.findRequiredViewAsType(source, R.id.lcoal_contact_create_group_empty, "field 'mLcoalContactCreateGroupEmpty'", ImageView.class);
    target.mLcoalContactCreateGroupEmptyMsg = Utils.findRequiredViewAsType(source, R.id.lcoal_contact_create_group_empty_msg, "field 'mLcoalContactCreateGroupEmptyMsg'", TextView.class);
    target.mContactLoadingAnim = Utils.findRequiredViewAsType(source, R.id.contact_loading_anim, "field 'mContactLoadingAnim'", ImageView.class);
    target.mContactLoadingMsg = Utils.findRequiredViewAsType(source, R.id.contact_loading_msg, "field 'mContactLoadingMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalContactFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the old view tree after unbinding.
    target.mLocalcontatcTopbar = null;
    target.mLcoalContactRecyclerView = null;
    target.mTvFriendsHeader = null;
    target.mLcoalContactTvCenterTip = null;
    target.mLcoalContactVgRightContainer = null;
    target.mLcoalContactCreateGroupEmpty = null;
    target.mLcoalContactCreateGroupEmptyMsg = null;
    target.mContactLoadingAnim = null;
    target.mContactLoadingMsg = null;
  }
}
