/*
 * Holds a user profile as public fields with read-only getters, plus one derived value,
 * getSuoTruename, which masks the real name. Some counters and flags are strings (fav_product_num,
 * history_num, is_shop, isSign), while rank and approve_user are ints, so any arithmetic on the
 * string fields needs parsing first.
 */
package common.app.im.pojo;

/**
 * The user's profile as returned by user/user/getUserInfo (and GetOtherInfo for another user):
 * identity, contact and area, counters of the "me" page, shop/qr code settings and the
 * real-name state (approve_user -1 none, 0 pending, 1 verified, 2 rejected).
 */
public class UserInfo {

    public String username;
    public String nickname;
    public String truename;
    public String logo;
    public String logo_fandom_bg;
    public String mobile;
    public String email;
    public String wx;
    /**
     * sex, rank, is_set_question, approve_user and agent_type are primitives that read 0 when
     * absent. For approve_user, 0 is itself a real state, pending.
     */
    public int sex;
    public String birthday;
    public String province;
    public String city;
    public String county;
    public String town;
    public String address;
    public String rank_name;
    public int rank;
    public String fav_product_num;
    public String fav_supply_num;
    public String history_num;
    public int is_set_question;
    public String is_shop;
    public String qrcode;
    public String quick_pay;
    public String isSign;
    public String pay_password;
    public int approve_user;
    public int agent_type;
    public boolean zenmeLix;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTruename() {
        return truename;
    }

    /**
     * The real name masked for display, all but the last character hidden, e.g. "(**明)";
     * empty when there is no real name.
     */
    public String getSuoTruename() {
        // Both null and empty return "" with no parentheses, so a caller can append the result
        // without checking it first.
        if (truename == null || truename.length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder("(");
        // The loop runs length-1 times and writes one star per hidden character. "abc" gets two
        // stars followed by 'c', giving "(**c)"; a one-character name "x" gives "(x)" with no
        // stars.
        for (int i = 0; i < truename.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(truename.charAt(truename.length() - 1)).append(')').toString();
    }

    public String getLogo() {
        return logo;
    }

    public String getLogo_fandom_bg() {
        return logo_fandom_bg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getWx() {
        return wx;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getTown() {
        return town;
    }

    public String getAddress() {
        return address;
    }

    public int getRank() {
        return rank;
    }

    public String getRank_name() {
        return rank_name;
    }

    public String getFav_product_num() {
        return fav_product_num;
    }

    public String getFav_supply_num() {
        return fav_supply_num;
    }

    public String getHistory_num() {
        return history_num;
    }

    public int getIs_set_question() {
        return is_set_question;
    }

    public String getIs_shop() {
        return is_shop;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getQuick_pay() {
        return quick_pay;
    }

    public String getIsSign() {
        return isSign;
    }

    public String getPay_password() {
        return pay_password;
    }

    public int getApprove_user() {
        return approve_user;
    }

    public boolean isZenmeLix() {
        return zenmeLix;
    }
}
