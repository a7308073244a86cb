/*
 * BankCard itself only holds the list and is not Parcelable; Card is. Card writes its ten String
 * fields in declaration order and reads them back in the same order. Because every field is a
 * String, is_default compares as text, and any unset field is null. Card has setters only for id,
 * bank_id, bankname, bankaddress, bankcard, is_default and paypwd, and paypwd has no getter.
 */
package common.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The user's bound bank cards / accounts (list).
 */
public class BankCard {

    /**
     * getList returns this as it is, so it is null when never filled.
     */
    public List<Card> list;

    public List<Card> getList() {
        return list;
    }

    /**
     * One bound card: bank (bank_id, name, image), card holder, card number, branch address and
     * whether it is the default card ("1"). paypwd is only set when a card is submitted.
     */
    public static class Card implements Parcelable {

        public String id;
        public String bank_id;
        public String name;
        public String image;
        public String bankname;
        public String bankaddress;
        public String bankcard;
        public String bankuser;
        public String is_default;
        /**
         * Parcelled like every other field, so a set paypwd travels with the card wherever it is
         * unparcelled.
         */
        public String paypwd;

        public Card() {
        }

        /**
         * The order must match writeToParcel field for field, or the strings land in the wrong
         * fields.
         */
        protected Card(Parcel in) {
            id = in.readString();
            bank_id = in.readString();
            name = in.readString();
            image = in.readString();
            bankname = in.readString();
            bankaddress = in.readString();
            bankcard = in.readString();
            bankuser = in.readString();
            is_default = in.readString();
            paypwd = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(bank_id);
            dest.writeString(name);
            dest.writeString(image);
            dest.writeString(bankname);
            dest.writeString(bankaddress);
            dest.writeString(bankcard);
            dest.writeString(bankuser);
            dest.writeString(is_default);
            dest.writeString(paypwd);
        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android needs this to rebuild Card objects and arrays; createFromParcel delegates to the
         * protected constructor.
         */
        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in);
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBank_id() {
            return bank_id;
        }

        public void setBank_id(String bank_id) {
            this.bank_id = bank_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getBankaddress() {
            return bankaddress;
        }

        public void setBankaddress(String bankaddress) {
            this.bankaddress = bankaddress;
        }

        public String getBankcard() {
            return bankcard;
        }

        public void setBankcard(String bankcard) {
            this.bankcard = bankcard;
        }

        public String getBankuser() {
            return bankuser;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public void setPaypwd(String paypwd) {
            this.paypwd = paypwd;
        }
    }
}
