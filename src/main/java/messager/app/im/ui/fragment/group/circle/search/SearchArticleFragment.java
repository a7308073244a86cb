/*
 * Lets the user type a keyword and, when the keyboard's search action fires, opens the search
 * result screen for the group this screen was opened with. The trimmed keyword is stored on that
 * group object, so the result screen reads it from the group it receives and not from a separate
 * argument. An empty or spaces-only entry shows a prompt instead of navigating. onCreateView
 * inflates the layout and binds the fields that initViews and initEvents then use.
 */
package messager.app.im.ui.fragment.group.circle.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.TopBackBar;
import common.app.im.model.entity.ImGroup;

import app.core.ui.base.BaseFragment;

import messager.app.R;
import messager.app.R2;

public class SearchArticleFragment extends BaseFragment {

    @BindView(R2.id.title_bar)
    public TopBackBar mTitleBar;
    @BindView(R2.id.search_text)
    public EditText mSearchText;
    public ImGroup group;

    @Override
    public void getBundleData(boolean isRecreate) {
        // The base call always gets true, whatever isRecreate says; group stays null unless the
        // parameter data is an ImGroup.
        super.getBundleData(true);
        if (mParamData instanceof ImGroup) {
            this.group = (ImGroup) mParamData;
        }
    }

    @Override
    public void initViews() {
        TopBackBar titleBar = mTitleBar;
        // Back closes the whole host activity instead of just leaving this fragment.
        titleBar.setBackClickListener((view ->{
            mActivity.finish();
        }));
        titleBar.setMiddleTitle(R.string.search, R.color.default_titlebar_title_color);
    }

    @Override
    public void initEvents() {
        mSearchText.setOnEditorActionListener(
                (v, actionId, event) -> {
                    // 点击键盘搜索
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Trimming makes an input of only spaces count as empty, so "  " leads to
                        // the prompt below.
                        String keyword = mSearchText.getText().toString().trim();
                        if(!TextUtils.isEmpty(keyword)) {
                            // The keyword is written into the shared group object before it is
                            // handed on, which is how the result screen learns what to search for.
                            group.searchKeyWord = keyword;
                            targetFragment4P(SearchResultFragment.class.getName(), group);
                        }else {
                            showMsg(getString(R.string.g_circle_enter_keyword));
                        }
                    }
                    // Returning false leaves the event unconsumed, so the editor's default action
                    // handling still runs.
                    return false;
                }
        );
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_article, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }
}
