/*
 * Binds four views of MainFragmentActivity to its fields: the constructor looks each up by id in
 * the source view with a type check, and unbind clears them once, after which this binding cannot
 * be used again.
 */
package common.app.qq_file.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.R;

public class MainFragmentActivity_ViewBinding implements Unbinder {
    public MainFragmentActivity target;

    @UiThread
    public MainFragmentActivity_ViewBinding(MainFragmentActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
        // name appears in that error message.
        target.main_viewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'main_viewpager'", ViewPager.class);
        target.main_top_rg = Utils.findRequiredViewAsType(source, R.id.main_top_rg, "field 'main_top_rg'", RadioGroup.class);
        target.top_rg_a = Utils.findRequiredViewAsType(source, R.id.top_rg_a, "field 'top_rg_a'", RadioButton.class);
        target.top_rg_b = Utils.findRequiredViewAsType(source, R.id.top_rg_b, "field 'top_rg_b'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing makes a second unbind throw at the check above instead of
        // clearing again.
        this.target = null;

        target.main_viewpager = null;
        target.main_top_rg = null;
        target.top_rg_a = null;
        target.top_rg_b = null;
    }
}
