/*
 * Entry screen with two buttons that hand navigation to other fragments by class name through
 * targetFragment: login goes to PhoneFragment and register goes to RegisterFragment. onCreateView
 * inflates the layout and binds both buttons, which initEvents needs in order to attach its
 * listeners. succeed closes the host activity when a Counter result with count 1 or 3 arrives.
 */
package com.app.lg4e.ui.fragment.enter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lg4e.ui.fragment.phone4login.PhoneFragment;
import com.app.lg4e.ui.fragment.register.RegisterFragment;
import com.cytetro.app.R;

import app.core.mvp.base.BasePresenter;

import app.model.error.Counter;

import app.core.ui.base.BaseFragment;
import app.ui.base.BaseView;

public class EnterFragment extends BaseFragment<BasePresenter> implements BaseView<BasePresenter> {
    @BindView(R.id.enter_login)
    public Button mEnterLogin;
    @BindView(R.id.enter_register)
    public Button mEnterRegister;
    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }
    @Override
    public void initEvents() {
        mEnterLogin.setOnClickListener(view -> targetFragment(PhoneFragment.class.getName()));
        mEnterRegister.setOnClickListener(view -> targetFragment(RegisterFragment.class.getName()));
    }
    @Override
    public void initViews() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_enter, container, false);
        // The Unbinder is kept in the inherited mUnbinder. The buttons must be bound here, because
        // initEvents calls setOnClickListener on them and unbound fields are null.
        mUnbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void succeed(Object object) {

        if (object instanceof Counter) {
            final Counter counter = (Counter) object;
            // Any other count, such as 2, leaves the activity open. Results that are not a Counter
            // are ignored.
            if (1 == counter.count || 3 == counter.count) {
                mActivity.finish();
            }
        }
    }
}
