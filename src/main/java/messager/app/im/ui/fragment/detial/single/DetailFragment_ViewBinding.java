/*
 * Connects DetailFragment's view fields to the views of its inflated layout and later releases
 * them. The constructor resolves each id in source. A missing view, or one of the wrong class,
 * raises an exception naming the field, so layout ids and fields must stay in step. unbind is the
 * single teardown: afterwards the fragment holds no view references, and a second call throws.
 */
package messager.app.im.ui.fragment.detial.single;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.RoundImageView;
import common.app.base.view.SlideSwitchButton;
import common.app.base.view.TopBackBar;

import messager.app.R;

public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  public DetailFragment target;

  @UiThread
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    // Typed lookups cast the found view to the stated class, so changing a field's type means
    // changing the class argument here as well.
    target.mDetialTopbar = Utils.findRequiredViewAsType(source, R.id.detial_topbar, "field 'mDetialTopbar'", TopBackBar.class);
    target.mDetialIco = Utils.findRequiredViewAsType(source, R.id.detial_ico, "field 'mDetialIco'", RoundImageView.class);
    target.mDetialId = Utils.findRequiredViewAsType(source, R.id.detial_id, "field 'mDetialId'", TextView.class);
    target.mDetialNickName = Utils.findRequiredViewAsType(source, R.id.detial_nickName, "field 'mDetialNickName'", TextView.class);
    target.mDetialMe = Utils.findRequiredViewAsType(source, R.id.detial_me, "field 'mDetialMe'", RelativeLayout.class);
    target.mDetialLcoal = Utils.findRequiredViewAsType(source, R.id.detial_lcoal, "field 'mDetialLcoal'", TextView.class);
    target.mDetialContent = Utils.findRequiredViewAsType(source, R.id.detial_content, "field 'mDetialContent'", TextView.class);
    target.mDetialClearCache = Utils.findRequiredViewAsType(source, R.id.detial_clear_cache, "field 'mDetialClearCache'", TextView.class);
    target.mDetialDisturbing = Utils.findRequiredViewAsType(source, R.id.detial_disturbing, "field 'mDetialDisturbing'", TextView.class);
    // This field and the two divider fields are plain View, so only the view's presence is
    // checked, not its class.
    target.mDetialLine = Utils.findRequiredView(source, R.id.detial_line, "field 'mDetialLine'");
    target.mDetialShield = Utils.findRequiredViewAsType(source, R.id.detial_shield, "field 'mDetialShield'", TextView.class);
    target.mDetialChat = Utils.findRequiredViewAsType(source, R.id.detial_chat, "field 'mDetialChat'", Button.class);
    target.mDetialFocus = Utils.findRequiredViewAsType(source, R.id.detial_focus, "field 'mDetialFocus'", Button.class);
    target.mDetialDisturbingSlide = Utils.findRequiredViewAsType(source, R.id.detial_disturbing_slide, "field 'mDetialDisturbingSlide'", SlideSwitchButton.class);
    target.mDetialShieldSlide = Utils.findRequiredViewAsType(source, R.id.detial_shield_slide, "field 'mDetialShieldSlide'", SlideSwitchButton.class);
    target.mDetialCkNickName = Utils.findRequiredViewAsType(source, R.id.detial_ck_nick_name, "field 'mDetialCkNickName'", TextView.class);
    target.mDetialAlbum = Utils.findRequiredViewAsType(source, R.id.detial_album, "field 'mDetialAlbum'", TextView.class);
    target.mPhoneTopDivider = Utils.findRequiredView(source, R.id.phone_top_divider, "field 'mPhoneTopDivider'");
    target.mPhoneBottomDivider = Utils.findRequiredView(source, R.id.phone_bottom_divider, "field 'mPhoneBottomDivider'");
  }

  /**
   * Subclasses that override unbind must call this version so the fragment's fields are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the check above instead of
    // touching the fragment again.
    this.target = null;

    // Every field set in the constructor is nulled here; adding a bound field needs a line in both
    // places.
    target.mDetialTopbar = null;
    target.mDetialIco = null;
    target.mDetialId = null;
    target.mDetialNickName = null;
    target.mDetialMe = null;
    target.mDetialLcoal = null;
    target.mDetialContent = null;
    target.mDetialClearCache = null;
    target.mDetialDisturbing = null;
    target.mDetialLine = null;
    target.mDetialShield = null;
    target.mDetialChat = null;
    target.mDetialFocus = null;
    target.mDetialDisturbingSlide = null;
    target.mDetialShieldSlide = null;
    target.mDetialCkNickName = null;
    target.mDetialAlbum = null;
    target.mPhoneTopDivider = null;
    target.mPhoneBottomDivider = null;
  }
}
