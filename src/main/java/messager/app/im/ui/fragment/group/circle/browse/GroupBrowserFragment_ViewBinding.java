/*
 * Connects GroupBrowserFragment's view fields to the views in its inflated layout. The constructor
 * looks up each required id in the root view and assigns it to the matching field, checking the
 * type. unbind then sets every one of those fields back to null. A binding can be cleared only
 * once.
 */
package messager.app.im.ui.fragment.group.circle.browse;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;
import common.app.ui.view.NoScrollListView;

import messager.app.R;

public class GroupBrowserFragment_ViewBinding implements Unbinder {
  public GroupBrowserFragment target;

  @UiThread
  public GroupBrowserFragment_ViewBinding(GroupBrowserFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TopBackBar.class);
    target.mTopBgView = Utils.findRequiredViewAsType(source, R.id.topbg, "field 'mTopBgView'", ImageView.class);
    target.mGroupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'mGroupImg'", ImageView.class);
    target.mAuthState = Utils.findRequiredViewAsType(source, R.id.auth_state, "field 'mAuthState'", TextView.class);
    target.mQrLayout = Utils.findRequiredViewAsType(source, R.id.qr_layout, "field 'mQrLayout'", RelativeLayout.class);
    target.mGroupInfoTitle = Utils.findRequiredViewAsType(source, R.id.group_info_title, "field 'mGroupInfoTitle'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", NoScrollListView.class);
    target.mJoinBtn = Utils.findRequiredViewAsType(source, R.id.join_btn, "field 'mJoinBtn'", Button.class);
    target.mOwnerAvater = Utils.findRequiredViewAsType(source, R.id.owner_avater, "field 'mOwnerAvater'", ImageView.class);
    target.mGroupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'mGroupNameTv'", TextView.class);
    target.mGroupNumTv = Utils.findRequiredViewAsType(source, R.id.group_num_tv, "field 'mGroupNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBrowserFragment target = this.target;
    // A second call throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later call fails fast instead of clearing a
    // detached fragment again.
    this.target = null;

    target.mTitleBar = null;
    target.mTopBgView = null;
    target.mGroupImg = null;
    target.mAuthState = null;
    target.mQrLayout = null;
    target.mGroupInfoTitle = null;
    target.mListView = null;
    target.mJoinBtn = null;
    target.mOwnerAvater = null;
    target.mGroupNameTv = null;
    target.mGroupNumTv = null;
  }
}
