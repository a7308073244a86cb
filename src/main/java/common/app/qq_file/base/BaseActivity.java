/*
 * Base screen that fixes each subclass to portrait with no title bar, inflates the layout from
 * getLayoutResId, binds views with ButterKnife and then calls initViews. It also turns the result
 * of permission request code 1 into a single granted or denied callback. On start and stop it
 * refreshes or hides a floating view and may post a Counter event.
 */
package common.app.qq_file.base;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.core.EventBus;
import app.model.error.Counter;
import app.photo.base.PermissionListener;
import app.dialog3.FloatViewManager;
import app.core.util.DensityUtil;
import app.core.util.ApiPrefs;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    public Unbinder unbinder;

    public PermissionListener permissionCallback;

    public abstract int getLayoutResId();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutResId());
        // Binding happens after setContentView so the views exist, and initViews runs last so
        // subclasses can use bound fields there.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreate.
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; permissionCallback must be set before that request, and
        // an empty result array produces no callback at all.
        if (requestCode == 1) {
            if (grantResults != null && grantResults.length > 0) {
                List<String> deniedPermissionlist = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // grantResults and permissions are parallel arrays, so index i names the
                        // permission that was refused.
                        deniedPermissionlist.add(permissions[i]);
                    }
                }
                if (deniedPermissionlist.isEmpty()) {
                    permissionCallback.onGranted();
                } else {
                    //有一个或多个权限被禁止
                    permissionCallback.onDenied(deniedPermissionlist);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The float view is refreshed only when ApiPrefs.isDebug() is true.
        if (ApiPrefs.isDebug()) {
            FloatViewManager.refreshFloatView(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!DensityUtil.isActivityIgnored(this)) {
            FloatViewManager.hideFloatView(this);
        }
        // The event is posted for activities DensityUtil ignores or for the class named
        // CommodityDetails; those ignored activities also skip hiding the float view above.
        if (DensityUtil.isActivityIgnored(this) || this.getClass().getSimpleName().equals(
                "CommodityDetails")) {
            EventBus.getInstance().post(new Counter(10011));
        }
    }
}
