/*
 * Lets the signed-in user pick three security questions from a server-provided list, type an
 * answer to each, and send them to the account API. onCreate reads an optional "code" extra and
 * passes setup to the base class. initData fetches the question list and, when it is non-empty,
 * builds one shared picker dialog. A click on any of the three chooser views records which
 * question field is the target and shows that dialog, whose listener writes the chosen text there.
 * The submit click validates the six fields, sends the pairs as JSON, and on status 1 flags the
 * account and closes.
 */
package com.app.my.settingsecurity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pojo.QuestionBean;
import com.google.gson.Gson;
import com.cytetro.app.R;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.BaseActivity;
import common.app.pojo.BottomListItemBean;
import common.app.ui.view.BottomListDialog;

import app.core.AppState;
import app.core.base.net.rx.observer.ApiObserver;
import app.common.lib.http.api.repository.AccountApi;
import app.core.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SettingSecurityActivity extends BaseActivity {

    @BindView(R.id.imgBack)
    public ImageView imgBack;
    @BindView(R.id.ask1)
    public EditText ask1;
    @BindView(R.id.ask2)
    public EditText ask2;
    @BindView(R.id.ask3)
    public EditText ask3;
    @BindView(R.id.daan1)
    public EditText daan1;
    @BindView(R.id.daan2)
    public EditText daan2;
    @BindView(R.id.daan3)
    public EditText daan3;

    /**
     * Filled from the server response in initData, and options is built from it in the same order,
     * so a dialog position points to the same question in both lists.
     */
    public List<String> questionList;

    public List<BottomListItemBean> options = new ArrayList<>();
    public AccountApi repository = new AccountApi();
    /**
     * Set by each chooser click before the dialog opens; the dialog listener writes into whichever
     * field this points at.
     */
    public TextView selectedView;
    /**
     * Stays null until a non-empty question list arrives, so chooser clicks before then, or after
     * an empty or failed load, open nothing.
     */
    public BottomListDialog dialog;
    /**
     * Passed to every ApiObserver so that onDestroy can clear pending requests and their callbacks
     * no longer run against a finished activity.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public Gson gson = new Gson();
    public String code = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getStringExtra returns null when the launching intent has no such extra, so code
            // becomes null rather than keeping its empty default.
            code = getIntent().getStringExtra("code");
        } catch (Exception e) {

        }
        initLayout(R.layout.activity_setting_security);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Binds the @BindView fields and the @OnClick handler; those fields are null until this
        // runs.
        ButterKnife.bind(this);
    }


    @Override
    public void initData() {
        super.initData();
        // Left empty, so the question request carries no parameters.
        Map<String, Object> map = new TreeMap<>();
        repository.getSecurityQuestions(map)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(this, disposables) {
                    @Override
                    public void onResult(BaseEntity response) {
                        if (response.getStatus() == 1) {
                            // Round-trips the untyped data through JSON so that Gson can rebuild
                            // it as a List<String>; a payload that is not a string array makes
                            // fromJson throw here.
                            questionList = gson.fromJson(gson.toJson(response.getData()), new com.google.gson.reflect.TypeToken<List<String>>() {
                            }.getType());
                            // Only a non-empty list creates the dialog; with a null or empty list,
                            // dialog stays null and the choosers do nothing.
                            if (questionList != null && questionList.size() > 0) {
                                for (int i = 0; i < questionList.size(); i++) {
                                    BottomListItemBean item = new BottomListItemBean(questionList.get(i));
                                    options.add(item);
                                }
                                showQuestionDialog();
                            }
                        } else {
                            ToastUtil.show(response.getInfo());
                        }
                    }
                });

    }


    @OnClick({R.id.choose_ask, R.id.choose_ask2, R.id.choose_ask3, R.id.register_next, R.id.imgBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_next:
                String q1, q2, q3, a1, a2, a3;
                q1 = ask1.getText().toString();
                q2 = ask2.getText().toString();
                q3 = ask3.getText().toString();
                a1 = daan1.getText().toString();
                a2 = daan2.getText().toString();
                a3 = daan3.getText().toString();

                // Checks run question then answer for slot one, two and three, and the first empty
                // one stops the submit with its own message; whitespace-only text passes because
                // isEmpty tests only length.
                if (TextUtils.isEmpty(q1)) {
                    ToastUtil.show("请输入问题一");
                    return;
                }
                if (TextUtils.isEmpty(a1)) {
                    ToastUtil.show("请输入问题一的答案");
                    return;
                }
                if (TextUtils.isEmpty(q2)) {
                    ToastUtil.show("请输入问题二");
                    return;
                }
                if (TextUtils.isEmpty(a2)) {
                    ToastUtil.show("请输入问题二的答案");
                    return;
                }
                if (TextUtils.isEmpty(q3)) {
                    ToastUtil.show("请输入问题三");
                    return;
                }
                if (TextUtils.isEmpty(a3)) {
                    ToastUtil.show("请输入问题三的答案");
                    return;
                }


                // Questions are compared by exact string equality, so "Pet?" and "pet?" count as
                // different questions and are accepted.
                if (q2.equals(q1)) {
                    ToastUtil.show("问题1与问题2重复");
                    return;
                }
                if (q1.equals(q3)) {
                    ToastUtil.show("问题1与问题3重复");
                    return;
                }
                if (q2.equals(q3)) {
                    ToastUtil.show("问题2与问题3重复");
                    return;
                }
                if (q2.equals(q1)) {
                    ToastUtil.show("密保问题1与密保问题2重复");
                    return;
                }
                if (q2.equals(q3)) {
                    ToastUtil.show("密保问题1与密保问题2重复");
                    return;
                }
                // The list order is slot one, two, three, and Gson serialises it below into the
                // "question" JSON string.
                List<QuestionBean> q = new ArrayList<>();
                try {
                    q.add(new QuestionBean(q1, a1));
                    q.add(new QuestionBean(q2, a2));
                    q.add(new QuestionBean(q3, a3));
                } catch (Exception e) {

                }
                // loadingDialog comes from BaseActivity and is dismissed at the start of onResult.
                loadingDialog.show();

                Map<String, Object> map = new TreeMap<String, Object>();
                // Reads the user name from the account held in AppState; a null account would
                // throw here before any request is sent.
                map.put("username", AppState.getInstance().getAccount().getUserName());//用户名
                map.put("question", gson.toJson(q));//以json字符串传递用户密保
                map.put("code", code);

                repository.setSecurityQuestions(map).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ApiObserver<BaseEntity>(SettingSecurityActivity.this, disposables) {
                            @Override
                            public void onResult(BaseEntity response) {
                                loadingDialog.dismiss();
                                // Status 1 is the success value for both requests; on success the
                                // cached account's question flag is set to 1 before the screen
                                // closes.
                                if (response.getStatus() == 1) {
                                    ToastUtil.show("设置成功");
                                    AppState.getInstance().getAccount().setIs_set_question(1);
                                    finish();
                                } else {
                                    ToastUtil.show(response.getInfo());
                                }

                            }
                        });
                break;
            case R.id.choose_ask:
                // The three chooser cases differ only in which field becomes the target; the
                // shared dialog then fills that field.
                selectedView = ask1;
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.choose_ask2:
                selectedView = ask2;
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.choose_ask3:
                selectedView = ask3;
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    // Builds the question picker; the chosen question goes into the field that opened it
    public final void showQuestionDialog() {
        // The dialog is given the options list, and the position in each click indexes into that
        // same list.
        dialog = new BottomListDialog(this, "请选择密保问题", options);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is only shown from the chooser cases, each of which sets selectedView
                // first, so it is non-null here.
                selectedView.setText(options.get(position).title);
                dialog.dismiss();
            }
        });
    }
}
