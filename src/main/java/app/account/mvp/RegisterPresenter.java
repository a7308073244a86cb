/*
 * Operations for the registration screen, implemented by RegisterPresenterImpl: region lookup,
 * social-bind pre-check and bind, SMS code sending, and loading registration info.
 */
package app.account.mvp;

import app.core.mvp.base.BasePresenter;

import java.util.Map;

/**
 * 注册界面P
 */
public interface RegisterPresenter extends BasePresenter {
    void loadRegions(String regionId,String cityId,String countyId,String townId);

    void preCheckBind(Map<String, String> param);

    void sendVerifyCode(String mobile, int isNew);

    void bindSocial(Map<String, String> map);

    void loadRegisterInfo();
}
