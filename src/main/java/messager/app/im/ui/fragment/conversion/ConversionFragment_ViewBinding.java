/*
 * Looks up nine child views of a ConversionFragment's layout by resource id and stores them in the
 * fragment's fields, then sets those same fields back to null in unbind. The constructor must run
 * first. unbind may then run once, because it clears target and a second call finds it null and
 * throws.
 */
package messager.app.im.ui.fragment.conversion;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import messager.app.R;

public class ConversionFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only until unbind. Null afterwards is the marker that the bindings were
     * already released.
     */
    public ConversionFragment target;

    @UiThread
    public ConversionFragment_ViewBinding(ConversionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when source lacks the id or the view
        // has another type. So the layout must contain every id bound here.
        target.mLvConList = Utils.findRequiredViewAsType(source, R.id.lv_con_list, "field 'mLvConList'", ListView.class);
        target.mFrameEmojiContainer = Utils.findRequiredViewAsType(source, R.id.frame_emoji_container, "field 'mFrameEmojiContainer'", FrameLayout.class);
        target.mConversionTopbar = Utils.findRequiredViewAsType(source, R.id.conversion_topbar, "field 'mConversionTopbar'", TopBackBar.class);
        target.mConPtrRefersh = Utils.findRequiredViewAsType(source, R.id.con_ptr_refersh, "field 'mConPtrRefersh'", PtrClassicFrameLayout.class);
        target.mConListParent = Utils.findRequiredViewAsType(source, R.id.con_list_parent, "field 'mConListParent'", LinearLayout.class);
        target.mChatBlockParent = Utils.findRequiredViewAsType(source, R.id.chat_block_parent, "field 'mChatBlockParent'", LinearLayout.class);
        target.xiaoxi = Utils.findRequiredViewAsType(source, R.id.xiaoxi, "field 'xiaoxi'", LinearLayout.class);
        target.pengyouquan = Utils.findRequiredViewAsType(source, R.id.pengyouquan, "field 'pengyouquan'", LinearLayout.class);
        target.groupMenuLin = Utils.findRequiredViewAsType(source, R.id.group_menu_lin, "field 'groupMenuLin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversionFragment target = this.target;
        // The target is copied to a local first so the field can be cleared before the fragment's
        // view fields are reset through that local.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the fragment from keeping the old view hierarchy
        // reachable after it is unbound.
        target.mLvConList = null;
        target.mFrameEmojiContainer = null;
        target.mConversionTopbar = null;
        target.mConPtrRefersh = null;
        target.mConListParent = null;
        target.mChatBlockParent = null;
        target.xiaoxi = null;
        target.pengyouquan = null;
        target.groupMenuLin = null;
    }
}
