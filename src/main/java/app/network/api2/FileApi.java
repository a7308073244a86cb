/*
 * Retrofit service with one multipart POST: named text parts go in the map, the file goes in the
 * single part, and the reply wraps a string.
 */
package app.network.api2;

import common.app.base.model.http.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface FileApi {

    @Multipart
    @POST("file/fileUpload")
    Observable<Result<String>> uploadFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part part);
}
