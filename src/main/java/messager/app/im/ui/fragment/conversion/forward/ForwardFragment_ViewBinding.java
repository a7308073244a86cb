/*
 * Binds ForwardFragment's six view fields to views in its inflated layout and clears them again.
 * The constructor looks each id up with findRequiredViewAsType, which throws if a view is missing
 * or of the wrong type. unbind nulls the same fields once and throws if called again.
 */
package messager.app.im.ui.fragment.conversion.forward;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class ForwardFragment_ViewBinding implements Unbinder {
    private ForwardFragment fragment;

    @UiThread
    public ForwardFragment_ViewBinding(ForwardFragment fragment, View source) {
        this.fragment = fragment;
        // Each description string names the field, so a failed lookup reports which binding broke.
        fragment.mForwardBack = Utils.findRequiredViewAsType(source, R.id.forward_back, "field 'mForwardBack'", ImageView.class);
        fragment.mForwardMore = Utils.findRequiredViewAsType(source, R.id.forward_more, "field 'mForwardMore'", TextView.class);
        fragment.mForwardSearch = Utils.findRequiredViewAsType(source, R.id.forward_search, "field 'mForwardSearch'", EditText.class);
        fragment.mForwardCreateNewGroup = Utils.findRequiredViewAsType(source, R.id.forward_create_new_group, "field 'mForwardCreateNewGroup'", TextView.class);
        fragment.mForwardCreatePicGroup = Utils.findRequiredViewAsType(source, R.id.forward_create_pic_group, "field 'mForwardCreatePicGroup'", TextView.class);
        fragment.mForwardLatestList = Utils.findRequiredViewAsType(source, R.id.forward_latest_list, "field 'mForwardLatestList'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardFragment target = fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the stored fragment first makes any later unbind call hit the exception above
        // instead of clearing twice.
        fragment = null;

        target.mForwardBack = null;
        target.mForwardMore = null;
        target.mForwardSearch = null;
        target.mForwardCreateNewGroup = null;
        target.mForwardCreatePicGroup = null;
        target.mForwardLatestList = null;
    }
}
