/*
 * Holds a sign string and a uid as a plain data holder with public fields and matching getters and
 * setters.
 */
package messager.app.im.model.entity;

public class TencentSignBean {
    public String sign;
    public String uid;

    public String getSign() {
        return sign;
    }

    public String getUid() {
        return uid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
