/*
 * Binds NewChatFragment's six view fields for ButterKnife: the constructor looks up each view by
 * id in the source view, checks its type and assigns it to the fragment. unbind clears the target
 * reference first and then nulls every bound field, so a second unbind fails.
 */
package messager.app.im.ui.fragment.new_chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.ui.view.SimpleTabView;

import messager.app.R;

public class NewChatFragment_ViewBinding implements Unbinder {
  public NewChatFragment target;

  @UiThread
  public NewChatFragment_ViewBinding(NewChatFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong class; the
    // quoted field name is used only in that error message.
    target.mTopBg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'mTopBg'", LinearLayout.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tabview, "field 'mTabView'", SimpleTabView.class);
    target.mRightImgBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightImgBtn'", ImageView.class);
    target.mConntactVp = Utils.findRequiredViewAsType(source, R.id.conntact_vp, "field 'mConntactVp'", ViewPager.class);
    target.mConntactParent = Utils.findRequiredViewAsType(source, R.id.conntact_parent, "field 'mConntactParent'", LinearLayout.class);
    target.mConntactVpTopLine = Utils.findRequiredViewAsType(source, R.id.conntact_vp_top_line, "field 'mConntactVpTopLine'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChatFragment target = this.target;
    // Clearing target before the fields are nulled means any repeated unbind call throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding none of the bound views once unbinding is
    // done.
    target.mTopBg = null;
    target.mTabView = null;
    target.mRightImgBtn = null;
    target.mConntactVp = null;
    target.mConntactParent = null;
    target.mConntactVpTopLine = null;
  }
}
