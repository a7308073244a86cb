/*
 * Retrofit interface for the skill and exchange calls, each a form-encoded POST whose map entries
 * become form fields. Each call returns an RxJava Observable of the common Result envelope.
 * Methods declared with a raw Result carry no typed payload. SkillRepositoryImpl creates the
 * implementation and supplies the maps.
 */
package app.skill.api;

import com.app.my.skill.bean.SkillBean;
import com.app.my.skill.bean.SkillCenterDataBean;

import common.app.base.model.http.bean.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SkillApi {

    /**
     * Answers with a SkillCenterDataBean inside Result.
     */
    @FormUrlEncoded
    @POST("user/skill/ExchangeLists")
    Observable<Result<SkillCenterDataBean>> getSkillCenterData(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/skill/SkillListsGoodAt")
    Observable<Result<List<SkillBean>>> getGoodAtSkills(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/skill/ExchangeReply")
    Observable<Result<String>> replyExchange(@FieldMap Map<String, Object> map);

    /**
     * 删除
     */
    @FormUrlEncoded
    @POST("user/skill/ExchangeDelete ")
    Observable<Result> deleteExchange(@FieldMap Map<String, Object> map);


    @FormUrlEncoded
    @POST("user/skill/SkillLists")
    Observable<Result<List<SkillBean>>> getSkillList(@FieldMap Map<String, Object> map);

    /**
     * With a raw Result, callers learn only success or failure, not a typed payload.
     */
    @FormUrlEncoded
    @POST("user/skill/ExchangeAdd")
    Observable<Result> addExchange(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("user/skill/SkillSetGoodAt")
    Observable<Result> setGoodAtSkills(@FieldMap Map<String, Object> map);


    @FormUrlEncoded
    @POST("user/skill/ExchangeThumbup")
    Observable<Result> thumbUpExchange(@FieldMap Map<String, Object> map);

    /**
     * Returns a string payload inside Result, just as replyExchange does.
     */
    @FormUrlEncoded
    @POST("user/skill/ExchangeComment")
    Observable<Result<String>> commentExchange(@FieldMap Map<String, Object> map);

}
