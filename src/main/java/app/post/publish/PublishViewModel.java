/*
 * Publishes a post by packing its nine string arguments into a request map, sending it with
 * UserApi.insertFandom, and posting the server's Boolean reply to publishResult.
 */
package app.post.publish;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.wallet.api.UserApi;

import app.base.ui.BaseViewModel;
import app.network.subscriber.ResultSubscriber;

import java.util.HashMap;
import java.util.Map;

public class PublishViewModel extends BaseViewModel {

    public UserApi repository = UserApi.getInstance();

    public MutableLiveData<Boolean> publishResult = new MutableLiveData<>();

    public PublishViewModel(@NonNull Application application) {
        super(application);
    }

    public void publishPost(String isShared, String content, String imgs, String videos, String posters, String position, String permitLevel, String privateUserList, String reminderUserList) {
        // Argument and server key names differ in places: posters goes out as videos_img,
        // permitLevel as permit, privateUserList as uid_str and reminderUserList as
        // uid_str_remind. Null arguments are stored as null, since HashMap accepts null values.
        Map map = new HashMap();
        map.put("is_share", isShared);
        map.put("content", content);
        map.put("imgs", imgs);
        map.put("videos", videos);
        map.put("videos_img", posters);
        map.put("position", position);
        map.put("permit", permitLevel);
        map.put("uid_str", privateUserList);
        map.put("uid_str_remind", reminderUserList);

        repository.insertFandom(map, new ResultSubscriber<Boolean>(this, true) {
            @Override
            public void onSuccess(Boolean response) {
                publishResult.setValue(response);
            }
        });
    }
}
