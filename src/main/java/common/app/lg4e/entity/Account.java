/*
 * Plain serializable data holder for one account: every field is public, and the accessors only
 * read or assign a field with no checks, so code may use either form. Reference fields start as
 * null and int fields as 0 until something assigns them, and nothing here validates fields or
 * links them to each other. toShortString is the only method that combines fields.
 */
package common.app.lg4e.entity;

/**
 * Logged-in account, one row of table ACCOUNT (see AccountDao). current is 1 for the signed-in account.
 * The fields after c2c_nickname come from the server profile and are not stored in the table.
 */
public class Account implements java.io.Serializable {

    /**
     * Boxed, so it is null until set; compare values with equals, not ==, since two equal Longs
     * need not be the same object.
     */
    public Long id;
    public String innerAccount;
    public String userName;
    /**
     * account, userName, innerAccount and loginUser are separate strings; toShortString shows only
     * userName and innerAccount.
     */
    public String account;
    public String name;
    public String nickName;
    public String ico;
    public String bio;
    public String gender;
    /**
     * BaseActivity.isLogin treats the account as logged in only when both this token and userName
     * are non-empty.
     */
    public String accessToken;
    public String robot;
    public String email;
    /**
     * Boxed like id, so a missing value is null rather than 0; unboxing it into a long without a
     * check throws NullPointerException.
     */
    public Long createTime;
    public int current;
    public String loginUser;
    public String c2c_nickname;
    public String openid;
    public String unionid;
    public String type;
    /**
     * status, is_weak_pwd and is_set_question are primitives, so an absent value reads as 0 and
     * cannot be told apart from an explicit 0.
     */
    public int status;
    public int is_weak_pwd;
    public String wx;
    public String birthday;
    public String province;
    public String city;
    public String county;
    public String town;
    public String province_code;
    public String city_code;
    public String county_code;
    public String town_code;
    public String address;
    public int is_set_question;
    /**
     * is_shop is a String while is_set_question is an int, so the two flags are compared
     * differently.
     */
    public String is_shop;
    public String qrcode;
    public String qrcode_type;
    public String quick_pay;

    /**
     * Leaves every field at its default; callers fill it through the fields or the setters.
     */
    public Account() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInnerAccount() {
        return innerAccount;
    }

    public void setInnerAccount(String innerAccount) {
        this.innerAccount = innerAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRobot() {
        return robot;
    }

    public void setRobot(String robot) {
        this.robot = robot;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getC2c_nickname() {
        return c2c_nickname;
    }

    public void setC2c_nickname(String c2c_nickname) {
        this.c2c_nickname = c2c_nickname;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCounty_code() {
        return county_code;
    }

    public void setCounty_code(String county_code) {
        this.county_code = county_code;
    }

    public String getTown_code() {
        return town_code;
    }

    public void setTown_code(String town_code) {
        this.town_code = town_code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_set_question() {
        return is_set_question;
    }

    public void setIs_set_question(int is_set_question) {
        this.is_set_question = is_set_question;
    }

    public String getIs_shop() {
        return is_shop;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getQrcode_type() {
        return qrcode_type;
    }

    public void setIs_shop(String is_shop) {
        this.is_shop = is_shop;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setQuick_pay(String quick_pay) {
        this.quick_pay = quick_pay;
    }

    /**
     * One-line description for diagnostics: user name and inner account.
     */
    public String toShortString() {
        // Null parts print as the word null: userName "u1" with innerAccount unset gives "u1
        // (null)".
        return userName + " (" + innerAccount + ")";
    }

}
