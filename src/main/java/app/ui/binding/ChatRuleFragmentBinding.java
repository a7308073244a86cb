/*
 * Holds final, typed references to the required views of one inflated layout so callers can reach
 * them without repeated lookups. inflate builds the view tree detached, adds it to the parent if
 * asked, then hands the root to bind. bind looks up each child id in a fixed order. If every view
 * is found, it builds the binding. Otherwise it throws, naming the first id it could not find. The
 * constructor sets every field once, so each instance refers to a single tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * {@link ViewBinding} for {@code rf_fragment_chat_rule.xml}.
 */
public final class ChatRuleFragmentBinding implements ViewBinding {
  /**
   * The root view given to bind, held after the cast to ConstraintLayout; getRoot returns this
   * same object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout constTop;

  @NonNull
  public final ImageFilterView meAvatar;

  @NonNull
  public final ImageFilterView meAvatarBg;

  @NonNull
  public final ImageView meClickQr;

  @NonNull
  public final ImageView meClickRr;

  @NonNull
  public final TextView contactService;

  @NonNull
  public final TextView platformRules;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final TextView settings;

  @NonNull
  public final TextView shareBalance;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMeUserId;

  @NonNull
  public final TextView tvMeUsername;

  /**
   * Does no lookups or null checks of its own; when called from bind, every argument has already
   * been found non-null under the same root.
   */
  public ChatRuleFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout constTop, @NonNull ImageFilterView meAvatar,
      @NonNull ImageFilterView meAvatarBg, @NonNull ImageView meClickQr,
      @NonNull ImageView meClickRr, @NonNull TextView contactService,
      @NonNull TextView platformRules, @NonNull SmartRefreshLayout refreshView,
      @NonNull TextView settings, @NonNull TextView shareBalance,
      @NonNull ConstraintLayout topView, @NonNull TextView tvLevel, @NonNull TextView tvMeUserId,
      @NonNull TextView tvMeUsername) {
    this.rootLayout = rootLayout;
    this.constTop = constTop;
    this.meAvatar = meAvatar;
    this.meAvatarBg = meAvatarBg;
    this.meClickQr = meClickQr;
    this.meClickRr = meClickRr;
    this.contactService = contactService;
    this.platformRules = platformRules;
    this.refreshView = refreshView;
    this.settings = settings;
    this.shareBalance = shareBalance;
    this.topView = topView;
    this.tvLevel = tvLevel;
    this.tvMeUserId = tvMeUserId;
    this.tvMeUsername = tvMeUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ChatRuleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false makes
    // inflate return the inflated root rather than parent; attaching is done explicitly below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rf_fragment_chat_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after any addView, so if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ChatRuleFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before searching, so a break leaves id holding the one that
      // failed; for example, if const_top is found but iv_me_avatar is not, id equals
      // R.id.iv_me_avatar on exit and the message names that resource.
      id = R.id.const_top;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth in the layout.
      ConstraintLayout constTop = rootView.findViewById(id);
      if (constTop == null) {
        break missingId;
      }

      id = R.id.iv_me_avatar;
      ImageFilterView meAvatar = rootView.findViewById(id);
      if (meAvatar == null) {
        break missingId;
      }

      id = R.id.iv_me_avatar_bg;
      ImageFilterView meAvatarBg = rootView.findViewById(id);
      if (meAvatarBg == null) {
        break missingId;
      }

      id = R.id.iv_me_click_qr;
      ImageView meClickQr = rootView.findViewById(id);
      if (meClickQr == null) {
        break missingId;
      }

      id = R.id.iv_me_click_rr;
      ImageView meClickRr = rootView.findViewById(id);
      if (meClickRr == null) {
        break missingId;
      }

      id = R.id.lianxikf;
      TextView contactService = rootView.findViewById(id);
      if (contactService == null) {
        break missingId;
      }

      id = R.id.pingtaiguize;
      TextView platformRules = rootView.findViewById(id);
      if (platformRules == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SmartRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.setting;
      TextView settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.shaibeiyue;
      TextView shareBalance = rootView.findViewById(id);
      if (shareBalance == null) {
        break missingId;
      }

      id = R.id.topview;
      ConstraintLayout topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_me_userid;
      TextView tvMeUserId = rootView.findViewById(id);
      if (tvMeUserId == null) {
        break missingId;
      }

      id = R.id.tv_me_username;
      TextView tvMeUsername = rootView.findViewById(id);
      if (tvMeUsername == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException rather than the missing-view error.
      return new ChatRuleFragmentBinding((ConstraintLayout) rootView, constTop, meAvatar,
          meAvatarBg, meClickQr, meClickRr, contactService, platformRules, refreshView, settings,
          shareBalance, topView, tvLevel, tvMeUserId, tvMeUsername);
    }
    // Reached only through a break; getResourceName turns the int id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this exception, so a missing view also makes inflate fail with it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
