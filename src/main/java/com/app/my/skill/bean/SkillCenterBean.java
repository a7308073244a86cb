package com.app.my.skill.bean;

/**
 * One skill offered in the skill centre.
 */
public class SkillCenterBean {
}
