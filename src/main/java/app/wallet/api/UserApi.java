/*
 * Maps each account, verification, bank-card, binding, wallet and fan-circle operation to a server
 * path, then hands that path, a parameter map and a typed ResultSubscriber to the inherited
 * BaseApi request method. One shared instance is reached through getInstance. Paths sit in public
 * fields that are read each time a method runs, except for the four verification calls, which keep
 * their paths in locals. The methods up to getUserInfo pass the caller's Map as given;
 * userApprove, getUserInfoAlt and every method after them first flatten the data with toStringMap,
 * so every value is sent as a string.
 */
package app.wallet.api;

import com.app.my.beans.RapidPayBean;
import com.app.pojo.ApproveInfo;
import com.app.pojo.ApproveState;
import com.app.pojo.Bank;
import com.app.pojo.BindStatus;
import com.app.pojo.ResetPwdResultBean;
import com.app.pojo.WalletInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cytetro.app.entity.ShaibeiShifang;

import common.app.im.pojo.UserInfo;
import common.app.lg4e.entity.Account;
import common.app.my.beans.FriendCircleBean;
import common.app.my.beans.FriendCircleChatBean;
import common.app.pojo.BankCard;

import app.data.api.BaseApi;
import app.network.subscriber.ResultSubscriber;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UserApi extends BaseApi {

    /**
     * Volatile so that the unlocked read in getInstance only sees a fully constructed instance
     * from any thread.
     */
    public static volatile UserApi instance;

    /***************************** user *****************************************/
    public String giftHoldUrl = "own/report/GiftHold";

    /**
     * 获取用户信息
     */
    public String getUserInfoUrl = "user/user/getUserInfo";

    /**
     * 设置用户信息
     */
    public String setUserInfoUrl = "user/user/SetUserInfo";

    /**
     * 添加意见反馈
     */
    public String feedbackAddUrl = "user/feedback/Add";

    /**
     * 认证信息
     */
    public String approveInfoUrl = "user/approve/GetApproveInfo";
    public String userApproveUrl = "user/user/UserApprove";

    /**
     * Same path as getUserInfoUrl; getUserInfoAlt differs from getUserInfo only in flattening its
     * map through toStringMap before the request.
     */
    public String getUserInfoAltUrl = "user/user/getUserInfo";

    /**
     * 获取钱包
     */
    public String walletUrl = "user/money/Wallet";

    /**
     * 退出登录
     */
    public String logoutUrl = "user/login/Logout";

    /**
     * 挂单列表
     */
    public String quickOrderListUrl = "user/quickorder/GetQuickOrderList";

    /**
     * 找粉圈
     */
    public String fandomListUrl = "user/fandom/Lists";
    /**
     * Each path from here to fandomReplyUrl is used by exactly one method below, and each of those
     * methods flattens its map with toStringMap first.
     */
    public String otherUserInfoUrl = "user/user/GetOtherInfo";
    public String editFandomInfoUrl = "user/fandom/EditFandomInfo";
    public String fandomInsertUrl = "user/fandom/Insert";
    public String fandomDeleteUrl = "user/fandom/Delete";
    public String fandomDeleteReplyUrl = "user/fandom/DeleteReply";
    public String fandomDeleteThumbsUpUrl = "user/fandom/DeleteThumbsUp";
    public String fandomThumbsUpUrl = "user/fandom/ThumbsUp";
    public String fandomReplyUrl = "user/fandom/Reply";

    /**
     * ----------------------------------- user ---------------------------------------------
     */
    /**
     * 密码 editPwd
     */
    public String editPwdUrl = "user/password/editPwd";
    /**
     * Holds the same path as editPwdUrl but is a separate field, so assigning a new value to one
     * does not redirect the other method.
     */
    public String resetPwdUrl = "user/password/editPwd";

    /**
     * Double-checked locking: the outer null test skips the monitor once the instance exists, and
     * the inner test stops two threads that both saw null from each building one.
     */
    public static UserApi getInstance() {
        if (instance == null)
            synchronized (UserApi.class) {
                if (instance == null) {
                    instance = new UserApi();
                }
            }
        return instance;
    }
    /***************************** 钱包 *****************************************/
    /**
     * 绑定账号
     */
    public String bindUserBySocialUrl = "user/login/BindUserBySocial";
    /**
     * Bank and binding paths; like all path fields they are read each time their method runs, so
     * assigning a new value at runtime redirects later calls.
     */
    public String mobileBindUrl = "user/login/MobileBind";
    public String emailBindUrl = "user/login/EmailBind";
    public String bankConfUrl = "user/bank/GetBankConf";
    public String insertBankUrl = "user/bank/Insert";
    public String bankListUrl = "user/bank/Lists";
    public String setDefaultBankUrl = "user/bank/SetDefault";
    public String deleteBankUrl = "user/bank/Delete";

    public String unbindUserUrl = "user/login/UnbindUser";


    public String bindOrSocialInfoUrl = "user/login/GetBindOrSocialInfo";

    public String socialBindListUrl = "user/login/GetSocialBindList";





    /**
     * 检验邮箱验证码
     *
     * @param data
     * @param callback
     */
    public void checkEmailVerify(Map data, ResultSubscriber<Boolean> callback) {
        // The verification paths are locals rather than fields, so they cannot be redirected by
        // assigning a field.
        String url = "user/verify/CheckEmailVerify";
        // The caller's map goes to request unconverted, so its values keep their original types.
        request(url, data, callback);
    }


    /**
     * 邮箱验证码
     *
     * @param data
     * @param callback
     */
    public void getEmailVerify(Map data, ResultSubscriber<Boolean> callback) {
        String url = "user/verify/GetEmailVerify";
        request(url, data, callback);
    }

    /**
     * 手机验证码
     *
     * @param data
     * @param callback
     */
    public void getMobileVerify(Map data, ResultSubscriber<Boolean> callback) {
        String url = "user/verify/GetMobileVerify";
        request(url, data, callback);
    }

    /**
     * 检验手机验证码
     *
     * @param data
     * @param callback
     */
    public void checkSmsVerifyValid(Map data, ResultSubscriber<Boolean> callback) {
        String url = "user/verify/CheckSmsVerifyValid";
        request(url, data, callback);
    }

    /**
     * 插入银行卡信息
     *
     * @param data
     * @param callback
     */
    public void insertBank(Map data, ResultSubscriber<Object> callback) {
        // Bank calls pass the caller's map unchanged, so the caller must supply the keys and value
        // types the server expects.
        request(insertBankUrl, data, callback);
    }

    /**
     * 电话绑定
     *
     * @param userInfo
     * @param callback
     */
    public void mobileBind(Map userInfo, ResultSubscriber<Object> callback) {
        request(mobileBindUrl, userInfo, callback);
    }

    public void emailBind(Map data, ResultSubscriber<Object> callback) {
        request(emailBindUrl, data, callback);
    }

    /**
     * 获取绑定/社交账号信息
     *
     * @param data
     * @param callback
     */
    public void getBindOrSocialInfo(Map data, ResultSubscriber<Account> callback) {
        request(bindOrSocialInfoUrl, data, callback);
    }

    public void bindUserBySocial(Map data, ResultSubscriber<Boolean> callback) {
        request(bindUserBySocialUrl, data, callback);
    }

    /**
     * 获取银行列表
     *
     * @param data
     * @param callback
     */
    public void getBankList(Map data, ResultSubscriber<BankCard> callback) {
        request(bankListUrl, data, callback);
    }

    /**
     * 删除银行卡
     *
     * @param data
     * @param callback
     */
    public void deleteBank(Map data, ResultSubscriber<Object> callback) {
        request(deleteBankUrl, data, callback);
    }

    public void setDefaultBank(Map data, ResultSubscriber<Object> callback) {
        request(setDefaultBankUrl, data, callback);
    }

    /**
     * 银行卡信息
     *
     * @param data
     * @param callback
     */
    public void getBankConf(Map data, ResultSubscriber<List<Bank>> callback) {
        request(bankConfUrl, data, callback);
    }

    /**
     * 取消绑定
     *
     * @param data
     * @param callback
     */
    public void unbindUser(Map data, ResultSubscriber<Object> callback) {
        request(unbindUserUrl, data, callback);
    }

    /**
     * 获取社交列表
     *
     * @param data
     * @param callback
     */
    public void getSocialBindList(Map data, ResultSubscriber<List<BindStatus>> callback) {
        request(socialBindListUrl, data, callback);
    }

    /**
     * 设置用户信息
     *
     * @param data
     * @param callback
     */
    public void setUserInfo(Map data, ResultSubscriber<Boolean> callback) {
        request(setUserInfoUrl, data, callback);
    }

    /**
     * 密码修改
     *
     * @param data
     * @param callback
     */
    public void editPwd(Map data, ResultSubscriber<ResetPwdResultBean> callback) {
        request(editPwdUrl, data, callback);
    }

    /**
     * 重置密码
     *
     * @param data
     * @param callback
     */
    public void resetPwd(Map data, ResultSubscriber<ResetPwdResultBean> callback) {
        request(resetPwdUrl, data, callback);
    }

    /**
     * 认证信息
     *
     * @param data
     * @param callback
     */
    public void getApproveInfo(Map data, ResultSubscriber<ApproveState> callback) {
        request(approveInfoUrl, data, callback);
    }

    /**
     * 用户认证
     *
     * @param data
     * @param callback
     */
    public void userApprove(ApproveInfo data, ResultSubscriber<Object> callback) {
        // ApproveInfo is serialized by Gson into a sorted string map, so its serialized field
        // names become the request keys.
        Map map = toStringMap(data);
        request(userApproveUrl, map, callback);
    }

    /*************************** 用户信息 *******************************************/
    public void getUserInfo(Map data, ResultSubscriber<UserInfo> callback) {
        // Unlike getUserInfoAlt, this passes the map unconverted.
        request(getUserInfoUrl, data, callback);
    }

    /**
     * 用http请求拉取用户信息
     *
     * @param callback
     */
    public void getUserInfoAlt(Map data, ResultSubscriber<UserInfo> callback) {
        Map map = toStringMap(data);
        request(getUserInfoAltUrl, map, callback);
    }

    /**
     * 钱包信息
     *
     * @param callback
     */
    public void getWallet(Map data, ResultSubscriber<WalletInfo> callback) {
        Map map = toStringMap(data);
        request(walletUrl, map, callback);
    }

    /**
     * The only path outside the user/ prefix; the map is flattened first.
     */
    public void getGiftHold(Map data, ResultSubscriber<ShaibeiShifang> callback) {
        Map map = toStringMap(data);
        request(giftHoldUrl, map, callback);
    }

    /**
     * 用户注销
     *
     * @param data
     * @param callback
     */
    public void logout(Map data, ResultSubscriber<Boolean> callback) {
        Map map = toStringMap(data);
        request(logoutUrl, map, callback);
    }


    public void addFeedback(Map data, ResultSubscriber<Object> callback) {
        Map map = toStringMap(data);
        request(feedbackAddUrl, map, callback);
    }

    /**
     * 发布粉圈
     *
     * @param data
     * @param callback
     */
    public void insertFandom(Map data, ResultSubscriber<Boolean> callback) {
        // Publishing flattens the map, so a list value in it is sent as one JSON-encoded string.
        Map map = toStringMap(data);
        request(fandomInsertUrl, map, callback);
    }

    /**
     * 删除粉圈
     *
     * @param data
     * @param callback
     */
    public void deleteFandom(Map data, ResultSubscriber<Boolean> callback) {
        Map map = toStringMap(data);
        request(fandomDeleteUrl, map, callback);
    }

    /**
     * 删除粉圈评论
     *
     * @param data
     * @param callback
     */
    public void deleteFandomReply(Map data, ResultSubscriber<Boolean> callback) {
        Map map = toStringMap(data);
        request(fandomDeleteReplyUrl, map, callback);
    }


    /**
     * Precondition: the argument must serialize to a JSON object, such as a Map or a bean. A null
     * argument becomes JsonNull and a string or number becomes a primitive, and getAsJsonObject
     * throws for both.
     */
    public Map<String, Object> toStringMap(Object object) {
        Gson gson = new Gson();
        JsonElement jsonTree = gson.toJsonTree(object);
        JsonObject jsonObj = jsonTree.getAsJsonObject();
        // TreeMap keeps keys in natural String order, so the same input always yields the same
        // parameter order.
        Map<String, Object> map = new TreeMap<>();
        if (jsonObj != null) {
            for (Map.Entry<String, JsonElement> entry : jsonObj.entrySet()) {
                // Nested objects and arrays are re-encoded as JSON text and primitives take their
                // string form; for example {b=1, a={x=2}} gives a={"x":2} and b=1, with both
                // values as strings and a listed first.
                String value = (entry.getValue().isJsonObject() || entry.getValue().isJsonArray()) ? gson.toJson(entry.getValue()) : entry.getValue().getAsString();
                map.put(entry.getKey(), value);
            }
        }
        return map;
    }

    /**
     * 取消点赞
     *
     * @param data
     * @param callback
     */
    public void deleteThumbsUp(Map data, ResultSubscriber<Boolean> callback) {
        // Removing a like, liking, replying and the deletions above all flatten first, so a nested
        // object or list reaches request as a JSON string.
        Map map = toStringMap(data);
        request(fandomDeleteThumbsUpUrl, map, callback);
    }

    /**
     * 点赞
     *
     * @param data
     * @param callback
     */
    public void thumbsUp(Map data, ResultSubscriber<Boolean> callback) {
        Map map = toStringMap(data);
        request(fandomThumbsUpUrl, map, callback);
    }

    /**
     * 评论
     *
     * @param data
     * @param callback
     */
    public void replyFandom(Map data, ResultSubscriber<FriendCircleChatBean> callback) {
        Map map = toStringMap(data);
        request(fandomReplyUrl, map, callback);
    }


    /**
     * 粉圈列表
     *
     * @param data
     * @param callback
     */
    public void getFandomList(Map data, ResultSubscriber<List<FriendCircleBean>> callback) {
        // Every value reaches request as a string; an Integer 2 becomes "2" and a Boolean true
        // becomes "true".
        Map map = toStringMap(data);
        request(fandomListUrl, map, callback);
    }

    /**
     * 获取挂单列表
     *
     * @param data
     * @param callback
     */
    public void getQuickOrderList(Map data, ResultSubscriber<RapidPayBean> callback) {
        // The quick-order list goes through the same flattening before the request.
        Map map = toStringMap(data);
        request(quickOrderListUrl, map, callback);
    }

    /**
     * 获取其他用户的信息
     *
     * @param callback
     */
    public void getOtherUserInfo(Map data, ResultSubscriber<UserInfo> callback) {
        // Uses otherUserInfoUrl, a different path from getUserInfo's, and flattens the map first.
        Map map = toStringMap(data);
        request(otherUserInfoUrl, map, callback);
    }

    /**
     * 更新个人信息
     *
     * @param data
     * @param callback
     */
    public void editFandomInfo(Map data, ResultSubscriber<Object> callback) {
        Map map = toStringMap(data);
        request(editFandomInfoUrl, map, callback);
    }
}
