/*
 * Connects CreateGroupFragment's view fields to the inflated layout and releases them again. The
 * constructor looks up each view by id in the source view and stores it in the fragment's field,
 * checking its type. unbind drops the fragment and sets every one of those fields back to null,
 * and works once only.
 */
package messager.app.im.ui.fragment.group.select_meb;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class CreateGroupFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled; null after unbind, which marks the bindings as cleared.
   */
  public CreateGroupFragment target;

  @UiThread
  public CreateGroupFragment_ViewBinding(CreateGroupFragment target, View source) {
    this.target = target;

    // Throws if a view with the id is missing or not of the given class; the quoted field name
    // appears in that error. The ids match the R2 ids in the fragment's annotations.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvFriendsHeader = Utils.findRequiredViewAsType(source, R.id.tv_friends_header, "field 'mTvFriendsHeader'", TextView.class);
    target.mTvCenterTip = Utils.findRequiredViewAsType(source, R.id.tv_center_tip, "field 'mTvCenterTip'", CenterTipView.class);
    target.mVgRightContainer = Utils.findRequiredViewAsType(source, R.id.vg_right_container, "field 'mVgRightContainer'", RightIndexView.class);
    target.mCreateGroupTopbar = Utils.findRequiredViewAsType(source, R.id.create_group_topbar, "field 'mCreateGroupTopbar'", TopBackBar.class);
    target.mCreateGroupNormal = Utils.findRequiredViewAsType(source, R.id.create_group_normal, "field 'mCreateGroupNormal'", RelativeLayout.class);
    target.mCreateGroupSearchList = Utils.findRequiredViewAsType(source, R.id.create_group_search_list, "field 'mCreateGroupSearchList'", ListView.class);
    target.mCreateGroupSearch = Utils.findRequiredViewAsType(source, R.id.create_group_search, "field 'mCreateGroupSearch'", EditText.class);
    target.mCreateGroupEmpty = Utils.findRequiredViewAsType(source, R.id.create_group_empty, "field 'mCreateGroupEmpty'", ImageView.class);
    target.mCreateGroupEmptyMsg = Utils.findRequiredViewAsType(source, R.id.create_group_empty_msg, "field 'mCreateGroupEmptyMsg'", TextView.class);
    target.mCreateGroupLoadingAnim = Utils.findRequiredViewAsType(source, R.id.create_group_loading_anim, "field 'mCreateGroupLoadingAnim'", ImageView.class);
    target.mCreateGroupLoadingMsg = Utils.findRequiredViewAsType(source, R.id.create_group_loading_msg, "field 'mCreateGroupLoadingMsg'", TextView.class);
    target.mCreateGroupLoading = Utils.findRequiredViewAsType(source, R.id.create_group_loading, "field 'mCreateGroupLoading'", LinearLayout.class);
    target.mRecyclerViewIcoCount = Utils.findRequiredViewAsType(source, R.id.recyclerView_ico_count, "field 'mRecyclerViewIcoCount'", TextView.class);
    target.mRecyclerViewIco = Utils.findRequiredViewAsType(source, R.id.recyclerView_ico, "field 'mRecyclerViewIco'", RecyclerView.class);
    target.mRecyclerViewIcoParent = Utils.findRequiredViewAsType(source, R.id.recyclerView_ico_parent, "field 'mRecyclerViewIcoParent'", RelativeLayout.class);
    target.mCreateGroupSearchOk = Utils.findRequiredViewAsType(source, R.id.create_group_search_ok, "field 'mCreateGroupSearchOk'", TextView.class);
    target.mCreateGroupSearchRv = Utils.findRequiredViewAsType(source, R.id.create_group_search_rv, "field 'mCreateGroupSearchRv'", RecyclerView.class);
    target.mCreateGroupSearchParent = Utils.findRequiredViewAsType(source, R.id.create_group_search_parent, "field 'mCreateGroupSearchParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the fragment.
    this.target = null;

    // After this any fragment code that reads these view fields gets null, so it must not run once
    // the view is released.
    target.mRecyclerView = null;
    target.mTvFriendsHeader = null;
    target.mTvCenterTip = null;
    target.mVgRightContainer = null;
    target.mCreateGroupTopbar = null;
    target.mCreateGroupNormal = null;
    target.mCreateGroupSearchList = null;
    target.mCreateGroupSearch = null;
    target.mCreateGroupEmpty = null;
    target.mCreateGroupEmptyMsg = null;
    target.mCreateGroupLoadingAnim = null;
    target.mCreateGroupLoadingMsg = null;
    target.mCreateGroupLoading = null;
    target.mRecyclerViewIcoCount = null;
    target.mRecyclerViewIco = null;
    target.mRecyclerViewIcoParent = null;
    target.mCreateGroupSearchOk = null;
    target.mCreateGroupSearchRv = null;
    target.mCreateGroupSearchParent = null;
  }
}
