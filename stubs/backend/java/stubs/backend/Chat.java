// Stand-in for the app's server: the chat side. The IM gateway's friends (a user as the caller knows him,
// follows, search, the phone's contacts that have an account, remarks, block and do-not-disturb),
// blacklist, groups and their
// members, and the red packets and transfers sent in chat, answered in the shapes the app reads
// (Friends, Contact, BlackUser, ImGroup, GroupMember, RedPaketSBack, RedPacketInfo, TransferInfo, the
// sent and received lists). A packet or transfer is paid only by a test's own call (paid), and the
// cashier's pay answers so for it; receiving a paid one credits the receiver's wallet. Only a group's
// owner adds members, unless the group is open to anyone (auth 2).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubs.backend.Backend.*;

public final class Chat implements Backend.Area {
    static final String PATHS = "fans/(fetch|find|follow|followProcess|relationlistsmy|search|shield)|user/fans/ShieldLists|member/memberRemark"
            + "|user/groupchat/(GroupAdd|Member(Add|Delete))|group/(groupListMy|groupListsFav|groupInfo|chkUserInGroup|groupUpdate)"
            + "|member/member(Lists|ListsFlag|Single)|user/redpacket/\\w+|user/cashier/Pay";

    /** Marks a red packet or transfer paid: a test's own call, as the payment would (the stand-in takes no payments). */
    public static void paid(String id) {
        synchronized (Backend.class) {
            for (JsonObject o : collection("user/redpacket"))
                if (str(o, "id").equals(id)) {
                    o.addProperty("paid", 1);
                    o.addProperty("pass_status", 1);
                }
        }
    }

    @Override
    public JsonObject serve(Req r, JsonObject user) {
        String p = r.path;
        if (p.matches("user/grouparticle/(Lists|Top|Del)")) return user == null ? fail("请登录") : circle(r, str(user, "innerAccount"));
        if (!p.matches(PATHS)) return null;
        if (user == null) return fail("请登录");
        if (p.equals("user/cashier/Pay")) {   // a packet or transfer is paid once a test's own call says so; all else stays unpaid
            if (!r.param("payname").matches("redpacket|transfer")) return null;
            for (JsonObject o : collection("user/redpacket"))
                if (str(o, "id").equals(r.param("payids")) && str(o, "paid").equals("1")) return ok(new JsonObject());
            return fail("unpaid: the stand-in server takes no payments");
        }
        String me = str(user, "innerAccount"), id = r.first("id", "uid");
        switch (p) {
            case "fans/follow":
            case "fans/followProcess":
                if ("0".equals(r.param("type"))) collection("fans").remove(friend(me, id, false));
                else if (account(id) == null || id.equals(me)) return fail("no such user");
                else friend(me, id, true);
                relate(me, id);
                return ok(new JsonPrimitive(true));
            case "fans/fetch": {   // the user as the caller knows him: the caller's row for him (remark, relation), else his profile
                JsonObject acc = account(id.replaceAll("@.*", ""));
                if (acc == null) return fail("no such user");
                JsonObject f = friend(me, str(acc, "innerAccount"), false);
                return ok(f != null ? f : person(acc));
            }
            case "fans/relationlistsmy": {
                JsonArray rows = new JsonArray();
                for (JsonObject o : collection("fans")) if (str(o, "uid").equals(me) && !str(o, "isShield").equals("1")) rows.add(o);
                for (JsonObject o : collection("fans")) if (str(o, "account").equals(me) && friend(me, str(o, "uid"), false) == null) {
                    JsonObject fan = person(account(str(o, "uid")));   // a follower I don't follow back: a fan
                    fan.addProperty("uid", me);
                    fan.addProperty("owner", me);
                    fan.addProperty("relation", 3);
                    rows.add(fan);
                }
                return ok(rows);
            }
            case "fans/search": {   // other users whose name, nickname, mobile or id holds the searched text
                String q = r.param("search_item").toLowerCase(Locale.ROOT);
                JsonArray rows = new JsonArray();
                for (JsonObject acc : accounts) {
                    String uid = str(acc, "innerAccount");
                    if (q.isEmpty() || uid.equals(me)) continue;
                    for (String k : new String[]{"userName", "nickName", "mobile", "innerAccount"})
                        if (str(acc, k).toLowerCase(Locale.ROOT).contains(q)) {
                            JsonObject f = person(acc);
                            f.addProperty("relation", friend(me, uid, false) == null ? 0 : parse(str(friend(me, uid, false), "relation"), 0));
                            rows.add(f);
                            break;
                        }
                }
                return ok(rows);
            }
            case "fans/find": {   // the phone's contacts that have an account, apart those followed and those not
                JsonArray notFans = new JsonArray(), isFans = new JsonArray();
                for (JsonElement e : JsonParser.parseString(r.param("list")).getAsJsonArray())
                    for (JsonElement phone : e.getAsJsonObject().getAsJsonArray("values"))
                        for (JsonObject acc : accounts) {
                            String uid = str(acc, "innerAccount"), digits = phone.getAsString().replaceAll("\\D", "");
                            if (uid.equals(me) || digits.isEmpty() || !digits.equals(str(acc, "mobile"))) continue;
                            JsonObject c = person(acc);
                            c.addProperty("nickname", str(acc, "nickName"));
                            c.addProperty("phone", phone.getAsString());
                            (friend(me, uid, false) == null ? notFans : isFans).add(c);
                        }
                JsonObject found = new JsonObject();
                found.add("notFans", notFans);
                found.add("isFans", isFans);
                return ok(found);
            }
            case "fans/shield":
            case "member/memberRemark": {
                JsonObject f = account(id) == null ? null : friend(me, id, true);
                if (f == null) return fail("no such user");
                if (r.params.containsKey("is_shield")) f.addProperty("isShield", parse(r.param("is_shield"), 0));
                if (r.params.containsKey("is_not_disturb")) f.addProperty("isBother", parse(r.param("is_not_disturb"), 0));
                if (r.params.containsKey("remark")) f.addProperty("remarkName", r.param("remark"));
                return ok(new JsonPrimitive(true));
            }
            case "user/fans/ShieldLists": {
                JsonArray rows = new JsonArray();
                for (JsonObject o : collection("fans")) if (str(o, "uid").equals(me) && str(o, "isShield").equals("1")) rows.add(o);
                return ok(rows);
            }
            default:
                return p.startsWith("user/redpacket/") ? money(r, user, me) : group(r, me);
        }
    }

    /** Groups: the group item (its creator uid, its other members' ids) as ImGroup, members as GroupMember. */
    JsonObject group(Req r, String me) {
        String p = r.path, a = p.substring(p.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        if (a.equals("groupadd")) {
            if (r.param("name").trim().isEmpty()) return fail("the group needs a name");
            JsonObject g = new JsonObject();
            g.addProperty("id", nextChatId());
            g.addProperty("uid", me);
            g.addProperty("name", r.param("name").trim());
            g.addProperty("auth", parse(r.param("auth"), 0));
            String avatar = r.param("avatar");   // the member ids when made from picked friends, else the logo
            g.addProperty("members", avatar.matches("[\\d,]+") ? avatar : "");
            g.addProperty("logo", avatar.matches("[\\d,]+") ? "" : avatar);
            g.addProperty("create_time", System.currentTimeMillis() / 1000);
            collection("group").add(g);
            return ok(imGroup(g, me, false));
        }
        if (a.equals("grouplistmy")) {
            JsonArray rows = new JsonArray();
            for (JsonObject g : collection("group"))
                if (ids(g).contains(me) && (!r.param("is_icreate").matches("1|2") || r.param("is_icreate").equals("1") == str(g, "uid").equals(me)))
                    rows.add(imGroup(g, me, false));   // is_icreate 1: the groups I made, 2: the ones I joined
            return ok(rows);
        }
        if (a.equals("grouplistsfav")) {   // the groups a user may like: every group, a page of them; searched by groupname: those whose name holds it, as a list
            List<JsonObject> rows = new ArrayList<>();
            JsonArray found = new JsonArray();
            for (JsonObject g : collection("group")) {
                JsonObject o = imGroup(g, me, false);
                o.add("id", g.get("id"));
                rows.add(o);
                if (str(g, "name").contains(r.param("groupname"))) found.add(o);
            }
            return r.params.containsKey("groupname") ? ok(found) : ok(page(p, rows, r));
        }
        JsonObject g = null;
        for (JsonObject o : collection("group")) if (str(o, "id").equals(r.first("id", "gid"))) g = o;
        if (g == null) return fail("no such group");
        if (a.equals("memberadd") && !str(g, "uid").equals(me) && parse(str(g, "auth"), 0) != 2)
            return ok(imGroup(g, me, false));   // not added: the app tells by the group's auth what came of it
        if (a.equals("groupinfo") || a.equals("chkuseringroup")) return ok(imGroup(g, me, "1".equals(r.param("is_get_member"))));
        if (a.equals("groupupdate")) {
            if (r.params.containsKey("name") && r.param("name").trim().isEmpty()) return fail("the group needs a name");
            if (r.params.containsKey("name")) g.addProperty("name", r.param("name").trim());
            if (r.params.containsKey("avatar")) g.addProperty("logo", r.param("avatar"));
            if (r.params.containsKey("auth")) g.addProperty("auth", parse(r.param("auth"), 0));
            if (r.params.containsKey("background")) g.addProperty("background", r.param("background"));
            return ok(new JsonPrimitive(true));
        }
        JsonObject res = members(r, a);
        if (res.get("data").isJsonArray()) {
            for (JsonElement e : res.getAsJsonArray("data")) if (e.isJsonObject()) member(e.getAsJsonObject(), g);
        } else if (res.get("data").isJsonObject()) {
            JsonObject d = res.getAsJsonObject("data");
            if (!d.has("members")) return ok(member(d, g));
            JsonObject o = imGroup(d, me, false);
            if (a.equals("memberadd")) {   // whom the owner added, by name, for the chat's notice; invite id "0": added, no approval pending
                List<String> names = new ArrayList<>();
                for (String id : r.param("id_str").split(",")) names.add(account(id) == null ? id : str(account(id), "nickName"));
                o.addProperty("invitePeople", String.join(", ", names));
                o.addProperty("mInviteId", "0");
            }
            return ok(o);
        }
        return res;
    }

    static JsonObject member(JsonObject m, JsonObject g) {
        m.add("account", m.get("uid"));
        m.addProperty("nickName", str(m, "nickname"));
        m.addProperty("role", str(m, "uid").equals(str(g, "uid")) ? "owner" : "member");
        return m;
    }

    static JsonObject imGroup(JsonObject g, String me, boolean withMembers) {
        JsonObject o = new JsonObject();
        List<String> ids = ids(g);
        o.addProperty("groupId", str(g, "id"));
        o.addProperty("groupName", str(g, "name"));
        o.addProperty("groupLogo", str(g, "logo"));
        o.addProperty("groupOwner", str(g, "uid"));
        o.addProperty("background", str(g, "background"));
        o.addProperty("gType", str(g, "auth"));
        o.addProperty("auth", parse(str(g, "auth"), 0));
        o.addProperty("auth_see", parse(str(g, "auth_see"), 0));
        o.addProperty("createTime", parse(str(g, "create_time"), 0));
        o.addProperty("mMemberCount", ids.size());
        o.addProperty("mInGroup", ids.contains(me) ? 1 : 0);
        if (withMembers) {
            JsonArray users = new JsonArray();
            for (String id : ids) {
                JsonObject m = new JsonObject(), acc = account(id);
                m.addProperty("uid", id);
                m.addProperty("gid", str(g, "id"));
                m.addProperty("nickname", acc == null ? id : str(acc, "nickName"));
                m.addProperty("avatar", acc == null ? "" : str(acc, "ico"));
                users.add(member(m, g));
            }
            o.add("mUserList", users);
        }
        return o;
    }

    static List<String> ids(JsonObject g) {
        List<String> ids = new ArrayList<>();
        for (String id : (str(g, "uid") + "," + str(g, "members")).split(",")) if (!id.isEmpty() && !ids.contains(id)) ids.add(id);
        return ids;
    }

    /** Red packets (target 1 = one user, 2 = a group; count shares of money) and transfers, and who received them. */
    JsonObject money(Req r, JsonObject user, String me) {
        String a = r.path.substring("user/redpacket/".length()).toLowerCase(Locale.ROOT);
        List<JsonObject> items = collection("user/redpacket");
        if (a.equals("send") || a.equals("transfer")) {
            double money = Double.parseDouble("0" + r.param("money").replaceAll("[^\\d.]", ""));
            int count = a.equals("transfer") ? 1 : parse(r.param("count"), 1);
            if (money <= 0 || count < 1) return fail("the amount must be above zero");
            JsonObject o = r.fields();
            o.addProperty("id", nextId++);
            o.addProperty("kind", a);
            if (a.equals("transfer")) o.addProperty("target", "1");
            o.addProperty("money", money);
            o.addProperty("count", count);
            o.addProperty("uid", me);
            o.addProperty("send_uid", me);
            o.addProperty("nickname", str(user, "nickName"));
            o.addProperty("avatar", str(user, "ico"));
            o.addProperty("status", 1);
            o.addProperty("paid", 0);
            o.addProperty("pass_status", 0);
            o.addProperty("w_time", System.currentTimeMillis() / 1000);
            o.add("list", new JsonArray());
            items.add(o);
            JsonObject back = new JsonObject();
            back.addProperty("id", str(o, "id"));
            back.addProperty("tname", a.equals("send") ? "redpacket" : "transfer");
            return ok(back);
        }
        if (a.equals("getsendlist") || a.equals("getreceivelist")) {
            boolean sent = a.equals("getsendlist");
            JsonArray rows = new JsonArray();
            double all = 0;
            for (JsonObject o : items) {
                if (!str(o, "kind").equals("send")) continue;
                double mine = sent ? (str(o, "uid").equals(me) ? Double.parseDouble(str(o, "money")) : -1) : share(o, me);
                if (mine < 0) continue;
                JsonObject row = o.deepCopy();
                row.addProperty("money", String.format(Locale.ROOT, "%.2f", mine));
                row.addProperty("count_rec", o.getAsJsonArray("list").size());
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(Long.parseLong(str(o, "w_time")) * 1000));
                row.addProperty("date_send", date);
                row.addProperty("date_rec", date);
                rows.add(row);
                all += mine;
            }
            JsonObject out = new JsonObject(), list = new JsonObject();
            out.addProperty("count_all", rows.size());
            out.addProperty("money_all", all);
            out.addProperty("avatar", str(user, "ico"));
            out.addProperty("nickname", str(user, "nickName"));
            out.addProperty("count_best", 0);
            list.add("data", rows);
            list.addProperty("current_page", 1);
            list.addProperty("per_page", Math.max(rows.size(), 1));
            list.addProperty("total", rows.size());
            out.add("list", list);
            return ok(out);
        }
        JsonObject o = null;
        for (JsonObject i : items) if (str(i, "id").equals(r.first("id", "rid"))) o = i;
        if (o == null || !(str(o, "uid").equals(me) || forMe(o, me))) return fail("no such red packet");
        JsonArray got = o.getAsJsonArray("list");
        boolean mineToTake = forMe(o, me) && share(o, me) < 0 && got.size() < parse(str(o, "count"), 1) && str(o, "status").equals("1");
        switch (a) {
            case "getinfo":
            case "getinfotransfer": {
                JsonObject info = o.deepCopy();
                double rec = 0;
                for (JsonElement e : got) rec += e.getAsJsonObject().get("money").getAsDouble();
                info.addProperty("count_rec", got.size());
                info.addProperty("money_rec", rec);
                info.addProperty("money_me", Math.max(0, share(o, me)));
                info.addProperty("is_received", share(o, me) >= 0 ? 1 : 0);
                info.addProperty("is_can_rec", mineToTake && str(o, "paid").equals("1") ? 1 : 0);
                if (!str(o, "u_time").isEmpty()) info.add("u_time", o.get("u_time"));
                return ok(info);
            }
            case "receive":
            case "quickreceive":
            case "confirmreceive": {
                if (!mineToTake) return fail(got.size() >= parse(str(o, "count"), 1) ? "nothing left to receive" : "not yours to receive");
                if (!str(o, "paid").equals("1")) return fail("the sender has not paid it");
                int left = parse(str(o, "count"), 1) - got.size();
                double rest = Double.parseDouble(str(o, "money"));
                for (JsonElement e : got) rest -= e.getAsJsonObject().get("money").getAsDouble();
                double take = left == 1 ? rest : Math.floor(rest / left * 100) / 100;
                JsonObject row = new JsonObject();
                row.addProperty("uid", me);
                row.addProperty("nickname", str(user, "nickName"));
                row.addProperty("avatar", str(user, "ico"));
                row.addProperty("money", Math.round(take * 100) / 100.0);
                got.add(row);
                if (left == 1) o.addProperty("status", 2);
                o.addProperty("u_time", System.currentTimeMillis() / 1000);
                Wallet.move(me, "money", take, str(o, "kind").equals("transfer") ? "transfer" : "redpacket", str(o, "remark"));
                return ok(new JsonPrimitive(true));
            }
            case "transferreturn":
            case "toreturn": {
                if (!mineToTake) return fail("not yours to return");
                o.addProperty("status", 3);
                o.addProperty("u_time", System.currentTimeMillis() / 1000);
                if (str(o, "paid").equals("1")) Wallet.move(str(o, "uid"), "money", Double.parseDouble(str(o, "money")), "transfer", "returned");
                return ok(new JsonPrimitive(true));
            }
            case "pass":
                if (!str(o, "paid").equals("1")) return fail("the red packet is not paid");
                o.addProperty("pass_status", 1);
                return ok(new JsonPrimitive(true));
            default:
                return ok(new JsonPrimitive(true));
        }
    }

    /** Whether the packet is sent to this user: the target user, or a member of the target group. */
    static boolean forMe(JsonObject o, String me) {
        if (!str(o, "target").equals("2")) return str(o, "target_id").equals(me);
        for (JsonObject g : collection("group")) if (str(g, "id").equals(str(o, "target_id"))) return ids(g).contains(me);
        return false;
    }

    /** What the user received of the packet, or -1. */
    static double share(JsonObject o, String me) {
        for (JsonElement e : o.getAsJsonArray("list"))
            if (str(e.getAsJsonObject(), "uid").equals(me)) return e.getAsJsonObject().get("money").getAsDouble();
        return -1;
    }

    static JsonObject account(String id) {
        for (JsonObject acc : accounts) if (str(acc, "innerAccount").equals(id)) return acc;
        return null;
    }

    /** The user's public profile as a Friends row. */
    static JsonObject person(JsonObject acc) {
        JsonObject f = new JsonObject();
        f.addProperty("account", str(acc, "innerAccount"));
        for (String k : new String[]{"nickName", "userName", "mobile"}) f.addProperty(k, str(acc, k));
        f.addProperty("avatar", str(acc, "ico"));
        return f;
    }

    /** Relation 1 when the two follow each other (friends), 2 on a one-way follow's row. */
    static void relate(String a, String b) {
        JsonObject ab = friend(a, b, false), ba = friend(b, a, false);
        int relation = ab != null && ba != null ? 1 : 2;
        if (ab != null) ab.addProperty("relation", relation);
        if (ba != null) ba.addProperty("relation", relation);
    }

    /** me's row for the followed user (made when make is set): the followed user's name and avatar. */
    static JsonObject friend(String me, String id, boolean make) {
        for (JsonObject o : collection("fans")) if (str(o, "uid").equals(me) && str(o, "account").equals(id)) return o;
        if (!make) return null;
        JsonObject f = person(account(id));
        f.addProperty("uid", me);
        f.addProperty("owner", me);
        f.addProperty("relation", 2);
        f.addProperty("isShield", 0);
        f.addProperty("isBother", 0);
        collection("fans").add(f);
        return f;
    }

    /** A group's circle: the articles posted with its group_id (user/grouparticle/Add), pinned first, then the newest (by id);
     *  the group's owner pins (or unpins) one, the owner or its writer deletes it. */
    static JsonObject circle(Req r, String me) {
        JsonObject g = null;
        for (JsonObject o : collection("group")) if (str(o, "id").equals(r.param("group_id"))) g = o;
        if (g == null) return fail("no such group");
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject o : collection(Community.ARTICLES)) if (str(o, "group_id").equals(str(g, "id"))) articles.add(o);
        if (r.path.endsWith("Lists")) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : filter(articles, r)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(o, "id"));
                row.addProperty("article_id", str(o, "id"));
                row.addProperty("user_id", str(o, "uid"));
                row.addProperty("title", str(o, "title"));
                row.addProperty("cover", str(o, "cover"));
                row.addProperty("author", Community.name(o, "nickname"));
                JsonArray imgs = new JsonArray();
                if (!str(o, "cover").isEmpty()) imgs.add(str(o, "cover"));
                row.add("imgs", imgs);
                row.addProperty("look_num", parse(str(o, "look_num"), 0));
                row.addProperty("is_top", parse(str(o, "is_top"), 0));
                row.addProperty("w_time", Community.time(o));
                row.addProperty("u_time", str(o, "u_time").isEmpty() ? String.valueOf(Community.time(o)) : str(o, "u_time"));
                rows.add(row);
            }
            rows.sort(java.util.Comparator.comparingInt((JsonObject o) -> -o.get("is_top").getAsInt()).thenComparingLong(o -> -o.get("id").getAsLong()));
            return ok(page(r.path, rows, r));
        }
        JsonObject article = null;
        for (JsonObject o : articles) if (str(o, "id").equals(r.param("id"))) article = o;
        if (article == null) return fail("no such article");
        boolean owner = str(g, "uid").equals(me);
        if (r.path.endsWith("Top")) {
            if (!owner) return fail("only the group owner pins articles");
            article.addProperty("is_top", str(article, "is_top").equals("1") ? 0 : 1);
        } else {
            if (!owner && !str(article, "uid").equals(me)) return fail("only its writer or the group owner deletes it");
            collection(Community.ARTICLES).remove(article);
        }
        return ok(new JsonPrimitive(true));
    }
}
