package app.api2;

import common.app.base.fragment.mall.model.BaseEntity;

import java.util.Map;

import h.a.l_2;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit appends them to the path of the base URL instead of
 * replacing it. Every call is a form-encoded POST. Each map entry becomes one form field.
 */
public interface ArticleApi
{
    /**
     * Paths under user/ and under basic/ are separate server groups. Methods with similar names,
     * such as Info and Edit, exist in both.
     */
    @POST("user/share/GetShareData")
    @FormUrlEncoded
    l_2<BaseEntity> getShareData(@FieldMap Map<String, Object> params);

    @POST("user/grouparticle/Edit")
    @FormUrlEncoded
    l_2<BaseEntity> editGroupArticle(@FieldMap Map<String, Object> params);

    @POST("user/article/Edit")
    @FormUrlEncoded
    l_2<BaseEntity> editArticle(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleRemarkLists")
    @FormUrlEncoded
    l_2<BaseEntity> getArticleRemarks(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleRemark")
    @FormUrlEncoded
    l_2<BaseEntity> postArticleRemark(@FieldMap Map<String, Object> params);

    @POST("user/article/Lists")
    @FormUrlEncoded
    l_2<BaseEntity> getArticleList(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleReplyLists")
    @FormUrlEncoded
    l_2<BaseEntity> getArticleReplies(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleLike")
    @FormUrlEncoded
    l_2<BaseEntity> likeArticle(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleReplyReply")
    @FormUrlEncoded
    l_2<BaseEntity> replyToReply(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleReplyDelete")
    @FormUrlEncoded
    l_2<BaseEntity> deleteReply(@FieldMap Map<String, Object> params);



    /**
     * Lists only the caller's own group articles, per ListsMy. getArticleList uses
     * user/article/Lists.
     */
    @POST("user/grouparticle/ListsMy")
    @FormUrlEncoded
    l_2<BaseEntity> getMyGroupArticles(@FieldMap Map<String, Object> params);



    @POST("basic/article/ArticleRemarkDelete")
    @FormUrlEncoded
    l_2<BaseEntity> deleteArticleRemark(@FieldMap Map<String, Object> params);




    /**
     * 增加文章接口
     * @param params
     * @return
     */
    @POST("user/article/Add")
    @FormUrlEncoded
    l_2<BaseEntity> addArticle(@FieldMap Map<String, Object> params);

    /**
     * 删除文章
     */
    @POST("user/article/Del")
    @FormUrlEncoded
    l_2<BaseEntity> deleteArticle(@FieldMap Map<String, Object> params);


    @POST("user/grouparticle/Add")
    @FormUrlEncoded
    l_2<BaseEntity> addGroupArticle(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleRemarkInfo")
    @FormUrlEncoded
    l_2<BaseEntity> getArticleRemarkInfo(@FieldMap Map<String, Object> params);

    @POST("basic/article/ArticleReply")
    @FormUrlEncoded
    l_2<BaseEntity> replyArticle(@FieldMap Map<String, Object> params);

    @POST("user/article/Info")
    @FormUrlEncoded
    l_2<BaseEntity> getArticleInfo(@FieldMap Map<String, Object> params);

    @POST("basic/article/Info")
    @FormUrlEncoded
    l_2<BaseEntity> getBasicArticleInfo(@FieldMap Map<String, Object> params);

    /**
     * The server-side operation is chosen by the parameters sent. The path is shared by every such
     * operation.
     */
    @POST("basic/article/ArticleOperate")
    @FormUrlEncoded
    l_2<BaseEntity> operateArticle(@FieldMap Map<String, Object> params);

}
