/*
 * Gson model for one skill tag; an isHas of 1 marks it checked.
 */
package com.app.my.skill.bean;

import com.google.gson.annotations.SerializedName;

public class SkillBean {
    @SerializedName("skill_name")
    public String name;
    public int isHas = 0;
    public String id;
}
