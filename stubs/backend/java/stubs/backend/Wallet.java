// Stand-in for the app's server: the wallet side. Users' balances (a new account starts with the
// balances of data.json "wallet"), the wallet log, recharge and withdrawal rules, recharges (kept unpaid), transfers
// between wallets and users, coin transfer out, the cashier's pay rules and payments out of a
// balance (a pay channel stays unpaid), reward points and the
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

public final class Wallet implements Backend.Area {

    /** The server's admin asks (or stops asking) for an introducer at sign-up: the register settings' need_intro. */
    public static void askIntroducer(boolean asked) {
        synchronized (Backend.class) {
            obj("fixed").getAsJsonObject("user/register/GetRegisterInfo").addProperty("need_intro", asked ? 1 : 0);
        }
    }

    /** The server's admin lets a transfer set go to oneself (tome) and to others (toyou), or not. */
    public static void transferOptions(String id, boolean toMe, boolean toOthers) {
        synchronized (Backend.class) {
            for (JsonElement e : conf().getAsJsonArray("transfer_set"))
                if (str(e.getAsJsonObject(), "id").equals(id)) {
                    e.getAsJsonObject().addProperty("tome", toMe ? "1" : "0");
                    e.getAsJsonObject().addProperty("toyou", toOthers ? "1" : "0");
                }
        }
    }

    /** The server's admin sets the most a withdrawal may take (the takecash settings' maxnum); "" sets no limit. */
    public static void withdrawalLimit(String max) {
        synchronized (Backend.class) {
            conf().getAsJsonObject("takecash").addProperty("maxnum", max);
        }
    }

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
        if (!p.matches("user/(money|recharge/(Add|Insert)|takecash/(Add|Insert|Revoke)|transfer/(Add|Insert|GetRule)|giveaway/(Info|Insert)|wallet|cashier/(GetPrePayConf|Pay)|user/UserApprove).*|basic/atvert/GetBonus"
                + "|own/(user/(GetFuxi|ZhiInfo|GetGroupInfo|GetIndex)|report/(ActiveShow|Gift(Show|Lists|BuyLists|Hold))|gift/Create|shequ/(Lists|Info))|user/skill/Skill(ListsGoodAt|SetGoodAt)|user/fandom/Lists"))
            return null;
        if (p.equals("own/shequ/Lists")) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : collection("own/shequ")) if (r.param("cid").isEmpty() || str(o, "cid").equals(r.param("cid"))) rows.add(o);
            return ok(page(p, rows, r));
        }
        if (p.equals("own/shequ/Info")) {   // the news item named; the read counts one view
            JsonObject o = Mall.byId("own/shequ", r.param("id"));
            if (o == null) return fail("not found");
            o.addProperty("look_num", String.valueOf(parse(str(o, "look_num"), 0) + 1));
            return ok(o);
        }
        if (user == null) return fail("请登录");
        String uid = str(user, "innerAccount"), type = r.first("wallet_type", "coin_symbol", "symbol");
        JsonObject b = balances(uid);
        switch (p) {
            case "user/user/UserApprove": {   // the stand-in reviews a real-name submission at once
                if (r.param("truename").isEmpty() || r.param("cardNo").isEmpty()) return fail("name and ID card number are required");
                JsonObject o = r.fields();
                o.addProperty("uid", uid);
                o.addProperty("status", "1");
                collection("user/approve").removeIf(a -> str(a, "uid").equals(uid));
                collection("user/approve").add(o);
                user.addProperty("approve_user", 1);
                user.addProperty("truename", r.param("truename"));   // the account's real name, as getUserInfo answers it
                return ok(new JsonPrimitive(true));
            }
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
            case "user/recharge/Insert": {   // kept as an unpaid recharge (user/recharge/Lists lists it so); its pay channel answers unpaid
                double n = num(r.param("number"));
                if (!(n > 0)) return fail("enter an amount");
                if (!flag(type, "recharge").equals("1")) return fail("this wallet takes no recharge");
                JsonObject row = new JsonObject();
                row.addProperty("id", nextId++);
                row.addProperty("uid", uid);
                row.addProperty("username", str(user, "userName"));
                row.addProperty("money", money(n));
                row.addProperty("type", name(type));
                row.addProperty("payment", r.first("payWayName", "type"));
                row.addProperty("status", 0);
                row.addProperty("w_time", System.currentTimeMillis() / 1000);
                collection("user/recharge").add(0, row);
                return fail("unpaid: the stand-in server takes no payments");
            }
            case "user/takecash/Add": {
                JsonObject out = new JsonObject();
                out.addProperty("wallet", str(b, type));
                out.add("set", conf().get("takecash"));
                JsonArray cards = new JsonArray();
                for (JsonObject o : collection("user/bank")) if (str(o, "uid").equals(uid)) {
                    JsonObject card = o.deepCopy();   // with its bank's name, from the bank list
                    for (JsonElement e : obj("fixed").getAsJsonArray("user/bank/GetBankConf"))
                        if (str(e.getAsJsonObject(), "id").equals(str(o, "bank_id"))) card.add("name", e.getAsJsonObject().get("name"));
                    cards.add(card);
                }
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
            case "user/takecash/Revoke": {   // a withdrawal still under review goes back to its wallet
                for (JsonObject o : collection("user/takecash"))
                    if (str(o, "id").equals(r.param("id")) && str(o, "uid").equals(uid)) {
                        if (!str(o, "status").equals("0")) return fail("this withdrawal can no longer be revoked");
                        o.addProperty("status", 3);
                        move(uid, str(o, "wallet_type"), num(str(o, "number")), "takecash", "revoked");
                        return ok(new JsonPrimitive(true));
                    }
                return fail("not found");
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
                    double have = num(str(b, str(s, "bank"))), max = num(str(s, "maxnum"));   // what can be moved now (there is no daily cap)
                    s.addProperty("max_transfer_num", money(max > 0 ? Math.min(have, max) : have));
                    s.add("today_max", s.get("max_transfer_num"));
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
            case "user/giveaway/Info": {   // the Mine tab's transfer (RFTransferActivity): its Fuxi given to another member, no fee
                JsonObject out = new JsonObject();
                out.addProperty("warehouse", str(b, "warehouse"));
                out.addProperty("can_transfer_num", str(b, "fuxi"));
                out.addProperty("tax", "0");
                out.add("fuxi_price", obj("fixed").getAsJsonObject("own/user/GetFuxiPrice").get("price"));
                return ok(out);
            }
            case "user/giveaway/Insert": {
                if (!r.param("verify_code").equals(codes.get(str(user, "mobile")))) return fail("wrong verification code");
                double n = num(r.param("amount"));
                String refused = check(user, "fuxi", n, "", "", null);
                if (refused != null) return fail(refused);
                JsonObject receiver = byName(r.param("to"));
                if (receiver == null) return fail("no such user");
                if (receiver == user) return fail("choose another user");
                move(uid, "fuxi", -n, "transfer", str(receiver, "userName"));
                move(str(receiver, "innerAccount"), "fuxi", n, "transfer", str(user, "userName"));
                JsonObject row = new JsonObject();
                row.addProperty("id", nextId++);
                row.addProperty("uid", uid);
                row.addProperty("number", money(n));
                row.addProperty("username", str(receiver, "userName"));
                row.addProperty("w_time", String.valueOf(System.currentTimeMillis() / 1000));
                collection("user/giveaway").add(0, row);
                return ok(new JsonPrimitive(true));
            }
            case "own/user/GetFuxi": {
                JsonObject out = new JsonObject();
                out.add("fuxi_price", obj("fixed").getAsJsonObject("own/user/GetFuxiPrice").get("price"));
                for (String k : new String[]{"fuxi", "warehouse", "money", "cash"}) out.addProperty(k + "_remain", str(b, k));
                out.addProperty("today_get_num", money(today(uid, "fuxi")));
                out.addProperty("can_transfer", str(b, "fuxi"));
                double waiting = 0;   // what the caller's task packages are still to give back (as GiftHold's unrelease_num)
                for (JsonObject g : gifts(uid)) waiting += num(str(g, "fan_num")) - num(str(g, "earn_num"));
                out.addProperty("wait_send", money(waiting));
                out.addProperty("today_task", "0.00");   // the stand-in's packages give nothing back yet, so none today
                out.addProperty("yestoday_gong", "0.00");   // nor does it keep a team's contributions
                return ok(out);
            }
            case "own/user/GetIndex": {   // the balances the "my" page shows
                JsonObject out = new JsonObject();
                JsonArray shown = new JsonArray();
                for (JsonElement e : conf().getAsJsonArray("wallets")) {
                    JsonObject w = e.getAsJsonObject(), m = new JsonObject();
                    m.add("field", w.get("field"));
                    m.add("name", w.get("name"));
                    m.add("logo", w.get("logo"));
                    String f = str(w, "field");   // Mine's share_look is the activity value its page (RFActiveActivity) shows
                    m.addProperty("num", str(b, f.equals("share_look") ? "active" : f));
                    m.addProperty("is_wallet", 1);
                    shown.add(m);
                }
                out.add("show_money", shown);
                out.addProperty("user_index_atvert", "");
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
            case "user/cashier/GetPrePayConf": {   // what the orders named by ids cost, and the wallets and channels that can pay it
                double total = due(uid, r.param("tname"), r.param("ids"));
                if (!(total > 0)) return fail("nothing to pay");
                JsonObject out = new JsonObject(), conf = new JsonObject();
                out.addProperty("number_all", money(total));
                out.addProperty("ids", r.param("ids"));
                out.addProperty("tname", r.param("tname"));
                out.addProperty("auto_recive_day", "7");
                out.addProperty("online_only", 0);
                out.add("pay_method", conf().get("pay_type"));
                conf.addProperty("rule_id", "1");
                conf.addProperty("title", "Wallets");
                conf.addProperty("number", money(total));
                conf.addProperty("is_deduct", 0);
                conf.addProperty("is_elect_voucher", 0);
                JsonArray details = new JsonArray();
                for (JsonElement e : conf().getAsJsonArray("wallets")) {
                    if (!str(e.getAsJsonObject(), "pay").equals("1")) continue;
                    JsonObject d = new JsonObject();
                    d.add("wallet_en", e.getAsJsonObject().get("field"));
                    d.add("wallet_cn", e.getAsJsonObject().get("name"));
                    d.add("logo", e.getAsJsonObject().get("logo"));
                    d.addProperty("balance", str(b, str(e.getAsJsonObject(), "field")));
                    d.addProperty("ratio", "1");
                    d.addProperty("limit_min", "0");
                    d.addProperty("limit_max", money(total));
                    d.addProperty("is_edit", 0);
                    d.addProperty("status", 1);
                    details.add(d);
                }
                conf.add("conf_detail", details);
                JsonArray all = new JsonArray();
                all.add(conf);
                out.add("conf_all", all);
                return ok(out);
            }
            case "user/cashier/Pay": {   // paid out of a wallet balance; a pay channel (pay_check) is left to the unpaid payment paths
                if (!r.param("pay_check").isEmpty()) return null;
                String wallet = "";
                for (Map.Entry<String, String> e : r.params.entrySet()) if (e.getKey().matches("wallet_(\\w+_)?check_\\w+")) wallet = e.getValue();
                double total = due(uid, r.param("payname"), r.param("payids"));
                if (!(total > 0)) return fail("nothing to pay");
                String refused = check(user, wallet, total, "", "", r.param("pay_pwd_set"));
                if (refused != null) return fail(refused);
                move(uid, wallet, -total, "pay", r.param("payname") + " " + r.param("payids"));
                if (r.param("payname").equals("orders")) Merchant.paid(r.param("payids"));
                else if (r.param("payname").equals("quick_order")) for (String id : r.param("payids").split(",")) Mall.paid(id.trim());
                else for (String id : r.param("payids").split(",")) Chat.paid(id.trim());
                return ok(new JsonObject());
            }
            case "user/fandom/Lists": {   // a member's posts, newest first, their images and videos (posted as comma lists) as lists
                String owner = r.first("uid", "user_id").isEmpty() ? uid : r.first("uid", "user_id");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : collection("user/fandom")) {
                    if (!str(o, "uid").equals(owner)) continue;
                    JsonObject post = o.deepCopy();
                    JsonArray imgs = new JsonArray(), videos = new JsonArray();
                    for (String img : str(o, "imgs").split(",")) if (!img.isEmpty()) imgs.add(img);
                    String[] posters = str(o, "videos_img").split(",");
                    for (String[] v = str(o, "videos").split(","); videos.size() < v.length && !v[0].isEmpty(); ) {
                        JsonObject video = new JsonObject();
                        video.addProperty("url", v[videos.size()]);
                        video.addProperty("img", videos.size() < posters.length ? posters[videos.size()] : "");
                        videos.add(video);
                    }
                    post.add("imgs", imgs);
                    post.add("videos", videos);
                    post.add("user_id", o.get("uid"));
                    rows.add(0, post);
                }
                return ok(page(p, rows, r));
            }
            case "user/skill/SkillSetGoodAt": {   // the skills the user is good at, as the comma list skill_str
                JsonObject o = new JsonObject();
                o.addProperty("uid", uid);
                o.addProperty("skill_str", r.param("skill_str"));
                collection("user/skill/goodat").removeIf(g -> str(g, "uid").equals(uid));
                collection("user/skill/goodat").add(o);
                return ok(new JsonPrimitive(true));
            }
            case "user/skill/SkillListsGoodAt": {
                JsonArray out = new JsonArray();
                for (JsonObject g : collection("user/skill/goodat"))
                    if (str(g, "uid").equals(uid)) for (String name : str(g, "skill_str").split(",")) {
                        if (name.isEmpty()) continue;
                        JsonObject skill = new JsonObject();
                        skill.addProperty("id", name);
                        skill.addProperty("skill_name", name);
                        skill.addProperty("isHas", 1);
                        out.add(skill);
                    }
                return ok(out);
            }
            case "basic/atvert/GetBonus": {   // a watched video (type 10) or a read article (6) earns its task's activity points
                JsonObject task = task("bonus", r.param("type"));
                if (task == null) return fail("no reward of this type");
                if (done(uid, task) >= num(str(task, "need_num"))) return ok(new JsonPrimitive(0));
                move(uid, "active", num(str(task, "get_achieve")), "bonus", str(task, "name"));
                return ok(new JsonPrimitive((int) num(str(task, "get_achieve"))));
            }
            case "own/report/ActiveShow": {
                JsonObject out = new JsonObject();
                out.addProperty("total", str(b, "active"));
                out.addProperty("today_num", (int) today(uid, "active"));
                String[] lists = {"task_intro_info", "task_buy_info", "task_day_info"};
                for (int i = 0; i < lists.length; i++) {
                    JsonArray tasks = conf().getAsJsonObject("tasks").getAsJsonArray(lists[i]).deepCopy();
                    int finished = 0;
                    for (JsonElement e : tasks) {
                        e.getAsJsonObject().addProperty("finish_num", done(uid, e.getAsJsonObject()));
                        finished += done(uid, e.getAsJsonObject());
                    }
                    out.add(lists[i], tasks);
                    out.addProperty("today_task_" + (i + 1), finished);
                }
                return ok(out);
            }
            case "own/report/GiftShow": {
                JsonObject out = obj("fixed").getAsJsonObject(p).deepCopy(), task = task("type", "advert");
                out.addProperty("need_num", (int) num(str(task, "need_num")));
                out.addProperty("finish_num", done(uid, task));
                return ok(out);
            }
            case "own/report/GiftLists": {   // the catalogue, with what a package earns (its fan_num) and how many of it the caller holds
                JsonArray out = conf().getAsJsonArray("gifts").deepCopy();
                for (JsonElement e : out) {
                    JsonObject g = e.getAsJsonObject();
                    g.addProperty("buy_num", String.valueOf(gifts(uid).stream().filter(o -> str(o, "type_gift").equals(str(g, "type_gift"))).count()));
                    g.addProperty("earn_num", money(num(str(g, "fan_num"))));
                }
                return ok(out);
            }
            case "own/report/GiftBuyLists":
                return ok(page(p, gifts(uid), r));
            case "own/gift/Create": {
                JsonObject gift = null;
                for (JsonElement e : conf().getAsJsonArray("gifts"))
                    if (str(e.getAsJsonObject(), "type_gift").equals(r.param("type_gift"))) gift = e.getAsJsonObject().deepCopy();
                if (gift == null) return fail("no such task package");
                String refused = check(user, "fuxi", num(str(gift, "sell_price")), "", "", null);
                if (refused != null) return fail(refused);
                move(uid, "fuxi", -num(str(gift, "sell_price")), "gift", str(gift, "product_name"));
                gift.addProperty("id", nextId++);
                gift.addProperty("uid", uid);
                gift.addProperty("buy_num", "1");
                gift.addProperty("earn_num", "0.00");
                gift.addProperty("send_num", "0.00");   // returned so far (the catalogue's send_num is the tasks it takes): nothing yet
                gift.add("wait_num", gift.get("fan_num"));
                gift.addProperty("time_use", "0");
                gift.addProperty("time_yu", String.valueOf((int) num(str(gift, "fan_num"))));   // days left: its whole cycle (the catalogue's 任务周期)
                gift.addProperty("pay_time", String.valueOf(System.currentTimeMillis() / 1000));
                collection("own/gift").add(0, gift);
                return ok(new JsonPrimitive(true));
            }
            case "own/report/GiftHold": {
                double hold = 0, released = 0, spent = 0, spentToday = 0;
                long since = System.currentTimeMillis() / 1000 / 86400 * 86400;
                for (JsonObject g : gifts(uid)) {
                    hold += num(str(g, "fan_num"));
                    released += num(str(g, "earn_num"));
                    spent += num(str(g, "sell_price"));
                    if (num(str(g, "pay_time")) >= since) spentToday += num(str(g, "sell_price"));
                }
                JsonObject out = new JsonObject();
                out.addProperty("fuxi_hold_total", money(hold));
                out.addProperty("release_num", money(released));
                out.addProperty("unrelease_num", money(hold - released));
                out.addProperty("dest_total", money(spent));
                out.addProperty("today_dest_num", money(spentToday));
                return ok(out);
            }
            case "own/user/ZhiInfo": {   // the accounts registered with the caller as their introducer, each with his own team
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject acc : invitees(user)) {
                    if (!str(acc, "userName").contains(r.param("search_username"))) continue;
                    List<JsonObject> team = team(acc);
                    JsonObject row = new JsonObject();
                    row.add("username", acc.get("userName"));
                    row.add("truename", acc.get("nickName"));
                    row.add("logo", acc.get("ico"));
                    row.add("mobile", acc.get("mobile"));
                    row.addProperty("approve_user", approved(List.of(acc)));
                    row.addProperty("own_achieve_num", str(balances(str(acc, "innerAccount")), "active"));
                    row.addProperty("group_num", team.size());
                    row.addProperty("group_approve_num", approved(team));
                    row.addProperty("group_achieve_num", money(achieve(team)));
                    row.addProperty("w_time", str(acc, "w_time"));
                    rows.add(row);
                }
                return ok(page(p, rows, r));
            }
            case "own/user/GetGroupInfo": {   // the caller's team (whom he invited, and whom they invited) and his own introducer
                List<JsonObject> direct = invitees(user), team = team(user);
                JsonObject out = new JsonObject();
                out.addProperty("group_total_num", team.size());
                out.addProperty("zhi_num", direct.size());
                out.addProperty("zhi_approve", approved(direct));
                out.addProperty("zhi_unapprove", direct.size() - approved(direct));
                out.addProperty("group_achieve_num", money(achieve(team)));
                out.add("approve_user", user.get("approve_user"));
                for (JsonObject acc : accounts)
                    if (invitees(acc).contains(user)) {
                        JsonObject intro = new JsonObject();
                        intro.add("logo", acc.get("ico"));
                        intro.add("username", acc.get("userName"));
                        intro.add("nickname", acc.get("nickName"));
                        intro.add("mobile", acc.get("mobile"));
                        out.add("intro_info", intro);
                    }
                out.add("group_info", new JsonArray());
                return ok(out);
            }
            default:
                return null;
        }
    }

    /** The accounts registered with this one as their introducer (by its user name, mobile or id). */
    static List<JsonObject> invitees(JsonObject by) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject acc : accounts) {
            String intro = str(acc, "intro");
            if (!intro.isEmpty() && (intro.equals(str(by, "userName")) || intro.equals(str(by, "mobile")) || intro.equals(str(by, "innerAccount")))) found.add(acc);
        }
        return found;
    }

    /** Whom the account invited, whom they invited, and so on. */
    static List<JsonObject> team(JsonObject by) {
        List<JsonObject> team = invitees(by);
        for (int i = 0; i < team.size(); i++) team.addAll(invitees(team.get(i)));
        return team;
    }

    static int approved(List<JsonObject> accounts) {
        return (int) accounts.stream().filter(acc -> str(acc, "approve_user").equals("1")).count();
    }

    /** The activity points the accounts hold together. */
    static double achieve(List<JsonObject> accounts) {
        double sum = 0;
        for (JsonObject acc : accounts) sum += balance(str(acc, "innerAccount"), "active");
        return sum;
    }

    /** What the caller's unpaid items of a kind (orders, the chat's red packets and transfers, quick payments (Mall's
     *  buyer/quickorder), or a user/ collection) named by ids cost together. */
    static double due(String uid, String tname, String ids) {
        boolean chat = tname.matches("redpacket|transfer"), quick = tname.equals("quick_order");
        double total = 0;
        for (String id : ids.split(","))
            for (JsonObject o : collection(tname.equals("orders") ? "buyer/order" : chat ? "user/redpacket" : quick ? "buyer/quickorder" : "user/" + tname))
                if (str(o, "id").equals(id.trim()) && str(o, "uid").equals(uid)
                        && (chat ? str(o, "paid").equals("0") : str(o, quick ? "pay_status" : "status").matches("0?")))
                    total += cost(o);
        return total;
    }

    /** What an order or other payable item costs: its own total, else its products' prices by their numbers. */
    static double cost(JsonObject o) {
        if (str(o, "use_wallet_type").equals("0")) return num(str(o, "score_price_total"));   // an order bought with points costs its points
        for (String k : new String[]{"number_all", "total", "order_money", "money", "number"}) if (num(str(o, k)) > 0) return num(str(o, k));
        String[] ids = str(o, "ext_ids").split(","), nums = str(o, "nums").split(",");
        double total = 0;
        for (int i = 0; i < ids.length; i++)
            for (JsonObject p : collection("basic/product"))
                if (str(p, "id").equals(ids[i].trim())) total += num(str(p, "sell_price")) * (i < nums.length ? num(nums[i]) : 1);
        return total;
    }

    /** The first task of data.json's task lists whose key has that value. */
    static JsonObject task(String key, String value) {
        for (Map.Entry<String, JsonElement> l : conf().getAsJsonObject("tasks").entrySet())
            for (JsonElement e : l.getValue().getAsJsonArray()) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** How often the user did a task today: its rows in today's wallet log. */
    static int done(String uid, JsonObject task) {
        int n = 0;
        long since = System.currentTimeMillis() / 1000 / 86400 * 86400;
        for (JsonObject o : collection("user/money"))
            if (str(o, "uid").equals(uid) && str(o, "remark").equals(str(task, "name")) && o.get("w_time").getAsLong() >= since) n++;
        return n;
    }

    /** What came into a wallet of the user today. */
    static double today(String uid, String walletType) {
        double n = 0;
        long since = System.currentTimeMillis() / 1000 / 86400 * 86400;
        for (JsonObject o : collection("user/money"))
            if (str(o, "uid").equals(uid) && str(o, "wallet_type").equals(walletType) && num(str(o, "number")) > 0 && o.get("w_time").getAsLong() >= since)
                n += num(str(o, "number"));
        return n;
    }

    static List<JsonObject> gifts(String uid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject g : collection("own/gift")) if (str(g, "uid").equals(uid)) mine.add(g);
        return mine;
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
        return payPass == null ? null : payPassword(user, payPass);
    }

    /** Why the pay password given is refused (null if it is the user's). */
    static String payPassword(JsonObject user, String payPass) {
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
