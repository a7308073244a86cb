// Stand-in for the app's server: the wallet side, reduced to the balance moves other areas make
// (the wallet log, "user/money"). The wallet area's own file replaces this one.
package stubs.backend;

import com.google.gson.JsonObject;

import static stubs.backend.Backend.*;

final class Wallet {

    /** Moves a user's balance of one wallet by amount and adds a typed row to the wallet log. */
    static void move(String uid, String walletType, double amount, String tradeType, String note) {
        synchronized (Backend.class) {
            JsonObject row = new JsonObject();
            row.addProperty("id", nextId++);
            row.addProperty("uid", uid);
            row.addProperty("wallet_type", walletType);
            row.addProperty("number", (amount > 0 ? "+" : "") + String.format(java.util.Locale.ROOT, "%.2f", amount));
            row.addProperty("type", tradeType);
            row.addProperty("remark", note);
            row.addProperty("w_time", System.currentTimeMillis() / 1000);
            collection("user/money").add(0, row);
        }
    }
}
