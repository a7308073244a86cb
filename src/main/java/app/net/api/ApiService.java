/*
 * Retrofit interface with a single form-encoded POST. The full or relative URL is supplied per
 * call, and each map entry becomes a form field.
 */
package app.net.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    @FormUrlEncoded
    @POST
    Observable<JsonObject>  postForm(@Url String url, @FieldMap Map<String, Object> params);
}
