package messenger.im.chat.data.api.group;

import java.util.List;
import java.util.Map;

import common.app.base.model.http.bean.Result;
import common.app.im.model.entity.ImGroup;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The group list of the IM gateway (form POST, signed parameters of HttpManager.buildRequestFromMap),
 * filtered by the "groupname" field.
 */
public interface GroupListApi {

    @POST("group/groupListsFav")
    @FormUrlEncoded
    Observable<Result<List<ImGroup>>> fetchGroupList(@FieldMap Map<String, Object> params);
}
