/*
 * Uploads a file at a local path, returning the server's string result.
 */
package app.recharge.service;

import common.app.base.model.http.bean.Result;

import io.reactivex.Observable;

public interface UploadApi {
    Observable<Result<String>> uploadFile(String type, String imgPath);
}
