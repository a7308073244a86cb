/*
 * Connects PicDialog's list field to the pic_list view of an inflated layout, and clears it on
 * unbind.
 */
package messager.app.im.ui.dialog.pic;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class PicDialog_ViewBinding implements Unbinder {
    public PicDialog target;

    @UiThread
    public PicDialog_ViewBinding(PicDialog target, View source) {
        this.target = target;

        // Throws if the view is absent or is not a ListView.
        target.mPicList = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'mPicList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicDialog target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPicList = null;
    }
}
