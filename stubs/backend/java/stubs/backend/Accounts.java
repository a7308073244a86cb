// Stand-in for the app's server (local runs and tests only): the account centre's own paths - the area tree,
// binding a mobile or email, security questions, linked accounts (WeChat/QQ kept on the account under their type)
// and the one-tap login (no number-auth token is ever issued); the password login's checks (a weak password
// is flagged; after three wrong passwords in a row the login also takes the code sent to the mobile). Read-only answers (service contacts,
// the app's newest version, the area tree itself) are in data.json.
package stubs.backend;

import static stubs.backend.Backend.byName;
import static stubs.backend.Backend.codes;
import static stubs.backend.Backend.collection;
import static stubs.backend.Backend.fail;
import static stubs.backend.Backend.json;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.passwords;
import static stubs.backend.Backend.random;
import static stubs.backend.Backend.samePassword;
import static stubs.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

public final class Accounts implements Backend.Area {
    static final Map<String, Integer> wrongLogins = new HashMap<>();

    @Override
    public JsonObject serve(Req r, JsonObject user) {
        switch (r.path) {
            case "user/login/Login": {   // the app sends the SMS code of the second step as "mobile"
                JsonObject acc = byName(r.param("name"));
                String inner = acc == null ? "" : str(acc, "innerAccount"), mobile = acc == null ? "" : str(acc, "mobile");
                if (acc != null && wrongLogins.getOrDefault(inner, 0) >= 3 && !r.param("mobile").equals(codes.get(mobile))) {
                    JsonObject res = fail(r.param("mobile").isEmpty() ? "verify the login by SMS" : "wrong verification code");
                    JsonObject check = new JsonObject();
                    check.addProperty("checkSms", 1);
                    check.addProperty("mobile", mobile);
                    res.add("data", check);
                    return res;
                }
                JsonObject res = Backend.account(r, "login", user);
                if (acc == null) return res;
                if (res.get("status").getAsInt() != 1) {
                    wrongLogins.merge(inner, 1, Integer::sum);
                    return res;
                }
                wrongLogins.remove(inner);
                boolean weak = false;
                for (String common : new String[]{r.param("name"), "123456", "111111", "000000"}) weak |= samePassword(passwords.get(inner), common);
                res.getAsJsonObject("data").addProperty("is_weak_pwd", weak ? 1 : 0);
                return res;
            }
            case "basic/area/Lists": {   // the whole tree: province -> city (child) -> district (child) -> town (child)
                return ok(tree());
            }
            case "basic/area/GetChildArea": {   // the children of the area with that code (the provinces for none)
                JsonArray found = r.param("code").matches("0?") ? tree() : children(tree(), r.param("code"));
                return ok(found == null ? new JsonArray() : found);
            }
            case "user/security/GetQuestions": {   // an account's own questions, or the questions to choose from
                if (r.param("account").isEmpty()) return ok(obj("fixed").get(r.path));
                JsonObject acc = byName(r.param("account"));
                if (acc == null) return fail("account not registered");
                JsonArray asked = new JsonArray();
                if (acc.has("questions")) for (JsonElement q : acc.getAsJsonArray("questions")) asked.add(q.getAsJsonObject().get("question"));
                return ok(asked);
            }
            case "user/login/PhoneAuthInfo":   // the one-tap login's number-auth key (data.json); that SDK's stand-in refuses every number
            case "user/login/PhoneAuthConfig":
                return ok(obj("fixed").get(r.path));
            case "user/login/LoginByToken":   // no number-auth token is ever issued here
                return fail("invalid one-tap login token");
            case "user/login/GetBindOrSocialInfo": {   // the account a WeChat/QQ sign-in is linked to (status 1, signed in), else status 0 to
                String type = r.param("type"), openid = r.first("openid", "code");   // bind one; no platform here: WeChat's code stands for its openid
                JsonObject acc = bySocial(type, openid), out = acc == null ? new JsonObject() : Backend.withToken(acc, Backend.issueToken(acc));
                out.addProperty("status", acc == null ? 0 : 1);
                out.addProperty("type", type);
                out.addProperty("openid", openid);
                return ok(out);
            }
            case "user/login/BindUserBySocialPreCheck":
            case "user/login/BindUserBySocialDoBind": {   // a new account (the register form's fields) linked to the sign-in, signed in
                String type = r.param("type"), openid = r.param("openid");
                if (!type.matches("weixin|qq") || openid.isEmpty()) return fail("no WeChat or QQ sign-in to link");
                if (bySocial(type, openid) != null) return fail(type + " already linked to another account");
                if (byName(r.param("name")) != null || byName(r.param("username")) != null) return fail("account already exists");
                if (r.path.endsWith("PreCheck")) return ok(new JsonObject());
                JsonObject res = Backend.account(r, "register", null);
                if (res.get("status").getAsInt() != 1) return res;
                JsonObject acc = byName(str(res.getAsJsonObject("data"), "id"));
                acc.addProperty(type, openid);
                return ok(Backend.withToken(acc, str(res.getAsJsonObject("data"), "guid")));
            }
            case "user/security/VerifyQuestions": {   // right answers give the code that FindPwd takes for this account
                JsonObject acc = byName(r.param("username"));
                if (acc == null || !acc.has("questions")) return fail("no security questions set");
                if (!acc.get("questions").equals(json(r.param("question")))) return fail("wrong answers");
                return ok(code(r.param("username")));
            }
        }
        if (!r.path.matches("user/security/.*|user/login/(MobileBind|EmailBind|GetSocialBindList|BindUserBySocial|UnbindUser)")) return null;
        if (user == null) return fail("请登录");
        String inner = str(user, "innerAccount");
        switch (r.path) {
            case "user/security/CheckPhone": {   // login password and the code sent to the account's mobile
                if (!samePassword(passwords.get(inner), r.param("password"))) return fail("wrong login password");
                if (!r.param("verify").equals(codes.get(str(user, "mobile")))) return fail("wrong verification code");
                return ok(code(inner + "/questions"));
            }
            case "user/security/SetQuestions": {
                if (r.param("code").isEmpty() || !r.param("code").equals(codes.remove(inner + "/questions"))) return fail("verify the mobile first");
                user.add("questions", json(r.param("question")));
                user.addProperty("is_set_question", 1);
                return ok(new JsonPrimitive(true));
            }
            case "user/login/MobileBind":
            case "user/login/EmailBind": {   // the new mobile or email with its code; changing a mobile also needs the old one's code
                String kind = r.path.endsWith("MobileBind") ? "mobile" : "email", value = r.param(kind);
                if (value.isEmpty() || !r.param("verify").equals(codes.get(value))) return fail("wrong verification code");
                if (kind.equals("mobile") && !str(user, "mobile").isEmpty() && !r.param("token").equals(codes.get(str(user, "mobile"))))
                    return fail("verify the old mobile first");
                JsonObject other = byName(value);
                if (other != null && other != user) return fail(kind + " already bound to another account");
                user.addProperty(kind, value);
                return ok(new JsonPrimitive(true));
            }
            case "user/login/BindUserBySocial": {   // links the signed-in account to a WeChat/QQ sign-in
                String type = r.param("type"), openid = r.param("openid");
                if (!type.matches("weixin|qq") || openid.isEmpty()) return fail("no WeChat or QQ sign-in to link");
                JsonObject other = bySocial(type, openid);
                if (other != null && other != user) return fail(type + " already linked to another account");
                user.addProperty(type, openid);
                return ok(new JsonPrimitive(true));
            }
            case "user/login/UnbindUser": {   // a linked WeChat, QQ or email
                String type = r.param("type");
                if (!type.matches("weixin|qq|email") || str(user, type).isEmpty()) return fail("nothing linked to unbind");
                user.addProperty(type, "");
                return ok(new JsonPrimitive(true));
            }
            case "user/login/GetSocialBindList": {
                JsonArray list = new JsonArray();
                for (String[] t : new String[][]{{"weixin", "微信"}, {"qq", "QQ"}, {"mobile", "手机"}, {"email", "邮箱"}}) {
                    JsonObject row = new JsonObject();
                    row.addProperty("type", t[0]);
                    row.addProperty("name", t[1]);
                    row.addProperty("account", str(user, t[0]));
                    row.addProperty("status", str(user, t[0]).isEmpty() ? 0 : 1);
                    list.add(row);
                }
                return ok(list);
            }
            default:
                return fail("no such path: " + r.path);
        }
    }

    /** The account linked to that WeChat/QQ sign-in (its openid kept under the type), or null. */
    static JsonObject bySocial(String type, String openid) {
        for (JsonObject acc : Backend.accounts)
            if (type.matches("weixin|qq") && !openid.isEmpty() && str(acc, type).equals(openid)) return acc;
        return null;
    }

    /** A one-time code for the key (kept where the verification codes are). */
    static JsonObject code(String key) {
        codes.put(key, String.format("%06d", random.nextInt(1000000)));
        JsonObject o = new JsonObject();
        o.addProperty("code", codes.get(key));
        return o;
    }

    /** The children of the area with that code, at any depth; null when there is no such area. */
    static JsonArray children(JsonArray areas, String code) {
        for (JsonElement e : areas) {
            JsonArray kids = e.getAsJsonObject().has("child") ? e.getAsJsonObject().getAsJsonArray("child") : new JsonArray();
            if (str(e.getAsJsonObject(), "code").equals(code)) return kids;
            JsonArray found = children(kids, code);
            if (found != null) return found;
        }
        return null;
    }

    static JsonArray tree() {
        JsonArray tree = new JsonArray();
        for (JsonObject o : collection("basic/area")) tree.add(o);
        return tree;
    }

    /** Publishes a newer release of the app (as the server's admin would), for the update check. */
    public static void release(String version) {
        synchronized (Backend.class) {
            obj("fixed").getAsJsonObject("basic/version/Info").addProperty("client_version", version);
        }
    }
}
