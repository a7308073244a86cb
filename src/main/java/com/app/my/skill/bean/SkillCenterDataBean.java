package com.app.my.skill.bean;

import java.util.List;

/**
 * A page of the skill centre: the skills and the page number the server answered.
 */
public class SkillCenterDataBean {

    public int current_page;
    public List<SkillCenterBean> data;
}
