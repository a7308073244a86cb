// Stand-in for the app's server: the wallet side. Users' balances (a new account starts with the
// balances of data.json "wallet"), the wallet log, recharge and withdrawal rules, transfers
// between wallets and users, coin transfer out, the cashier's pay rules, reward points and the
// rewards pages (activity, task packages, gift holdings, invitees, community news).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.Backend.*;

final class Wallet implements Backend.Area {

    /** Moves a user's balance of one wallet by amount and adds a typed row to the wallet log. */
    static void move(String uid, String walletType, double amount, String tradeType, String note) {
        synchronized (Backend.class) {
            JsonObject b = balances(uid);
            double remain = num(str(b, walletType)) + amount;
            b.addProperty(walletType, money(remain));
            JsonObject row = new JsonObject();
            row.addProperty("id", nextId++);
            row.addProperty("uid", uid);
            row.addProperty("wallet_type", walletType);
            row.addProperty("number", (amount > 0 ? "+" : "") + money(amount));
            row.addProperty("type", tradeType);
            row.addProperty("remark", note);
            row.addProperty("remain", money(remain));
            row.addProperty("w_time", System.currentTimeMillis() / 1000);
            collection("user/money").add(0, row);
        }
    }

    /** The user's balances by wallet key, made from data.json on first use. */
    static JsonObject balances(String uid) {
        for (JsonObject o : collection("user/money/balance")) if (str(o, "uid").equals(uid)) return o;
        JsonObject b = new JsonObject();
        b.addProperty("uid", uid);
        for (JsonElement w : conf().getAsJsonArray("wallets"))
            b.addProperty(str(w.getAsJsonObject(), "field"), str(w.getAsJsonObject(), "balance"));
        collection("user/money/balance").add(b);
        return b;
    }

    static double balance(String uid, String walletType) {
        return num(str(balances(uid), walletType));
    }

    @Override
    public JsonObject serve(Req r, JsonObject user) {
        String p = r.path;
        if (!p.matches("user/(money|recharge/Add|takecash/(Add|Insert)|transfer/(Add|Insert|GetRule)|wallet|cashier/GetPrePayConf|user/UserApprove).*|own/.*|basic/atvert/GetBonus"))
            return null;
        if (user == null) return fail("请登录");
        String uid = str(user, "innerAccount"), type = r.first("wallet_type", "coin_symbol", "symbol");
        JsonObject b = balances(uid);
        switch (p) {
            case "user/user/UserApprove":   // the stand-in reviews a real-name submission at once
                user.addProperty("approve_user", 1);
                return null;
            case "user/money/Wallet": {
                JsonObject out = new JsonObject(), names = new JsonObject(), amounts = new JsonObject();
                JsonArray wallets = new JsonArray();
                for (JsonElement e : conf().getAsJsonArray("wallets")) {
                    JsonObject w = e.getAsJsonObject().deepCopy();
                    w.addProperty("balance", str(b, str(w, "field")));
                    wallets.add(w);
                    names.add(str(w, "field"), w.get("name"));
                    amounts.add(str(w, "field"), w.get("balance"));
                }
                out.add("wallets", wallets);
                out.add("wallet_conf", names);
                out.add("user_wallet", amounts);
                return ok(out);
            }
            case "user/money/Lists": {
                List<JsonObject> rows = new ArrayList<>();
                double in = 0, out = 0;
                long since = System.currentTimeMillis() / 1000 / 86400 * 86400;
                for (JsonObject o : collection("user/money")) {
                    if (!str(o, "uid").equals(uid) || !type.isEmpty() && !str(o, "wallet_type").equals(type)) continue;
                    double n = num(str(o, "number"));
                    if (n > 0) in += n; else out -= n;
                    String dir = r.param("numtype");
                    if (dir.equals("ru") && n < 0 || dir.equals("out") && n > 0) continue;
                    if (r.param("today").equals("1") && o.get("w_time").getAsLong() < since) continue;
                    rows.add(o);
                }
                JsonObject res = new JsonObject();
                res.add("list", page(p, rows, r));
                res.add("trade_type", conf().get("trade_type"));
                res.addProperty("total_remain", type.isEmpty() ? "" : str(b, type));
                res.addProperty("total_in", money(in));
                res.addProperty("total_out", money(out));
                res.addProperty("recharge_open", flag(type, "recharge"));
                res.addProperty("takecash_open", flag(type, "takecash"));
                return ok(res);
            }
            case "user/money/GetValidWallet": {
                JsonArray out = new JsonArray();
                for (JsonElement e : conf().getAsJsonArray("wallets")) {
                    JsonObject w = e.getAsJsonObject();
                    if (!str(w, "takecash").equals("1")) continue;
                    JsonObject t = new JsonObject();
                    t.add("wallet_name", w.get("name"));
                    t.add("wallet_flag", w.get("field"));
                    out.add(t);
                }
                return ok(out);
            }
            case "user/recharge/Add": {
                JsonObject out = new JsonObject(), names = new JsonObject();
                for (JsonElement e : conf().getAsJsonArray("wallets"))
                    if (str(e.getAsJsonObject(), "recharge").equals("1")) names.add(str(e.getAsJsonObject(), "field"), e.getAsJsonObject().get("name"));
                out.add("wallet", names);
                out.add("payList", conf().get("pay_type"));
                return ok(out);
            }
            case "user/takecash/Add": {
                JsonObject out = new JsonObject();
                out.addProperty("wallet", str(b, type));
                out.add("set", conf().get("takecash"));
                JsonArray cards = new JsonArray();
                for (JsonObject o : collection("user/bank")) if (str(o, "uid").equals(uid)) cards.add(o);
                out.add("bank", cards);
                return ok(out);
            }
            case "user/takecash/Insert": {
                JsonObject set = conf().getAsJsonObject("takecash");
                double n = num(r.param("number"));
                String refused = check(user, type, n, str(set, "minnum"), str(set, "maxnum"), r.param("pass2"));
                if (refused != null) return fail(refused);
                if (!str(user, "approve_user").equals("1")) return fail("real-name approval is required");
                JsonObject card = null;
                for (JsonObject o : collection("user/bank")) if (str(o, "uid").equals(uid) && str(o, "id").equals(r.param("bankcardid"))) card = o;
                if (card == null) return fail("choose a bank card");
                move(uid, type, -n, "takecash", r.param("remark"));
                JsonObject row = new JsonObject();
                row.addProperty("id", nextId++);
                row.addProperty("uid", uid);
                row.addProperty("wallet_type", type);
                row.addProperty("number", money(n));
                row.addProperty("bankcardid", str(card, "id"));
                row.addProperty("status", 0);
                row.addProperty("w_time", String.valueOf(System.currentTimeMillis() / 1000));
                collection("user/takecash").add(row);
                return ok(new JsonPrimitive(true));
            }
            case "user/transfer/Add":
            case "user/transfer/GetRule": {
                JsonObject out = new JsonObject(), amounts = new JsonObject();
                for (Map.Entry<String, JsonElement> e : b.entrySet()) if (!e.getKey().equals("uid")) amounts.add(e.getKey(), e.getValue());
                JsonArray sets = new JsonArray();
                for (JsonElement e : conf().getAsJsonArray("transfer_set")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    s.addProperty("bankName", name(str(s, "bank")));
                    s.addProperty("bankToBankName", name(str(s, "bank")) + " → " + name(str(s, "tobank")));
                    if (str(s, "id").equals(r.param("type"))) out.add("set", s);
                    sets.add(s);
                }
                if (p.endsWith("Add")) out.add("set", sets);
                else if (!out.has("set")) return fail("no such transfer");
                out.add("wallet", amounts);
                out.addProperty("need_pwd", 1);
                out.addProperty("need_audit", "0");
                out.add("fuxi_price", obj("fixed").getAsJsonObject("own/user/GetFuxiPrice").get("price"));
                return ok(out);
            }
            case "user/transfer/Insert":
                return transfer(r, user, b);
            case "own/user/GetFuxi": {
                JsonObject out = new JsonObject();
                out.add("fuxi_price", obj("fixed").getAsJsonObject("own/user/GetFuxiPrice").get("price"));
                for (String k : new String[]{"fuxi", "warehouse", "money", "cash"}) out.addProperty(k + "_remain", str(b, k));
                double today = 0;
                long since = System.currentTimeMillis() / 1000 / 86400 * 86400;
                for (JsonObject o : collection("user/money"))
                    if (str(o, "uid").equals(uid) && str(o, "wallet_type").equals("fuxi") && num(str(o, "number")) > 0 && o.get("w_time").getAsLong() >= since)
                        today += num(str(o, "number"));
                out.addProperty("today_get_num", money(today));
                out.addProperty("can_transfer", str(b, "fuxi"));
                return ok(out);
            }
            case "user/wallet/CoinInfo": {
                JsonObject out = new JsonObject();
                out.addProperty("address", address(uid, type));
                return ok(out);
            }
            case "user/wallet/Out": {
                double n = num(r.param("amount"));
                String refused = check(user, type, n, "0", "", null);
                if (refused != null) return fail(refused);
                if (!r.param("address").matches("[A-Za-z0-9-]{8,}")) return fail("invalid address");
                move(uid, type, -n, "out", r.param("address"));
                JsonObject row = new JsonObject();
                row.addProperty("id", nextId++);
                row.addProperty("uid", uid);
                row.addProperty("coin_symbol", type);
                row.addProperty("from", address(uid, type));
                row.addProperty("to", r.param("address"));
                row.addProperty("amount", money(n));
                row.addProperty("status", 1);
                row.addProperty("status_name", "Sent");
                row.addProperty("hash", Backend.md5(str(row, "id") + r.param("address")));
                row.addProperty("w_time", String.valueOf(System.currentTimeMillis() / 1000));
                collection("user/wallet/out").add(0, row);
                return ok(new JsonPrimitive(true));
            }
            case "user/wallet/OutLists": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : collection("user/wallet/out"))
                    if (str(o, "uid").equals(uid) && (type.isEmpty() || str(o, "coin_symbol").equals(type))) rows.add(o);
                JsonObject out = new JsonObject();
                out.add("list", page(p, rows, r));
                return ok(out);
            }
            default:
                return null;
        }
    }

    /** A transfer under one of data.json's transfer sets: to another wallet of one's own, or to another user. */
    static JsonObject transfer(Req r, JsonObject user, JsonObject b) {
        JsonObject set = null;
        for (JsonElement e : conf().getAsJsonArray("transfer_set"))
            if (str(e.getAsJsonObject(), "id").equals(r.param("transfer_set"))) set = e.getAsJsonObject();
        if (set == null) return fail("no such transfer");
        String uid = str(user, "innerAccount"), from = str(set, "bank"), to = str(set, "tobank");
        boolean self = r.param("transfer_to").equals("1");
        if (!str(set, self ? "tome" : "toyou").equals("1")) return fail("this transfer is not open");
        double n = num(r.param("number"));
        String refused = check(user, from, n, str(set, "minnum"), str(set, "maxnum"), r.param("pass2"));
        if (refused != null) return fail(refused);
        JsonObject receiver = self ? user : byName(r.param("new_userid"));
        if (receiver == null) return fail("no such user");
        if (!self && receiver == user) return fail("choose another user");
        double fee = n * num(str(set, "tax")) / 100, got = (n - fee) * (str(set, "ratio").isEmpty() ? 1 : num(str(set, "ratio")));
        String note = r.param("remark");
        move(uid, from, -n, self ? "exchange" : "transfer", note);
        move(str(receiver, "innerAccount"), to, got, self ? "exchange" : "transfer", self ? note : str(user, "userName") + " " + note);
        JsonObject row = new JsonObject();
        row.addProperty("id", nextId++);
        row.addProperty("uid", uid);
        row.addProperty("number", money(n));
        row.addProperty("username", str(receiver, "userName"));
        row.addProperty("remark", note);
        row.addProperty("w_time", String.valueOf(System.currentTimeMillis() / 1000));
        collection("user/transfer").add(0, row);
        return ok(new JsonPrimitive(true));
    }

    /** Why a payment of n out of the user's wallet is refused (null if it is not): amount, bounds, balance, pay password. */
    static String check(JsonObject user, String walletType, double n, String min, String max, String payPass) {
        if (!(n > 0)) return "enter an amount";
        if (!min.isEmpty() && n < num(min)) return "the amount is below " + min;
        if (!max.isEmpty() && num(max) > 0 && n > num(max)) return "the amount is above " + max;
        if (n > balance(str(user, "innerAccount"), walletType)) return "insufficient balance";
        if (payPass == null) return null;
        String stored = passwords.get(str(user, "innerAccount") + "/pay");
        if (stored == null) return "set a pay password first";
        return samePassword(stored, payPass) ? null : "wrong pay password";
    }

    static String address(String uid, String coin) {
        return (coin + "-" + Backend.md5(uid + coin).substring(0, 24)).toUpperCase(Locale.ROOT);
    }

    static String flag(String walletType, String key) {
        for (JsonElement e : conf().getAsJsonArray("wallets"))
            if (str(e.getAsJsonObject(), "field").equals(walletType)) return str(e.getAsJsonObject(), key).equals("1") ? "1" : "0";
        return "0";
    }

    static String name(String walletType) {
        for (JsonElement e : conf().getAsJsonArray("wallets"))
            if (str(e.getAsJsonObject(), "field").equals(walletType)) return str(e.getAsJsonObject(), "name");
        return walletType;
    }

    static JsonObject conf() {
        return obj("wallet");
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }
}
