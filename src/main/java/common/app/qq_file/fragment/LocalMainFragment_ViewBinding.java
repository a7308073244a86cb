/*
 * Wires LocalMainFragment to its layout. The constructor finds the tab layout, pager, size label
 * and the send and preview labels in the inflated source view, stores them in the fragment's
 * fields, and routes clicks on the two labels to the fragment's onClick and tv_preview methods.
 * unbind reverses this by clearing the fields and listeners, and it may be called only once per
 * binding.
 */
package common.app.qq_file.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import common.app.R;

public class LocalMainFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; it is set to null on unbind, which marks the
   * binding as spent.
   */
  public LocalMainFragment target;
  /**
   * The send label, kept so unbind can remove its click listener.
   */
  public View view2;
  public View view3;

  @UiThread
  public LocalMainFragment_ViewBinding(LocalMainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_myfile, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_myfile, "field 'mViewPager'", ViewPager.class);
    target.tv_all_size = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tv_all_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    view2 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview, "field 'tv_preview' and method 'tv_preview'");
    target.tv_preview = Utils.castView(view, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_preview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind call hits the check above and throws.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tv_all_size = null;
    target.tv_send = null;
    target.tv_preview = null;

    // Removing the listeners releases the anonymous classes that hold the fragment.
    view2.setOnClickListener(null);
    view2 = null;

    view3.setOnClickListener(null);
    view3 = null;
  }
}
