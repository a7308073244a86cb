package common.app.im.pojo;

import java.io.Serializable;

/**
 * A product sent into a chat with its seller: the seller's account and name open the conversation,
 * the good* fields are the JSON carried in the goods message.
 */
public class GoodsSend implements Serializable {

    public String account;
    public String nickName;
    public String goodId;
    public String goodTitle;
    public String goodPrice;
    public String goodICo;

    @Override
    public String toString() {
        return "GoodsSend{account='" + account + "', nickName='" + nickName + "', goodId='" + goodId
                + "', goodTitle='" + goodTitle + "', goodPrice='" + goodPrice + "', goodICo='" + goodICo + "'}";
    }
}
