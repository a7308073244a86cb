/*
 * Connects a LoadMoreFooter to views in its layout. The constructor finds the progress wheel and
 * the text view, stores them in the target's fields, and makes clicks on the text call
 * onBtnTextClick through a debouncing listener. unbind clears all of this and works only once.
 */
package messager.app.im.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import messager.app.R;

public class LoadMoreFooter_ViewBinding implements Unbinder {
  public LoadMoreFooter target;

  public View textView;

  @UiThread
  public LoadMoreFooter_ViewBinding(final LoadMoreFooter target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when the id is missing or the view has another type, so a
    // layout change fails at bind time.
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onBtnTextClick'");
    target.tvText = Utils.castView(view, R.id.tv_text, "field 'tvText'", TextView.class);
    // The text view is kept here because unbind must detach its click listener after the target's
    // fields are nulled.
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnTextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadMoreFooter target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWheel = null;
    target.tvText = null;

    textView.setOnClickListener(null);
    textView = null;
  }
}
