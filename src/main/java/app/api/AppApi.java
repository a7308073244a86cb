/*
 * Shared client for the app's HTTP endpoints. Each public method builds a new parameter map, fills
 * it from its arguments, and passes the path, the map and a typed ResultSubscriber to the post
 * method inherited from BaseApi. The subscriber's type parameter names the entity each endpoint is
 * expected to return. Endpoint paths are held in public, non-final fields, so a method posts to
 * whatever its field holds when it is called. Callers reach the single object through getInstance.
 */
package app.api;

import com.app.my.beans.CoustomerServiceBean;
import com.cytetro.app.entity.RFActiveHomeEntity;
import com.cytetro.app.entity.RFCommunityDetailsEntity;
import com.cytetro.app.entity.RFCommunityEntity;
import com.cytetro.app.entity.RFInviteListEntity;
import com.cytetro.app.entity.RFMeInformationEntity;
import com.cytetro.app.entity.RFMyTeamEntity;
import com.cytetro.app.entity.RFTaskPackageEntity;
import com.cytetro.app.entity.RFTaskPackageHomeEntity;
import com.cytetro.app.entity.RFTransferInfoEntity;
import com.cytetro.app.entity.RFTransferRulesEntity;
import com.cytetro.app.entity.RFWalletInfoEntity;
import com.shop.app.mall.bean.BaseAdverEntity;

import common.app.base.model.http.bean.PageData;

import app.data.api.BaseApi;
import app.network.subscriber.ResultSubscriber;
import app.support.chatfile.PasswordEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AppApi extends BaseApi {
    /**
     * getInstance writes this field inside its synchronized block; volatile makes the fully
     * constructed object visible to threads that read it during the unsynchronized first check.
     */
    public static volatile AppApi instance;

    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each building their own AppApi.
     */
    public static AppApi getInstance() {
        if (instance == null) {
            synchronized (AppApi.class) {
                if (instance == null) {
                    instance = new AppApi();
                }
            }
        }
        return instance;
    }


    /**
     * These paths are relative strings and can be reassigned from outside, which redirects every
     * method that reads the field from then on.
     */
    public String mobileVerifyPath = "user/verify/GetMobileVerify";

    public String communityListPath = "own/shequ/Lists";

    public String communityInfoPath = "own/shequ/Info";

    public String bonusPath = "basic/atvert/GetBonus";

    public String activeShowPath = "own/report/ActiveShow";

    public String giftShowPath = "own/report/GiftShow";

    public String giftListPath = "own/report/GiftLists";

    public String giftBuyListPath = "own/report/GiftBuyLists";

    public String giftCreatePath = "own/gift/Create";

    public String fuxiPath = "own/user/GetFuxi";

    public String groupInfoPath = "own/user/GetGroupInfo";

    public String zhiInfoPath = "own/user/ZhiInfo";

    public String indexPath = "own/user/GetIndex";
    public String giveawayInfoPath = "user/giveaway/Info";

    public String giveawayInsertPath = "user/giveaway/Insert";

    public String transferRulePath = "user/transfer/GetRule";

    public String transferInsertPath = "user/transfer/Insert";

    /**
     * Sends the ad id and a reward type; AdFragment calls this with type 10 and treats the Integer
     * result as the reward amount shown to the user.
     */
    public void postAdReward(String adId, int type, ResultSubscriber<Integer> subscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("ad_id", adId);
        param.put("type", type);
        post(bonusPath, param, subscriber);
    }

    /**
     * Endpoints that take no input still pass an empty map rather than null.
     */
    public void getActiveHome(ResultSubscriber<RFActiveHomeEntity> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        post(activeShowPath, param, resultSubscriber);
    }

    public void getCommunityDetail(String newsid, ResultSubscriber<RFCommunityDetailsEntity> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", newsid);
        post(communityInfoPath, param, resultSubscriber);
    }

    /**
     * Paged community list filtered by category: page goes out as an int and cid as a string.
     */
    public void getCommunityList(int page, String cid, ResultSubscriber<PageData<RFCommunityEntity>> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("cid", cid);
        post(communityListPath, param, resultSubscriber);
    }

    /**
     * Uses a literal path instead of a field; the flag_str value matches the mobile_shequ_index
     * field that HomeFragment.showBanners reads from the returned BaseAdverEntity.
     */
    public void getBanners(ResultSubscriber<BaseAdverEntity> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("flag_str", "mobile_shequ_index");
        post("basic/atvert/Lists", param, resultSubscriber);
    }

    /**
     * Posts to zhiInfoPath. search_username is forwarded unchanged, and because HashMap accepts
     * null values, a null search string is put into the map as well.
     */
    public void getInviteList(int page, String search_username, ResultSubscriber<PageData<RFInviteListEntity>> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("search_username", search_username);
        param.put("page", page);
        post(zhiInfoPath, param, resultSubscriber);
    }

    public void getMeInfo(ResultSubscriber<RFMeInformationEntity> mResultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        post(indexPath, param, mResultSubscriber);
    }

    public void getCustomerServices(ResultSubscriber<List<CoustomerServiceBean>> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        post("user/user/Myservice", param, resultSubscriber);
    }

    public void getMyTeam(ResultSubscriber<RFMyTeamEntity> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        post(groupInfoPath, param, resultSubscriber);
    }

    public void createGift(String type_gift, ResultSubscriber<Boolean> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("type_gift", type_gift);
        post(giftCreatePath, param, resultSubscriber);
    }

    /**
     * Unlike getGiftList, which posts to giftListPath and expects a plain List, this method posts
     * to giftBuyListPath and expects a PageData wrapper.
     */
    public void getTaskPackageList(int page, ResultSubscriber<PageData<RFTaskPackageEntity>> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        post(giftBuyListPath, param, resultSubscriber);
    }

    public void getTaskPackageHome(ResultSubscriber<RFTaskPackageHomeEntity> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        post(giftShowPath, param, resultSubscriber);
    }

    public void getGiftList(int page, ResultSubscriber<List<RFTaskPackageEntity>> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        post(giftListPath, param, resultSubscriber);
    }

    /**
     * Reads from giveawayInfoPath, the read-side counterpart of giveawayInsertPath, which giveaway
     * posts to.
     */
    public void getTransferInfo(ResultSubscriber<RFTransferInfoEntity> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        post(giveawayInfoPath, param, resultSubscriber);
    }

    public void getTransferRules(int type, ResultSubscriber<RFTransferRulesEntity> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        post(transferRulePath, param, resultSubscriber);
    }

    public void getMobileVerify(String to, String description, ResultSubscriber<Object> resultSubscriber) {
        Map<String, Object> param = new TreeMap<>();
        post(mobileVerifyPath, param, resultSubscriber);
    }

    public void getWalletInfo(ResultSubscriber<RFWalletInfoEntity> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        post(fuxiPath, param, resultSubscriber);
    }

    /**
     * The amount travels as the caller's string rather than as a number, and verify_code is
     * forwarded exactly as given.
     */
    public void giveaway(String to, String amount, String verify_code, ResultSubscriber<Object> resultSubscriber) {
        Map<String, Object> param = new HashMap<>();
        param.put("to", to);
        param.put("amount", amount);
        param.put("verify_code", verify_code);
        post(giveawayInsertPath, param, resultSubscriber);
    }

    /**
     * This is the only method here that transforms an argument before sending it. The password
     * passes through PasswordEncoder.encode and is sent under the key pass2, while the two int
     * flags and the remaining strings are sent as given.
     */
    public void transfer(String number, String pass, int transfer_set, int transfer_to, String new_userid, String remark, ResultSubscriber<Object> resultSubscriber) {
        // Reassigning the parameter means the map only ever receives the encoded form, never the
        // raw password.
        pass = PasswordEncoder.encode(pass);
        Map<String, Object> param = new HashMap<>();
        param.put("number", number);
        param.put("pass2", pass);
        param.put("transfer_set", transfer_set);
        param.put("transfer_to", transfer_to);
        param.put("new_userid", new_userid);
        param.put("remark", remark);
        post(transferInsertPath, param, resultSubscriber);

    }
}
