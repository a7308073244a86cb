/*
 * Declares registration requests: region lookup, code verification, form submission with follow-up
 * login, and registration info.
 */
package register;

import app.core.mvp.base.BasePresenter;

import java.util.Map;

/**
 *
 * 注册
 */

public interface RegisterPresenter extends BasePresenter {

    void submitRegion(String provinceName,String cityName,String districtName,String streetName);

    void verifyPhone(String challengeCode);

    void register(Map<String, String> params,String name,String userName);

    void fetchRegisterInfo();
}
