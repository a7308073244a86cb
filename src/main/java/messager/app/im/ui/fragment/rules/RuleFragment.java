/*
 * Shows a rules page: a title bar plus a WebView whose title and address come from a string list
 * passed in as the fragment's parameter. getBundleData stores that list. initViews then reads
 * entry 0 as the title and entry 1 as the base address, so the list must hold at least two strings
 * by then. onCreateView binds the views through ButterKnife.
 */
package messager.app.im.ui.fragment.rules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.TopBackBar;

import app.core.ui.base.BaseFragment;
import app.core.util.Logger;

import java.util.ArrayList;

import messager.app.R;
import messager.app.R2;

public class RuleFragment extends BaseFragment {

    @BindView(R2.id.rules_topbar)
    public TopBackBar mRulesTopbar;

    @BindView(R2.id.rules_container)
    public WebView mRulesContainer;

    public ArrayList<String> ruleParams;

    @Override
    public void getBundleData(boolean isBackStack) {
        super.getBundleData(true);
        if (mIsArrayString) {
            // The list is kept only when the base marks the parameter as a string list; otherwise
            // ruleParams stays null.
            ruleParams = (ArrayList<String>) mParamData;
        }
    }

    @Override
    public void initViews() {
        Logger.log("RuleFragment", "" + ruleParams);
        mRulesTopbar.setTitleText(ruleParams.get(0), R.color.default_titlebar_title_color);
        // Back closes the whole host activity, not just this fragment.
        mRulesTopbar.setOnBackClickListener(v -> mActivity.finish());

        mRulesContainer.getSettings().setJavaScriptEnabled(true);//开启js支持
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        mRulesContainer.setWebViewClient(new WebViewClient());
        // The path is appended to the base as given, so a base "B" loads "B/device/app".
        mRulesContainer.loadUrl(ruleParams.get(1) + "/device/app");

    }


    @Override
    public void initEvents() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rule, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }
}
