/*
 * Gives the rest of the app one method per ArticleApi endpoint, each with the same name and the
 * same two steps: swap the map for the encoded one, then call the proxy and attach subscribeOn.
 * The proxy comes from HttpManager's cloud Retrofit at construction, so HttpManager must be able
 * to supply it by then. No method adds observeOn, so results and errors reach subscribers on an io
 * thread unless the caller switches threads.
 */
package app.api2;

import common.app.base.fragment.mall.model.BaseEntity;

import app.network.params.ParamEncoder;
import app.network.manager.HttpManager;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.Map;

/**
 * Each call passes the parameters through ParamEncoder and sends whatever encode returns, not the
 * map given. The request is subscribed on the Schedulers.io() scheduler, so callers need not move it off
 * their own thread.
 */
public class ArticleService
{
    /**
     * Retrofit proxy created once per instance in the constructor; it is public and not final, so
     * replacing it redirects every method here.
     */
    public ArticleApi api;
    /**
     * Created per instance, so separate ArticleService objects do not share one encoder.
     */
    public ParamEncoder paramEncoder = new ParamEncoder();

    public ArticleService()
    {
        // Runs in the constructor, so any failure in getInstance or getCloudRetrofit surfaces when
        // the service is built rather than on the first request.
        api = HttpManager.getInstance()
            .getCloudRetrofit()
            .create(ArticleApi.class);
    }


    public Observable<BaseEntity> operateArticle(Map<String, Object> params)
    {
        // Only the local parameter is reassigned; the encoded map is what goes to the proxy, and
        // the caller's variable still refers to the map it passed.
        params = paramEncoder.encode(params);
        // Calling the service sends nothing; the request starts only when the returned Observable
        // is subscribed, and each new subscription sends it again.
        return api.operateArticle(params)
            .subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> getBasicArticleInfo(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getBasicArticleInfo(params)
            .subscribeOn(Schedulers.io());
    }



    public Observable<BaseEntity> getArticleInfo(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        // Targets the user/article/Info path; getBasicArticleInfo above targets basic/article/Info
        // with identical handling.
        return api.getArticleInfo(params)
            .subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> replyArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.replyArticle(params)
            .subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getArticleRemarkInfo(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getArticleRemarkInfo(params)
            .subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> addGroupArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.addGroupArticle(params)
            .subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> deleteArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.deleteArticle(params)
            .subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> addArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.addArticle(params)
            .subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> deleteArticleRemark(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.deleteArticleRemark(params)
            .subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> getMyGroupArticles(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getMyGroupArticles(params)
            .subscribeOn(Schedulers.io());
    }




    /**
     * Same two steps as every other method here; a new endpoint needs a matching ArticleApi method
     * and a wrapper of this shape so its map is encoded too.
     */
    public Observable<BaseEntity> editGroupArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.editGroupArticle(params)
            .subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> replyToReply(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.replyToReply(params)
            .subscribeOn(Schedulers.io());
    }



    public Observable<BaseEntity> likeArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.likeArticle(params)
            .subscribeOn(Schedulers.io());
    }



    public Observable<BaseEntity> getArticleList(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getArticleList(params)
            .subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> getArticleReplies(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getArticleReplies(params)
            .subscribeOn(Schedulers.io());
    }



    public Observable<BaseEntity> getShareData(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getShareData(params)
            .subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> editArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.editArticle(params)
            .subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> getArticleRemarks(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getArticleRemarks(params)
            .subscribeOn(Schedulers.io());
    }


    public Observable<BaseEntity> postArticleRemark(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.postArticleRemark(params)
            .subscribeOn(Schedulers.io());
    }

    /**
     * Posts to ArticleReplyDelete, while deleteArticleRemark posts to ArticleRemarkDelete, so
     * replies and remarks are removed through separate paths.
     */
    public Observable<BaseEntity> deleteReply(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.deleteReply(params)
            .subscribeOn(Schedulers.io());
    }




}
