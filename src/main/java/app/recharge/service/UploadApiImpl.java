/*
 * Uploads a local file as multipart form data. The type argument and a formname of file go in as
 * text parts alongside the file part, and all of them are handed to the FileApi built by
 * retrofitFactory.
 */
package app.recharge.service;

import app.http.request.RequestFactory;
import app.network.api2.FileApi;

import common.app.base.model.http.bean.Request;
import common.app.base.model.http.bean.Result;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadApiImpl extends RequestFactory implements UploadApi {
    public FileApi retrofitApi;

    public UploadApiImpl() {
        FileApi retrofitApi = apiFactory.create(FileApi.class);
        this.retrofitApi = retrofitFactory.create(FileApi.class);
    }

    @Override
    public Observable<Result<String>> uploadFile(String type, String filePath) {
        Request request = requestFromArrays(
                new String[] {"type", "formname"},
                new String[] {type, "file"}
        );

        // The path is not checked here; a missing file surfaces only when OkHttp writes the body.
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                file
        );

        // The part name file matches the formname value sent as a text field.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData(
                "file",
                file.getName(),
                fileBody
        );

        // Each request field becomes a text/plain body keyed by its name; a null value would throw
        // on toString.
        Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        Iterator entries = request.map.entrySet().iterator();
        while(entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();

            RequestBody body = RequestBody.create(
                    MediaType.parse("text/plain"),
                    entry.getValue().toString()
            );

            map.put((String) entry.getKey(), body);
        }

        return this.retrofitApi.uploadFile(map, filePart);
    }
}
