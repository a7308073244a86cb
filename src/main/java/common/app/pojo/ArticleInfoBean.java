package common.app.pojo;

import java.math.BigDecimal;

/**
 * Header data of an article: author and avatar, time, comment count, up/down vote counts and the
 * current user's vote (is_updown 0 none, 1 up, 2 down).
 */
public class ArticleInfoBean {

    public String author;
    public String avatar;
    public String w_time;
    public int remark_num;
    public BigDecimal up_num;
    public BigDecimal down_num;
    public int is_updown;

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getW_time() {
        return w_time;
    }

    public int getRemark_num() {
        return remark_num;
    }

    public void setRemark_num(int remark_num) {
        this.remark_num = remark_num;
    }

    public int getIs_updown() {
        return is_updown;
    }

    public void setIs_updown(int is_updown) {
        this.is_updown = is_updown;
    }

    public void setUp_num(BigDecimal up_num) {
        this.up_num = up_num;
    }

    public void setDown_num(BigDecimal down_num) {
        this.down_num = down_num;
    }

    /**
     * up_num as a whole number, 0 when missing.
     */
    public int getIntUp_num() {
        return up_num == null ? 0 : up_num.intValue();
    }

    /**
     * down_num as a whole number, 0 when missing.
     */
    public int getIntDown_num() {
        return down_num == null ? 0 : down_num.intValue();
    }
}
