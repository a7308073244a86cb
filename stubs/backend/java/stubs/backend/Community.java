// Stand-in for the app's server, community paths (local runs and tests only): articles' remarks,
// replies and likes (basic/article/*), share data (user/share/GetShareData) with its poster background
// (share_poster.png beside data.json, served at host/uploads/share/poster.png) and the cloud storage
// upload: its configuration (user/oss/GetOssUploadConf) and the storage host itself ("uploads"),
// which keeps a file under the key it handed out and serves it back at host/key, and the seed's
// pictures (pictures/ beside data.json, served at host/uploads/seed/NAME).
package stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class Community implements Backend.Area {
    static final String ARTICLES = "user/article", REMARKS = "article_remark", REPLIES = "article_reply", LIKES = "article_like";
    static final String POSTER = "uploads/share/poster.png";
    /** Object keys the upload configuration handed out and no file has used yet. */
    final Set<String> issued = new HashSet<>();

    @Override
    public JsonObject serve(Req r, JsonObject user) {
        String uid = user == null ? "" : Backend.str(user, "innerAccount");
        switch (r.path) {
            case "user/share/GetShareData":
                return user == null ? Backend.fail("请登录") : share(r.param("type"), r.param("target"), r.param("title"), r.param("pict_url"));
            case "user/oss/GetOssUploadConf": {
                if (user == null) return Backend.fail("请登录");
                String key = "oss/" + (Backend.nextId++) + "/" + r.param("file_name").replaceAll("[^A-Za-z0-9._-]", "_");
                issued.add(key);
                JsonObject data = new JsonObject(), conf = new JsonObject();
                data.addProperty("host", "http://127.0.0.1:" + Backend.port + "/uploads");
                data.addProperty("key", key);
                data.addProperty("OSSAccessKeyId", uid);
                // Policy and Signature go out empty, and the uploads case below checks neither of
                // them, only that the key was handed out; OSS checks a form upload's Signature
                // against its Policy before it keeps the file.
                data.addProperty("Policy", "");
                data.addProperty("Signature", "");
                conf.addProperty("oss_type", "alioss");
                conf.add("oss_data", data);
                return Backend.ok(conf);
            }
            case "user/article/Add":
            case "user/article/Edit":
            case "user/grouparticle/Add":
            case "user/grouparticle/Edit":   // kept with the article (a circle's too): its text and the time of its last change (the add and change are the general ones)
                r.params.put("remark", r.param("content").replaceAll("<[^>]+>", ""));
                r.params.put("u_time", String.valueOf(System.currentTimeMillis() / 1000));
                return null;
            case "uploads":   // the storage host: a form post of the handed-out key and the file
                // A handed-out key is good for one upload here, because remove takes it out of
                // issued, so a second post with the same key fails; OSS accepts further uploads
                // under a signed policy until that policy expires.
                if (!issued.remove(r.param("key")) || !r.files.containsKey("file")) return Backend.fail("no such upload key");
                Backend.uploads.put("uploads/" + r.param("key"), r.files.get("file"));
                // A kept file is answered with the app's ok JSON, whereas OSS answers a form
                // upload with an empty 204 by default.
                return Backend.ok(new JsonObject());
        }
        if (!r.path.startsWith("basic/article/")) return null;
        String action = r.path.substring("basic/article/".length()), id = r.param("id");
        switch (action) {
            case "Info": {
                JsonObject a = byId(ARTICLES, id);
                if (a == null) return Backend.fail("no such article");
                a.addProperty("look_num", Backend.parse(Backend.str(a, "look_num"), 0) + 1);   // the read counts one view
                JsonObject o = a.deepCopy();
                o.addProperty("author", name(a, "nickname"));
                o.addProperty("avatar", face(a));
                o.addProperty("w_time", time(a));
                o.addProperty("remark_num", refs(REMARKS, id).size());
                o.addProperty("up_num", votes(id, "1", ""));
                o.addProperty("down_num", votes(id, "2", ""));
                o.addProperty("is_updown", votes(id, "1", uid) > 0 ? 1 : votes(id, "2", uid) > 0 ? 2 : 0);
                return Backend.ok(o);
            }
            case "ArticleRemarkLists":
            case "ArticleReplyLists":
                return Backend.ok(Backend.page(r.path, rows(refs(action.startsWith("ArticleRemark") ? REMARKS : REPLIES, id), uid), r));
            case "ArticleRemarkInfo": {
                JsonObject m = byId(REMARKS, id);
                return m == null ? Backend.fail("no such remark") : Backend.ok(row(m, uid));
            }
            case "ArticleOperate":
                return r.param("operate").isEmpty() ? share(r.param("type"), r.param("target"), "", "") : vote(r, uid);
        }
        if (user == null) return Backend.fail("请登录");
        switch (action) {
            case "ArticleRemark":
                return add(r, REMARKS, byId(ARTICLES, id), uid);
            case "ArticleReply":
                return add(r, REPLIES, byId(REMARKS, id), uid);
            case "ArticleReplyReply": {
                JsonObject to = byId(REPLIES, id);
                return add(r, REPLIES, to == null ? null : byId(REMARKS, Backend.str(to, "ref_id")), uid);
            }
            case "ArticleLike": {
                List<JsonObject> likes = Backend.collection(LIKES);
                for (JsonObject l : likes)
                    if (Backend.str(l, "type").equals(r.param("type")) && Backend.str(l, "ref_id").equals(id) && Backend.str(l, "uid").equals(uid)) {
                        likes.remove(l);
                        return Backend.ok(new JsonPrimitive(0));
                    }
                if (byId(r.param("type").equals("reply") ? REPLIES : REMARKS, id) == null) return Backend.fail("not found");
                likes.add(like(r.param("type"), id, uid, ""));
                return Backend.ok(new JsonPrimitive(1));
            }
            case "ArticleRemarkDelete":
            case "ArticleReplyDelete": {
                String coll = action.startsWith("ArticleRemark") ? REMARKS : REPLIES;
                JsonObject m = byId(coll, id);
                if (m == null || !Backend.str(m, "uid").equals(uid)) return Backend.fail("not found");
                Backend.collection(coll).remove(m);
                Backend.collection(REPLIES).removeAll(coll.equals(REMARKS) ? refs(REPLIES, id) : List.of());
                return Backend.ok(new JsonPrimitive(true));
            }
        }
        return null;
    }

    /** A remark under an article, or a reply under a remark (to names what it is under). */
    static JsonObject add(Req r, String coll, JsonObject to, String uid) {
        if (to == null) return Backend.fail("not found");
        if (r.param("content").trim().isEmpty()) return Backend.fail("content is required");
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(Backend.nextId++));
        o.addProperty("ref_id", Backend.str(to, "id"));
        o.addProperty("uid", uid);
        o.addProperty("content", r.param("content"));
        o.addProperty("w_time", System.currentTimeMillis() / 1000);
        Backend.collection(coll).add(o);
        return Backend.ok(row(o, uid));
    }

    /** Up (type 1) or down (type 2) on an article: operate 1 sets the caller's vote, 0 takes it back. */
    static JsonObject vote(Req r, String uid) {
        if (uid.isEmpty()) return Backend.fail("请登录");
        String id = r.param("article_id");
        if (byId(ARTICLES, id) == null) return Backend.fail("no such article");
        Backend.collection(LIKES).removeIf(l -> Backend.str(l, "type").equals("article") && Backend.str(l, "ref_id").equals(id) && Backend.str(l, "uid").equals(uid));
        if (r.param("operate").equals("1")) Backend.collection(LIKES).add(like("article", id, uid, r.param("type")));
        return Backend.ok(new JsonPrimitive(true));
    }

    /** What a share of an article, a product or the app (an invitation) shows and links to. */
    static JsonObject share(String type, String target, String title, String picture) {
        String base = "http://127.0.0.1:" + Backend.port + "/";
        JsonObject s = new JsonObject(), o;
        switch (type) {
            case "article":
                if ((o = byId(ARTICLES, target)) == null) return Backend.fail("no such article");
                s.addProperty("title", Backend.str(o, "title"));
                s.addProperty("content", Backend.str(o, "content").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
                s.addProperty("url", base + "home/article/info/id/" + target);
                s.addProperty("logo", Backend.str(o, "cover"));
                break;
            case "product":
                if ((o = byId("basic/product", target)) == null) return Backend.fail("no such product");
                s.addProperty("title", Backend.str(o, "product_name"));
                s.addProperty("content", Backend.str(o, "symbol_price") + Backend.str(o, "sell_price"));
                s.addProperty("url", base + "wap/#/product/detail?id=" + target);
                s.addProperty("logo", Backend.str(o, "image"));
                break;
            case "app":
                s.addProperty("title", title.isEmpty() ? "Join me in the shop" : title);
                s.addProperty("content", "Shop, chat and share with friends.");
                s.addProperty("url", base + "wap/#/user/sharecard");
                s.addProperty("logo", picture);
                break;
            default:
                return Backend.fail("nothing to share for " + type);
        }
        s.addProperty("qrcode", "");
        s.addProperty("bg_app_share", poster(base));
        s.addProperty("data_table", type);
        s.addProperty("data_id", target);
        return Backend.ok(s);
    }

    /** The URL of the background the app draws a share's QR code on, kept as an upload; null without the file. */
    static String poster(String base) {
        if (!Backend.uploads.containsKey(POSTER)) try {
            Backend.uploads.put(POSTER, new Req.Upload("poster.png", "image/png", Files.readAllBytes(Paths.get("stubs/backend/share_poster.png"))));
        } catch (IOException e) {
            return null;
        }
        return base + POSTER;
    }

    /** Keeps the seed's pictures (pictures/ beside data.json, plain placeholders) as uploads: served at host/uploads/seed/NAME. */
    static void pictures() throws IOException {
        File[] files = new File("stubs/backend/pictures").listFiles();
        if (files != null) for (File f : files)
            Backend.uploads.put("uploads/seed/" + f.getName(), new Req.Upload(f.getName(), "image/png", Files.readAllBytes(f.toPath())));
    }

    /** Remarks or replies as the app's comment rows: who wrote it, whether it is the caller's, likes, replies. */
    static List<JsonObject> rows(List<JsonObject> items, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items) out.add(row(o, uid));
        return out;
    }

    static JsonObject row(JsonObject o, String uid) {
        JsonObject m = o.deepCopy();
        String id = Backend.str(o, "id"), type = byId(REMARKS, id) == o ? "remark" : "reply";
        int likes = 0, mine = 0;
        for (JsonObject l : Backend.collection(LIKES))
            if (Backend.str(l, "type").equals(type) && Backend.str(l, "ref_id").equals(id)) {
                likes++;
                if (Backend.str(l, "uid").equals(uid)) mine = 1;
            }
        m.addProperty("nickname", name(o, "nickname"));
        m.addProperty("logo", face(o));
        m.addProperty("is_i", !uid.isEmpty() && Backend.str(o, "uid").equals(uid) ? 1 : 0);
        m.addProperty("is_ilike", mine);
        m.addProperty("like_num", likes);
        m.addProperty("reply_num", type.equals("remark") ? refs(REPLIES, id).size() : 0);
        return m;
    }

    static JsonObject like(String type, String id, String uid, String updown) {
        JsonObject l = new JsonObject();
        l.addProperty("type", type);
        l.addProperty("ref_id", id);
        l.addProperty("uid", uid);
        l.addProperty("updown", updown);
        return l;
    }

    static int votes(String article, String updown, String uid) {
        int n = 0;
        for (JsonObject l : Backend.collection(LIKES))
            if (Backend.str(l, "type").equals("article") && Backend.str(l, "ref_id").equals(article) && Backend.str(l, "updown").equals(updown)
                    && (uid.isEmpty() || Backend.str(l, "uid").equals(uid))) n++;
        return n;
    }

    static List<JsonObject> refs(String coll, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Backend.collection(coll)) if (Backend.str(o, "ref_id").equals(id)) out.add(o);
        return out;
    }

    static JsonObject byId(String coll, String id) {
        for (JsonObject o : Backend.collection(coll)) if (!id.isEmpty() && Backend.str(o, "id").equals(id)) return o;
        return null;
    }

    /** The writer's account, else what the item itself says (seed items). */
    static JsonObject account(JsonObject o) {
        for (JsonObject acc : Backend.accounts) if (Backend.str(acc, "innerAccount").equals(Backend.str(o, "uid"))) return acc;
        return o;
    }

    static String name(JsonObject o, String key) {
        JsonObject acc = account(o);
        return acc == o ? Backend.str(o, key) : Backend.str(acc, "nickName");
    }

    static String face(JsonObject o) {
        JsonObject acc = account(o);
        return acc == o ? Backend.str(o, "avatar") : Backend.str(acc, "ico");
    }

    static long time(JsonObject o) {
        String t = Backend.str(o, "w_time").isEmpty() ? Backend.str(o, "create_time") : Backend.str(o, "w_time");
        return t.isEmpty() ? System.currentTimeMillis() / 1000 : Long.parseLong(t);
    }
}
