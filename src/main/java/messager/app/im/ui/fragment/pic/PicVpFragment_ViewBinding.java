/*
 * Connects PicVpFragment to its layout. The constructor finds the required show_pic_vp view as a
 * PicViewPager and stores it in the fragment, and unbind clears both that field and this binding's
 * reference. A second unbind throws IllegalStateException.
 */
package messager.app.im.ui.fragment.pic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;
import messager.app.im.ui.view.PicViewPager;

public class PicVpFragment_ViewBinding implements Unbinder {
  public PicVpFragment target;

  @UiThread
  public PicVpFragment_ViewBinding(PicVpFragment target, View source) {
    this.target = target;

    target.mShowPicVp = Utils.findRequiredViewAsType(source, R.id.show_pic_vp, "field 'mShowPicVp'", PicViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicVpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowPicVp = null;
  }
}
