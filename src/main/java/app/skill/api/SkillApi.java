package app.skill.api;

import com.app.my.skill.bean.SkillBean;
import com.app.my.skill.bean.SkillCenterDataBean;

import common.app.base.model.http.bean.Result;

import h.a.l_2;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every call is a form-encoded POST. Each map entry becomes one form field, so keys must match the
 * server's field names. Retrofit rejects a null key or value in a FieldMap, so callers must leave
 * such entries out.
 */
public interface SkillApi {

    @FormUrlEncoded
    @POST("user/skill/ExchangeLists")
    l_2<Result<SkillCenterDataBean>> getSkillCenterData(@FieldMap Map<String, Object> map);

    /**
     * The SkillListsGoodAt and SkillLists endpoints both return List<SkillBean>, so the path alone
     * decides which list comes back.
     */
    @FormUrlEncoded
    @POST("user/skill/SkillListsGoodAt")
    l_2<Result<List<SkillBean>>> getGoodAtSkills(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/skill/ExchangeReply")
    l_2<Result<String>> replyExchange(@FieldMap Map<String, Object> map);

    /**
     * 删除
     */
    @FormUrlEncoded
    @POST("user/skill/ExchangeDelete ")
    l_2<Result> deleteExchange(@FieldMap Map<String, Object> map);


    @FormUrlEncoded
    @POST("user/skill/SkillLists")
    l_2<Result<List<SkillBean>>> getSkillList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/skill/ExchangeAdd")
    l_2<Result> addExchange(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/skill/SkillSetGoodAt")
    l_2<Result> setGoodAtSkills(@FieldMap Map<String, Object> map);


    @FormUrlEncoded
    @POST("user/skill/ExchangeThumbup")
    l_2<Result> thumbUpExchange(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/skill/ExchangeComment")
    l_2<Result<String>> commentExchange(@FieldMap Map<String, Object> map);

}
