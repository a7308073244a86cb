/*
 * Maps each UserApi call onto a RequestHelper POST to a fixed endpoint path, choosing the parse
 * target per call. Calls that take a caller-built Map pass it through postWithQueryForClass. Calls
 * with fixed fields build matching name and value arrays for postWithNamesForClass. getIntroducer
 * uses a Gson TypeToken for its generic list. Passwords go through PasswordEncoder before sending,
 * and the three password-reset variants share one endpoint, told apart by the mode field.
 */
package app.user.api;

import com.app.lg4e.pojo.RegisterInfo;
import com.app.my.beans.BindBean;
import com.app.pojo.RegisterResultBean;

import common.app.lg4e.entity.Account;

import app.net.api.RequestHelper;

import app.support.chatfile.PasswordEncoder;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserApiImpl implements UserApi {

    @Override
    public Observable<RegisterResultBean> register(Map param) {
        return RequestHelper.postWithQueryForClass("user/register/Register", param, RegisterResultBean.class);
    }

    @Override
    public Observable<Account> loginBySms(String mobile, String code) {
        // Name and value arrays are given in matching order: name carries the mobile and verify
        // carries the code.
        return RequestHelper.postWithNamesForClass("user/login/LoginBySms",
                new String[]{ "name", "verify"}, new String[]{mobile, code},
                Account.class);
    }

    @Override
    public Observable<Boolean> resetPasswordByMobile(String mobile, String password, String code, String type, String verifyType) {
        // Encoded once and sent as both password and repwd, so the two fields always agree.
        String enPsw = PasswordEncoder.encode(password);
        // mode "1" identifies the user by mobile, with email sent empty and verify_type passed
        // through; the other variants use mode "2" and "3".
        return  RequestHelper.postWithNamesForClass("user/password/FindPwd",
                new String[]{ "type", "mode", "mobile", "email", "password", "repwd", "verify", "verify_type"}, new String[]{ type, "1", mobile, "", enPsw, enPsw, code, verifyType},
                Boolean.class);
    }

    @Override
    public Observable<String> autoLogin() {
        return RequestHelper.postForClassNoParams("user/login/AutoLogin", String.class);
    }

    @Override
    public Observable<JSONObject> getGeetestConfig() {
        // Null name and value arrays mean no form fields are sent.
        return RequestHelper.postWithNamesForClass("basic/geetest/GetConfig", null, null, JSONObject.class);
    }

    @Override
    public Observable<Account> login(Map<String, String> param) {
        // Same endpoint as loginByPassword, but the caller's map is sent as given, with no
        // password encoding here.
        return RequestHelper.postWithQueryForClass("user/login/Login", param, Account.class);
    }

    @Override
    public Observable<Boolean> checkMobileExist(String mobile) {
        return RequestHelper.postWithNamesForClass("user/user/CheckMobileExist", new String[]{ "mobile" }, new String[]{mobile},
                Boolean.class);
    }

    @Override
    public Observable<Boolean> bindUserBySocial(Map param) {
        return RequestHelper.postWithQueryForClass("user/login/BindUserBySocial", param, Boolean.class);
    }

    @Override
    public Observable<Account> loginByPassword(String mobile, String password,
                                               String geetestChallenge, String geetestValidate, String geetestSeccode) {
        String enPwd = PasswordEncoder.encode(password);
        // guid is always sent empty; the three Geetest values are passed through unchanged.
        return RequestHelper.postWithNamesForClass("user/login/Login",
                new String[]{"name", "passwd", "guid", "geetest_challenge", "geetest_validate", "geetest_seccode"},
                new String[]{mobile, enPwd, "", geetestChallenge, geetestValidate, geetestSeccode},
                Account.class);
    }

    @Override
    public Observable<Boolean> sendMobileVerify(final String mobile, int isNew) {
        // isNew is turned into its decimal string, so 1 becomes "1".
        return RequestHelper.postWithNamesForClass("user/verify/GetMobileVerify",
                new String[]{"account", "is_new"}, new String[]{mobile, isNew + ""},
                Boolean.class);
    }

    @Override
    public Observable<Account> bindSocialAccount(Map<String, String> map) {
        // The binding step that follows the BindUserBySocialPreCheck call in preCheckSocialBind;
        // its response parses as an Account.
        return RequestHelper.postWithQueryForClass("user/login/BindUserBySocialDoBind", map, Account.class);
    }

    @Override
    public Observable<Boolean> resetPasswordByAccount(String account, String password, String code, String type) {
        String enPsw = PasswordEncoder.encode(password);
        // mode "2" identifies the user by account and sends no verify_type field.
        return RequestHelper.postWithNamesForClass("user/password/FindPwd",
                new String[]{"type", "mode", "account", "password", "repwd", "verify"}, new String[]{type, "2", account, enPsw, enPsw, code},
                Boolean.class);
    }

    @Override
    public Observable<List<String>> getIntroducer(Map params) {
        // A TypeToken is used because a generic List<String> cannot be expressed as a plain Class
        // under type erasure.
        return RequestHelper.postWithQuery("user/user/GetIntroducer", params, new TypeToken<List<String>>(){});
    }

    @Override
    public Observable<Boolean> sendEmailVerify(final String email, int isNew) {
        // Same field names as sendMobileVerify; only the endpoint differs.
        return RequestHelper.postWithNamesForClass("user/verify/GetEmailVerify",
                new String[]{"account", "is_new"}, new String[]{email, isNew + ""},
                Boolean.class);
    }

    @Override
    public Observable<Account> getBindOrSocialInfo(Map params) {
        return RequestHelper.postWithQueryForClass("user/login/GetBindOrSocialInfo", params,
                Account.class);
    }

    @Override
    public Observable<RegisterInfo> getRegisterInfo() {
        return RequestHelper.postForClassNoParams("user/register/GetRegisterInfo", RegisterInfo.class);
    }

    @Override
    public Observable<BindBean> preCheckSocialBind(Map<String, String> param) {
        return RequestHelper.postWithQueryForClass("user/login/BindUserBySocialPreCheck", param, BindBean.class);
    }

    @Override
    public Observable<Boolean> checkSmsVerifyValid(String mobile, String code) {
        return RequestHelper.postWithNamesForClass("user/verify/CheckSmsVerifyValid",
                new String[]{"mobile", "verify"}, new String[]{mobile, code},
                Boolean.class);
    }

    @Override
    public Observable<Boolean> resetPasswordWithCode(String mobile, String password, String code, String type) {
        String enPsw = PasswordEncoder.encode(password);
        // mode "3" sends the mobile under account, leaves verify empty and carries the code in a
        // separate code field.
        return  RequestHelper.postWithNamesForClass("user/password/FindPwd",
                new String[]{ "type", "mode", "account", "password", "repwd", "verify", "code"},
                new String[]{ type, "3", mobile, enPsw, enPsw, "", code},
                Boolean.class);
    }

    @Override
    public Observable<Boolean> updateUserInfo(Map params) {
        // The caller's map becomes the request unchanged; the Boolean result is passed back to the
        // repository.
        return RequestHelper.postWithQueryForClass("user/user/SetUserInfo", params, Boolean.class);
    }
}
