/*
 * Holds one blacklisted user's fields and orders users by their first-pinyin key, so a list of
 * them can be sorted.
 */
package common.app.im.model.entity;

/**
 * A blacklisted user, one row of table BLACK_USER (see BlackUserDao).
 */
public class BlackUser implements Comparable<BlackUser> {

    public Long id;
    public String account;
    public String nickName;
    public String avatar;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    public int relation;
    public String owner;
    public String pinyin;
    /**
     * The sort key read by compareTo; note the capital Y in this field and its accessors.
     */
    public String firstPinYin;

    public BlackUser() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    /**
     * Orders by firstPinYin; a null value sorts first.
     */
    @Override
    public int compareTo(BlackUser other) {
        // Both sides map null to the empty string, which compares lowest. For example, null
        // against "A" gives a negative result, and null against null gives 0. other itself must
        // not be null.
        String a = firstPinYin == null ? "" : firstPinYin;
        String b = other.firstPinYin == null ? "" : other.firstPinYin;
        // String.compareTo compares UTF-16 code units, so the order is case-sensitive: "B" sorts
        // before "a".
        return a.compareTo(b);
    }

}
