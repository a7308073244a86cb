/*
 * Exposes share data and a share URL, each delivered through an RxJava Observable for
 * background-thread callers.
 */
package app.im.api;

import androidx.annotation.WorkerThread;

import common.app.base.share.bean.ShareData;

import io.reactivex.Observable;

@WorkerThread
public interface ShareApi {

    Observable<ShareData> getShareData();

    Observable<String> getShareUrl();
}
