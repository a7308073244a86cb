/*
 * Wires the four child views of one add-friend row into an AddFriendsAdapter.ViewHolder and later
 * releases them. The constructor looks up each view by id in the inflated row and stores it in the
 * holder's public field. unbind clears those fields and works once per binding object.
 */
package messager.app.im.ui.fragment.addfriends.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import messager.app.R;

public class AddFriendsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AddFriendsAdapter.ViewHolder target;

    @UiThread
    public AddFriendsAdapter$ViewHolder_ViewBinding(AddFriendsAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different class. A layout change that drops or retypes logo, title, sub_title or
        // operate_btn therefore fails at bind time, and the quoted text names the field in that
        // error.
        target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'mSubTitle'", TextView.class);
        target.mOperateBtn = Utils.findRequiredViewAsType(source, R.id.operate_btn, "field 'mOperateBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddFriendsAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLogo = null;
        target.mTitle = null;
        target.mSubTitle = null;
        target.mOperateBtn = null;
    }
}
