/*
 * Models one phone-book entry together with what the server knows about its number, and builds
 * such entries from two sources. contact2LocalContact turns device phone-book items into
 * unregistered rows that carry only a name and a phone. rContact2LocalContact turns server matches
 * into registered rows with account, nick name and avatar, and gives all of them the same focus
 * flag. compareTo orders rows by firstPinyin.
 */
package common.app.im.model.entity;

import java.util.ArrayList;
import java.util.List;
import app.contact.model.Contact;
import app.media.ContactLoader;

/**
 * A phone-book contact, one row of table LOCAL_CONTACT (see LocalContactDao). isRegister is 1 when the phone
 * number has an account, isFocus is 1 when the owner already follows it.
 */
public class LocalContact implements Comparable<LocalContact> {

    public Long id;
    public String name;
    public String phone;
    public String account;
    public String nickName;
    public String avater;
    public int isRegister;
    public int isFocus;
    public String pinyin;
    public String firstPinyin;

    public LocalContact() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }

    /**
     * Phone-book entries as unregistered contacts with their name and phone.
     */
    public static List<LocalContact> contact2LocalContact(List<ContactLoader.ContactItem> items) {
        List<LocalContact> contacts = new ArrayList<>();
        // A null list gives back an empty, mutable list rather than null, so callers can iterate
        // over or add to the result directly.
        if (items == null) {
            return contacts;
        }
        for (ContactLoader.ContactItem item : items) {
            LocalContact contact = new LocalContact();
            contact.name = item.name;
            contact.phone = item.phone;
            // Set explicitly even though 0 is already the default; isFocus, account, nickName and
            // avater stay at their defaults of 0 and null.
            contact.isRegister = 0;
            contacts.add(contact);
        }
        return contacts;
    }

    /**
     * Server matches of uploaded phone numbers as registered contacts; focus tells whether the
     * owner already follows them.
     */
    public static List<LocalContact> rContact2LocalContact(List<Contact> remote, boolean focus) {
        List<LocalContact> contacts = new ArrayList<>();
        if (remote == null) {
            return contacts;
        }
        for (Contact item : remote) {
            LocalContact contact = new LocalContact();
            contact.name = item.name;
            contact.phone = item.phone;
            contact.account = item.account;
            contact.nickName = item.nickName;
            // The source field is spelled avatar, while this class keeps the spelling avater.
            contact.avater = item.avatar;
            contact.isRegister = 1;
            // The flag applies to the whole batch. Passing true marks every returned row as
            // followed, so matches with mixed follow state need separate calls.
            contact.isFocus = focus ? 1 : 0;
            contacts.add(contact);
        }
        return contacts;
    }

    /**
     * Orders by firstPinyin; a null value sorts first.
     */
    @Override
    public int compareTo(LocalContact other) {
        // String.compareTo compares UTF-16 code units, so the order is case-sensitive: "B" (66)
        // sorts before "a" (97).
        String a = firstPinyin == null ? "" : firstPinyin;
        String b = other.firstPinyin == null ? "" : other.firstPinyin;
        return a.compareTo(b);
    }

}
