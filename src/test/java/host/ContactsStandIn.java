/*
 * Serves a static list of name and phone pairs through the content provider query call. add
 * appends a pair and sorts the whole list by name, and query builds one cursor row per pair in
 * that order. onCreate empties the list, so a pair added before the provider is created is lost.
 * Selection, arguments and sort order are not read, and writes change nothing.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the phone's contacts provider (ContactsContract): its data rows, one phone number a contact, by name;
 * the `contact NAME PHONE` action adds a contact. HostApp registers it for every run.
 */
public class ContactsStandIn extends ContentProvider {
    /**
     * Each entry is {name, phone}, shared by every instance of the provider and by the static add.
     */
    static final List<String[]> contacts = new ArrayList<>();

    public static void add(String name, String phone) {
        contacts.add(new String[]{name, phone});
        // The list is sorted on every add, so a contact's position can change: adding "Bob" and
        // then "Ann" leaves Ann first.
        contacts.sort(Comparator.comparing(c -> c[0]));
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(columns);
        for (int i = 0; i < contacts.size(); i++) {
            Object[] row = new Object[columns.length];
            for (int k = 0; k < columns.length; k++) {
                switch (columns[k]) {
                    // The id is the position plus one, so with "Bob" then "Ann" added, Ann gets 1
                    // and Bob 2, and the ids shift with each later add.
                    case ContactsContract.Data._ID: row[k] = i + 1; break;
                    case ContactsContract.Data.DISPLAY_NAME: row[k] = contacts.get(i)[0]; break;
                    case ContactsContract.CommonDataKinds.Phone.NUMBER: row[k] = contacts.get(i)[1]; break;
                    case ContactsContract.Data.MIMETYPE: row[k] = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE; break;
                    // Any column not named above comes back as null.
                    default: row[k] = null;
                }
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public boolean onCreate() {
        contacts.clear();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
