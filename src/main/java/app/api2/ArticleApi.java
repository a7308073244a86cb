/*
 * Declares the Retrofit endpoints for articles, group articles, remarks, replies, likes and share
 * data, each as a form-encoded POST to a path relative to the base URL of the Retrofit instance
 * that creates it. Every method hands its map to @FieldMap, so each entry becomes one url-encoded
 * form field. Each method returns an Observable of BaseEntity that sends nothing until it is
 * subscribed. ArticleService builds the proxy and encodes the map before each call.
 */
package app.api2;

import common.app.base.fragment.mall.model.BaseEntity;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ArticleApi
{
    @POST("user/share/GetShareData")
    @FormUrlEncoded
    Observable<BaseEntity> getShareData(@FieldMap Map<String, Object> params);

    @POST("user/grouparticle/Edit")
    @FormUrlEncoded
    Observable<BaseEntity> editGroupArticle(@FieldMap Map<String, Object> params);

    @POST("user/article/Edit")
    @FormUrlEncoded
    Observable<BaseEntity> editArticle(@FieldMap Map<String, Object> params);

    /**
     * Lists remarks, while getArticleRemarkInfo posts to the single ArticleRemarkInfo path; both
     * take the same untyped map, so the caller must supply the keys each path expects.
     */
    @POST("basic/article/ArticleRemarkLists")
    @FormUrlEncoded
    Observable<BaseEntity> getArticleRemarks(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleRemark")
    @FormUrlEncoded
    Observable<BaseEntity> postArticleRemark(@FieldMap Map<String, Object> params);

    @POST("user/article/Lists")
    @FormUrlEncoded
    Observable<BaseEntity> getArticleList(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleReplyLists")
    @FormUrlEncoded
    Observable<BaseEntity> getArticleReplies(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleLike")
    @FormUrlEncoded
    Observable<BaseEntity> likeArticle(@FieldMap Map<String, Object> params);

    /**
     * Posts to ArticleReplyReply, a different path from replyArticle's ArticleReply, though both
     * accept the same kind of map.
     */
    @POST("basic/article/ArticleReplyReply")
    @FormUrlEncoded
    Observable<BaseEntity> replyToReply(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleReplyDelete")
    @FormUrlEncoded
    Observable<BaseEntity> deleteReply(@FieldMap Map<String, Object> params);



    @POST("user/grouparticle/ListsMy")
    @FormUrlEncoded
    Observable<BaseEntity> getMyGroupArticles(@FieldMap Map<String, Object> params);



    @POST("basic/article/ArticleRemarkDelete")
    @FormUrlEncoded
    Observable<BaseEntity> deleteArticleRemark(@FieldMap Map<String, Object> params);




    /**
     * 增加文章接口
     * @param params
     * @return
     */
    @POST("user/article/Add")
    @FormUrlEncoded
    Observable<BaseEntity> addArticle(@FieldMap Map<String, Object> params);

    /**
     * 删除文章
     */
    @POST("user/article/Del")
    @FormUrlEncoded
    Observable<BaseEntity> deleteArticle(@FieldMap Map<String, Object> params);


    @POST("user/grouparticle/Add")
    @FormUrlEncoded
    Observable<BaseEntity> addGroupArticle(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleRemarkInfo")
    @FormUrlEncoded
    Observable<BaseEntity> getArticleRemarkInfo(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleReply")
    @FormUrlEncoded
    Observable<BaseEntity> replyArticle(@FieldMap Map<String, Object> params);

    /**
     * Uses the user/ prefix; getBasicArticleInfo below has the same shape but posts to
     * basic/article/Info, so picking the wrong method reaches a different endpoint with no
     * compile-time error.
     */
    @POST("user/article/Info")
    @FormUrlEncoded
    Observable<BaseEntity> getArticleInfo(@FieldMap Map<String, Object> params);

    @POST("basic/article/Info")
    @FormUrlEncoded
    Observable<BaseEntity> getBasicArticleInfo(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleOperate")
    @FormUrlEncoded
    Observable<BaseEntity> operateArticle(@FieldMap Map<String, Object> params);

}
