/*
 * Binds views from a BaseWebViewNoTitleActivity layout through ButterKnife's Unbinder contract.
 * The constructor looks up each view by id in the given source view, assigns the typed ones to the
 * target activity's fields, and puts debounced click listeners on thirteen views, all of which
 * forward to target.onViewClicked. unbind must follow at most once: it nulls those activity
 * fields, removes every listener and drops the kept views. A second call throws instead of acting
 * again.
 */
package common.app.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import common.app.R;
import common.app.my.view.CircularImage;
import common.app.ui.view.HorizontalScrollScrollView;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableScrollView;

public class BaseWebViewNoTitleActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is the marker its guard checks to report that bindings
   * were already cleared.
   */
  public BaseWebViewNoTitleActivity target;

  /**
   * This and the twelve fields below keep each clickable view so unbind can remove its listener
   * later. Only two of them are also stored on the target.
   */
  public View viewFindShareWxPyq;

  public View viewDianzanLin;

  public View viewFindShareWx;

  public View viewFindShareQzone;

  public View viewFindShareQq;

  public View viewFindShareSqu;

  public View viewFindShareLxr;

  public View viewBigfindShareWxPyq;

  public View viewBigfindShareWx;

  public View viewBigfindShareQzone;

  public View viewBigfindShareQq;

  public View viewBigfindShareSqu;

  public View viewBigfindShareLxr;

  /**
   * Must run on the UI thread. Each findRequired call throws if the id is missing from source or
   * the view is not of the requested class. The quoted text names the field or method in that
   * error.
   */
  @UiThread
  public BaseWebViewNoTitleActivity_ViewBinding(BaseWebViewNoTitleActivity target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableScrollView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.findCommandList = Utils.findRequiredViewAsType(source, R.id.find_command_list, "field 'findCommandList'", NoScrollListView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodatatxt, "field 'nodata'", TextView.class);
    target.sendCommand = Utils.findRequiredViewAsType(source, R.id.send_command, "field 'sendCommand'", TextView.class);
    target.command = Utils.findRequiredViewAsType(source, R.id.command, "field 'command'", ImageView.class);
    target.commandSum = Utils.findRequiredViewAsType(source, R.id.command_sum, "field 'commandSum'", TextView.class);
    // The view is both stored on the target and clicked. So it is first looked up as a plain View
    // and kept for unbind, then cast to ImageView for the activity field.
    viewFindShareWxPyq = Utils.findRequiredView(source, R.id.find_share_wx_pyq, "field 'findShareWxPyq' and method 'onViewClicked'");
    target.findShareWxPyq = Utils.castView(viewFindShareWxPyq, R.id.find_share_wx_pyq, "field 'findShareWxPyq'", ImageView.class);
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier one is
    // still being handled through the main thread, so rapid taps do not each reach doClick.
    viewFindShareWxPyq.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All thirteen listeners pass the clicked view to the same method, so onViewClicked has to
        // branch on that view, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.creatTime = Utils.findRequiredViewAsType(source, R.id.creat_time, "field 'creatTime'", TextView.class);
    target.topLin = Utils.findRequiredViewAsType(source, R.id.top_lin, "field 'topLin'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircularImage.class);
    target.allpinglun = Utils.findRequiredViewAsType(source, R.id.allpinglun, "field 'allpinglun'", TextView.class);
    target.smallLabel = Utils.findRequiredViewAsType(source, R.id.smallLabel, "field 'smallLabel'", LinearLayout.class);
    target.bigLabel = Utils.findRequiredViewAsType(source, R.id.bigLabel, "field 'bigLabel'", LinearLayout.class);
    target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottomLin'", HorizontalScrollScrollView.class);
    target.dianzan = Utils.findRequiredViewAsType(source, R.id.dianzan, "field 'dianzan'", ImageView.class);
    target.zanNum = Utils.findRequiredViewAsType(source, R.id.zan_num, "field 'zanNum'", TextView.class);
    // Same pattern as the share view above: kept as a View for unbind and cast to LinearLayout for
    // the target.
    viewDianzanLin = Utils.findRequiredView(source, R.id.dianzan_lin, "field 'dianzanLin' and method 'onViewClicked'");
    target.dianzanLin = Utils.castView(viewDianzanLin, R.id.dianzan_lin, "field 'dianzanLin'", LinearLayout.class);
    viewDianzanLin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are only clicked and never stored on the target. No cast is needed,
    // and the binding is the only holder of each reference.
    viewFindShareWx = Utils.findRequiredView(source, R.id.find_share_wx, "method 'onViewClicked'");
    viewFindShareWx.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewFindShareQzone = Utils.findRequiredView(source, R.id.find_share_qzone, "method 'onViewClicked'");
    viewFindShareQzone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewFindShareQq = Utils.findRequiredView(source, R.id.find_share_qq, "method 'onViewClicked'");
    viewFindShareQq.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewFindShareSqu = Utils.findRequiredView(source, R.id.find_share_squ, "method 'onViewClicked'");
    viewFindShareSqu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewFindShareLxr = Utils.findRequiredView(source, R.id.find_share_lxr, "method 'onViewClicked'");
    viewFindShareLxr.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bigfind_ ids mirror the six find_share_ ids above as a second set of views, each wired
    // to the same handler.
    viewBigfindShareWxPyq = Utils.findRequiredView(source, R.id.bigfind_share_wx_pyq, "method 'onViewClicked'");
    viewBigfindShareWxPyq.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewBigfindShareWx = Utils.findRequiredView(source, R.id.bigfind_share_wx, "method 'onViewClicked'");
    viewBigfindShareWx.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewBigfindShareQzone = Utils.findRequiredView(source, R.id.bigfind_share_qzone, "method 'onViewClicked'");
    viewBigfindShareQzone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewBigfindShareQq = Utils.findRequiredView(source, R.id.bigfind_share_qq, "method 'onViewClicked'");
    viewBigfindShareQq.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewBigfindShareSqu = Utils.findRequiredView(source, R.id.bigfind_share_squ, "method 'onViewClicked'");
    viewBigfindShareSqu.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the thirteen listeners; after this every clickable view is both wired and kept by
    // the binding.
    viewBigfindShareLxr = Utils.findRequiredView(source, R.id.bigfind_share_lxr, "method 'onViewClicked'");
    viewBigfindShareLxr.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once per binding. The second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before being cleared, so the nulling below still reaches the
    // activity.
    BaseWebViewNoTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, which is what makes a repeat call fail at the check above.
    this.target = null;

    // Nulls every activity field the constructor filled, so the activity holds no views
    // afterwards. The eleven click-only views have no target field to clear.
    target.contentView = null;
    target.refreshView = null;
    target.findCommandList = null;
    target.nodata = null;
    target.sendCommand = null;
    target.command = null;
    target.commandSum = null;
    target.findShareWxPyq = null;
    target.username = null;
    target.creatTime = null;
    target.topLin = null;
    target.avatar = null;
    target.allpinglun = null;
    target.smallLabel = null;
    target.bigLabel = null;
    target.bottomLin = null;
    target.dianzan = null;
    target.zanNum = null;
    target.dianzanLin = null;

    // Each anonymous listener captures the target passed to the constructor. Removing it stops the
    // view from keeping the activity reachable, and the view reference is then dropped from the
    // binding.
    viewFindShareWxPyq.setOnClickListener(null);
    viewFindShareWxPyq = null;
    viewDianzanLin.setOnClickListener(null);
    viewDianzanLin = null;
    viewFindShareWx.setOnClickListener(null);
    viewFindShareWx = null;
    viewFindShareQzone.setOnClickListener(null);
    viewFindShareQzone = null;
    viewFindShareQq.setOnClickListener(null);
    viewFindShareQq = null;
    viewFindShareSqu.setOnClickListener(null);
    viewFindShareSqu = null;
    viewFindShareLxr.setOnClickListener(null);
    viewFindShareLxr = null;
    viewBigfindShareWxPyq.setOnClickListener(null);
    viewBigfindShareWxPyq = null;
    viewBigfindShareWx.setOnClickListener(null);
    viewBigfindShareWx = null;
    viewBigfindShareQzone.setOnClickListener(null);
    viewBigfindShareQzone = null;
    viewBigfindShareQq.setOnClickListener(null);
    viewBigfindShareQq = null;
    viewBigfindShareSqu.setOnClickListener(null);
    viewBigfindShareSqu = null;
    // After the last pair the binding holds neither views nor target, and no view still has a
    // listener pointing at the activity.
    viewBigfindShareLxr.setOnClickListener(null);
    viewBigfindShareLxr = null;
  }
}
