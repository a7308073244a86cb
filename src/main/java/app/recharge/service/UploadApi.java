package app.recharge.service;

import common.app.base.model.http.bean.Result;

import h.a.l_2;

public interface UploadApi {
    /**
     * imgPath is a local file path; the file is read and sent as the upload part.
     */
    l_2<Result<String>> uploadFile(String type, String imgPath);
}
