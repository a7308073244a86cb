/*
 * Looks up the six views that MyContactFragment declares with @BindView in its inflated layout,
 * assigns them to its fields, and clears those fields in unbind. Each lookup throws if the id is
 * missing or the view has another type, so the layout and the fields must stay in step. A second
 * unbind throws IllegalStateException because the target is nulled on the first call.
 */
package messager.app.im.ui.fragment.new_chat;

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

/**
 * MyContactFragment（我的通讯录页面）的 ButterKnife 视图绑定类
 */
public class MyContactFragment_ViewBinding implements Unbinder {
  private MyContactFragment target;

  @UiThread
  public MyContactFragment_ViewBinding(MyContactFragment target, View source) {
    // The target is held so unbind can clear exactly the fields set here.
    this.target = target;

    // 绑定好友列表的RecyclerView
    target.mFriendsNewReList = Utils.findRequiredViewAsType(source, R.id.friends_new_re_list, "field 'mFriendsNewReList'", RecyclerView.class);
    // 绑定好友列表的中心提示
    target.mFriendsNewTvCenterTip = Utils.findRequiredViewAsType(source, R.id.friends_new_tv_center_tip, "field 'mFriendsNewTvCenterTip'", CenterTipView.class);
    // 绑定好友列表的右侧容器
    target.mFriendsNewRightContainer = Utils.findRequiredViewAsType(source, R.id.friends_new_right_container, "field 'mFriendsNewRightContainer'", RightIndexView.class);
    // 绑定好友列表的空状态图片
    target.mFriendsNewEmptyImg = Utils.findRequiredViewAsType(source, R.id.friends_new_empty_img, "field 'mFriendsNewEmptyImg'", ImageView.class);
    // 绑定好友列表的空状态消息
    target.mFriendsNewEmptyMessage = Utils.findRequiredViewAsType(source, R.id.friends_new_empty_message, "field 'mFriendsNewEmptyMessage'", TextView.class);
    // 绑定好友列表的空状态布局
    target.mFriendsNewEmpty = Utils.findRequiredViewAsType(source, R.id.friends_new_empty, "field 'mFriendsNewEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // 清理视图引用
    target.mFriendsNewReList = null;
    // Every field assigned in the constructor must also be nulled here, or the fragment keeps a
    // reference to a view after its layout is gone.
    target.mFriendsNewTvCenterTip = null;
    target.mFriendsNewRightContainer = null;
    target.mFriendsNewEmptyImg = null;
    target.mFriendsNewEmptyMessage = null;
    target.mFriendsNewEmpty = null;
  }
}
