package app.api2;

import common.app.base.fragment.mall.model.BaseEntity;

import app.core.network.api.common.client.ParamEncoder;
import app.network.manager.HttpManager;

import h.a.g0.a_2;
import h.a.l_2;

import java.util.Map;

/**
 * Each call passes the parameters through ParamEncoder and sends whatever encode returns, not the
 * map given. The request is subscribed on the a_2.b() scheduler, so callers need not move it off
 * their own thread.
 */
public class ArticleService
{
    public ArticleApi api;
    public ParamEncoder paramEncoder = new ParamEncoder();

    /**
     * Endpoints resolve against the cloud Retrofit instance from HttpManager, so its base URL
     * decides the host for every call here.
     */
    public ArticleService()
    {
        api = HttpManager.getInstance()
            .getCloudRetrofit()
            .create(ArticleApi.class);
    }


    public l_2<BaseEntity> operateArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.operateArticle(params)
            .subscribeOn(a_2.b());
    }


    /**
     * Hits basic/article/Info. getArticleInfo below uses user/article/Info, so the two are not
     * interchangeable.
     */
    public l_2<BaseEntity> getBasicArticleInfo(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getBasicArticleInfo(params)
            .subscribeOn(a_2.b());
    }



    public l_2<BaseEntity> getArticleInfo(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getArticleInfo(params)
            .subscribeOn(a_2.b());
    }


    public l_2<BaseEntity> replyArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.replyArticle(params)
            .subscribeOn(a_2.b());
    }

    public l_2<BaseEntity> getArticleRemarkInfo(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getArticleRemarkInfo(params)
            .subscribeOn(a_2.b());
    }


    public l_2<BaseEntity> addGroupArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.addGroupArticle(params)
            .subscribeOn(a_2.b());
    }


    public l_2<BaseEntity> deleteArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.deleteArticle(params)
            .subscribeOn(a_2.b());
    }


    public l_2<BaseEntity> addArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.addArticle(params)
            .subscribeOn(a_2.b());
    }


    /**
     * Removes a remark, sent to ArticleRemarkDelete. deleteReply targets ArticleReplyDelete, a
     * different endpoint.
     */
    public l_2<BaseEntity> deleteArticleRemark(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.deleteArticleRemark(params)
            .subscribeOn(a_2.b());
    }


    public l_2<BaseEntity> getMyGroupArticles(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getMyGroupArticles(params)
            .subscribeOn(a_2.b());
    }




    /**
     * Edits a group article through user/grouparticle/Edit. editArticle uses user/article/Edit.
     */
    public l_2<BaseEntity> editGroupArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.editGroupArticle(params)
            .subscribeOn(a_2.b());
    }


    /**
     * Replies to an existing reply through ArticleReplyReply. replyArticle replies to the article
     * itself.
     */
    public l_2<BaseEntity> replyToReply(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.replyToReply(params)
            .subscribeOn(a_2.b());
    }



    public l_2<BaseEntity> likeArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.likeArticle(params)
            .subscribeOn(a_2.b());
    }



    public l_2<BaseEntity> getArticleList(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getArticleList(params)
            .subscribeOn(a_2.b());
    }


    public l_2<BaseEntity> getArticleReplies(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getArticleReplies(params)
            .subscribeOn(a_2.b());
    }



    public l_2<BaseEntity> getShareData(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getShareData(params)
            .subscribeOn(a_2.b());
    }


    public l_2<BaseEntity> editArticle(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.editArticle(params)
            .subscribeOn(a_2.b());
    }


    public l_2<BaseEntity> getArticleRemarks(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.getArticleRemarks(params)
            .subscribeOn(a_2.b());
    }


    public l_2<BaseEntity> postArticleRemark(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.postArticleRemark(params)
            .subscribeOn(a_2.b());
    }

    /**
     * Deletes a reply, not a remark. See deleteArticleRemark.
     */
    public l_2<BaseEntity> deleteReply(Map<String, Object> params)
    {
        params = paramEncoder.encode(params);
        return api.deleteReply(params)
            .subscribeOn(a_2.b());
    }




}
