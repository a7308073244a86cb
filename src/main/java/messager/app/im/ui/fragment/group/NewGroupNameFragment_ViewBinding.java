/*
 * Attaches the eleven views of NewGroupNameFragment to its fields and releases them. The
 * constructor looks up each view by id in the inflated root: the name field, the create button,
 * the title bar, the logo, the three type rows with their check images, and the owner label.
 * ButterKnife fails if any view is missing or has an unexpected type. unbind clears the stored
 * target first and then nulls every field, so the fragment can no longer reach views from a
 * destroyed layout.
 */
package messager.app.im.ui.fragment.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;
import common.app.my.view.CircularImage;

import messager.app.R;

public class NewGroupNameFragment_ViewBinding implements Unbinder {
  public NewGroupNameFragment target;

  @UiThread
  public NewGroupNameFragment_ViewBinding(NewGroupNameFragment target, View source) {
    this.target = target;

    // Each lookup names the field it fills, so a missing or mistyped view in
    // fragment_newgroup_name is reported against that field and no partial binding is used.
    target.mGroupNameTopBar = Utils.findRequiredViewAsType(source, R.id.group_name_top_bar, "field 'mGroupNameTopBar'", TopBackBar.class);
    target.mGroupNameEdName = Utils.findRequiredViewAsType(source, R.id.group_name_ed_name, "field 'mGroupNameEdName'", EditText.class);
    target.mGroupNameBtCreate = Utils.findRequiredViewAsType(source, R.id.group_name_bt_create, "field 'mGroupNameBtCreate'", Button.class);
    target.groupLogo = Utils.findRequiredViewAsType(source, R.id.group_logo, "field 'groupLogo'", CircularImage.class);
    target.createGroupOne = Utils.findRequiredViewAsType(source, R.id.create_group_one, "field 'createGroupOne'", ImageView.class);
    target.createGroupOneLin = Utils.findRequiredViewAsType(source, R.id.create_group_one_lin, "field 'createGroupOneLin'", LinearLayout.class);
    target.createGroupTwo = Utils.findRequiredViewAsType(source, R.id.create_group_two, "field 'createGroupTwo'", ImageView.class);
    target.createGroupTwoLin = Utils.findRequiredViewAsType(source, R.id.create_group_two_lin, "field 'createGroupTwoLin'", LinearLayout.class);
    target.createGroupThree = Utils.findRequiredViewAsType(source, R.id.create_group_three, "field 'createGroupThree'", ImageView.class);
    target.createGroupThreeLin = Utils.findRequiredViewAsType(source, R.id.create_group_three_lin, "field 'createGroupThreeLin'", LinearLayout.class);
    target.groupUserd = Utils.findRequiredViewAsType(source, R.id.group_userd, "field 'groupUserd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGroupNameFragment target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fields are nulled, matching the lookups in the constructor one for one; any view
    // added to the constructor needs a matching line here.
    target.mGroupNameTopBar = null;
    target.mGroupNameEdName = null;
    target.mGroupNameBtCreate = null;
    target.groupLogo = null;
    target.createGroupOne = null;
    target.createGroupOneLin = null;
    target.createGroupTwo = null;
    target.createGroupTwoLin = null;
    target.createGroupThree = null;
    target.createGroupThreeLin = null;
    target.groupUserd = null;
  }
}
