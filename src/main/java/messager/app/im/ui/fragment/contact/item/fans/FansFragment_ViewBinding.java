/*
 * Binds FansFragment's six view fields by ID and clears them in unbind: the list, the centre tip,
 * the index bar, and the empty-state image, message and container. findRequiredViewAsType fails if
 * a view is absent or not of the declared type, so the layout must provide all six with matching
 * classes. unbind nulls the stored target first, so a second call throws instead of clearing
 * twice.
 */
package messager.app.im.ui.fragment.contact.item.fans;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;
import messager.app.im.ui.view.CenterTipView;
import messager.app.im.ui.view.RightIndexView;

public class FansFragment_ViewBinding implements Unbinder {
    public FansFragment target;

    @UiThread
    public FansFragment_ViewBinding(FansFragment target, View source) {
        this.target = target;

        target.mFansNewReList = Utils.findRequiredViewAsType(source, R.id.fans_new_re_list, "field 'mFansNewReList'", RecyclerView.class);
        // CenterTipView and RightIndexView come from the messager.app.im.ui.view package, so the
        // layout must use those exact types for the cast to pass.
        target.mFansNewTvCenterTip = Utils.findRequiredViewAsType(source, R.id.fans_new_tv_center_tip, "field 'mFansNewTvCenterTip'", CenterTipView.class);
        target.mFansNewRightContainer = Utils.findRequiredViewAsType(source, R.id.fans_new_right_container, "field 'mFansNewRightContainer'", RightIndexView.class);
        target.mFansNewEmptyImg = Utils.findRequiredViewAsType(source, R.id.fans_new_empty_img, "field 'mFansNewEmptyImg'", ImageView.class);
        target.mFansNewEmptyMessage = Utils.findRequiredViewAsType(source, R.id.fans_new_empty_message, "field 'mFansNewEmptyMessage'", TextView.class);
        target.mFansNewEmpty = Utils.findRequiredViewAsType(source, R.id.fans_new_empty, "field 'mFansNewEmpty'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment must not touch these views, because its methods use them without
        // null checks.
        target.mFansNewReList = null;
        target.mFansNewTvCenterTip = null;
        target.mFansNewRightContainer = null;
        target.mFansNewEmptyImg = null;
        target.mFansNewEmptyMessage = null;
        target.mFansNewEmpty = null;
    }
}
