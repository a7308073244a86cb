/*
 * Menu screen with two entries: one opens the login-password reset screen and the other the
 * pay-password reset screen. The layout comes from getLayoutId. The title bar field and both click
 * targets are bound by the ButterKnife annotations, which ModifyPassword_ViewBinding implements.
 * titleBarView must be bound before initView runs, since initView dereferences it to make back
 * call finish.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.my.reset_paw.ResetLoginPwdMvvm;
import com.app.my.reset_paw.ResetPayPwdActivity;
import com.iBookStar.R;

import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

public class ModifyPassword extends BaseActivity {
    @BindView(R.id.title_bar)
    public TitleBarView titleBarView;
    public Intent intent;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return com.cytetro.app.R.layout.activity_modifypassword;
    }

    @Override
    public void initView(@Nullable View v) {
        super.initView(v);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * Both ids are routed to this method. The intent field keeps whichever intent was launched
     * last.
     */
    @OnClick({com.cytetro.app.R.id.denglumimaxiugai, com.cytetro.app.R.id.zhifumimaxiugai})
    public void onClick(View view) {
        switch (view.getId()) {
            //登录密码修改
            case com.cytetro.app.R.id.denglumimaxiugai:
                intent = new Intent(this, ResetLoginPwdMvvm.class);
                startActivity(intent);
                break;
            //支付密码修改
            case com.cytetro.app.R.id.zhifumimaxiugai:
                intent = new Intent(this, ResetPayPwdActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
