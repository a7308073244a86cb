/*
 * Binds MapFragment's title bar and map view from the inflated layout and releases them again;
 * unbind may run only once, and a second call throws IllegalStateException.
 */
package messager.app.im.ui.fragment.map;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;

import common.app.base.view.TopBackBar;

import messager.app.R;

/**
 * MapFragment（地图页面）的 ButterKnife 视图绑定类
 */
public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  @UiThread
  public MapFragment_ViewBinding(MapFragment target, View source) {
    // The target is kept so unbind can clear the same fields; each lookup throws if the view is
    // missing or has another type.
    this.target = target;

    // 绑定地图页面的顶部栏
    target.mMapTopbar = Utils.findRequiredViewAsType(source, R.id.map_topbar, "field 'mMapTopbar'", TopBackBar.class);
    // 绑定百度地图视图组件
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.baidu_map, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // 清理视图引用
    target.mMapTopbar = null;
    target.mMapView = null;
  }
}
