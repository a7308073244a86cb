/*
 * Binds and releases the three views of a grid item holder. The constructor looks up the logo,
 * name and body views in the item view and assigns them to the holder, failing at once if any id
 * is missing or has the wrong type.
 */
package com.app.base.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class MeMenuGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MeMenuGridAdapter.ViewHolder target;

  @UiThread
  public MeMenuGridAdapter$ViewHolder_ViewBinding(MeMenuGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.menuLogo = Utils.findRequiredViewAsType(source, R.id.menu_logo, "field 'menuLogo'", ImageView.class);
    target.menuName = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'menuName'", TextView.class);
    target.menuBody = Utils.findRequiredViewAsType(source, R.id.menu_body, "field 'menuBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeMenuGridAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLogo = null;
    target.menuName = null;
    target.menuBody = null;
  }
}
