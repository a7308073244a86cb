/*
 * Wraps the active-page header layout and exposes its root and its single title text. inflate
 * builds the view and passes it to bind, which either returns the binding or throws.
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

import com.cytetro.app.R;

public final class ActiveHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  public ActiveHeaderBinding(@NonNull ConstraintLayout root, @NonNull TextView title) {
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActiveHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only contributes layout params; attachToParent true needs a
    // non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.rf_activity_active_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveHeaderBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing it is reported by its resource name.
    int id;
    // A break leaves the block before the return and lands on the throw, with id still set to the
    // title's id.
    missingId: {
      id = R.id.tv_active_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Needs the header layout's top element to be a ConstraintLayout, or the cast throws.
      return new ActiveHeaderBinding((ConstraintLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
