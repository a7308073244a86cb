// Stand-in for the app server's merchant side: the store application ("user/register/Enter*"), the
// caller's own store, goods, store categories, spec templates and freight templates, the orders and
// refunds of buyers at his store ("buyer/order", "buyer/refund"), coupon tickets and the goods-payment
// wallet. Part of stubs.backend.Backend (an Area); the store review approves an application at once.
package stubs.backend;

import static stubs.backend.Backend.collection;
import static stubs.backend.Backend.fail;
import static stubs.backend.Backend.json;
import static stubs.backend.Backend.nextId;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Answers merchant-side request paths from the shared in-memory collections and id counter in
 * Backend, returning null for paths it does not handle. serve settles a few public lookups first,
 * then requires a logged-in user, finds that user's store and store application, and handles
 * applying, takeout orders and entry-fee orders before requiring a store. Applying creates or
 * updates both the application and the store, whose id is the owner's user id parsed as a number.
 * Store paths then go by prefix to product, own, order and refund, each limited to rows whose
 * supply_id is the store's. paid, called by tests, marks unpaid orders paid and moves their
 * quantities from stock to sold.
 */
public final class Merchant implements Backend.Area {
    static final String[] REFUND_STATES = {"waitAgree", "waitBack", "waitConfirm", "success", "refuseApply", "closed"};
    static final String[] REFUND_STATE_NAMES = {"Awaiting your answer", "Awaiting return", "Awaiting your receipt", "Refunded", "Refused", "Closed"};

    /** A test's own call, in place of the payment notice this stand-in never gets: the orders (ids, comma-separated) are paid. */
    public static void paid(String ids) {
        synchronized (Backend.class) {
            for (JsonObject o : collection("buyer/order")) if (List.of(ids.split(",")).contains(str(o, "id")) && str(o, "status").equals("0")) {
                o.addProperty("status", "1");
                o.addProperty("status_name", "Awaiting shipment");
                o.addProperty("pay_time", System.currentTimeMillis() / 1000);
                for (JsonElement e : o.getAsJsonArray("products")) {   // its goods leave the size's and the goods' stock and count as sold
                    JsonObject p = e.getAsJsonObject(), g = Mall.byId("basic/product", str(p, "product_id")), x = Mall.extOf(str(p, "ext_id"));
                    int n = Backend.parse(str(p, "num"), 0);
                    if (x != null) x.addProperty("stock_virtual", Backend.parse(str(x, "stock_virtual"), 0) - n);
                    if (g == null) continue;
                    for (String k : new String[]{"stock", "stock_num", "stock_virtual"}) if (g.has(k)) g.addProperty(k, Backend.parse(str(g, k), 0) - n);
                    g.addProperty("sell_num", Backend.parse(str(g, "sell_num"), 0) + n);
                }
            }
        }
    }

    @Override
    public JsonObject serve(Req r, JsonObject user) {
        String p = r.path;
        if (p.equals("supply/album/GetSupplyAlbumImageCount") || p.equals("product/product/GuessYouLikeLists") && !r.param("supplyid").isEmpty()) {
            List<JsonObject> of = new ArrayList<>();   // a local shop's page: its album's size, its goods
            for (JsonObject o : collection(p.startsWith("supply") ? "supply/album" : "basic/product")) if (str(o, "supply_id").equals(r.param("supplyid"))) of.add(o);
            return p.startsWith("supply") ? ok(new JsonPrimitive(of.size())) : ok(Backend.page(p, of, r));
        }
        if (p.equals("basic/category/SearchLists")) {   // the platform's categories by a word of their name, for a product's release
            JsonArray rows = new JsonArray();
            for (JsonObject c : collection("basic/category")) if (str(c, "name").toLowerCase().contains(r.param("cname").trim().toLowerCase())) {
                JsonObject row = c.deepCopy();
                row.add("cid", c.get("id"));
                row.add("cname", c.get("name"));
                rows.add(row);
            }
            return ok(rows);
        }
        if (!p.matches("user/register/(EnterInfo|EnterApply|OfflineSupplyApply|CreateEnterOrder)|supply/(supply/(GetSupplyInfo|Update)"
                + "|report/.*|product/(Lists|Add|Update|UpdateShow|UpdateCategory|Delete|GetReleaseConfig)|category/.*|spec/(?!GetSpecFields).*"
                + "|freight/(FreightList|FreightInfo|FreightDelete|FreightInsert|FreightUpdate|FreightExtDelete)"
                + "|order/.*|refund/(?!GetRefundReasonConf).*)|user/wallet/Lists|buyer/waimaiorder/Create")) return null;
        String asked = r.first("supply_id", "supplyid", "id"), owner = r.param("uid");
        if (p.equals("supply/supply/GetSupplyInfo") && (!asked.isEmpty() || user == null || !owner.equals(str(user, "innerAccount")))) {
            for (JsonObject s : collection("supply/supply"))   // a store asked for by its id or its owner's
                if (asked.isEmpty() ? str(s, "uid").equals(owner) || str(s, "id").equals(owner) : str(s, "id").equals(asked)) return ok(s);
            return fail("no such store");
        }
        if (p.equals("supply/category/Lists") && !r.param("id").isEmpty()) return own(r, "supply/category", "Lists", r.param("id"));   // a store's categories, as any buyer sees them
        if (user == null) return fail("请登录");
        String uid = str(user, "innerAccount");
        JsonObject store = null;
        for (JsonObject s : collection("supply/supply")) if (str(s, "uid").equals(uid)) store = s;
        String sid = store == null ? "" : str(store, "id");
        JsonObject enter = null;
        for (JsonObject e : collection("user/register/enter")) if (str(e, "uid").equals(uid)) enter = e;

        switch (p) {
            case "user/register/EnterInfo": {
                JsonObject info = obj("defaults").getAsJsonObject("user/register/enter").deepCopy();
                if (enter != null) for (Map.Entry<String, JsonElement> e : enter.entrySet()) info.add(e.getKey(), e.getValue());
                info.addProperty("nickname", store == null ? str(user, "nickName") : str(store, "name"));
                return ok(info);
            }
            case "user/register/EnterApply":
            case "user/register/OfflineSupplyApply": {
                if (r.param("name").isEmpty()) return fail("the store name is required");
                if (enter == null) {
                    enter = new JsonObject();
                    enter.addProperty("uid", uid);
                    collection("user/register/enter").add(enter);
                }
                for (Map.Entry<String, JsonElement> e : r.fields().entrySet()) enter.add(e.getKey(), e.getValue());
                enter.addProperty("sname", r.param("name"));
                enter.addProperty(p.endsWith("EnterApply") ? "approve_supply" : "offline_approve_supply", "1");
                if (store == null) {
                    store = new JsonObject();
                    store.addProperty("id", Backend.parse(uid, 0));   // a store goes by its owner's user id (the app chats with it, lists it by "uid")
                    store.addProperty("uid", uid);
                    store.addProperty("mobile", str(user, "mobile"));
                    collection("supply/supply").add(store);
                }
                store.add("supply_id", store.get("id"));
                for (String k : new String[]{"name", "supply_name"}) store.addProperty(k, r.param("name"));
                for (String k : new String[]{"logo", "province", "city", "county", "town", "industry_id"}) store.addProperty(k, r.param(k));
                for (String k : new String[]{"iname", "industry_name"}) store.addProperty(k, industry(r.param("industry_id")));
                store.addProperty("offline", p.endsWith("OfflineSupplyApply") ? 1 : 0);
                return ok(new JsonPrimitive(true));
            }
            case "buyer/waimaiorder/Create": {   // a local shop's takeout order of the goods chosen in the offline cart, unpaid
                JsonObject shop = null, o = new JsonObject();
                for (JsonObject s : collection("supply/supply")) if (str(s, "id").equals(r.param("supply_id"))) shop = s;
                if (shop == null) return fail("no such store");
                JsonArray products = new JsonArray();
                BigDecimal total = BigDecimal.ZERO;
                int count = 0;
                for (JsonElement e : json(r.param("product_list").isEmpty() ? "[]" : r.param("product_list")).getAsJsonArray()) {
                    JsonObject g = null, row = new JsonObject();
                    for (JsonObject x : collection("basic/product")) if (str(x, "id").equals(str(e.getAsJsonObject(), "product_id")) && str(x, "supply_id").equals(str(shop, "id"))) g = x;
                    if (g == null || Backend.parse(str(e.getAsJsonObject(), "num"), 0) < 1) return fail("no such product in this store");
                    for (String k : new String[]{"product_id", "product_name", "image", "sell_price"}) row.addProperty(k, str(g, k.equals("product_id") ? "id" : k));
                    row.addProperty("num", str(e.getAsJsonObject(), "num"));
                    total = total.add(new BigDecimal(str(g, "sell_price")).multiply(new BigDecimal(str(row, "num"))));
                    count += Backend.parse(str(row, "num"), 0);
                    products.add(row);
                }
                if (products.size() == 0) return fail("choose the goods");
                o.addProperty("id", String.valueOf(nextId++));
                o.addProperty("order_no", "NO" + str(o, "id"));
                o.addProperty("uid", uid);
                o.addProperty("supply_id", str(shop, "id"));
                o.addProperty("supply_name", str(shop, "name"));
                o.addProperty("order_type", r.param("order_type"));
                o.addProperty("status", "0");
                Backend.statusName("buyer/order", o);
                o.addProperty("create_time", System.currentTimeMillis() / 1000);
                o.add("products", products);
                o.addProperty("num", String.valueOf(count));   // the order's items, as its rows show them
                o.addProperty("total", total.toPlainString());
                collection("buyer/order").add(o);
                return ok(json("{\"ids\":\"" + str(o, "id") + "\",\"tname\":\"orders\"}"));
            }
            case "user/register/CreateEnterOrder": {   // the entry fee's order; paying it goes through the (unpaid) payment paths
                JsonObject order = new JsonObject();
                order.addProperty("order_id", nextId++);
                order.addProperty("table_name", "enter_order");
                return ok(order);
            }
        }
        if (store == null) return fail("no store: apply to open one first");

        switch (p) {
            case "supply/supply/GetSupplyInfo":
                return ok(store);
            case "supply/supply/Update":
                for (String[] k : new String[][]{{"shop_name", "name"}, {"shop_name", "supply_name"}, {"logo_img", "logo"}, {"backgroud", "backgroud"},
                        {"mobileshophome_images", "banner_wap"}, {"longitude", "longitude"}, {"latitude", "latitude"}, {"tel", "tel"}, {"desc", "desc"}})
                    if (r.params.containsKey(k[0])) store.addProperty(k[1], r.param(k[0]));
                return ok(new JsonPrimitive(true));
            case "supply/report/GetOperationReport":
                return ok(report(sid));
            case "user/wallet/Lists": {
                JsonObject w = new JsonObject();
                BigDecimal total = BigDecimal.ZERO;
                JsonArray rows = new JsonArray();
                for (JsonObject o : orders(sid)) if (Backend.parse(str(o, "status"), 0) >= 1) {
                    JsonObject row = new JsonObject();
                    row.addProperty("number", money(o).toPlainString());
                    row.addProperty("type_name", "Order income");
                    row.addProperty("w_time", millis(str(o, "create_time")) / 1000);
                    row.addProperty("remark", str(o, "order_no").isEmpty() ? str(o, "id") : str(o, "order_no"));
                    rows.add(row);
                    total = total.add(money(o));
                }
                w.addProperty("totalMoney", total.toPlainString());
                w.add("list", json("{\"data\":" + rows + "}"));
                return ok(w);
            }
        }
        if (p.startsWith("supply/product/")) return product(r, p.substring(15), sid);
        if (p.startsWith("supply/category/")) return own(r, "supply/category", p.substring(16), sid);
        if (p.startsWith("supply/spec/")) return own(r, "supply/spec", p.substring(12), sid);
        if (p.startsWith("supply/freight/")) return own(r, "supply/freight", p.substring(15), sid);
        if (p.startsWith("supply/order/")) return order(r, p.substring(13), sid);
        if (p.startsWith("supply/refund/")) return refund(r, p.substring(14), user, sid);
        return null;
    }

    /** The store's goods: the platform's goods (basic/product) whose supply_id is the store's. */
    static JsonObject product(Req r, String a, String sid) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : collection("basic/product")) if (str(g, "supply_id").equals(sid)) goods.add(g);
        switch (a) {
            case "GetReleaseConfig":   // data.json "shape" puts the product beside the release choices, its specs as saved keyed by place
                for (JsonObject g : goods) if (str(g, "id").equals(r.param("id"))) {
                    JsonObject out = g.deepCopy(), specs = new JsonObject();
                    if (str(g, "spec_price").startsWith("[")) for (JsonElement e : json(str(g, "spec_price")).getAsJsonArray()) {
                        if (!e.getAsJsonObject().has("spec_value")) e.getAsJsonObject().add("spec_value", e.getAsJsonObject().get("spec_group"));   // the spec screen names a row's values in spec_group
                        specs.add(String.valueOf(specs.size()), e);
                    }
                    else for (JsonObject x : Mall.exts(str(g, "id"))) {   // seed goods: their ext rows (goods without specs are their own), in the editor's form
                        JsonObject s = new JsonObject();
                        s.addProperty("spec_value", str(x, "spec"));
                        s.addProperty("sell_price", str(x, "sell_price"));
                        s.addProperty("stock", str(x, "stock_virtual"));
                        s.addProperty("asset_price", str(g, "score_price"));
                        specs.add(String.valueOf(specs.size()), s);
                    }
                    if (specs.size() > 0) out.addProperty("edit_spec_price", specs.toString());
                    return ok(out);
                }
                return ok(new JsonObject());
            case "Lists": {
                JsonArray rows = new JsonArray();
                for (JsonObject g : goods) {
                    if (!r.param("is_show").isEmpty() && !r.param("is_show").equals(str(g, "is_show"))) continue;
                    if (!r.param("status").isEmpty() && !r.param("status").equals(str(g, "status"))) continue;
                    if (!g.has("image_list")) (g = g.deepCopy()).addProperty("image_list", str(g, "image"));   // seed goods: their one picture
                    rows.add(g);
                }
                JsonObject page = new JsonObject();
                page.addProperty("total", rows.size());
                page.add("data", page(rows, r));
                return ok(page);
            }
            case "Add":
            case "Update": {
                JsonObject g = null;
                for (JsonObject x : goods) if (str(x, "id").equals(r.param("id"))) g = x;
                if (a.equals("Update") && !r.param("id").isEmpty() && g == null) return fail("no such product");
                if (r.param("product_name").trim().isEmpty()) return fail("the product name is required");
                if (g == null) {
                    g = new JsonObject();
                    g.addProperty("id", nextId++);
                    g.addProperty("supply_id", Backend.parse(sid, 0));
                    g.addProperty("is_show", "1");
                    g.addProperty("symbol_price", "¥");
                    g.addProperty("status", "1");
                    g.addProperty("sell_num", 0);
                    g.addProperty("sale_num", 0);
                    g.addProperty("look_num", 0);
                    g.addProperty("w_time", System.currentTimeMillis() / 1000);
                    collection("basic/product").add(g);
                }
                for (Map.Entry<String, JsonElement> e : r.fields().entrySet()) if (!e.getKey().equals("id")) g.add(e.getKey(), e.getValue());
                g.add("product_id", g.get("id"));
                g.add("name", g.get("product_name"));
                if (str(g, "image").startsWith("[")) {   // the publish screen sends its pictures as a JSON array
                    List<String> pics = new ArrayList<>();
                    for (JsonElement e : json(str(g, "image")).getAsJsonArray()) pics.add(e.getAsString());
                    g.addProperty("image", String.join(",", pics));
                }
                g.addProperty("image_list", str(g, "image"));
                g.addProperty("image", str(g, "image").split(",")[0]);
                g.add("category_supply_id", g.get("category_supply_id"));
                try {
                    JsonElement sp = json(str(g, "spec_price"));
                    JsonArray rows = sp.isJsonArray() ? sp.getAsJsonArray() : new JsonArray();
                    if (sp.isJsonObject()) for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject().entrySet()) rows.add(e.getValue());
                    JsonObject first = rows.get(0).getAsJsonObject();
                    if (str(first, "market_price").isEmpty()) first.addProperty("market_price", str(g, "market_price").isEmpty() ? "0" : str(g, "market_price"));   // optional on the spec page: blank keeps the goods' figure
                    for (String k : new String[]{"sell_price", "market_price"}) if (first.has(k)) g.add(k, first.get(k));
                    g.addProperty("score_price", !str(first, "asset_price").isEmpty() ? str(first, "asset_price") : str(g, "score_price").isEmpty() ? "0" : str(g, "score_price"));   // the spec page's points price, optional as the market price
                    int stock = 0;   // the goods' stock is its specs' stock together
                    for (JsonElement e : rows) stock += Backend.parse(str(e.getAsJsonObject(), "stock"), 0);
                    if (first.has("stock")) g.addProperty("stock", String.valueOf(stock));
                    g.add("stock_num", g.get("stock"));
                    g.add("stock_virtual", g.get("stock"));   // what a buyer can order
                    Map<String, String> names = new java.util.HashMap<>();   // what buyers choose from: the store's spec values a row's spec_group ("1:12;2:21") names
                    java.util.Set<String> chosen = new java.util.HashSet<>();
                    for (JsonElement e : rows) chosen.addAll(List.of(str(e.getAsJsonObject(), "spec_group").split(";")));
                    JsonArray groups = new JsonArray();   // the goods' spec groups, as the buyer's size popup lists them
                    for (JsonObject s : collection("supply/spec")) if (str(s, "supply_id").equals(sid)) {
                        JsonArray values = new JsonArray();
                        for (JsonElement v : s.getAsJsonArray("child")) {
                            names.put(str(s, "id") + ":" + str(v.getAsJsonObject(), "id"), str(v.getAsJsonObject(), "name"));
                            if (chosen.contains(str(s, "id") + ":" + str(v.getAsJsonObject(), "id")))
                                values.add(json("{\"spec_value_id\":\"" + str(v.getAsJsonObject(), "id") + "\",\"spec_value_name\":" + v.getAsJsonObject().get("name") + "}"));
                        }
                        if (values.size() > 0) groups.add(json("{\"spec_id\":\"" + str(s, "id") + "\",\"spec_name\":" + s.get("name") + ",\"spec_value\":" + values + "}"));
                    }
                    g.add("spec", groups);
                    String pid = str(g, "id");
                    List<JsonObject> old = new ArrayList<>(), exts = collection("basic/product_ext");
                    for (JsonObject x : exts) if (str(x, "product_id").equals(pid)) old.add(x);
                    exts.removeAll(old);
                    for (JsonElement e : rows) if (!str(e.getAsJsonObject(), "spec_group").isEmpty()) {   // each row an ext (keeping the id of the old one of its spec: carts hold it)
                        String spec = str(e.getAsJsonObject(), "spec_group");
                        JsonObject x = old.stream().filter(o -> str(o, "spec").equals(spec)).findFirst().orElseGet(() -> json("{\"id\":" + nextId++ + "}").getAsJsonObject());
                        List<String> label = new ArrayList<>();
                        for (String pair : spec.split(";")) label.add(names.getOrDefault(pair, ""));
                        x.add("product_id", g.get("id"));
                        x.addProperty("spec", spec);
                        x.addProperty("spec_name", String.join(",", label));
                        x.addProperty("sell_price", str(e.getAsJsonObject(), "sell_price"));
                        x.addProperty("stock_virtual", Backend.parse(str(e.getAsJsonObject(), "stock"), 0));
                        exts.add(x);
                    }
                } catch (RuntimeException noSpecs) {
                    // a product saved before its specs keeps its price unset
                }
                return ok(g.get("id"));
            }
            case "UpdateShow":
            case "UpdateCategory":
            case "Delete": {
                List<String> ids = List.of(r.first("id_str", "id").split(","));
                List<JsonObject> hit = new ArrayList<>();
                for (JsonObject g : goods) if (ids.contains(str(g, "id"))) hit.add(g);
                if (hit.isEmpty()) return fail("no such product");
                for (JsonObject g : hit) {
                    if (a.equals("Delete")) collection("basic/product").remove(g);
                    else if (a.equals("UpdateShow")) g.addProperty("is_show", r.param("is_show"));
                    else g.addProperty("category_supply_id", r.param("scategory_id"));
                }
                return ok(new JsonPrimitive(true));
            }
        }
        return fail("unknown path supply/product/" + a);
    }

    /** The store's own categories, spec templates and freight templates, each item with the store's supply_id. */
    static JsonObject own(Req r, String coll, String a, String sid) {
        List<JsonObject> all = collection(coll), mine = new ArrayList<>();
        for (JsonObject o : all) if (str(o, "supply_id").equals(sid)) mine.add(o);
        JsonObject it = null;
        for (JsonObject o : mine) if (str(o, "id").equals(r.first("spec_id", "id", "freightExtId"))) it = o;
        if (a.matches("Lists|FreightList|GetCategorySpec")) {
            JsonArray rows = new JsonArray();
            for (JsonObject o : mine) {
                if (coll.equals("supply/category") && !r.param("parent_id").isEmpty() && !r.param("parent_id").equals(str(o, "parent_id"))) continue;
                rows.add(o);
            }
            if (coll.equals("supply/category")) return ok(json("{\"data\":" + rows + "}"));
            if (coll.equals("supply/freight")) return ok(json("{\"current_page\":1,\"data\":" + page(rows, r) + "}"));
            return ok(rows);
        }
        if (a.matches("Add|FreightInsert")) {
            String name = r.first("category_name", "spec_name", "freight_name").trim();
            if (name.isEmpty()) return fail("the name is required");
            it = new JsonObject();
            it.addProperty("id", nextId++);
            it.addProperty("supply_id", sid);
            all.add(it);
        } else if (it == null && !a.equals("FreightExtDelete")) return fail("not found");
        switch (a) {
            case "Delete":
            case "FreightDelete":
                all.remove(it);
                return ok(new JsonPrimitive(true));
            case "FreightInfo":
                return ok(it);
            case "FreightExtDelete":
                for (JsonObject o : mine) if (o.has("ext_list")) for (JsonElement e : o.getAsJsonArray("ext_list"))
                    if (str(e.getAsJsonObject(), "id").equals(r.param("freightExtId"))) {
                        o.getAsJsonArray("ext_list").remove(e);
                        return ok(new JsonPrimitive(true));
                    }
                return fail("not found");
            case "SpecValueAdd":
            case "SpecValueDelete": {
                JsonArray child = it.getAsJsonArray("child");
                if (a.equals("SpecValueAdd")) {
                    if (r.param("spec_value_name").trim().isEmpty()) return fail("the value is required");
                    child.add(json("{\"id\":" + nextId++ + ",\"name\":" + new JsonPrimitive(r.param("spec_value_name").trim()) + "}"));
                } else {
                    List<String> ids = List.of(r.param("spec_value_id").split(","));
                    for (int i = child.size() - 1; i >= 0; i--) if (ids.contains(str(child.get(i).getAsJsonObject(), "id"))) child.remove(i);
                }
                return ok(new JsonPrimitive(true));
            }
        }
        if (coll.equals("supply/category")) {
            it.addProperty("category_id", str(it, "id"));
            if (r.params.containsKey("category_name")) it.addProperty("category_name", r.param("category_name"));
            if (!it.has("parent_id")) it.addProperty("parent_id", r.param("parent_id").isEmpty() ? "0" : r.param("parent_id"));
            it.addProperty("ceng", str(it, "parent_id").equals("0") ? "1" : "2");
        } else if (coll.equals("supply/spec")) {
            if (r.params.containsKey("spec_name")) it.addProperty("name", r.param("spec_name").trim());
            if (!it.has("child")) {
                JsonArray child = new JsonArray();
                for (String v : r.param("spec_value_data").split(",")) if (!v.trim().isEmpty())
                    child.add(json("{\"id\":" + nextId++ + ",\"name\":" + new JsonPrimitive(v.trim()) + "}"));
                it.add("child", child);
                it.addProperty("cid", r.param("cid"));
            }
        } else {
            for (String k : new String[]{"freight_name", "freight_type"}) if (r.params.containsKey(k)) it.addProperty(k, r.param(k));
            for (JsonElement t : Backend.obj("fixed").getAsJsonObject("supply/freight/FreightConfig").getAsJsonArray("freight_type"))
                if (str(t.getAsJsonObject(), "code").equals(str(it, "freight_type"))) it.add("freight_type_hint", t.getAsJsonObject().get("name"));
            JsonArray ext = r.param("freight_ext").isEmpty() ? new JsonArray() : json(r.param("freight_ext")).getAsJsonArray();
            for (JsonElement e : ext) if (str(e.getAsJsonObject(), "id").isEmpty()) e.getAsJsonObject().addProperty("id", String.valueOf(nextId++));
            if (r.params.containsKey("freight_ext")) it.add("ext_list", ext);
        }
        return ok(new JsonPrimitive(true));
    }

    static JsonObject order(Req r, String a, String sid) {
        if (a.equals("GetOrderList")) {
            List<String> states = List.of(r.param("_search_aal_status").split(","));
            JsonArray rows = new JsonArray();
            List<JsonObject> all = orders(sid);
            java.util.Collections.reverse(all);   // newest first, as the buyer's own list
            for (JsonObject o : all) if (states.contains(str(o, "status"))) rows.add(row(o));
            return ok(json("{\"list\":{\"data\":" + page(rows, r) + "}}"));
        }
        if (a.equals("GetTicketInfo") || a.equals("UseTicket")) {   // an order's ticket: its "ticket", else its number
            String t = r.first("ticket_no", "ticket", "code").trim();
            for (JsonObject o : orders(sid)) if (!t.isEmpty() && t.equals(first(o, "ticket", "order_no", "id"))) {
                if (str(o, "ticket_used").equals("1")) return fail("this ticket has been used");
                if (!str(o, "status").matches("[123]")) return fail("the order of this ticket is not paid");
                if (a.equals("GetTicketInfo")) {
                    JsonObject info = new JsonObject(), row = row(o);
                    row.addProperty("username", buyer(str(o, "uid")));
                    row.addProperty("w_time", millis(str(o, "create_time")) / 1000);
                    info.add("order", row);
                    info.add("orderStatus", o.get("status_name"));
                    info.add("product", row.getAsJsonArray("product_list").size() > 0 ? row.getAsJsonArray("product_list").get(0) : new JsonObject());
                    return ok(info);
                }
                o.addProperty("ticket_used", "1");
                o.addProperty("status", "3");
                o.addProperty("status_name", "Received");
                return ok(new JsonPrimitive(true));
            }
            return fail("no order of this store has that ticket");
        }
        JsonObject o = null;
        for (JsonObject x : orders(sid)) if (str(x, "id").equals(r.first("id", "order_id"))) o = x;
        if (o == null) return fail("no such order");
        switch (a) {
            case "View": {
                JsonObject v = new JsonObject(), order = row(o), log = new JsonObject();
                order.addProperty("w_time", str(o, "create_time"));
                order.addProperty("pay_time", str(o, "pay_time").isEmpty() ? str(o, "create_time") : str(o, "pay_time"));
                order.addProperty("desc", str(o, "remark"));
                order.addProperty("logistics_type", str(o, "logistics_type").isEmpty() ? "1" : str(o, "logistics_type"));
                order.addProperty("username", buyer(str(o, "uid")));
                log.addProperty("user_id", str(o, "uid"));
                log.addProperty("rec_name", first(o, "rec_name", "name", "contact"));
                log.addProperty("rec_tel", first(o, "rec_tel", "mobile", "tel"));
                log.addProperty("rec_addr", first(o, "rec_addr", "address", "detail"));
                v.add("order", order);
                v.add("logistics", log);
                v.add("order_list", order.get("product_list"));
                JsonArray companies = new JsonArray();
                for (JsonObject c : collection("basic/logistics")) companies.add(c);
                v.add("log_companies", companies);
                return ok(v);
            }
            case "Send": {
                if (!str(o, "status").equals("1")) return fail("only a paid order waiting to be sent can be sent");
                o.addProperty("status", "2");
                o.addProperty("status_name", "Shipped");
                o.addProperty("company_id", r.param("company_id"));
                o.addProperty("com_no", r.param("com_no"));
                for (JsonObject c : collection("basic/logistics")) if (str(c, "id").equals(r.param("company_id"))) o.addProperty("com_name", str(c, "com_name"));
                o.addProperty("send_time", System.currentTimeMillis() / 1000);   // what the buyer's tracking shows
                return ok(new JsonPrimitive(true));
            }
            case "CloseOrder":
                if (!str(o, "status").equals("0")) return fail("only an unpaid order can be closed");
                o.addProperty("status", "-1");
                o.addProperty("status_name", "Closed");
                return ok(new JsonPrimitive(true));
        }
        return fail("unknown path supply/order/" + a);
    }

    static JsonObject refund(Req r, String a, JsonObject user, String sid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject f : collection("buyer/refund")) if (str(f, "supply_id").equals(sid)) mine.add(f);
        switch (a) {
            case "GetSummary": {
                JsonObject s = new JsonObject();
                int wait = 0;
                for (JsonObject f : mine) if (state(f).equals("waitAgree")) wait++;
                s.addProperty("wait_deal_num", String.valueOf(wait));
                if (!mine.isEmpty()) {
                    JsonObject last = mine.get(mine.size() - 1), l = new JsonObject();
                    l.addProperty("refund_no", str(last, "id"));
                    l.addProperty("format_time", format(str(last, "create_time")));
                    l.addProperty("refund_type", type(last));
                    s.add("last_refund", l);
                }
                return ok(s);
            }
            case "Lists": {
                JsonArray rows = new JsonArray();
                for (JsonObject f : mine) {
                    if (!r.param("_search_status").isEmpty() && !r.param("_search_status").equals(str(f, "status"))) continue;
                    if (!r.param("_search_refund_no").isEmpty() && !r.param("_search_refund_no").equals(str(f, "id"))) continue;
                    if (!r.param("_search_order_no").isEmpty() && !r.param("_search_order_no").equals(str(detail(f), "order_no"))) continue;
                    if (!r.param("_search_buyer_username").isEmpty() && !buyer(str(f, "uid")).contains(r.param("_search_buyer_username"))) continue;
                    JsonObject row = detail(f);
                    row.addProperty("refund_status_cn", REFUND_STATE_NAMES[List.of(REFUND_STATES).indexOf(state(f))]);
                    row.addProperty("send_status_cn", str(orderOf(f), "status_name"));
                    rows.add(row);
                }
                return ok(json("{\"list\":{\"data\":" + page(rows, r) + "}}"));
            }
        }
        JsonObject f = null;
        for (JsonObject x : mine) if (str(x, "id").equals(r.first("refund_id", "refund_no", "id"))) f = x;
        if (f == null) return fail("no such refund");
        String before = state(f);
        switch (a) {
            case "Info":
                return ok(detail(f));
            case "GetHistory":
                return ok(f.has("history") ? f.getAsJsonArray("history") : new JsonArray());
            case "Agree":
            case "ReceiveAgree":
                if (!before.equals(a.equals("Agree") ? "waitAgree" : "waitConfirm")) return fail("the refund is not waiting for this");
                f.addProperty("status", a.equals("Agree") && goodsBack(f) ? "1" : "3");
                return log(f, user, a.equals("Agree") ? "Seller agreed to the refund" : "Seller received the goods and refunded", "");
            case "Refuse":
            case "RefuseReturn":
                if (r.param("reason").isEmpty()) return fail("choose a reason");
                if (!before.equals("waitAgree") && !before.equals("waitConfirm")) return fail("the refund can't be refused now");
                f.addProperty("status", "4");
                String why = r.param("reason");
                for (JsonElement c : obj("fixed").getAsJsonArray("supply/refund/GetRefundReasonConf"))
                    if (str(c.getAsJsonObject(), "id").equals(r.param("reason"))) why = str(c.getAsJsonObject(), "item");
                f.addProperty("refuse_reason", why);
                return log(f, user, "Seller refused: " + why + " " + r.param("remark"), r.param("pics"));
            case "UpdateReturnAddress":
                if (r.param("name").isEmpty() || r.param("mobile").isEmpty() || r.param("address").isEmpty()) return fail("name, phone and address are required");
                for (String k : new String[]{"name", "mobile", "address"}) f.addProperty("return_" + k, r.param(k));
                return log(f, user, "Return address: " + r.param("name") + " " + r.param("mobile") + " " + r.param("address") + " " + r.param("remark"), "");
            case "Remark":
            case "AddEvidence":
                if (r.param("remark").trim().isEmpty()) return fail("say something");
                return log(f, user, r.param("remark"), r.param("pics"));
        }
        return fail("unknown path supply/refund/" + a);
    }

    static JsonObject log(JsonObject f, JsonObject user, String text, String pics) {
        if (!f.has("history")) f.add("history", new JsonArray());
        JsonObject h = new JsonObject();
        h.addProperty("name", str(user, "nickName"));
        h.addProperty("avatar", str(user, "ico"));
        h.addProperty("format_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        h.addProperty("log_str", text.trim());
        JsonArray ps = new JsonArray();
        for (String s : pics.split(",")) if (!s.isEmpty()) ps.add(s);
        h.add("pics", ps);
        f.getAsJsonArray("history").add(h);
        return ok(new JsonPrimitive(true));
    }

    /** A refund in AuditingBean's shape, with its order's first product. */
    static JsonObject detail(JsonObject f) {
        JsonObject d = f.deepCopy(), o = orderOf(f);
        JsonArray products = products(o);
        JsonObject pr = products.size() > 0 ? products.get(0).getAsJsonObject() : new JsonObject();
        d.addProperty("refund_no", str(f, "id"));
        d.addProperty("refund_type", type(f));
        d.addProperty("refund_status_en", state(f));
        d.addProperty("order_status_en", Backend.parse(str(o, "status"), 0) <= 1 ? "waitSend" : Backend.parse(str(o, "status"), 0) == 2 ? "waitConfirm" : "success");
        d.addProperty("cs_status_en", "cs_not_need");
        d.addProperty("can_guestbook", "1");
        d.addProperty("has_goods_return", goodsBack(f));
        d.addProperty("goods_status_cn", str(o, "status_name"));
        d.addProperty("format_remain_time", "7 days");
        d.addProperty("close_time", "");
        d.addProperty("w_time", format(str(f, "create_time")));
        d.addProperty("order_no", str(o, "order_no").isEmpty() ? str(o, "id") : str(o, "order_no"));
        d.addProperty("pay_time", format(str(o, "create_time")));
        d.addProperty("buyer_id", str(f, "uid"));
        d.addProperty("buyer_name", buyer(str(f, "uid")));
        d.addProperty("refund_reason_cn", str(f, "reason"));
        d.addProperty("refund_reason_desc", str(f, "remark"));
        d.add("refund_fee", json("[{\"amount\":\"" + str(f, "money") + "\"}]"));
        d.add("logistics", json("{\"logistics_com\":\"\",\"logistics_no\":\"\"}"));
        d.addProperty("product_name", str(pr, "product_name"));
        d.addProperty("image", str(pr, "image"));
        d.addProperty("sell_price", str(pr, "sell_price"));
        d.addProperty("product_num", str(pr, "num"));
        d.addProperty("spec_name", str(pr, "spec_name"));
        return d;
    }

    static String state(JsonObject f) {
        int s = Backend.parse(str(f, "status"), 0);
        return s >= 0 && s < REFUND_STATES.length ? REFUND_STATES[s] : "closed";
    }

    static boolean goodsBack(JsonObject f) {
        return str(f, "refund_type").equals("2") || str(f, "type").equals("2");
    }

    static String type(JsonObject f) {
        return goodsBack(f) ? "Return and refund" : "Refund only";
    }

    static JsonObject orderOf(JsonObject f) {
        for (JsonObject o : collection("buyer/order")) if (str(o, "id").equals(str(f, "order_id"))) return o;
        return new JsonObject();
    }

    static List<JsonObject> orders(String sid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : collection("buyer/order")) if (str(o, "supply_id").equals(sid)) out.add(o);
        return out;
    }

    /** An order in MerchantOrdersallListDataBean's shape. */
    static JsonObject row(JsonObject o) {
        JsonObject row = o.deepCopy();
        JsonArray list = new JsonArray();
        int n = 0;
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : products(o)) {
            JsonObject pr = e.getAsJsonObject().deepCopy();
            pr.add("product_num", pr.get("num"));
            n += Backend.parse(str(pr, "num"), 1);
            sum = sum.add(new BigDecimal(str(pr, "sell_price").isEmpty() ? "0" : str(pr, "sell_price")).multiply(BigDecimal.valueOf(Backend.parse(str(pr, "num"), 1))));
            list.add(pr);
        }
        row.addProperty("order_no", str(o, "order_no").isEmpty() ? str(o, "id") : str(o, "order_no"));
        row.addProperty("status", Backend.parse(str(o, "status"), 0));
        row.addProperty("status_str", str(o, "status_name"));
        row.addProperty("number_total", String.valueOf(n));
        row.addProperty("sell_price_total", sum.toPlainString());
        row.addProperty("yunfei", str(o, "yunfei").isEmpty() ? "0" : str(o, "yunfei"));
        row.addProperty("store_name", buyer(str(o, "uid")));
        row.add("product_list", list);
        row.remove("refund_info");
        return row;
    }

    static JsonArray products(JsonObject o) {
        JsonElement p = o.get("products");
        if (p == null) return new JsonArray();
        return p.isJsonArray() ? p.getAsJsonArray() : json(p.getAsString()).getAsJsonArray();
    }

    static BigDecimal money(JsonObject o) {
        String t = str(o, "total");
        if (!t.isEmpty()) return new BigDecimal(t);
        return new BigDecimal(str(row(o), "sell_price_total"));
    }

    /** Today's figures (its orders; its goods and store pages read, favourites and cart adds the mall saw) and the last seven days' income of the store's paid orders. */
    static JsonObject report(String sid) {
        JsonObject rep = new JsonObject(), week = new JsonObject();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd"), name = new SimpleDateFormat("EEE", java.util.Locale.ENGLISH);
        long now = System.currentTimeMillis();
        String today = day.format(new Date(now)), yesterday = day.format(new Date(now - 86400000L));
        BigDecimal inToday = BigDecimal.ZERO, inYesterday = BigDecimal.ZERO;
        int ordersToday = 0, waitPay = 0, waitSend = 0;
        for (int i = 6; i >= 0; i--) week.addProperty(name.format(new Date(now - i * 86400000L)), "0.00");
        for (JsonObject o : orders(sid)) {
            int s = Backend.parse(str(o, "status"), 0);
            String d = day.format(new Date(millis(str(o, "create_time"))));
            if (d.equals(today)) ordersToday++;
            if (s == 0) waitPay++;
            if (s == 1) waitSend++;
            if (s < 1) continue;
            if (d.equals(today)) inToday = inToday.add(money(o));
            if (d.equals(yesterday)) inYesterday = inYesterday.add(money(o));
            String w = name.format(new Date(millis(str(o, "create_time"))));
            if (week.has(w) && now - millis(str(o, "create_time")) < 7 * 86400000L)
                week.addProperty(w, new BigDecimal(week.get(w).getAsString()).add(money(o)).setScale(2).toPlainString());
        }
        rep.addProperty("income_today", inToday.setScale(2).toPlainString());
        rep.addProperty("income_yestoday", inYesterday.setScale(2).toPlainString());
        rep.addProperty("order_today", String.valueOf(ordersToday));
        for (String k : new String[]{"browse_product", "browse_supply", "favorite", "cart"})   // what the mall saw of the store today
            rep.addProperty(k + "_today", String.valueOf(collection("supply/report/seen").stream()
                    .filter(e -> str(e, "supply_id").equals(sid) && str(e, "kind").equals(k) && day.format(new Date(millis(str(e, "w_time")))).equals(today)).count()));
        rep.addProperty("wait_pay", String.valueOf(waitPay));
        rep.addProperty("wait_send", String.valueOf(waitSend));
        rep.add("income_week", week);
        return rep;
    }

    static long millis(String t) {
        long v = Backend.parse(t, 0);
        if (v == 0) try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis();
        }
        return v < 100000000000L ? v * 1000 : v;
    }

    static String format(String t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis(t)));
    }

    static JsonArray page(JsonArray rows, Req r) {
        int size = Backend.parse(r.first("limit", "pagesize", "page_size", "per_page", "rows"), 10), at = Math.max(1, Backend.parse(r.param("page"), 1));
        JsonArray out = new JsonArray();
        for (int i = (at - 1) * size; i < Math.min(rows.size(), at * size); i++) out.add(rows.get(i));
        return out;
    }

    static String first(JsonObject o, String... keys) {
        for (String k : keys) if (!str(o, k).isEmpty()) return str(o, k);
        return "";
    }

    static String buyer(String uid) {
        for (JsonObject a : Backend.accounts) if (str(a, "innerAccount").equals(uid)) return str(a, "nickName");
        return uid;
    }

    static String industry(String id) {
        for (JsonObject i : collection("basic/industry")) if (str(i, "id").equals(id)) return str(i, "name");
        return "";
    }
}
