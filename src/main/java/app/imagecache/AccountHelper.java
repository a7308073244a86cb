/*
 * Logs every account of one fixed account type and returns the first whose name equals the given
 * JID string, or null when none matches.
 */
package app.imagecache;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Log;

public class AccountHelper {
    public static Account findAccount(AccountManager am, String jid){
        for (Account a : am.getAccountsByType("com.cytetro.app.messenger")) {
            Log.d("logAccountHelper", "account="+a.name+","+a.type);
            if (a.name.equals(jid)) {
                return a;
            }
        }
        return null;
    }
}
