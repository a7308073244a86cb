/*
 * Connects the friend-circle screens to UserApi. Each method either builds a parameter map or
 * passes on the caller's map, then calls one endpoint. The call goes through a ResultSubscriber
 * tied to this view model and created with the flag set to true. On success the result is written
 * with setValue into the LiveData for that call, so observers of each LiveData see only their own
 * endpoint's results. Nothing is written on failure, so a failed call leaves each LiveData at its
 * last value.
 */
package app.friendcircle.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import common.app.im.pojo.UserInfo;
import common.app.my.beans.FriendCircleBean;
import common.app.my.beans.FriendCircleChatBean;

import app.wallet.api.UserApi;
import app.network.subscriber.ResultSubscriber;
import app.base.ui.BaseViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FriendCircleViewModel extends BaseViewModel {
    /**
     * The one shared UserApi instance that every request in this view model goes through.
     */
    public UserApi api = UserApi.getInstance();
    public MutableLiveData<List<FriendCircleBean>> circleListLiveData = new MutableLiveData<>();
    public MutableLiveData<UserInfo> myInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<UserInfo> userInfoLiveData = new MutableLiveData<>();
    /**
     * Written only by setFandomLogo.
     */
    public MutableLiveData<Object> actionResultLiveData = new MutableLiveData<>();
    /**
     * Results of the post actions: flagOne deleteFandomReply, flagTwo deleteFandom, flagThree
     * deleteThumbsUp (setFlagThree, 取消赞) and flagFour thumbsUp (setFlagFour, 点赞).
     */
    public MutableLiveData<Boolean> flagOneLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> flagTwoLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> flagThreeLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> flagFourLiveData = new MutableLiveData<>();
    public MutableLiveData<FriendCircleChatBean> chatBeanLiveData = new MutableLiveData<>();

    public FriendCircleViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends the given url under the key logo_fandom_bg to editFandomInfo and posts whatever the
     * server returns.
     */
    public void setFandomLogo(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("logo_fandom_bg", url);
        api.editFandomInfo(params, new ResultSubscriber<Object>(this, true) {
            @Override
            public void onSuccess(Object value) {
                actionResultLiveData.setValue(value);
            }
        });
    }

    /**
     * 取消赞. params is a raw Map passed through unchecked.
     */
    public void setFlagThree(Map params) {
        api.deleteThumbsUp(params, new ResultSubscriber<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean result) {
                flagThreeLiveData.setValue(result);
            }
        });
    }

    /**
     * 点赞.
     */
    public void setFlagFour(Map params) {
        api.thumbsUp(params, new ResultSubscriber<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean result) {
                flagFourLiveData.setValue(result);
            }
        });
    }

    /**
     * Sends the caller's map to deleteFandomReply and posts the Boolean result without checking
     * it.
     */
    public void setFlagOne(Map params) {
        api.deleteFandomReply(params, new ResultSubscriber<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean result) {
                flagOneLiveData.setValue(result);
            }
        });
    }

    /**
     * Sends the caller's map to deleteFandom and posts the Boolean result without checking it.
     */
    public void setFlagTwo(Map params) {
        api.deleteFandom(params, new ResultSubscriber<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean result) {
                flagTwoLiveData.setValue(result);
            }
        });
    }

    /**
     * The page number travels as a string.
     */
    public void loadFriendCircle(String page, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // A null or empty id leaves uid out, so the request carries only the page; otherwise the
        // list is asked for that uid.
        if (!TextUtils.isEmpty(id)) {
            params.put("uid", id);
        }
        api.getFandomList(params, new ResultSubscriber<List<FriendCircleBean>>(this, true) {
            @Override
            public void onSuccess(List<FriendCircleBean> list) {
                circleListLiveData.setValue(list);
            }
        });
    }

    public void loadUserInfo(String id) {
        Map<String, Object> params = new HashMap<>();
        // The id argument is sent under the key username.
        params.put("username", id);
        api.getOtherUserInfo(params, new ResultSubscriber<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                userInfoLiveData.setValue(userInfo);
            }
        });
    }

    public void loadMyInfo() {
        // Passes an empty TreeMap, so no extra parameters are added for this call.
        api.getUserInfoAlt(new TreeMap<>(), new ResultSubscriber<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo userInfo) {
                myInfoLiveData.setValue(userInfo);
            }
        });
    }

    /**
     * Despite the name, this sends the caller's map to replyFandom and posts the chat bean that
     * comes back.
     */
    public void loadChatBean(Map params) {
        api.replyFandom(params, new ResultSubscriber<FriendCircleChatBean>(this, true) {
            @Override
            public void onSuccess(FriendCircleChatBean bean) {
                chatBeanLiveData.setValue(bean);
            }
        });
    }
}
