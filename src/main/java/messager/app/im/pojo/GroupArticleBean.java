/*
 * Holds one group article record with public fields and getters and setters, where three getters
 * derive their values instead of returning the field as stored. getId and getArticle_id strip a
 * trailing ".0" from numeric ids and write the trimmed value back to the field. getArticle_id
 * falls back to the record id when no article id is set. getLook_num formats the view count for
 * display, abbreviating counts above ten thousand with the 万 unit, while getIntLook_num returns
 * the plain integer.
 */
package messager.app.im.pojo;

import java.math.BigDecimal;
import java.util.List;

public class GroupArticleBean {

    public String id;
    public String user_id;
    public String article_id;
    public String title;
    public String cover;
    public String author;
    public String url;
    public List<String> imgs;
    public BigDecimal look_num;
    public int is_top;
    public String u_time;
    public String w_time;

    /**
     * Strips a trailing ".0", so "42.0" becomes "42", and stores the trimmed value back so later
     * reads of the field see it too.
     */
    public String getId() {
        if (this.id != null && this.id.endsWith(".0")) {
            id = this.id.substring(0, this.id.length() - 2);
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Trims ".0" the same way as getId; when article_id is null, the record's own id (trimmed by
     * getId) is returned instead.
     */
    public String getArticle_id() {
        if (article_id != null && article_id.endsWith(".0")) {
            article_id = article_id.substring(0, article_id.length() - 2);
        }
        return article_id == null ? getId() : article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Counts strictly above 10000 are divided by 10000 and truncated, so 123456 gives 12.3456 and
     * is shown as "12万". Exactly 10000 stays "10000", and 9999.7 is truncated to "9999". Dividing
     * by 10000 always gives a terminating decimal, so divide without a scale does not throw here.
     */
    public String getLook_num() {
        if (look_num.doubleValue() > 10000) {
            return look_num.divide(new BigDecimal(10000)).intValue() + "万";
        } else {
            return look_num.toBigInteger().toString();
        }
    }

    /**
     * Drops any fraction; a value outside the int range wraps, as BigInteger.intValue does.
     */
    public int getIntLook_num() {
        return look_num.toBigInteger().intValue();
    }

    public void setLook_num(BigDecimal look_num) {
        this.look_num = look_num;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getW_time() {
        return w_time;
    }

    public void setW_time(String w_time) {
        this.w_time = w_time;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
