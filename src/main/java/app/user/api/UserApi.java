/*
 * Contract implemented by UserApiImpl, where each method maps to one POST endpoint. Three methods
 * reset a password through the same endpoint with different identifying fields. Login can go by
 * SMS code, by password with Geetest values, or by a caller-built map. Social binding is split
 * into a pre-check, a bind and an info lookup. Verification codes can be requested for a mobile or
 * an email.
 */
package app.user.api;

import com.app.lg4e.pojo.RegisterInfo;
import com.app.my.beans.BindBean;
import com.app.pojo.RegisterResultBean;

import common.app.lg4e.entity.Account;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Account, password, verification and social-binding calls. Each returns an Observable typed to the
 * parsed response body.
 */
public interface UserApi {
    Observable<RegisterResultBean> register(Map param);
    Observable<Account> loginBySms(String mobile, String code);
    /**
     * type and verifyType are sent as separate fields; see UserApiImpl for how they map.
     */
    Observable<Boolean> resetPasswordByMobile(String mobile, String password, String code, String type, String verifyType);
    Observable<String> autoLogin();

    Observable<JSONObject> getGeetestConfig();

    Observable<Account> login(Map<String, String> param);

    Observable<Boolean> checkMobileExist(String mobile);

    Observable<Boolean> bindUserBySocial(Map param);

    Observable<Account> loginByPassword(String name, String password, String geetestChallenge, String geetestValidate, String geetestSeccode);

    Observable<Boolean> sendMobileVerify(final String mobile, int isNew);

    Observable<Account>  bindSocialAccount(Map<String, String> map);

    Observable<Boolean> resetPasswordByAccount(String account, String password, String code, String type);

    Observable<List<String>> getIntroducer(Map params);

    /**
     * The implementation sends this value as the account field to the email verify endpoint.
     */
    Observable<Boolean> sendEmailVerify(final String mobile, int isNew);

    Observable<Account> getBindOrSocialInfo(Map params);

    Observable<RegisterInfo> getRegisterInfo();

    Observable<BindBean> preCheckSocialBind(Map<String, String> param);

    Observable<Boolean> checkSmsVerifyValid(String mobile, String code);

    Observable<Boolean> resetPasswordWithCode(String mobile, String password, String code, String type);

    Observable<Boolean> updateUserInfo(Map params);
}
