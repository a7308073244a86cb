/*
 * Binds a layout's root and its five required children to final fields, using the same
 * inflate-then-bind sequence as the other bindings. The imported R here is a different class from
 * the app's, so the unqualified R.id.title_bar is read from that import. The layout and the
 * remaining ids are fully qualified to the app's R.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iBookStar.R;

import common.app.ui.view.TitleBarView;

/**
 * {@link ViewBinding} for {@code rf_fragment_life_circle.xml}.
 */
public final class LifeCircleFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final TextView lifeCircle;

  @NonNull
  public final TextView nativeCircle;

  @NonNull
  public final TextView scanButton;

  public LifeCircleFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TitleBarView titleBar, @NonNull ConstraintLayout topView,
      @NonNull TextView lifeCircle, @NonNull TextView nativeCircle, @NonNull TextView scanButton) {
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
    this.topView = topView;
    this.lifeCircle = lifeCircle;
    this.nativeCircle = nativeCircle;
    this.scanButton = scanButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LifeCircleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through the fully qualified app R because the unqualified R in this file
    // is the other import.
    View root = inflater.inflate(com.cytetro.app.R.layout.rf_fragment_life_circle, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeCircleFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Uses the imported R, unlike every other lookup in this method.
      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Each later id is fully qualified to the app's R; dropping the qualifier would resolve
      // against the imported class instead.
      id = com.cytetro.app.R.id.topview;
      ConstraintLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = com.cytetro.app.R.id.tv_item_life_circle;
      TextView lifeCircle = rootView.findViewById(id);
      if (lifeCircle == null) {
        break missingId;
      }

      id = com.cytetro.app.R.id.tv_item_native_circle;
      TextView nativeCircle = rootView.findViewById(id);
      if (nativeCircle == null) {
        break missingId;
      }

      id = com.cytetro.app.R.id.tv_item_sao_yi_sao;
      TextView scanButton = rootView.findViewById(id);
      if (scanButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new LifeCircleFragmentBinding((ConstraintLayout) rootView, titleBar, topView, lifeCircle, nativeCircle, scanButton);
    }
    // For example, if title_bar and topview are found but tv_item_life_circle is not, id holds
    // that id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
