/*
 * Loads the user's profile, uploads an image file and saves profile edits, each through a service
 * call whose reply lands in its own LiveData: userInfo, avatarUrl and updateResult. The three
 * calls are independent and share no state beyond the UserApi instance.
 */
package app.user.profile;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import common.app.im.pojo.UserInfo;

import app.wallet.api.UserApi;

import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;
import app.core.util.FileUtils;
import app.core.util.callback.UploadCallbackAdapter;

import java.util.Map;
import java.util.TreeMap;

public class UserProfileViewModel extends BaseViewModel {

    public UserApi repository = UserApi.getInstance();

    public MutableLiveData<Boolean> updateResult = new MutableLiveData<>();
    /**
     * Each of these is written only in its call's onSuccess, so a failed call leaves the previous
     * value in place.
     */
    public MutableLiveData<String> avatarUrl = new MutableLiveData<>();
    public MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();

    public UserProfileViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadUserInfo() {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // Sends an empty parameter map to getUserInfoAlt, while AccountViewModel loads the same
        // UserInfo type through getUserInfo.
        repository.getUserInfoAlt(treeMap, new ResultSubscriber<UserInfo>(this, true) {
            @Override
            public void onSuccess(UserInfo response) {
                userInfo.setValue(response);
            }
        });
    }

    public void uploadImage(String type, String path) {
        // The upload type and the file path go straight to FileUtils.uploadFile. The returned URL
        // is posted to avatarUrl without parsing.
        FileUtils.uploadFile(getApplication(), type, path, new UploadCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                avatarUrl.setValue(result);
            }
        });
    }

    /**
     * The raw map goes to setUserInfo unchanged, and the Boolean reply is posted as received, so
     * observers must check for false.
     */
    public void updateUserInfo(Map map) {
        repository.setUserInfo(map, new ResultSubscriber<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean response) {
                updateResult.setValue(response);
            }
        });
    }
}
