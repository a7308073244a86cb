package app.user.api;

import com.app.lg4e.pojo.RegisterInfo;
import com.app.my.beans.BindBean;
import com.app.pojo.RegisterResultBean;

import common.app.lg4e.entity.Account;

import h.a.l_2;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Account, password, verification and social-binding calls. Each returns an l_2 typed to the
 * parsed response body.
 */
public interface UserApi {
    l_2<RegisterResultBean> register(Map param);
    l_2<Account> loginBySms(String mobile, String code);
    l_2<Boolean> resetPasswordByMobile(String mobile, String password, String code, String type, String verifyType);
    l_2<String> autoLogin();

    l_2<JSONObject> getGeetestConfig();

    l_2<Account> login(Map<String, String> param);

    l_2<Boolean> checkMobileExist(String mobile);

    l_2<Boolean> bindUserBySocial(Map param);

    /**
     * Callers pass the password unencoded; the implementation encodes it before sending. The three
     * geetest values are sent exactly as given.
     */
    l_2<Account> loginByPassword(String name, String password, String geetestChallenge, String geetestValidate, String geetestSeccode);

    /**
     * isNew goes out as its decimal string in the is_new field.
     */
    l_2<Boolean> sendMobileVerify(final String mobile, int isNew);

    l_2<Account>  bindSocialAccount(Map<String, String> map);

    l_2<Boolean> resetPasswordByAccount(String account, String password, String code, String type);

    l_2<List<String>> getIntroducer(Map params);

    l_2<Boolean> sendEmailVerify(final String mobile, int isNew);

    l_2<Account> getBindOrSocialInfo(Map params);

    l_2<RegisterInfo> getRegisterInfo();

    l_2<BindBean> preCheckSocialBind(Map<String, String> param);

    l_2<Boolean> checkSmsVerifyValid(String mobile, String code);

    l_2<Boolean> resetPasswordWithCode(String mobile, String password, String code, String type);
}
