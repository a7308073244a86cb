/*
 * Loads name and phone-or-email pairs from the device contacts through a CursorLoader and hands
 * them to a callback as a list. onCreateLoader builds a query over the contacts data table limited
 * to email and phone rows, sorted by display name. onLoadFinished walks the cursor and passes the
 * whole list to the callback in one call.
 */
package app.media;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.core.AppHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * The number column and the email address share the same data column, so on email rows "phone"
     * holds the address.
     */
    public static final String[] PROJECTION = {
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.Contacts.PHOTO_URI
    };

    /**
     * Order matches the two placeholders in the selection built in onCreateLoader.
     */
    public static final String[] MIME_TYPES = {
            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
    };

    public ContactsLoadCallback callback;

    public ContactLoader(ContactsLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<ContactItem> items = new ArrayList<>();
        // An empty or null cursor still produces a callback, with an empty list.
        if (data != null && data.moveToFirst()) {
            do {
                // 获取联系人姓名
                String name = data.getString(data.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // 获取联系人电话号码或邮箱
                String phoneNumber = data.getString(data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // One item per data row, so a contact with two numbers and an email produces three
                // items with the same name.
                items.add(new ContactItem(name, phoneNumber));
            } while (data.moveToNext());
        }

        // A null callback lets the load run with its results thrown away.
        if (callback != null) {
            callback.onContactsLoaded(items);
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Uses the application context, so the loader holds no reference to an activity.
        return new CursorLoader(
                AppHolder.getApplication(),
                ContactsContract.Data.CONTENT_URI,
                PROJECTION,
                // Select only email or phone rows
                "(" + ContactsContract.CommonDataKinds.Email.MIMETYPE + "=? OR " +
                        ContactsContract.CommonDataKinds.Phone.MIMETYPE + "=?)",
                MIME_TYPES,
                // 按姓名升序排列
                ContactsContract.Contacts.DISPLAY_NAME + " ASC"
        );
    }

    /**
     * Nothing is kept from the cursor, so there is nothing to release here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Non-static inner class, so each item holds a reference to the loader that created it.
     */
    public class ContactItem {
        public String name;
        public String phone;

        public ContactItem(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }

    public interface ContactsLoadCallback {
        void onContactsLoaded(List<ContactItem> contacts);
    }
}
