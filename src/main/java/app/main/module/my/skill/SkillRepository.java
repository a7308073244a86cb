package app.main.module.my.skill;

import com.app.my.skill.bean.SkillBean;
import com.app.my.skill.bean.SkillCenterDataBean;

import common.app.base.model.http.bean.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Skill exchange calls: the skill centre list and its replies, comments, thumbs-up and deletion,
 * the skill lists (all, and the ones the user is good at) and saving them.
 */
public interface SkillRepository {

    Observable<Result<SkillCenterDataBean>> getSkillCenterData(Map map);

    Observable<Result<List<SkillBean>>> getGoodAtSkills(Map map);

    Observable<Result<String>> replyExchange(Map map);

    Observable<Result> deleteExchange(Map map);

    Observable<Result<List<SkillBean>>> getSkillList(Map map);

    Observable<Result> addExchange(Map map);

    Observable<Result> setGoodAtSkills(Map map);

    Observable<Result> thumbUpExchange(Map map);

    Observable<Result<String>> commentExchange(Map map);
}
