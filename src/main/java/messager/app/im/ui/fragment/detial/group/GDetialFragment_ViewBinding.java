/*
 * Wires the group detail fragment's view fields to the views of its inflated layout and later
 * clears them. The constructor looks up each id under the given root view, checks the view's class
 * where one is given, and stores the result directly in the fragment's fields. unbind sets those
 * same fields back to null. Each binding works once: target holds the fragment until unbind runs,
 * and a second unbind throws. Construction must happen after the layout is inflated and before the
 * fragment reads any bound field.
 */
package messager.app.im.ui.fragment.detial.group;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.RoundImageView;
import common.app.base.view.SlideSwitchButton;
import common.app.base.view.TopBackBar;
import common.app.base.view.XGridView;

import messager.app.R;

/**
 * Implements Unbinder so the owner can release these views through that interface.
 */
public class GDetialFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  public GDetialFragment target;

  /**
   * Must run on the main thread, like all view access.
   */
  @UiThread
  public GDetialFragment_ViewBinding(GDetialFragment target, View source) {
    this.target = target;

    // Every lookup here is required. If an id is absent from source, or the view found is not of
    // the requested class, the ButterKnife helper throws IllegalStateException naming the field
    // from the description string. One missing view therefore aborts the whole binding, and fields
    // after it stay unset.
    target.mGdetialTopbar = Utils.findRequiredViewAsType(source, R.id.gdetial_topbar, "field 'mGdetialTopbar'", TopBackBar.class);
    target.mGroupPerson = Utils.findRequiredViewAsType(source, R.id.group_person, "field 'mGroupPerson'", XGridView.class);
    target.mGroupInfo = Utils.findRequiredViewAsType(source, R.id.group_info, "field 'mGroupInfo'", TextView.class);
    target.mGdetialIco = Utils.findRequiredViewAsType(source, R.id.gdetial_ico, "field 'mGdetialIco'", TextView.class);
    target.mGdetialInvite = Utils.findRequiredViewAsType(source, R.id.gdetial_invite, "field 'mGdetialInvite'", TextView.class);
    target.mGdetialInviteTips = Utils.findRequiredViewAsType(source, R.id.gdetial_invite_tips, "field 'mGdetialInviteTips'", TextView.class);
    target.mGdetialName = Utils.findRequiredViewAsType(source, R.id.gdetial_name, "field 'mGdetialName'", TextView.class);
    target.mGdetialNameTips = Utils.findRequiredViewAsType(source, R.id.gdetial_name_tips, "field 'mGdetialNameTips'", TextView.class);
    target.mGdetialClear = Utils.findRequiredViewAsType(source, R.id.gdetial_clear, "field 'mGdetialClear'", TextView.class);
    target.mGdetialDisturbing = Utils.findRequiredViewAsType(source, R.id.gdetial_disturbing, "field 'mGdetialDisturbing'", TextView.class);
    target.mDetialDisturbingSlide = Utils.findRequiredViewAsType(source, R.id.gdetial_disturbing_slide, "field 'mDetialDisturbingSlide'", SlideSwitchButton.class);
    target.mGroupDismiss = Utils.findRequiredViewAsType(source, R.id.group_dismiss, "field 'mGroupDismiss'", Button.class);
    // Bound with findRequiredView, so the field gets a plain View and no class check is made. The
    // same holds for the other View-typed fields below.
    target.mGdetialInviteLine = Utils.findRequiredView(source, R.id.gdetial_invite_line, "field 'mGdetialInviteLine'");
    target.mGdetialParent = Utils.findRequiredViewAsType(source, R.id.gdetial_parent, "field 'mGdetialParent'", ScrollView.class);
    target.mGroupIco = Utils.findRequiredViewAsType(source, R.id.group_ico, "field 'mGroupIco'", RoundImageView.class);
    target.ll_shequnquan = Utils.findRequiredViewAsType(source, R.id.ll_shequnquan, "field 'll_shequnquan'", LinearLayout.class);
    target.mLlGroupName = Utils.findRequiredViewAsType(source, R.id.ll_group_name, "field 'mLlGroupName'", LinearLayout.class);
    target.mGdetialShieldSlide = Utils.findRequiredViewAsType(source, R.id.gdetial_shield_slide, "field 'mGdetialShieldSlide'", SlideSwitchButton.class);
    target.mGdetialInviteQr = Utils.findRequiredViewAsType(source, R.id.gdetial_invite_qr, "field 'mGdetialInviteQr'", TextView.class);
    target.mGdetialDisturbingLine = Utils.findRequiredView(source, R.id.gdetial_disturbing_line, "field 'mGdetialDisturbingLine'");
    target.mGdetialShield = Utils.findRequiredViewAsType(source, R.id.gdetial_shield, "field 'mGdetialShield'", TextView.class);
    target.mGroupIcoP = Utils.findRequiredViewAsType(source, R.id.group_ico_p, "field 'mGroupIcoP'", RelativeLayout.class);
    target.mLlSelfNickname = Utils.findRequiredViewAsType(source, R.id.ll_self_nickname, "field 'mLlSelfNickname'", LinearLayout.class);
    target.mGdetialSelfnicknameTips = Utils.findRequiredViewAsType(source, R.id.gdetial_selfnickname_tips, "field 'mGdetialSelfnicknameTips'", TextView.class);
    target.mManagerMore = Utils.findRequiredViewAsType(source, R.id.manager_more, "field 'mManagerMore'", TextView.class);
    // This field is filled from the view with id ll_group_manager_line, not from an id matching
    // its name. Changes to that layout entry affect this field.
    target.mLlSelfNickname_line = Utils.findRequiredView(source, R.id.ll_group_manager_line, "field 'mLlSelfNickname_line'");
    target.mAuthSeeLayout = Utils.findRequiredViewAsType(source, R.id.auth_see_layout, "field 'mAuthSeeLayout'", RelativeLayout.class);
    target.mAuthSeeSet = Utils.findRequiredViewAsType(source, R.id.auth_see_set, "field 'mAuthSeeSet'", TextView.class);
    target.mAuthSeeSlide = Utils.findRequiredViewAsType(source, R.id.auth_see_slide, "field 'mAuthSeeSlide'", SlideSwitchButton.class);
    target.mAuthSeeLine = Utils.findRequiredView(source, R.id.auth_see_line, "field 'mAuthSeeLine'");
    target.vue_jinyan = Utils.findRequiredView(source, R.id.vue_jinyan, "field 'vue_jinyan'");
    target.rl_jinyan = Utils.findRequiredViewAsType(source, R.id.rl_jinyan, "field 'rl_jinyan'", RelativeLayout.class);
    target.slide_jinyan = Utils.findRequiredViewAsType(source, R.id.slide_jinyan, "field 'slide_jinyan'", SlideSwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing. The fragment can still be
    // reached here, while any later unbind finds null and throws.
    GDetialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference means the fragment no longer holds views from a layout that has
    // been torn down while the fragment instance lives on.
    target.mGdetialTopbar = null;
    target.mGroupPerson = null;
    target.mGroupInfo = null;
    target.mGdetialIco = null;
    target.mGdetialInvite = null;
    target.mGdetialInviteTips = null;
    target.mGdetialName = null;
    target.mGdetialNameTips = null;
    target.mGdetialClear = null;
    target.mGdetialDisturbing = null;
    target.mDetialDisturbingSlide = null;
    target.mGroupDismiss = null;
    target.mGdetialInviteLine = null;
    target.mGdetialParent = null;
    target.mGroupIco = null;
    target.ll_shequnquan = null;
    target.mLlGroupName = null;
    target.mGdetialShieldSlide = null;
    target.mGdetialInviteQr = null;
    target.mGdetialDisturbingLine = null;
    target.mGdetialShield = null;
    target.mGroupIcoP = null;
    target.mLlSelfNickname = null;
    target.mGdetialSelfnicknameTips = null;
    target.mManagerMore = null;
    target.mLlSelfNickname_line = null;
    target.mAuthSeeLayout = null;
    target.mAuthSeeSet = null;
    target.mAuthSeeSlide = null;
    target.mAuthSeeLine = null;
    target.vue_jinyan = null;
    target.rl_jinyan = null;
    target.slide_jinyan = null;
  }
}
