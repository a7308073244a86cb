/*
 * Binds the required con_big_pic PhotoView into PicFragment.mConBigPic on construction and sets it
 * back to null on unbind, which is why loadPicture checks the field before using it. Unbinding
 * twice throws IllegalStateException.
 */
package messager.app.im.ui.fragment.pic.vp;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

import uk.co.senab.photoview.PhotoView;

public class PicFragment_ViewBinding implements Unbinder {
  public PicFragment target;

  @UiThread
  public PicFragment_ViewBinding(PicFragment target, View source) {
    this.target = target;

    target.mConBigPic = Utils.findRequiredViewAsType(source, R.id.con_big_pic, "field 'mConBigPic'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConBigPic = null;
  }
}
