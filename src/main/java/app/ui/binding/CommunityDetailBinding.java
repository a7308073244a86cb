/*
 * Gives typed access to the community-detail screen's views: two ConstraintLayout containers, a
 * title bar, an image, several TextViews and a WebView. inflate creates the layout and delegates
 * to bind, which looks up each child by id. bind builds the binding only when all nine are present
 * and otherwise throws NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cytetro.app.R;

import common.app.ui.view.TitleBarView;

public final class CommunityDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout constTitle;

  @NonNull
  public final ImageFilterView countDownImage;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView seeNumberText;

  @NonNull
  public final TextView timesText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  /**
   * Parameter order must match the positional call in bind; fields are assigned once and never
   * replaced.
   */
  public CommunityDetailBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout constTitle, @NonNull ImageFilterView countDownImage,
      @NonNull TitleBarView titleBar, @NonNull ConstraintLayout topView,
      @NonNull TextView countDownText, @NonNull TextView seeNumberText,
      @NonNull TextView timesText, @NonNull TextView titleText, @NonNull WebView webView) {
    this.root = root;
    this.constTitle = constTitle;
    this.countDownImage = countDownImage;
    this.titleBar = titleBar;
    this.topView = topView;
    this.countDownText = countDownText;
    this.seeNumberText = seeNumberText;
    this.timesText = timesText;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view itself when asked; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.rf_activity_community_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityDetailBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so control reaches the
    // throw with id naming that view.
    missingId: {
      id = R.id.const_title;
      ConstraintLayout constTitle = rootView.findViewById(id);
      if (constTitle == null) {
        break missingId;
      }

      id = R.id.iv_count_down;
      ImageFilterView countDownImage = rootView.findViewById(id);
      if (countDownImage == null) {
        break missingId;
      }

      // Two ids here, the title bar and the title text, come from another package's R class rather
      // than this app's; the layout must carry views with those exact ids.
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

      id = R.id.tv_count_down;
      TextView countDownText = rootView.findViewById(id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.tv_see_number;
      TextView seeNumberText = rootView.findViewById(id);
      if (seeNumberText == null) {
        break missingId;
      }

      id = R.id.tv_times;
      TextView timesText = rootView.findViewById(id);
      if (timesText == null) {
        break missingId;
      }

      // If this lookup fails, the message names the other package's tv_title resource, not one
      // from this app's resources.
      id = com.iBookStar.R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.web;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so bind only accepts views whose top element is that
      // type.
      return new CommunityDetailBinding((ConstraintLayout) rootView, constTitle, countDownImage,
          titleBar, topView, countDownText, seeNumberText, timesText, titleText, webView);
    }
    // getResourceName turns the failing id into package:type/entry text, for example ending in
    // id/web when the WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
