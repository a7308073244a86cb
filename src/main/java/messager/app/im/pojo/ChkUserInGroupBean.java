/*
 * Plain data holder for a group's details and the checked user's standing in it, with one public
 * field per value, such as member count, role and the in_group flag.
 */
package messager.app.im.pojo;

public class ChkUserInGroupBean {
    public String gid;
    public String name;
    public String desc;
    public String owner;
    public String avatar;
    public int type;
    public int role;
    public int member_count;
    public int w_time;
    public int allowinvites;
    public int allowapply;
    public int no_words;
    public int invite_need_confirm;
    public int in_group;

}
