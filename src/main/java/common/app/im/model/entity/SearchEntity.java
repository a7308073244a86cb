/*
 * Holds one search-history row as public fields with getters and setters. An instance is built
 * either empty or through the four-argument constructor.
 */
package common.app.im.model.entity;

/**
 * A search-history entry, one row of table SEARCH_ENTITY (see SearchEntityDao). type 0 is a friend, 1 a group.
 */
public class SearchEntity {

    public Long id;
    public String account;
    public String ico;
    /**
     * A plain int; nothing in this class limits it to the two values named in the class comment.
     */
    public int type;
    public String name;
    public String rowOwner;
    public String pinyin;
    public String pinyinFirst;

    public SearchEntity() {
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

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRowOwner() {
        return rowOwner;
    }

    public void setRowOwner(String rowOwner) {
        this.rowOwner = rowOwner;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinFirst() {
        return pinyinFirst;
    }

    public void setPinyinFirst(String pinyinFirst) {
        this.pinyinFirst = pinyinFirst;
    }

    /**
     * Fills only account, ico, type and name. id, rowOwner, pinyin and pinyinFirst stay null and
     * must be set separately before anything reads them.
     */
    public SearchEntity(String account, String ico, int type, String name) {
        this.account = account;
        this.ico = ico;
        this.type = type;
        this.name = name;
    }

}
