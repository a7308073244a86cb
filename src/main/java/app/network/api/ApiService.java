package app.network.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Api请求
 */

public interface ApiService {
    //Form提交请求
    @FormUrlEncoded
    @POST
    Observable<JsonObject> postForm(@Url String url, @FieldMap Map<String, Object> paramsMap);

    //Get请求
    @GET
    Observable<JsonObject> getWithQuery(@Url String url, @QueryMap Map<String, Object> paramsMap);

    //单文件上传
    @Multipart
    @POST
    Observable<JsonObject> uploadMultipart(@Url String url, @PartMap() Map<String, RequestBody> paramsMap, @Part MultipartBody.Part file);
}
