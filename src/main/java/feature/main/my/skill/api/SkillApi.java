package feature.main.my.skill.api;

import com.app.my.skill.bean.SkillBean;
import com.app.my.skill.bean.SkillCenterDataBean;

import common.app.base.model.http.bean.Result;

import app.data.repository.DataRepository;
import app.main.module.my.skill.SkillRepository;
import app.skill.repository.impl.SkillRepositoryImpl;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Callback form of the skill calls for the skill screens (my skills, publishing an exchange, the
 * skill centre): each answer (or a failed Result built by
 * DataRepository.execute) reaches the callback on the main thread. A null params map sends no
 * fields of its own.
 */
public class SkillApi extends DataRepository {

    private static SkillApi instance;

    public final SkillRepository repository = new SkillRepositoryImpl();

    public static synchronized SkillApi getInstance() {
        if (instance == null) {
            instance = new SkillApi();
        }
        return instance;
    }

    /** 期望学习的技能: the skill list (user/skill/SkillLists). */
    public void getWantSkills(Map params, Consumer<Result<List<SkillBean>>> callback) {
        execute(repository.getSkillList(orEmpty(params)), callback);
    }

    /** 拥有的技能: the skills the user is good at (user/skill/SkillListsGoodAt). */
    public void getCanSkills(Map params, Consumer<Result<List<SkillBean>>> callback) {
        execute(repository.getGoodAtSkills(orEmpty(params)), callback);
    }

    /** Publishes a skill exchange (user/skill/ExchangeAdd). */
    public void saveSkill(Map<String, String> params, Consumer<Result> callback) {
        execute(repository.addExchange(orEmpty(params)), callback);
    }

    /** 我的技能: the skills the user is good at (user/skill/SkillListsGoodAt). */
    public void getMySkills(Map params, Consumer<Result<List<SkillBean>>> callback) {
        execute(repository.getGoodAtSkills(orEmpty(params)), callback);
    }

    /** Every known skill (user/skill/SkillLists). */
    public void getAllSkills(Map params, Consumer<Result<List<SkillBean>>> callback) {
        execute(repository.getSkillList(orEmpty(params)), callback);
    }

    /** Saves the skills the user is good at (user/skill/SkillSetGoodAt). */
    public void saveMySkills(Map<String, String> params, Consumer<Result> callback) {
        execute(repository.setGoodAtSkills(orEmpty(params)), callback);
    }

    /** One page of the skill centre (user/skill/ExchangeLists; "page", optional "keywords"). */
    public void fetchSkills(Map params, Consumer<Result<SkillCenterDataBean>> callback) {
        execute(repository.getSkillCenterData(orEmpty(params)), callback);
    }

    /** Leaves a comment ("id" of the exchange, "content") under an exchange (user/skill/ExchangeComment). */
    public void commentExchange(Map params, Consumer<Result<String>> callback) {
        execute(repository.commentExchange(orEmpty(params)), callback);
    }

    private static Map orEmpty(Map params) {
        return params == null ? new HashMap() : params;
    }
}
