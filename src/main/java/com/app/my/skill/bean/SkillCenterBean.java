package com.app.my.skill.bean;

/**
 * One skill exchange offered in the skill centre: who posted it and when, the skills they are good
 * at and want to learn (comma-separated, as published), the note and the pictures (comma-separated
 * URLs).
 */
public class SkillCenterBean {
    public String id;
    public String nickname;
    public String logo;
    /** Post time, Unix seconds. */
    public String w_time;
    public String skill_goodat_str;
    public String skill_want_str;
    public String remark;
    public String img_str;
}
