/*
 * Team summary: member counts, the team's activity value, the leader's profile in IntroInfoEntity,
 * and a list of GroupInfoEntity detail rows.
 */
package com.cytetro.app.entity;

import java.util.List;

public class RFMyTeamEntity {
    //团队人数
    public int group_total_num;
    //邀请下级已激活人数
    public int zhi_approve;
    //邀请下级总人数
    public int zhi_num;
    //团队活跃值
    public String group_achieve_num;
    //实名认证
    public int approve_user;
    //邀请下级未激活人数
    public int zhi_unapprove;
    // 队长信息
    public IntroInfoEntity intro_info;
    /**
     * The leader's profile data; rank is an int, while the rest are strings.
     */
    public static class IntroInfoEntity {
        public String logo;
        public String rank_logo;
        public String username;
        public String rank_name;
        public String mobile;
        public String wechat_number;
        public int rank;
        public String nickname;

    }
    // 个人团队详情
    public List<GroupInfoEntity> group_info;
    /**
     * Each detail row is a plain type, name and value string triple.
     */
    public static class GroupInfoEntity {
        public String type;
        public String name;
        public String value;
    }

}
