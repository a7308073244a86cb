/*
 * Holds direct references to the views of the active-page layout, so callers avoid repeated
 * lookups. The inflate overloads create the layout and hand its root to bind, which resolves each
 * child by id in a fixed order and either builds the binding or throws. All fields are final and
 * set once, so a binding belongs to the one view tree it was built from; a new tree needs a new
 * bind call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;

import common.app.ui.view.TitleBarView;

public final class ActiveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView allText;

  @NonNull
  public final TextView title1Text;

  @NonNull
  public final TextView title2Text;

  @NonNull
  public final TextView title3Text;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageFilterView filterView;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * The three lists are looked up and stored independently; nothing here sets adapters or layout
   * managers on them.
   */
  @NonNull
  public final RecyclerView list1;

  @NonNull
  public final RecyclerView list2;

  @NonNull
  public final RecyclerView list3;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final TextView todayText;

  @NonNull
  public final TextView everyDayText;

  @NonNull
  public final TextView introFriendText;

  @NonNull
  public final TextView promoteTaskText;

  @NonNull
  public final TextView zhiyingshangText;

  /**
   * Takes views in a different order from the field declarations, and bind passes them by
   * position, so reordering parameters here needs the same change in bind's call.
   */
  public ActiveBinding(@NonNull ConstraintLayout root, @NonNull ImageFilterView filterView,
      @NonNull LinearLayout topLayout, @NonNull RecyclerView list1, @NonNull RecyclerView list2,
      @NonNull RecyclerView list3, @NonNull TitleBarView titleBar, @NonNull ConstraintLayout topView,
      @NonNull TextView allText, @NonNull TextView title1Text, @NonNull TextView title2Text,
      @NonNull TextView title3Text, @NonNull TextView todayText, @NonNull TextView everyDayText,
      @NonNull TextView introFriendText, @NonNull TextView promoteTaskText,
      @NonNull TextView zhiyingshangText, @NonNull View divider) {
    this.root = root;
    this.allText = allText;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
    this.title3Text = title3Text;
    this.divider = divider;
    this.filterView = filterView;
    this.topLayout = topLayout;
    this.list1 = list1;
    this.list2 = list2;
    this.list3 = list3;
    this.titleBar = titleBar;
    this.topView = topView;
    this.todayText = todayText;
    this.everyDayText = everyDayText;
    this.introFriendText = introFriendText;
    this.promoteTaskText = promoteTaskText;
    this.zhiyingshangText = zhiyingshangText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root passed to the constructor, which bind sets to the inflated or given
    // top-level view.
    return root;
  }

  @NonNull
  public static ActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; use the
    // three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached, passing parent only so its layout params are generated, then adds
    // the view by hand; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.rf_activity_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // The labeled block acts as a jump: any break skips the constructor call and falls through to
    // the throw, with id still holding the id that failed.
    missingId: {
      id = R.id.imageFilterView;
      ImageFilterView filterView = rootView.findViewById(id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.lin_top;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.rv_list_1;
      RecyclerView list1 = rootView.findViewById(id);
      if (list1 == null) {
        break missingId;
      }

      id = R.id.rv_list_2;
      RecyclerView list2 = rootView.findViewById(id);
      if (list2 == null) {
        break missingId;
      }

      id = R.id.rv_list_3;
      RecyclerView list3 = rootView.findViewById(id);
      if (list3 == null) {
        break missingId;
      }

      // Unlike the other ids, the title bar id comes from another package's R class; this layout
      // must contain a view with that library id.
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

      id = R.id.tv_active_all;
      TextView allText = rootView.findViewById(id);
      if (allText == null) {
        break missingId;
      }

      id = R.id.tv_active_title_1;
      TextView title1Text = rootView.findViewById(id);
      if (title1Text == null) {
        break missingId;
      }

      id = R.id.tv_active_title_2;
      TextView title2Text = rootView.findViewById(id);
      if (title2Text == null) {
        break missingId;
      }

      id = R.id.tv_active_title_3;
      TextView title3Text = rootView.findViewById(id);
      if (title3Text == null) {
        break missingId;
      }

      id = R.id.tv_active_today;
      TextView todayText = rootView.findViewById(id);
      if (todayText == null) {
        break missingId;
      }

      id = R.id.tv_every_day_get;
      TextView everyDayText = rootView.findViewById(id);
      if (everyDayText == null) {
        break missingId;
      }

      id = R.id.tv_intro_friend;
      TextView introFriendText = rootView.findViewById(id);
      if (introFriendText == null) {
        break missingId;
      }

      id = R.id.tv_promote_task;
      TextView promoteTaskText = rootView.findViewById(id);
      if (promoteTaskText == null) {
        break missingId;
      }

      id = R.id.tv_zhiyingshang_get;
      TextView zhiyingshangText = rootView.findViewById(id);
      if (zhiyingshangText == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; binding any other root
      // view throws ClassCastException even when every child is found.
      return new ActiveBinding((ConstraintLayout) rootView, filterView, topLayout, list1, list2,
          list3, titleBar, topView, allText, title1Text, title2Text, title3Text, todayText,
          everyDayText, introFriendText, promoteTaskText, zhiyingshangText, divider);
    }
    // For example, if rv_list_2 is absent, id still equals R.id.rv_list_2, and the message ends
    // with its full name in package:id/rv_list_2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
