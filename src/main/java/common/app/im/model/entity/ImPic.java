/*
 * Holds one chat picture row as public fields with plain getters and setters and no logic. id is a
 * boxed Long and may be null, while rDate is a primitive long that reads 0 until it is set.
 */
package common.app.im.model.entity;

/**
 * A picture of a chat, one row of table IM_PIC (see ImPicDao).
 */
public class ImPic {

    public Long id;
    public String url;
    public String owner;
    public long rDate;
    public String chatId;

    public ImPic() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public long getRDate() {
        return rDate;
    }

    public void setRDate(long rDate) {
        this.rDate = rDate;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
