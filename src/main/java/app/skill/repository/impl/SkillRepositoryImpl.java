/*
 * Implements SkillRepository by forwarding each call to a SkillApi built through the inherited
 * apiFactory. Each method runs the caller's map through requestFromMap, inherited from
 * RequestFactory, and sends the resulting Request's map as the form fields. Whatever
 * requestFromMap adds or changes therefore applies to all nine calls alike. The returned
 * Observable is not subscribed here; the caller subscribes and picks the threads.
 */
package app.skill.repository.impl;

import com.app.my.skill.bean.SkillBean;
import com.app.my.skill.bean.SkillCenterDataBean;

import common.app.base.model.http.bean.Request;
import common.app.base.model.http.bean.Result;

import app.main.module.my.skill.SkillRepository;

import app.http.request.RequestFactory;

import app.skill.api.SkillApi;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SkillRepositoryImpl extends RequestFactory implements SkillRepository {
    /**
     * Created once per repository instance from the inherited apiFactory when the object is
     * constructed.
     */
    public SkillApi skillApi = apiFactory.create(SkillApi.class);

    @Override
    public Observable<Result<SkillCenterDataBean>> getSkillCenterData(Map map) {
        // The raw map is accepted without checks. requestFromMap wraps it in a Request, and that
        // Request's map field is what the call sends.
        Request request = requestFromMap(map);
        return skillApi.getSkillCenterData(request.map);
    }

    @Override
    public Observable<Result<List<SkillBean>>> getGoodAtSkills(Map map) {
        Request request = requestFromMap(map);
        return skillApi.getGoodAtSkills(request.map);
    }

    @Override
    public Observable<Result<String>> replyExchange(Map map) {
        Request request = requestFromMap(map);
        return skillApi.replyExchange(request.map);
    }

    @Override
    public Observable<Result> deleteExchange(Map map) {
        Request request = requestFromMap(map);
        // This wraps the map the same way as every other method here; only the SkillApi call
        // differs.
        return skillApi.deleteExchange(request.map);
    }

    @Override
    public Observable<Result<List<SkillBean>>> getSkillList(Map map) {
        Request request = requestFromMap(map);
        return skillApi.getSkillList(request.map);
    }

    @Override
    public Observable<Result> addExchange(Map map) {
        Request request = requestFromMap(map);
        return skillApi.addExchange(request.map);
    }

    @Override
    public Observable<Result> setGoodAtSkills(Map map) {
        Request request = requestFromMap(map);
        return skillApi.setGoodAtSkills(request.map);
    }

    @Override
    public Observable<Result> thumbUpExchange(Map map) {
        Request request = requestFromMap(map);
        return skillApi.thumbUpExchange(request.map);
    }

    @Override
    public Observable<Result<String>> commentExchange(Map map) {
        Request request = requestFromMap(map);
        return skillApi.commentExchange(request.map);
    }
}
