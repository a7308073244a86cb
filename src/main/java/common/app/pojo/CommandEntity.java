package common.app.pojo;

/**
 * One comment on an article: author (nickname, logo), text, time, like and reply counts;
 * is_ilike 1 when the current user liked it, is_i 1 when the current user wrote it.
 */
public class CommandEntity {

    public String id;
    public String nickname;
    public String logo;
    public String content;
    public String w_time;
    public int is_i;
    public int is_ilike;
    public int like_num;
    public int reply_num;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public String getContent() {
        return content;
    }

    public String getW_time() {
        return w_time;
    }

    public int getIs_i() {
        return is_i;
    }

    public int getIs_ilike() {
        return is_ilike;
    }

    public void setIs_ilike(int is_ilike) {
        this.is_ilike = is_ilike;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }
}
