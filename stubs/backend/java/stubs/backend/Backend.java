// Stand-in for the app's own HTTP server (apiV1, IM gateway, "cloud" base and the remote config),
// for local runs and tests only. Loopback only; everything posted is kept in memory.
// Every answer is the app's envelope {"status":1|0,"info":"...","data":...} (status 1 = success).
// Paths are served by family: "<collection>/<Action>" where the action's verb (Lists, Info, Add,
// Update, Delete...) says what to do with the collection; read-only seed data comes from data.json.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

public final class Backend {
    /** An area's own paths (e.g. the wallet's): serve answers them, or returns null for paths it doesn't serve. */
    interface Area {
        JsonObject serve(Req r, JsonObject user);
    }

    /** The areas, asked in turn before the family rules. */
    static final Area[] AREAS = {new Accounts(), new Wallet(), new Community(), new Mall(), new Merchant(), new Chat()};
    /** Keys the app adds to every request; they are never stored. */
    static final Set<String> TRANSPORT = Set.of("guid", "TIMESTAMP", "sign", "device", "", "appid", "mac", "lang",
            "page", "limit", "pagesize", "page_size", "per_page", "rows");
    static final Set<String> READS = Set.of("get", "info", "view", "detail", "single", "check", "chk", "desc", "preview", "express",
            "find", "fetch", "default", "show", "count", "sum", "nums", "config", "index", "last", "summary");
    static final Set<String> ADDS = Set.of("add", "insert", "create", "send", "apply", "follow", "focus", "reply", "remark", "comment",
            "thumb", "thumbs", "thumbup", "like", "evaluation", "transfer", "favorite", "fav", "crash", "error", "log", "out");
    static final Set<String> CHANGES = Set.of("edit", "update", "set", "modify", "save", "bind", "unbind", "cancel", "confirm", "close",
            "agree", "refuse", "reject", "pass", "receive", "receipt", "refund", "remind", "revoke", "return", "top", "shield", "audit", "process");
    static final String IM_SALT = "YOUR_IM_PASSWORD_SALT";

    static HttpServer server;
    static ExecutorService pool;
    static int port;
    static JsonObject data = new JsonObject();
    static final Map<String, List<JsonObject>> store = new HashMap<>();
    static final List<JsonObject> accounts = new ArrayList<>();
    static final Map<String, JsonObject> tokens = new HashMap<>();
    static final Map<String, String> passwords = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, Req.Upload> uploads = new HashMap<>();
    static final Random random = new Random();
    static long startedAt;
    /** The second a message stored offline by prosody came in (see dropEarlierOffline). */
    static final java.util.regex.Pattern OFFLINE_WHEN = java.util.regex.Pattern.compile("\\[\"when\"\\] = (\\d+);");
    /** Ids start from a base of this run (its time and process), so a new run's accounts are not an old run's chat users. */
    static long nextId = ((System.currentTimeMillis() / 1000 % 100000) * 10 + ProcessHandle.current().pid() % 10) * 1000 + 1;

    private Backend() {
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) and returns the port. */
    public static synchronized int start(int wanted) throws IOException {
        if (server != null) return port;
        startedAt = java.time.Instant.now().getEpochSecond();   // the chat server's clock, not the phone's
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        port = server.getAddress().getPort();
        data = JsonParser.parseString(readData().replace("{base}", "http://127.0.0.1:" + port + "/")).getAsJsonObject();
        Community.pictures();
        for (JsonElement e : arr("accounts")) {   // the seed accounts, kept as a registration keeps one
            JsonObject acc = e.getAsJsonObject().deepCopy();
            passwords.put(str(acc, "innerAccount"), acc.remove("password").getAsString());
            accounts.add(acc);
            createChatUser(str(acc, "innerAccount"));
        }
        server.createContext("/", Backend::handle);
        server.setExecutor(pool = Executors.newCachedThreadPool());
        server.start();
        return port;
    }

    /** Stops the server and forgets everything that was posted. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
        }
        server = null;
        store.clear(); accounts.clear(); tokens.clear(); passwords.clear(); codes.clear(); uploads.clear();
    }

    /** The last verification code "sent" to a mobile or email (there is no SMS here). */
    public static synchronized String lastCode(String target) {
        return codes.get(target);
    }

    /** The chat password the app derives for an account: PasswordEncoder.encode(salt + innerAccount). */
    public static String chatPassword(String innerAccount) {
        return encode(IM_SALT + innerAccount);
    }

    /** The app's PasswordEncoder.encode when it is on the class path, else MD5 hex. */
    static String encode(String plain) {
        try {
            return (String) Class.forName("app.support.chatfile.PasswordEncoder").getMethod("encode", String.class).invoke(null, plain);
        } catch (Throwable notOnClassPath) {
            return md5(plain);
        }
    }

    /** Runs the server alone: java stubs.backend.Backend [port]. */
    public static void main(String[] args) throws IOException {
        System.out.println("backend on 127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    static String readData() throws IOException {
        String given = System.getProperty("stubs.backend.data", System.getenv("STUBS_BACKEND_DATA"));
        if (given != null) return Files.readString(new File(given).toPath());
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/backend/data.json");
            if (f.isFile()) return Files.readString(f.toPath());
        }
        try (InputStream in = Backend.class.getResourceAsStream("/stubs/backend/data.json")) {
            if (in == null) throw new IOException("stubs/backend/data.json not found");
            return new String(Req.readAll(in), StandardCharsets.UTF_8);
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            Req r = new Req(ex);
            Req.Upload file;
            synchronized (Backend.class) {
                file = r.path.startsWith("uploads/") ? uploads.get(r.path) : null;
            }
            if (file != null) {
                out = file.bytes;
                type = file.type;
            } else if (r.path.startsWith("uploads/")) {
                code = 404;
                out = "{\"status\":0,\"info\":\"not found\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            } else {
                JsonObject answer;
                synchronized (Backend.class) {
                    answer = answer(r);
                }
                out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            out = new Gson().toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The answer, re-shaped for paths in data.json "shape": "$name" takes the answer's field, "$" the whole answer. */
    static JsonObject answer(Req r) {
        JsonObject res = serve(r), shape = obj("shape").has(r.path) ? obj("shape").getAsJsonObject(r.path) : null;
        if (shape == null || !res.get("data").isJsonObject()) return res;
        JsonObject got = res.getAsJsonObject("data"), out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : shape.entrySet()) {
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
            if (!v.startsWith("$")) out.add(e.getKey(), e.getValue());
            else if (v.equals("$") || got.has(v.substring(1))) out.add(e.getKey(), v.equals("$") ? got : got.get(v.substring(1)));
        }
        return ok(out);
    }

    static JsonObject serve(Req r) {
        String p = r.path;
        if (p.endsWith("config.json")) return ok(json(data.get("config").toString().replace("{base}", "http://127.0.0.1:" + port + "/")));
        if (p.equals("execAll")) return execAll(r);
        String action = p.substring(p.lastIndexOf('/') + 1), a = action.toLowerCase(Locale.ROOT);
        String coll = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : p;
        JsonObject user = tokens.get(r.param("guid"));
        for (Map.Entry<String, Req.Upload> f : r.files.entrySet()) r.params.put(f.getKey(), store(f.getValue()));
        for (Area area : AREAS) {   // paths an area answers in a file of its own; null = not its path
            JsonObject own = area.serve(r, user);
            if (own != null) return own;
        }
        if (a.equals("fileupload") || a.equals("uploadvideo"))
            return r.files.isEmpty() ? fail("no file") : ok(new JsonPrimitive(r.param(r.files.keySet().iterator().next())));
        if (coll.matches("user/(login|password|verify)") || p.matches("user/register/Register|user/user/(getUserInfo|SetUserInfo|CheckMobileExist|GetOtherInfo)|fans/fetch"))
            return account(r, a, user);
        if (obj("fixed").has(p)) {   // "fixed_by" names the param whose value picks the answer (e.g. the agreement of a type)
            String by = obj("fixed_by").has(p) ? obj("fixed_by").get(p).getAsString() : "";
            JsonElement f = by.isEmpty() ? obj("fixed").get(p) : obj("fixed").getAsJsonObject(p).get(r.param(by));
            return f == null ? fail("nothing for " + p + " " + by + " " + r.param(by)) : ok(f);
        }
        if (a.equals("pay") || a.equals("getpaystatus"))   // the app takes a success answer as "paid"
            return fail("unpaid: the stand-in server takes no payments");
        boolean personal = coll.matches("(user|buyer)/.*|fans|chat"), gateway = !coll.contains("/");
        for (Map.Entry<String, JsonElement> e : obj("alias").entrySet())
            if (p.matches(e.getKey())) { coll = e.getValue().getAsString(); break; }
        if (personal && user == null) return fail("请登录");
        if (p.matches("user/groupchat/Member(Add|Delete)|member/member(Lists|ListsFlag|Single)")) return members(r, a);
        List<JsonObject> items = collection(coll);
        String uid = user == null ? "" : str(user, "innerAccount");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : items)
            if (!(personal || a.contains("my")) || user == null || !o.has("uid") || str(o, "uid").equals(uid)
                    || ("," + str(o, "members") + ",").contains("," + uid + ",")) mine.add(o);

        if (p.equals("chat/chatUser")) {   // the caller's chat settings: data.json defaults, each chat/chatUserSet over them
            JsonObject s = obj("defaults").getAsJsonObject(coll).deepCopy();
            for (JsonObject o : mine) for (Map.Entry<String, JsonElement> e : o.entrySet()) s.add(e.getKey(), e.getValue());
            return ok(s);
        }
        if (a.equals("getstatuscount")) {   // the count of each status asked ("0,1,...,10")
            JsonArray counts = new JsonArray();
            for (String s : r.param("status").isEmpty() ? "0,1,2,3,4,5".split(",") : r.param("status").split(",")) {
                int n = 0;
                for (JsonObject o : mine) if (str(o, "status").equals(s.trim())) n++;
                counts.add(n);
            }
            return ok(counts);
        }
        String verb = verb(p, action);
        if (verb.equals("delete")) {
            List<JsonObject> found = find(mine, r);
            if (found.isEmpty()) return fail("not found");
            items.removeAll(found);
            return ok(new JsonPrimitive(true));
        }
        if (!r.param("flag_str").isEmpty()) {      // adverts by position: {"<flag>": [items], ...}
            JsonObject byFlag = new JsonObject();
            for (String f : r.param("flag_str").split(",")) byFlag.add(f, new JsonArray());
            for (JsonObject o : mine) if (byFlag.has(str(o, "position"))) byFlag.getAsJsonArray(str(o, "position")).add(o);
            return ok(byFlag);
        }
        if (p.equals("buyer/cart/lists")) {   // rows by store, as the app reads them; a row is edited and deleted by its product_ext_id
            JsonObject stores = new JsonObject();
            for (JsonObject o : mine) {
                String s = str(o, "supply_id");
                if (!stores.has(s)) {
                    stores.add(s, json("{\"delivery_list\":[{\"product_list\":[]}]}"));
                    stores.getAsJsonObject(s).addProperty("supply_id", s);
                    stores.getAsJsonObject(s).addProperty("sup_name", str(o, "supply_name"));
                }
                JsonObject row = o.deepCopy();
                row.add("product_ext_id", o.get("id"));
                row.add("total_num", o.get("num"));
                stores.getAsJsonObject(s).getAsJsonArray("delivery_list").get(0).getAsJsonObject().getAsJsonArray("product_list").add(row);
            }
            JsonObject cart = new JsonObject();
            cart.add("products", new JsonArray());
            for (Map.Entry<String, JsonElement> e : stores.entrySet()) cart.getAsJsonArray("products").add(e.getValue());
            return ok(cart);
        }
        if (p.equals("user/address/lists")) {   // the posted contact, tel, address and area names/codes, as the app reads them
            JsonArray rows = new JsonArray();
            for (JsonObject o : mine) {
                JsonObject row = o.deepCopy();
                row.addProperty("name", str(o, "contact"));
                row.addProperty("mobile", str(o, "tel"));
                row.addProperty("detail", str(o, "address"));
                row.addProperty("area", str(o, "province") + str(o, "city") + str(o, "county") + str(o, "town"));
                for (String k : new String[]{"province", "city", "county", "town"})
                    row.add(k, json("{\"code\":" + parse(str(o, k + "_code"), 0) + ",\"name\":" + new Gson().toJson(str(o, k)) + "}"));
                rows.add(row);
            }
            return ok(rows);
        }
        if (verb.equals("list")) return ok(page(p, filter(mine, r), r));
        if (verb.equals("read")) {   // the item named, else the caller's default or last one
            List<JsonObject> found = find(mine, r);
            if (!found.isEmpty()) return ok(found.get(0));
            if (named(r, coll)) return fail("not found");
            for (JsonObject o : mine) if (str(o, "is_default").equals("1")) return ok(o);
            return ok(mine.isEmpty() ? new JsonObject() : mine.get(mine.size() - 1));
        }
        if (verb.equals("add")) {
            JsonObject o = r.fields();
            if (obj("defaults").has(coll)) for (Map.Entry<String, JsonElement> e : obj("defaults").getAsJsonObject(coll).entrySet())
                if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue());
            if (!gateway && o.has("id")) o.add("ref_id", o.remove("id"));   // the id of what is liked, replied to...
            if (!o.has("id")) o.addProperty("id", nextId++);
            if (user != null) {
                o.addProperty("uid", uid);
                o.addProperty("nickname", str(user, "nickName"));
                o.addProperty("avatar", str(user, "ico"));
            }
            for (String k : new String[]{"create_time", "w_time", "add_time"}) o.addProperty(k, System.currentTimeMillis() / 1000);
            for (Map.Entry<String, JsonElement> j : obj("join").entrySet())     // copy e.g. the product's name and price
                for (JsonObject ref : collection(j.getValue().getAsString()))
                    if (o.has(j.getKey()) && str(ref, "id").equals(str(o, j.getKey())))
                        for (Map.Entry<String, JsonElement> e : ref.entrySet()) if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue());
            statusName(coll, o);
            items.add(o);
            String as = obj("answer").has(p) ? obj("answer").get(p).getAsString() : gateway ? "true" : "";   // what the caller reads
            return ok(as.equals("true") ? new JsonPrimitive(true) : as.equals("id") ? new JsonPrimitive(str(o, "id")) : o);
        }
        if (!verb.equals("change")) return fail("no answer for " + p);
        // A change changes the item the request names, else the caller's own one; the IM gateway's (ids of
        // users and groups) and the caller's own settings item are made on first use.
        List<JsonObject> found = find(mine, r);
        if (found.isEmpty() && named(r, coll)) return fail("not found");
        if (found.isEmpty() && user != null) {
            for (JsonObject o : items) if (str(o, "uid").equals(uid)) found.add(o);
            if (found.size() > 1) found.clear();
        }
        if (found.isEmpty() && !gateway && !personal) return fail(p + " names no item");
        if (found.isEmpty()) {
            JsonObject o = r.fields();
            if (!o.has("id")) o.addProperty("id", nextId++);
            if (user != null) o.addProperty("uid", uid);
            items.add(o);
            found.add(o);
        }
        JsonObject set = obj("on").has(a) ? obj("on").getAsJsonObject(a) : new JsonObject();
        if (set.has("is_default")) for (JsonObject o : mine) o.addProperty("is_default", "0");
        for (JsonObject o : found) {
            for (Map.Entry<String, JsonElement> e : r.fields().entrySet()) if (!isIdKey(e.getKey())) o.add(e.getKey(), e.getValue());
            for (Map.Entry<String, JsonElement> e : set.entrySet()) o.add(e.getKey(), e.getValue());
            statusName(coll, o);
        }
        if (p.equals("buyer/cart/Edit")) return ok(new Gson().toJsonTree(found));   // the changed rows (their sell_price)
        return ok(new JsonPrimitive(true));
    }

    static JsonObject account(Req r, String a, JsonObject user) {
        String name = r.first("username", "name", "mobile", "account", "email", "user_name");
        switch (a) {
            case "register": {
                String pass = r.first("passwd", "password", "pwd", "pass");
                if (name.isEmpty() || pass.isEmpty()) return fail("user name and password are required");
                if (byName(name) != null) return fail("account already exists");
                String inner = String.valueOf(nextChatId());
                JsonObject acc = new JsonObject();
                for (String k : new String[]{"uid", "innerAccount"}) acc.addProperty(k, inner);
                for (String k : new String[]{"userName", "username", "account", "name", "nickName", "nickname"}) acc.addProperty(k, name);
                acc.addProperty("mobile", !r.param("mobile").isEmpty() ? r.param("mobile") : name.matches("\\+?\\d+") ? name : "");
                acc.addProperty("email", r.param("email"));
                acc.addProperty("intro", r.param("intro"));
                acc.addProperty("approve_user", -1);
                acc.addProperty("w_time", System.currentTimeMillis() / 1000);
                for (String k : new String[]{"ico", "avatar", "gender", "bio"}) acc.addProperty(k, "");
                accounts.add(acc);
                passwords.put(inner, pass);
                if (!r.param("pay_password").isEmpty()) passwords.put(inner + "/pay", r.param("pay_password"));
                createChatUser(inner);
                JsonObject res = new JsonObject();
                res.addProperty("id", inner);
                res.addProperty("username", name);
                res.addProperty("guid", issueToken(acc));
                return ok(res);
            }
            case "login": {
                JsonObject acc = byName(name);
                String pass = r.first("passwd", "password", "pwd");
                if (acc == null || !samePassword(passwords.get(str(acc, "innerAccount")), pass)) return fail("wrong user name or password");
                for (JsonElement agent : obj("fixed").getAsJsonArray("user/user/Myservice"))
                    if (str(agent.getAsJsonObject(), "id").equals(str(acc, "innerAccount"))) dropEarlierOffline(str(acc, "innerAccount"));
                return ok(withToken(acc, issueToken(acc)));
            }
            case "loginbysms": {
                JsonObject acc = byName(name);
                if (acc == null) return fail("account not registered");
                if (!r.param("verify").equals(codes.get(name))) return fail("wrong verification code");
                return ok(withToken(acc, issueToken(acc)));
            }
            case "autologin":
                return user == null ? fail("请重新登录") : ok(new JsonPrimitive(r.param("guid")));
            case "logout":
                tokens.remove(r.param("guid"));
                return ok(new JsonPrimitive(true));
            case "getmobileverify":
            case "getemailverify":
                if (name.isEmpty() && user != null) name = str(user, a.contains("email") ? "email" : "mobile");   // the signed-in user's own
                codes.put(name, String.format("%06d", random.nextInt(1000000)));
                System.out.println("[backend] code for " + name + ": " + codes.get(name));   // the SMS/email gateway is this console
                return ok(new JsonPrimitive(true));
            case "checksmsverifyvalid":
            case "checkemailverify":
                if (name.isEmpty() && user != null) name = str(user, a.contains("email") ? "email" : "mobile");
                if (a.contains("email") && byName(name) != null) name = str(byName(name), "email");   // the code went to that user's email
                return r.first("verify", "code").equals(codes.get(name)) ? ok(new JsonPrimitive(true)) : fail("wrong verification code");
            case "findpwd": {
                JsonObject acc = byName(name);
                if (acc == null) return fail("account not registered");
                if (!r.first("verify", "code").equals(codes.get(name))) return fail("wrong verification code");
                passwords.put(str(acc, "innerAccount") + ("2".equals(r.param("type")) ? "/pay" : ""), r.param("password"));
                return ok(new JsonPrimitive(true));
            }
            case "editpwd": {
                if (user == null) return fail("请登录");
                String key = str(user, "innerAccount") + ("pay".equals(r.param("type")) ? "/pay" : "");
                if (passwords.containsKey(key) && !samePassword(passwords.get(key), r.param("oldPwd"))) return fail("wrong old password");
                passwords.put(key, r.param("newPwd"));
                JsonObject g = new JsonObject();
                g.addProperty("guid", issueToken(user));
                return ok(g);
            }
            case "checkmobileexist":
                return ok(new JsonPrimitive(byName(name) != null));
            case "getuserinfo":
                if (user == null) return fail("请登录");
                JsonObject info = withToken(user, r.param("guid"));
                info.addProperty("logo", str(user, "ico"));
                info.addProperty("pay_password", passwords.containsKey(str(user, "innerAccount") + "/pay") ? "1" : "");   // whether one is set
                return ok(info);
            case "getotherinfo":
            case "fetch":
                for (JsonObject acc : accounts)
                    if (str(acc, "innerAccount").equals(r.first("uid", "id", "user_id", "username").replaceAll("@.*", ""))
                            || str(acc, "userName").equals(r.param("username"))) return ok(withToken(acc, ""));   // the account name the Mine tab shows
                return fail("no such user");
            case "setuserinfo":
                if (user == null) return fail("请登录");
                for (Map.Entry<String, JsonElement> e : r.fields().entrySet()) user.add(e.getKey(), e.getValue());
                if (user.has("nickname")) user.add("nickName", user.get("nickname"));
                if (user.has("avatar")) user.add("ico", user.get("avatar"));
                if (user.has("wechat_number")) user.add("wx", user.get("wechat_number"));
                if (!str(user, "gender").isEmpty()) user.add("sex", user.get("gender"));
                return ok(new JsonPrimitive(true));
            default:
                return user == null ? fail("请登录") : ok(new JsonPrimitive(true));
        }
    }

    /** Group members: the group item's comma-separated "members" (its creator first). */
    static JsonObject members(Req r, String a) {
        JsonObject g = null;
        for (JsonObject o : collection("group")) if (str(o, "id").equals(r.first("id", "gid"))) g = o;
        if (g == null) return fail("no such group");
        Set<String> ids = new java.util.LinkedHashSet<>(List.of((str(g, "uid") + "," + str(g, "members")).split(",")));
        List<String> given = List.of(r.param("id_str").split(","));
        if (a.equals("memberadd")) ids.addAll(given);
        if (a.equals("memberdelete")) ids.removeAll(given);
        ids.remove("");
        g.addProperty("members", String.join(",", ids));
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject m = new JsonObject();
            m.addProperty("uid", id);
            m.addProperty("gid", str(g, "id"));
            for (JsonObject acc : accounts) if (str(acc, "innerAccount").equals(id)) {
                m.addProperty("nickname", str(acc, "nickName"));
                m.addProperty("avatar", str(acc, "ico"));
            }
            if (a.equals("membersingle") && id.equals(r.param("uid"))) return ok(m);
            out.add(a.equals("memberlistsflag") ? new JsonPrimitive(id) : m);
        }
        if (a.equals("membersingle")) return fail("not a member");
        return a.startsWith("memberlists") ? ok(out) : ok(g);
    }

    static JsonObject execAll(Req r) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.param("payload")).getAsJsonObject().entrySet()) {
            String url = "";
            Map<String, String> params = new HashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                if (v.isJsonPrimitive() && v.getAsString().contains("/")) url = v.getAsString();
                if (v.isJsonObject()) for (Map.Entry<String, JsonElement> g : v.getAsJsonObject().entrySet())
                    params.put(g.getKey(), g.getValue().isJsonPrimitive() ? g.getValue().getAsString() : g.getValue().toString());
            }
            params.put("guid", r.param("guid"));
            out.add(e.getKey(), answer(new Req("POST", Req.normalise(url), params)));
        }
        return ok(out);
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    static String store(Req.Upload f) {
        String key = "uploads/" + (nextId++) + "/" + f.name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(key, f);
        return "http://127.0.0.1:" + port + "/" + key;
    }

    /** Registers the account's chat user on the stand-in prosody (see stubs/prosody). */
    static void createChatUser(String inner) {
        String cfg = System.getProperty("stubs.prosody.config", System.getenv("PROSODY_CFG"));
        if (cfg == null) {
            for (File dir = new File("").getAbsoluteFile(); dir != null && cfg == null; dir = dir.getParentFile())
                if (new File(dir, "stubs/prosody/prosody.cfg.lua").isFile()) cfg = new File(dir, "stubs/prosody/prosody.cfg.lua").getPath();
        }
        String domain = chatDomain();
        try {
            Process pr = new ProcessBuilder("prosodyctl", "--config", String.valueOf(cfg), "register", inner, domain, chatPassword(inner))
                    .redirectErrorStream(true).start();
            String log = new String(Req.readAll(pr.getInputStream()), StandardCharsets.UTF_8);
            if (!pr.waitFor(30, TimeUnit.SECONDS) || pr.exitValue() != 0) System.err.println("[backend] prosodyctl register failed: " + log);
        } catch (IOException | InterruptedException e) {
            System.err.println("[backend] no chat user for " + inner + ": " + e);
        }
    }

    /** The stand-in prosody's data folder (see stubs/prosody/start.sh). */
    static File prosodyData() {
        return new File(System.getenv().getOrDefault("PROSODY_DATA", System.getenv().getOrDefault("TMPDIR", "/tmp") + "/prosody-stub"));
    }

    /**
     * The next id that no run has given to a chat user or group: the chat server is shared by the runs at the same time
     * (the test forks) and after, and one chat user or room must not serve two of them. The id is marked in the chat
     * server's data folder as taken.
     */
    static long nextChatId() {
        File taken = new File(prosodyData(), "taken-ids");
        taken.mkdirs();
        while (true) {
            long id = nextId++;
            try {
                if (new File(taken, String.valueOf(id)).createNewFile()) return id;
            } catch (IOException noFolder) {
                return id;
            }
        }
    }

    /** The stand-in prosody's chat domain (see stubs/prosody). */
    static String chatDomain() {
        return System.getProperty("stubs.prosody.domain", System.getenv().getOrDefault("PROSODY_DOMAIN", "im.example"));
    }

    /**
     * A customer-service agent's chat, as he signs in, loses the offline messages the chat server kept for him from
     * before this run (prosody's internal storage: an item({...}); a message, "when" its second): their senders were
     * an earlier run's users, whom this run doesn't know. Other runs' pending messages to other accounts stay.
     */
    static void dropEarlierOffline(String inner) {
        File list = new File(prosodyData(), chatDomain().replace(".", "%2e") + "/offline/" + inner + ".list");
        try {
            StringBuilder kept = new StringBuilder();
            for (String item : new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8).split("(?m)^(?=item\\(\\{)")) {
                java.util.regex.Matcher when = OFFLINE_WHEN.matcher(item);
                if (!when.find() || Long.parseLong(when.group(1)) > startedAt) kept.append(item);
            }
            Files.write(list.toPath(), kept.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException none) {   // nothing kept for him
        }
    }

    static List<JsonObject> collection(String coll) {
        return store.computeIfAbsent(coll, c -> {
            List<JsonObject> l = new ArrayList<>();
            if (obj("seed").has(c)) for (JsonElement e : obj("seed").getAsJsonArray(c)) l.add(e.getAsJsonObject().deepCopy());
            return l;
        });
    }

    /** The name of an item's status (status_name, status_str) from data.json "status_names" of its collection. */
    static void statusName(String coll, JsonObject o) {
        JsonObject names = obj("status_names").has(coll) ? obj("status_names").getAsJsonObject(coll) : new JsonObject();
        if (names.has(str(o, "status"))) for (String k : new String[]{"status_name", "status_str"}) o.add(k, names.get(str(o, "status")));
    }

    /** Items the request names by an id-like param (see isIdKey), comma lists allowed; "uid" last, as the owner of one. */
    static List<JsonObject> find(List<JsonObject> items, Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!isIdKey(e.getKey()) || e.getKey().equals("uid")) continue;
            for (String id : e.getValue().split(","))
                for (JsonObject o : items) if (str(o, "id").equals(id.trim()) && !found.contains(o)) found.add(o);
            if (!found.isEmpty()) return found;
        }
        for (JsonObject o : items) if (!r.param("uid").isEmpty() && str(o, "uid").equals(r.param("uid"))) return List.of(o);
        return found;
    }

    /** Whether the request names an item of the collection by an id (not empty, not 0): id, ids, id_str, uid, or a
     *  key named after the collection (order_id, orderId for buyer/order; supplyid for supply/supply; favId for user/favorite). */
    static boolean named(Req r, String coll) {
        String last = coll.substring(coll.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String k = e.getKey().replaceAll("_?(ids?|Ids?)$", "").toLowerCase(Locale.ROOT);
            if (isIdKey(e.getKey()) && !e.getValue().matches("0?") && (e.getKey().matches("id_str|uid") || last.startsWith(k) || k.startsWith(last))) return true;
        }
        return false;
    }

    /** Keeps the items a list asks for: their own "*_id", uid, type, favType, is_show and (by number) status fields equal
     *  to the request's (comma lists allowed; "" and "all" ask for all), a keyword (keyword, keywords, name, key) in their names,
     *  a sell_price within min_price..max_price; sorted by the field "_order" names ("_sort" 1 = ascending). */
    static List<JsonObject> filter(List<JsonObject> items, Req r) {
        List<JsonObject> out = new ArrayList<>();
        String key = r.first("keyword", "keywords", "name", "key").toLowerCase(Locale.ROOT);
        double min = num(r.first("min_price", "price_min", "start_price"), -1e18), max = num(r.first("max_price", "price_max", "end_price"), 1e18);
        outer:
        for (JsonObject o : items) {
            for (Map.Entry<String, String> e : r.params.entrySet())
                if ((e.getKey().matches(".+(_id|Id)|uid|type|favType|is_show") || e.getKey().equals("status") && e.getValue().matches("-?\\d+(,-?\\d+)*"))
                        && !e.getValue().matches("|all") && o.has(e.getKey())
                        && !str(o, e.getKey()).equals(str(o, "id")) && !List.of(e.getValue().split(",")).contains(str(o, e.getKey()))) continue outer;
            if (!key.isEmpty() && Stream.of("name", "product_name", "title", "supply_name", "nickname", "nickName", "category_name", "content",
                    "skill_goodat_str", "skill_want_str", "remark")
                    .noneMatch(k -> str(o, k).toLowerCase(Locale.ROOT).contains(key))) continue;
            if (o.has("sell_price") && (num(str(o, "sell_price"), 0) < min || num(str(o, "sell_price"), 0) > max)) continue;
            out.add(o);
        }
        String by = r.param("_order");
        Comparator<JsonObject> order = Comparator.comparingDouble(o -> num(str(o, by), 0));
        if (!by.isEmpty() && !by.equals("rand")) out.sort(r.param("_sort").equals("1") ? order : order.reversed());
        return out;
    }

    /** What an action does, by its camel-case words, reads before writes: "delete"; "list"; "change" where its first
     *  or last word is a change verb (or data.json "on" names it); "read"; "add"; "change" for a change word elsewhere;
     *  else "" (the path has no answer). */
    static String verb(String path, String action) {
        List<String> w = List.of(action.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase(Locale.ROOT).split("[ _]+"));
        String a = action.toLowerCase(Locale.ROOT);
        if (w.contains("del") || w.contains("delete") || w.contains("remove")) return "delete";
        if (a.contains("list") || w.contains("search") || arr("arrays").contains(new JsonPrimitive(path))) return "list";
        if (obj("on").has(a) || (CHANGES.contains(w.get(0)) || CHANGES.contains(w.get(w.size() - 1))) && !w.contains("favorite")) return "change";
        if (w.stream().anyMatch(READS::contains)) return "read";
        if (w.stream().anyMatch(ADDS::contains)) return "add";
        return w.stream().anyMatch(CHANGES::contains) ? "change" : "";
    }

    /** A page {current_page, per_page, total, last_page, data:[rows], list:{the same page}} (list is the rows
     *  themselves for paths in data.json "flat_list"), or just the rows for paths in "arrays". */
    static JsonElement page(String path, List<JsonObject> items, Req r) {
        int size = parse(r.first("limit", "pagesize", "page_size", "per_page", "rows"), 20), at = Math.max(1, parse(r.param("page"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (at - 1) * size; i < Math.min(items.size(), at * size); i++) rows.add(items.get(i));
        if (arr("arrays").contains(new JsonPrimitive(path))) return rows;
        JsonObject page = new JsonObject();
        page.addProperty("current_page", at);
        page.addProperty("per_page", size);
        page.addProperty("total", items.size());
        page.addProperty("last_page", Math.max(1, (items.size() + size - 1) / size));
        page.add("data", rows);
        page.add("list", arr("flat_list").contains(new JsonPrimitive(path)) ? rows : page.deepCopy());
        return page;
    }

    static boolean isIdKey(String k) {
        return k.matches("ids?|uid|id_str|supplyid|refundid|.+(_id|_ids|Id)");
    }

    static JsonObject byName(String name) {
        for (JsonObject acc : accounts)
            for (String k : new String[]{"userName", "mobile", "email", "innerAccount"})
                if (!name.isEmpty() && str(acc, k).equals(name)) return acc;
        return null;
    }

    static String issueToken(JsonObject acc) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, acc);
        return t;
    }

    static JsonObject withToken(JsonObject acc, String token) {
        JsonObject o = acc.deepCopy();
        o.addProperty("accessToken", token);
        o.addProperty("guid", token);
        return o;
    }

    /** The app encodes passwords on some paths and not on others, so plain and encoded forms both match. */
    static boolean samePassword(String stored, String given) {
        return stored != null && !given.isEmpty() && (stored.equals(given) || encode(stored).equals(given) || stored.equals(encode(given)));
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject obj(String key) {
        return data.has(key) ? data.getAsJsonObject(key) : new JsonObject();
    }

    static JsonArray arr(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    static String str(JsonObject o, String k) {
        JsonElement v = o.get(k);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static double num(String s, double dflt) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static JsonElement json(String s) {
        return JsonParser.parseString(s);
    }

    static JsonObject ok(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("info", "");
        o.add("data", d == null ? new JsonObject() : d);
        return o;
    }

    static JsonObject fail(String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("info", info);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }
}
