/*
 * Declares one action: submit the registration form, then log in.
 */
package register.submit;

import app.core.mvp.base.BasePresenter;

import java.util.Map;

/**
 * 提交注册表单
 */
public interface RegisterSubmitPresenter extends BasePresenter {

    void register(Map<String, String> params,String name,String userName);
}
