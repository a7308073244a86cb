/*
 * Plain data holder for one conversation entry, with public fields and accessors that only read or
 * assign them.
 */
package common.app.model.entity;

/**
 * A conversation list entry, one row of table CONVERSION (see ConversionDao).
 */
public class Conversion {

    /**
     * Boxed id, null until assigned.
     */
    public Long id;
    public String owner;
    public String account;
    public String ico;
    public String name;
    public String content;
    /**
     * A primitive, so a new entry has 0 unread messages.
     */
    public int unread_count;
    /**
     * Boxed, so an entry never updated has null here; unboxing it for sorting without a check
     * throws NullPointerException.
     */
    public Long update_time;
    /**
     * Starts false; the getter is getTop rather than isTop.
     */
    public boolean top;
    /**
     * An int with no values defined in this class.
     */
    public int chatType;

    public Conversion() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public boolean getTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
}
