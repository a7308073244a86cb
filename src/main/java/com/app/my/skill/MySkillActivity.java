/*
 * Shows a grid of skill tags that the user can check, extend with custom tags and save to the
 * server. Two requests load the user's own skills and the full catalog. Once both succeed,
 * refreshSkillList merges them into the one skills list that the grid adapter shares. Tapping a
 * tag flips its isHas flag, and the cell just past the last tag shows or hides the input row that
 * addSkill reads. The title bar's right action sends every checked name as one comma-separated
 * string and closes the screen when the server accepts it.
 */
package com.app.my.skill;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.my.skill.bean.SkillBean;
import com.cytetro.app.R;

import feature.main.my.skill.adapter.SkillAdapter;
import feature.main.my.skill.api.SkillApi;
import feature.main.my.skill.watcher.SkillInputWatcher;
import app.dialog3.ProgressDialog2;
import app.core.util.Logger;

import common.app.mall.BaseActivity;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 技能标签主页面
 */
public class MySkillActivity extends BaseActivity {

    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView mTitleBar;
    @BindView(R.id.skills_gv)
    public NoScrollGridView mSkillsGv;
    @BindView(R.id.input_skill_etv)
    public EditText mInputSkillEtv;
    @BindView(R.id.add_skill_btn)
    public Button mAddSkillBtn;
    @BindView(R.id.add_ly)
    public LinearLayout mAddLy;
    public SkillAdapter skillAdapter;
    public SkillApi skillApi = SkillApi.getInstance();
    public Unbinder unbinder;
    /**
     * Backing list handed to SkillAdapter. It is only changed in place (clear, add, addAll), so
     * the adapter keeps seeing the same instance, and each change is followed by
     * notifyDataSetChanged.
     */
    public List<SkillBean> skills = new ArrayList<>();
    public ProgressDialog2 waitDialog;
    public InputMethodManager inputMethodManager2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_my_skill);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come before the next lines, because mSkillsGv stays null until ButterKnife
        // fills it.
        unbinder = ButterKnife.bind(this);
        skillAdapter = new SkillAdapter(this, skills);
        mSkillsGv.setAdapter(skillAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Created here, before loadSkills runs at the end of this method, because loadSkills and
        // saveSkills both call showProgress on it.
        waitDialog = new ProgressDialog2(this, getString(R.string.hold_on));
        //初始化软键盘管理类
        inputMethodManager2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
                saveSkills();
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        mSkillsGv.setOnItemClickListener((parent, view, position, id) -> {
            // A position equal to skills.size() lies one past the last tag, which is the extra
            // cell; tapping it toggles the add row.
            if (position == skills.size()) {
                if (mAddLy != null && mAddLy.getVisibility() == View.VISIBLE) {
                    mAddLy.setVisibility(View.GONE);
                } else {
                    mAddLy.setVisibility(View.VISIBLE);
                }
            } else {
                SkillBean bean = skills.get(position);
                // Tags with an empty name are ignored. Otherwise isHas flips: 1 becomes 0, and any
                // other value becomes 1.
                if (bean != null && !TextUtils.isEmpty(bean.name)) {
                    if (bean.isHas == 1) {
                        bean.isHas = 0;
                    } else {
                        bean.isHas = 1;
                    }
                    skillAdapter.notifyDataSetChanged();
                }
            }
        });
        mAddSkillBtn.setOnClickListener(v -> addSkill());
        mInputSkillEtv.addTextChangedListener(new SkillInputWatcher(this, mInputSkillEtv, mAddSkillBtn));
        loadSkills();
    }

    /**
     * 按下时隐藏软键盘
     *
     * @param ev 触摸事件
     * @return 是否消费事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every touch-down the soft keyboard is hidden from the focused view's window. The
        // event still goes on to super, so normal touch handling is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (MySkillActivity.this.getCurrentFocus() != null) {
                if (MySkillActivity.this.getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager2.hideSoftInputFromWindow(MySkillActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * 添加标签数据
     */
    public final void addSkill() {
        // Rejects input that is empty after trimming, and then any exact, case-sensitive match
        // with an existing tag name. For example, "Java" is refused when "Java" is present, but
        // "java" is added. A new tag is appended already checked, so the next save includes it.
        String skill = mInputSkillEtv.getText().toString().trim();
        if (TextUtils.isEmpty(skill)) {
            showToast(getString(R.string.skill_input_hint));
            return;
        }
        //防止重复添加
        boolean canAdd = true;
        for (SkillBean bean : skills) {
            if (!TextUtils.isEmpty(bean.name) && bean.name.equals(skill)) {
                canAdd = false;
                break;
            }
        }
        if (!canAdd) {
            showToast(getString(R.string.skill_add_error_df));
            return;
        }
        if (skills != null) {
            SkillBean bean = new SkillBean();
            bean.name = skill;
            bean.isHas = 1;
            skills.add(bean);
            skillAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Results of the two load requests and whether each one succeeded; refreshSkillList merges
     * only when both flags are true.
     */
    public List<SkillBean> mySkills = new ArrayList<>();
    public List<SkillBean> allSkills = new ArrayList<>();
    public boolean mySkillsLoaded = false;
    public boolean allSkillsLoaded = false;

    public final void loadSkills() {
        // Everything is reset first, so a repeated load starts from empty lists and neither flag
        // carries over from an earlier call.
        skills.clear();
        mySkills.clear();
        allSkills.clear();
        mySkillsLoaded = false;
        allSkillsLoaded = false;
        waitDialog.showProgress();
        // The two requests run independently and may finish in either order. Each callback
        // dismisses the dialog and calls refreshSkillList, so whichever finishes second does the
        // merge. If either request fails, its flag stays false and the grid keeps the cleared,
        // empty list.
        skillApi.getMySkills(null, result -> {
            waitDialog.dismissProgress();
            if (result != null && result.isSuccess()) {
                mySkillsLoaded = true;
                if (result.getData() != null && result.getData().size() > 0) {
                    mySkills.addAll(result.getData());
                }
                refreshSkillList();
            } else {
                showResultMessage(result);
            }
        });
        skillApi.getAllSkills(null, result -> {
            waitDialog.dismissProgress();
            if (result != null && result.isSuccess()) {
                allSkillsLoaded = true;
                if (result.getData() != null && result.getData().size() > 0) {
                    allSkills.addAll(result.getData());
                }
                refreshSkillList();
            } else {
                showResultMessage(result);
            }
        });
    }

    public final void refreshSkillList() {
        if (allSkillsLoaded && mySkillsLoaded) {
            //allSkills里面的数据全部标为已勾选
            if (allSkills.size() > 0) {
                for (int i = 0; i < allSkills.size(); i++) {
                    allSkills.get(i).isHas = 1;
                }
            }
            if (allSkills.size() > 0 && mySkills.size() > 0) {
                //在mySkills数据里面标识allSkills里面已经被勾选的
                List<SkillBean> tmpList = new ArrayList<>();
                for (int i = 0; i < mySkills.size(); i++) {
                    SkillBean selectedBean = mySkills.get(i);
                    for (int j = 0; j < allSkills.size(); j++) {
                        SkillBean allBean = allSkills.get(j);
                        allBean.isHas = 1;
                        if (!TextUtils.isEmpty(allBean.name) && !TextUtils.isEmpty(selectedBean.name) && allBean.name.equals(selectedBean.name)) {
                            selectedBean.isHas = 1;
                            tmpList.add(allBean);
                            break;
                        }
                    }
                }
                if (tmpList.size() > 0) {
                    // Catalog entries that matched a user skill are dropped, so each shared name
                    // appears once, taken from mySkills. For example, mySkills [A, B] and
                    // allSkills [A, C] give skills [A, B, C]. removeAll finds them because tmpList
                    // holds the very objects taken from allSkills.
                    allSkills.removeAll(tmpList);
                }
                // The user's own skills come first, followed by the remaining catalog entries.
                skills.addAll(mySkills);
                skills.addAll(allSkills);
            } else {
                // With one list empty there is nothing to match, so the non-empty list is copied
                // as is.
                if (mySkills.size() > 0) {
                    skills.addAll(mySkills);
                }
                if (allSkills.size() > 0) {
                    skills.addAll(allSkills);
                }
            }
            skillAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 保存用户勾选的技能标签
     */
    public final void saveSkills() {
        // Builds a comma-separated string of the checked, named tags. Checked A, unchecked B and
        // checked C give "A,C" once the trailing comma is cut. If no tag is checked, nothing is
        // sent and a toast is shown instead.
        String skillStr = "";
        for (SkillBean bean : skills) {
            if (!TextUtils.isEmpty(bean.name) && bean.isHas == 1) {
                skillStr = skillStr + bean.name + ",";
            }
        }
        if (TextUtils.isEmpty(skillStr)) {
            showToast(getString(R.string.skill_save_error));
            return;
        }
        if (skillStr.endsWith(",")) {
            skillStr = skillStr.substring(0, skillStr.length() - 1);
        }
        Logger.log("log", "to save skills=" + skillStr);
        //保存数据
        Map<String, String> param = new HashMap<>();
        // The whole selection goes out in a single "skill_str" parameter.
        param.put("skill_str", skillStr);
        waitDialog.showProgress();
        skillApi.saveMySkills(param, result -> {
            waitDialog.dismissProgress();
            // The screen closes only on success. On failure the result message is shown and the
            // user's choices stay on screen.
            if (result != null && result.isSuccess()) {
                showToast(getString(R.string.my_skill_sava_success));
                finish();
            } else {
                showResultMessage(result);
            }
        });
    }
}
