/*
 * Binds a layout's root and its four required children: a refresh layout, a RecyclerView, a title
 * bar and a ConstraintLayout. The one-argument inflate delegates to the three-argument form, which
 * inflates detached, optionally attaches, and calls bind. bind checks the ids in order and throws,
 * naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import common.app.ui.view.TitleBarView;

/**
 * {@link ViewBinding} for {@code rf_fragment_community.xml}.
 */
public final class CommunityFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final ConstraintLayout topView;

  public CommunityFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SmartRefreshLayout refreshView, @NonNull RecyclerView list,
      @NonNull TitleBarView titleBar, @NonNull ConstraintLayout topView) {
    this.rootLayout = rootLayout;
    this.refreshView = refreshView;
    this.list = list;
    this.titleBar = titleBar;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no parent-built layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value; attaching happens only below, and then
    // only when parent is non-null.
    View root = inflater.inflate(R.layout.rf_fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.refresh_view;
      SmartRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      // The field name differs from the id name; only the int value from R.id.rv_list matters to
      // the lookup.
      id = R.id.rv_list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // This id comes from a different R class than the rest, and findViewById only compares int
      // values, so the lookup matches only if the layout uses that same id.
      id = com.iBookStar.R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.topview;
      ConstraintLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException is
      // thrown here.
      return new CommunityFragmentBinding((ConstraintLayout) rootView, refreshView, list, titleBar,
          topView);
    }
    // For example, if refresh_view and rv_list are found but the title bar is not, id still holds
    // the title bar's id and that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
