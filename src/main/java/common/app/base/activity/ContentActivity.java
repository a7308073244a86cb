package common.app.base.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.cytetro.app.R;

import app.core.ui.base.BaseFragment;
import app.core.util.Logger;
import common.app.base.base.BaseActivity;

/**
 * Hosts one fragment named in the intent: the class name under {@link #CLASS}, its parameter under
 * {@link #DATA}. All intent extras become the fragment's arguments. Back goes to the fragment.
 */
public class ContentActivity extends BaseActivity {

    public static final String CLASS = "CLASS";
    public static final String DATA = "DATA";
    /**
     * Set when DATA is a list of strings.
     */
    public static final String IS_ARRAY_STR = "IS_ARRAY_STR";

    public Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        String className = getIntent().getStringExtra(CLASS);
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return;
        }
        try {
            openFragment(className);
            getSupportFragmentManager().executePendingTransactions();
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        } catch (Fragment.InstantiationException e) {
            Logger.error("ContentActivity", "no fragment " + className + "\n" + Log.getStackTraceString(e));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof BaseFragment) {
            ((BaseFragment) currentFragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
