/*
 * Binds a layout's root and its twelve required children to final fields. inflate builds the tree
 * without attaching it, adds the root to parent when attachToParent is true, and then passes it to
 * bind. bind looks up each child id in a fixed sequence and stores the id before each search. If
 * every lookup succeeds, it builds the binding. If any fails, it throws, naming the first missing
 * id. The field order matches both the constructor and the lookup order in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import common.app.base.view.bannervew.RoundImageCycleView;

/**
 * {@link ViewBinding} for {@code rf_fragment_community_two.xml}.
 */
public final class CommunityTwoFragmentBinding implements ViewBinding {
  /**
   * The root view passed to bind after the cast to ConstraintLayout; getRoot returns exactly this
   * object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView changshaHudong;

  @NonNull
  public final TextView announcement;

  @NonNull
  public final TextView industryNews;

  @NonNull
  public final ImageView ivTopMoney;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final TextView brandValue;

  @NonNull
  public final TextView shareFeed;

  @NonNull
  public final TextView shareValue;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final RoundImageCycleView viewPager;

  @NonNull
  public final TextView inviteFriends;

  @NonNull
  public final TextView gameZone;

  /**
   * Only assigns; bind is the caller that ensures each argument is non-null and found under the
   * same root.
   */
  public CommunityTwoFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView changshaHudong, @NonNull TextView announcement,
      @NonNull TextView industryNews, @NonNull ImageView ivTopMoney,
      @NonNull SmartRefreshLayout refreshView, @NonNull TextView brandValue,
      @NonNull TextView shareFeed, @NonNull TextView shareValue, @NonNull ConstraintLayout topView,
      @NonNull RoundImageCycleView viewPager, @NonNull TextView inviteFriends,
      @NonNull TextView gameZone) {
    this.rootLayout = rootLayout;
    this.changshaHudong = changshaHudong;
    this.announcement = announcement;
    this.industryNews = industryNews;
    this.ivTopMoney = ivTopMoney;
    this.refreshView = refreshView;
    this.brandValue = brandValue;
    this.shareFeed = shareFeed;
    this.shareValue = shareValue;
    this.topView = topView;
    this.viewPager = viewPager;
    this.inviteFriends = inviteFriends;
    this.gameZone = gameZone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CommunityTwoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params built from it, and false makes inflate return
    // the root itself; parent must be non-null when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.rf_fragment_community_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failure leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static CommunityTwoFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these steps sets which id is reported when several are missing: only the
      // first absent one reaches the message.
      id = R.id.changshaihudong;
      TextView changshaHudong = rootView.findViewById(id);
      if (changshaHudong == null) {
        break missingId;
      }

      id = R.id.gonggaotongzhi;
      TextView announcement = rootView.findViewById(id);
      if (announcement == null) {
        break missingId;
      }

      id = R.id.hangyezixun;
      TextView industryNews = rootView.findViewById(id);
      if (industryNews == null) {
        break missingId;
      }

      id = R.id.iv_top_money;
      // Assignment from findViewById's generic result checks the type, so a view with this id that
      // is not an ImageView fails with ClassCastException rather than the missing-view error.
      ImageView ivTopMoney = rootView.findViewById(id);
      if (ivTopMoney == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SmartRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.runfuzhijia;
      TextView brandValue = rootView.findViewById(id);
      if (brandValue == null) {
        break missingId;
      }

      id = R.id.shaidedongtai;
      TextView shareFeed = rootView.findViewById(id);
      if (shareFeed == null) {
        break missingId;
      }

      id = R.id.shaidejiazhi;
      TextView shareValue = rootView.findViewById(id);
      if (shareValue == null) {
        break missingId;
      }

      id = R.id.topview;
      ConstraintLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A view found under this id that is not a RoundImageCycleView fails the same implicit type
      // check with ClassCastException.
      RoundImageCycleView viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.yaoqinghaoyou;
      TextView inviteFriends = rootView.findViewById(id);
      if (inviteFriends == null) {
        break missingId;
      }

      id = R.id.youxileyuan;
      // Last lookup; if it fails, id equals R.id.youxileyuan and the message names that resource.
      TextView gameZone = rootView.findViewById(id);
      if (gameZone == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; the root is not among the
      // checked ids, so it is never reported as missing.
      return new CommunityTwoFragmentBinding((ConstraintLayout) rootView, changshaHudong,
          announcement, industryNews, ivTopMoney, refreshView, brandValue, shareFeed, shareValue,
          topView, viewPager, inviteFriends, gameZone);
    }
    // Reached only via a break; getResourceName expands the failing int id into its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
