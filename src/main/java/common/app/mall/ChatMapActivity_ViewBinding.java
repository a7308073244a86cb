/*
 * Binds views of the ChatMapActivity layout to that activity's fields and clears them again. The
 * constructor looks up nine views in source by id, casts each to its field's type and stores it on
 * the target; unbind nulls the same nine fields once. The binding must be created after the views
 * exist and unbound at most once.
 */
package common.app.mall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import app.core.permission.callback.PermissionCallback;
import app.map.poi.ChatLocationPoiAdapter;
import app.core.ui.ToastUtil;
import app.core.util.Logger;
import app.core.util.MapManager;
import common.app.R;
import java.util.ArrayList;
import java.util.List;

public class ChatMapActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  public ChatMapActivity target;

  @UiThread
  public ChatMapActivity_ViewBinding(final ChatMapActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted field name goes into that error message. Ids need not match field names, e.g.
    // main_search_tv fills tvSend.
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.main_search_tv, "field 'tvSend'", TextView.class);
    target.groupSearchParent = Utils.findRequiredViewAsType(source, R.id.main_topbar, "field 'groupSearchParent'", LinearLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.poisLL = Utils.findRequiredViewAsType(source, R.id.poisLL, "field 'poisLL'", ListView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.main_back_iv, "field 'imgBack'", ImageView.class);
    target.mainTopRL = Utils.findRequiredViewAsType(source, R.id.fy_cqh, "field 'mainTopRL'", RelativeLayout.class);
    target.dingwei = Utils.findRequiredViewAsType(source, R.id.main_dingwei_iv, "field 'dingwei'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.main_search_iv, "field 'search'", ImageView.class);
    target.imgMap = Utils.findRequiredViewAsType(source, R.id.img_map, "field 'imgMap'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMapActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after it is unbound.
    target.tvSend = null;
    target.groupSearchParent = null;
    target.mMapView = null;
    target.poisLL = null;
    target.imgBack = null;
    target.mainTopRL = null;
    target.dingwei = null;
    target.search = null;
    target.imgMap = null;
  }
}
