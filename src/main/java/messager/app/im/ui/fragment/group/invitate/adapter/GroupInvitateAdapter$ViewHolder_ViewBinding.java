/*
 * Binds the avatar, name and content container of one grid cell to a ViewHolder's fields, and
 * clears them again on unbind. Each binding can be unbound only once.
 */
package messager.app.im.ui.fragment.group.invitate.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.RoundImageView;

import messager.app.R;

public class GroupInvitateAdapter$ViewHolder_ViewBinding implements Unbinder {
    public GroupInvitateAdapter.ViewHolder target;

    @UiThread
    public GroupInvitateAdapter$ViewHolder_ViewBinding(GroupInvitateAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the cell layout lacks the id or holds a view of a different type.
        target.mListGroupMemberIv = Utils.findRequiredViewAsType(source, R.id.list_group_member_iv, "field 'mListGroupMemberIv'", RoundImageView.class);
        target.mListGroupMemberTv = Utils.findRequiredViewAsType(source, R.id.list_group_member_tv, "field 'mListGroupMemberTv'", TextView.class);
        target.mCommonTypeItemContent = Utils.findRequiredViewAsType(source, R.id.common_type_item_content, "field 'mCommonTypeItemContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupInvitateAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call throw instead of clearing
        // a second time.
        this.target = null;

        target.mListGroupMemberIv = null;
        target.mListGroupMemberTv = null;
        target.mCommonTypeItemContent = null;
    }
}
