// Stand-in for the app's own HTTP server, buyer mall part (local runs and tests only): the paths that
// compute an answer from what is kept - a product's detail page, its description, specs and reviews (a local
// shop's too), the category tree, goods and store lists with their filters, an industry's sub-industries,
// a store's home, the order preview, orders (one per store) with their detail, shipment and counters, favourites and browsing
// history, receipt codes and quick payments.
package stubs.backend;

import static stubs.backend.Backend.collection;
import static stubs.backend.Backend.fail;
import static stubs.backend.Backend.json;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.page;
import static stubs.backend.Backend.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Mall implements Backend.Area {
    /** The order statuses of the app's order tabs (OrderListFragment) and their names. */
    static final Map<String, String> STATUS_TABS = Map.of("waitPay", "0", "waitSend", "1", "waitConfirm", "2", "waitRate", "3", "success", "3");

    /** A test's own call, in place of the payment notice this stand-in never gets: the quick order is paid, to the payee's points. */
    public static void paid(String orderId) {
        synchronized (Backend.class) {
            JsonObject q = byId("buyer/quickorder", orderId);
            q.addProperty("pay_status", 1);
            q.addProperty("pay_time", System.currentTimeMillis() / 1000);
            Wallet.move(str(q, "payee"), "money", Double.parseDouble(str(q, "price_pay")), "receipt", str(q, "payer_name") + " " + str(q, "remark"));
        }
    }

    @Override
    public JsonObject serve(Req r, JsonObject user) {
        String p = r.path, uid = user == null ? "" : str(user, "innerAccount");
        boolean personal = p.startsWith("user/") || p.startsWith("buyer/");
        switch (p) {
            case "supply/product/GetProductDetail": return detail(r, uid);
            case "basic/product_ext/Info": return ext(r);
            case "basic/product/Desc": return byId("basic/product", r.first("product_id", "id")) == null ? fail("no such product")
                    : ok(new JsonPrimitive(str(byId("basic/product", r.first("product_id", "id")), "desc")));
            case "basic/category/Lists":   // the categories under the one named (0: the top ones)
            case "basic/category/Listss": return ok(new com.google.gson.Gson().toJsonTree(mine("basic/category", "", "parent_id", r.param("category_id"))));
            case "basic/product/Listss": return ok(page(p, goods(r), r));
            case "basic/brand/Lists": return ok(pageOf(Backend.filter(collection("basic/brand"), r), r));
            case "basic/area/GetHotArea": return ok(new com.google.gson.Gson().toJsonTree(mine("basic/area", "", "pcode", "0")));
            case "supply/supply/Lists": return ok(page(p, stores(r), r));
            case "supply/industry/SubLists": return ok(subIndustries(r.param("industry")));
            case "supply/supply/GetSupplyIndex": return storeIndex(r, uid);
            case "supply/electvoucher/GetSupplyBonusInfo": {   // the store's pick-up vouchers (data.json); none for a store that runs no voucher scheme
                JsonObject vouchers = byId("supply/electvoucher/bonus", r.param("uid"));
                return ok(vouchers == null ? com.google.gson.JsonNull.INSTANCE : vouchers);
            }
            case "supply/product/GetSupplyProductInfo": return storeStats(r.param("supply_id"));
            case "user/user/getUserInfo": return user == null ? null : withReceiptCode(Backend.account(r, "getuserinfo", user), uid);
            case "buyer/evaluate/GetEvaluationByType": return ok(pageOf(r.param("supplyid").isEmpty() ? reviews(r.first("pid", "product_id"), r.param("type"))
                    : shopReviews(r.param("supplyid"), r.param("type")), r));
            default:
        }
        if (!personal || !p.matches("buyer/(order|evaluate|quickorder)/.*|buyer/cart/(Add|GetNums)|user/(favorite|history|quickorder|invoice)/.*|user/address/(Info|DefaultAddress)")) return null;
        if (user == null) return fail("请登录");
        switch (p) {
            case "buyer/cart/Add": return addToCart(r, uid);
            case "buyer/cart/GetNums": return ok(json(mine("buyer/cart", uid, null, null).isEmpty() ? "[]" : "[{\"type\":0,\"name\":\"All\"}]"));   // the cart's one kind, while it holds goods
            case "user/address/Info":
            case "user/address/DefaultAddress": return checkoutAddress(address(uid, r.param("id")));
            case "buyer/order/Preview": return preview(r, uid);
            case "buyer/order/Create": return create(r, user);
            case "buyer/order/GetOrderList": return orders(r, uid);
            case "buyer/order/View": return view(r, uid);
            case "buyer/order/Express": return express(r, uid);
            case "buyer/order/GetStatusCount": return statusCount(r, uid);
            case "buyer/order/ExpressCur": return latestShipments(uid);
            case "buyer/order/GetValidDelivery": return delivery(r);
            case "buyer/order/Receipt": {   // checked as a payment checks it; the change itself is the general one
                String refused = Wallet.payPassword(user, r.param("pay_pwd"));
                JsonObject o = order(r.param("id"), uid);
                if (refused == null && o != null) o.addProperty("confirm_time", System.currentTimeMillis() / 1000);   // what the trace's receipt step shows
                return refused == null ? null : fail(refused);
            }
            case "user/favorite/SetFavorite": return setFavorite(r, uid);
            case "user/favorite/GetFavoriteList": return ok(pageOf(mine("user/favorite", uid, "favType", r.param("favType")), r));
            case "user/favorite/Delete": return deleteFavorite(r, uid);
            case "user/history/getHistoryList": return ok(pageOf(mine("user/history", uid, null, null), r));
            case "buyer/order/Reject":
            case "buyer/order/Refund": return refund(r, uid);
            case "buyer/evaluate/AddEvaluation": return evaluate(r, user);
            case "buyer/evaluate/ZhuiEvaluation":
            case "buyer/evaluate/ZhuiEvaluations": return followUp(r, uid);
            case "user/invoice/InvoiceApply": return invoice(r, uid);
            case "user/invoice/HeaderLast": return last(mine("user/invoice", uid, null, null));
            case "user/invoice/InvoiceApplyView": return last(mine("user/invoice", uid, "order_no", r.param("order_no")));
            case "user/quickorder/CreateQrcode": return ok(new JsonPrimitive(payLink("user", uid, r)));
            case "buyer/quickorder/CreateQuickOrder": return quickOrder(r, user);
            case "user/quickorder/GetQuickOrderList": return quickOrders(r, uid);
            default: return null;
        }
    }

    static JsonObject detail(Req r, String uid) {
        JsonObject prod = byId("basic/product", r.param("id"));
        if (prod == null) return fail("no such product");
        prod.addProperty("look_num", Backend.parse(str(prod, "look_num"), 0) + 1);   // each detail read counts one view
        JsonObject store = byId("supply/supply", str(prod, "supply_id")), info = prod.deepCopy();
        info.addProperty("product_ext_id", str(exts(str(prod, "id")).get(0), "id"));
        if (!info.has("can_add_cart")) info.addProperty("can_add_cart", 1);
        if (!info.has("spec")) info.add("spec", new JsonArray());
        if (!info.has("image_list")) info.addProperty("image_list", str(prod, "image"));
        List<JsonObject> all = reviews(str(prod, "id"), "all");
        JsonObject d = new JsonObject(), sum = new JsonObject(), supply = new JsonObject(), eva = new JsonObject();
        d.add("productInfo", info);
        supply.addProperty("id", str(store, "id"));
        supply.addProperty("name", str(store, "name"));
        supply.addProperty("logo", str(store, "logo"));
        d.add("supplyInfo", supply);
        d.add("promotion", json("{\"promotion\":\"\",\"purchase_limit_max\":0}"));
        d.add("showfield", new JsonArray());
        d.addProperty("isFavorite", mine("user/favorite", uid, "favType", "0").stream().anyMatch(f -> str(f, "favId").equals(str(prod, "id"))) ? 1 : 0);
        for (String t : new String[]{"all", "img", "good", "normal", "bad"})
            sum.addProperty(t.equals("all") ? "sum" : t, reviews(str(prod, "id"), t).size());
        d.add("productEvaSum", sum);
        double marks = 0;
        for (String k : new String[]{"wl_lev", "ms_lev", "fh_lev", "fw_lev"}) {   // the mean of each mark of the store's reviews
            double mean = shopReviews(str(store, "id"), "all").stream().mapToDouble(v -> Double.parseDouble(str(v, k).isEmpty() ? "5" : str(v, k))).average().orElse(5);
            eva.add(k, json("{\"score\":\"" + String.format(Locale.ROOT, "%.1f", mean) + "\"}"));
            marks += mean;
        }
        info.addProperty("eva", String.format(Locale.ROOT, "%.1f", marks / 4));   // the store's score: the mean of all its marks
        d.add("supplyEvaluation", eva);
        JsonArray some = new JsonArray();
        for (JsonObject o : all.subList(0, Math.min(2, all.size()))) some.add(o);
        d.add("productEvaluation", some);
        d.addProperty("sendAddress", str(store, "city"));
        d.addProperty("need_look_length", "0");
        d.addProperty("productQrcode", "http://127.0.0.1:" + Backend.port + "/product/" + str(prod, "id"));
        if (!uid.isEmpty()) viewed(prod, store, uid);
        seen("browse_product", str(store, "id"));
        return ok(d);
    }

    /** Viewing a product puts it first in the viewer's browsing history. */
    static void viewed(JsonObject prod, JsonObject store, String uid) {
        List<JsonObject> history = collection("user/history");
        history.removeIf(h -> str(h, "uid").equals(uid) && str(h, "data_id").equals(str(prod, "id")));
        JsonObject h = new JsonObject();
        h.addProperty("id", Backend.nextId++);
        h.addProperty("uid", uid);
        h.addProperty("type", "0");
        h.addProperty("data_id", str(prod, "id"));
        h.addProperty("product_name", str(prod, "product_name"));
        h.addProperty("product_image", str(prod, "image"));
        h.addProperty("product_price", str(prod, "sell_price"));
        h.addProperty("product_market_price", str(prod, "market_price"));
        h.addProperty("product_supply_name", str(store, "name"));
        h.addProperty("supply_id", str(store, "id"));
        h.addProperty("supply_name", str(store, "name"));
        h.addProperty("supply_logo", str(store, "logo"));
        h.addProperty("w_time", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));   // the day, the list's header
        history.add(0, h);
    }

    /** What a store's operation report counts (browse_product, browse_supply, favorite, cart): one more of it today. */
    static void seen(String kind, String supplyId) {
        JsonObject s = new JsonObject();
        s.addProperty("supply_id", supplyId);
        s.addProperty("kind", kind);
        s.addProperty("w_time", System.currentTimeMillis() / 1000);
        collection("supply/report/seen").add(s);
    }

    /** A product's specs: the ext whose "spec" is the chosen "specId:valueId;..." (none: the product's first). */
    static JsonObject ext(Req r) {
        JsonObject prod = byId("basic/product", r.param("id"));
        if (prod == null) return fail("no such product");
        for (JsonObject e : exts(str(prod, "id")))
            if (r.param("spec").isEmpty() || str(e, "spec").equals(r.param("spec"))) {
                JsonObject out = e.deepCopy();
                out.addProperty("product_ext_id", str(e, "id"));
                out.addProperty("symbol_price", str(prod, "symbol_price"));
                out.addProperty("sell_type", 0);
                out.addProperty("score", "0");
                return ok(out);
            }
        return fail("no such spec");
    }

    /** The exts (specs with their price and stock) of a product; one without specs is its own ext. */
    static List<JsonObject> exts(String productId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : collection("basic/product_ext")) if (str(e, "product_id").equals(productId)) out.add(e);
        if (out.isEmpty()) {
            JsonObject prod = byId("basic/product", productId), e = new JsonObject();
            e.addProperty("id", productId);
            e.addProperty("product_id", productId);
            e.addProperty("spec", "");
            e.addProperty("spec_name", "");
            e.addProperty("sell_price", str(prod, "sell_price"));
            e.addProperty("stock_virtual", str(prod, "stock_virtual"));
            out.add(e);
        }
        return out;
    }

    /** An ext by its id; a cart row's id stands for the ext it holds. */
    static JsonObject extOf(String id) {
        for (JsonObject e : collection("basic/product_ext")) if (str(e, "id").equals(id)) return e;
        if (byId("basic/product", id) != null) return exts(id).get(0);
        JsonObject row = byId("buyer/cart", id);
        return row == null ? null : extOf(str(row, "peid"));
    }

    /** Goods by keyword, category (with its sub-categories), store, brand and price range, sorted by _order (_sort 1 = ascending). */
    static List<JsonObject> goods(Req r) {
        List<JsonObject> out = new ArrayList<>();
        String key = r.param("keyword").toLowerCase(Locale.ROOT);
        for (JsonObject o : collection("basic/product")) {
            BigDecimal price = new BigDecimal(str(o, "sell_price").isEmpty() ? "0" : str(o, "sell_price"));
            if (!key.isEmpty() && !str(o, "product_name").toLowerCase(Locale.ROOT).contains(key)) continue;
            JsonObject category = byId("basic/category", str(o, "category_id"));   // a category holds its sub-categories' goods
            if (!r.param("cid").isEmpty() && !str(o, "category_id").equals(r.param("cid")) && (category == null || !str(category, "parent_id").equals(r.param("cid")))) continue;
            if (!r.param("uid").isEmpty() && !str(o, "supply_id").equals(r.param("uid"))) continue;
            if (!r.param("scateId").isEmpty() && !str(o, "category_supply_id").equals(r.param("scateId"))) continue;   // the store's own category
            if (!r.param("brand_id").isEmpty() && !("," + r.param("brand_id") + ",").contains("," + str(o, "brand_id") + ",")) continue;
            if (r.param("priceStart").matches("[0-9.]+") && price.compareTo(new BigDecimal(r.param("priceStart"))) < 0) continue;
            if (r.param("priceEnd").matches("[0-9.]+") && price.compareTo(new BigDecimal(r.param("priceEnd"))) > 0) continue;
            JsonObject g = o.deepCopy();
            g.addProperty("user_id", str(o, "supply_id"));   // the store's owner, whose id is the store's, for "Visit the store"
            out.add(g);
        }
        String by = r.param("_order");
        if (!by.isEmpty()) {
            Comparator<JsonObject> c = Comparator.comparing(o -> new BigDecimal(str(o, by).isEmpty() ? "0" : str(o, by)));
            out.sort(r.param("_sort").equals("1") ? c : c.reversed());
        }
        return out;
    }

    /** Online stores by name, industry and the local shops' filter as ZenmeLixList fills it: category.name the
     *  sub-industry ("0": any), area.province a district and area.city its street, area.district the km from
     *  user_position, sorter.distance the order (distance, sale_num); each with its goods, their sales and its key
     *  (user_id) for the store page. */
    static List<JsonObject> stores(Req r) {
        List<JsonObject> out = new ArrayList<>();
        String key = r.first("supplyName", "name", "keyword").toLowerCase(Locale.ROOT);
        JsonObject filter = r.param("filter").isEmpty() ? new JsonObject() : json(r.param("filter")).getAsJsonObject();
        JsonElement pos = r.param("user_position").isEmpty() ? null : json(r.param("user_position"));   // "null" before a location is saved
        JsonObject at = pos != null && pos.isJsonObject() ? pos.getAsJsonObject() : new JsonObject();
        String sub = part(filter, "category", "name"), district = part(filter, "area", "province"), street = part(filter, "area", "city");
        String km = part(filter, "area", "district"), by = part(filter, "sorter", "distance");
        for (JsonObject s : collection("supply/supply")) {
            if (!key.isEmpty() && !str(s, "name").toLowerCase(Locale.ROOT).contains(key)) continue;
            if (!r.param("industry").isEmpty() && !r.param("industry").equals(str(s, "industry_id"))) continue;
            if (!sub.matches("0?") && !sub.equals(str(s, "industry_category_id"))) continue;
            if (!district.isEmpty() && (!district.equals(str(s, "county")) || !street.isEmpty() && !street.equals(str(s, "town")))) continue;
            if (!km.isEmpty() && km(at, s) > Backend.num(km, 0)) continue;
            JsonObject o = s.deepCopy();
            JsonArray products = new JsonArray();
            int sold = 0;
            for (JsonObject p : collection("basic/product")) if (str(p, "supply_id").equals(str(s, "id"))) {
                products.add(p);
                sold += Backend.parse(str(p, "sell_num"), 0);
            }
            o.addProperty("user_id", str(s, "id"));
            o.addProperty("sell_num", sold);
            o.addProperty("product_num", products.size());
            o.add("products", products);
            out.add(o);
        }
        if (by.equals("distance")) out.sort(Comparator.comparingDouble(o -> km(at, o)));
        if (by.equals("sale_num")) out.sort(Comparator.comparingInt((JsonObject o) -> Backend.parse(str(o, "sell_num"), 0)).reversed());
        return out;
    }

    /** A field of a part of the filter ("" if not sent). */
    static String part(JsonObject filter, String part, String field) {
        return filter.has(part) && filter.get(part).isJsonObject() ? str(filter.getAsJsonObject(part), field) : "";
    }

    /** The km from a position ({"latitude", "longitude"}) to a store, along the earth's surface. */
    static double km(JsonObject at, JsonObject s) {
        double a = Math.toRadians(Backend.num(str(at, "latitude"), 0)), b = Math.toRadians(Backend.num(str(s, "latitude"), 0));
        double dl = Math.toRadians(Backend.num(str(s, "longitude"), 0) - Backend.num(str(at, "longitude"), 0));
        return 6371 * Math.acos(Math.min(1, Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b) * Math.cos(dl)));
    }

    /** The sub-industries of the industry sent (all of them if none), as IndustryBean reads them. */
    static JsonArray subIndustries(String industry) {
        JsonArray out = new JsonArray();
        for (JsonObject i : collection("basic/industry"))
            if ((industry.isEmpty() || industry.equals(str(i, "id"))) && i.has("category_list")) out.addAll(i.getAsJsonArray("category_list"));
        return out;
    }

    /** A store's home by the uid sent (the store's id, or its owner's): its info, adverts, goods and the caller's favourite. */
    static JsonObject storeIndex(Req r, String uid) {
        JsonObject store = null;
        for (JsonObject s : collection("supply/supply"))
            if (store == null && (str(s, "id").equals(r.param("uid")) || str(s, "uid").equals(r.param("uid")))) store = s;
        if (store == null) return fail("no such store");
        String id = str(store, "id");
        JsonObject d = new JsonObject(), info = store.deepCopy(), all = new JsonObject();
        info.addProperty("user_id", id);
        for (String k : new String[]{"banner_wap", "backgroud"}) if (!info.has(k)) info.addProperty(k, "");
        info.addProperty("fav_num", collection("user/favorite").stream().filter(f -> str(f, "favType").equals("1") && str(f, "favId").equals(id)).count());
        d.add("supplyInfo", info);
        JsonArray adverts = new JsonArray(), goods = new JsonArray(), groups = new JsonArray();
        for (JsonObject a : collection("basic/atvert")) if (str(a, "supply_id").equals(id)) adverts.add(a);
        for (JsonObject p : collection("basic/product")) if (str(p, "supply_id").equals(id)) goods.add(p);
        all.addProperty("id", "all");
        all.addProperty("name", "All");
        all.add("product_arr", goods);
        groups.add(all);
        d.add("supplyAdvert", adverts);
        d.add("supplyProduct", groups);
        d.addProperty("is_fav", mine("user/favorite", uid, "favType", "1").stream().anyMatch(f -> str(f, "favId").equals(id)) ? 1 : 0);
        seen("browse_supply", id);
        return ok(d);
    }

    /** A store's counts on the product page: its goods, its goods of the last week, its favourites. */
    static JsonObject storeStats(String id) {
        JsonObject d = new JsonObject();
        long week = System.currentTimeMillis() / 1000 - 7 * 86400;
        d.addProperty("productNumAll", collection("basic/product").stream().filter(p -> str(p, "supply_id").equals(id)).count());
        d.addProperty("productNumNew", collection("basic/product").stream().filter(p -> str(p, "supply_id").equals(id)
                && Backend.parse(str(p, "create_time"), 0) > week).count());
        d.addProperty("favNumSupply", collection("user/favorite").stream().filter(f -> str(f, "favType").equals("1") && str(f, "favId").equals(id)).count());
        return ok(d);
    }

    /** A product's reviews of a type: all, img (with photos), good (4-5 stars), normal (3), bad (1-2). */
    static List<JsonObject> reviews(String productId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : collection("buyer/evaluate")) {
            if (!str(e, "product_id").equals(productId)) continue;
            double lev = Double.parseDouble(str(e, "ms_lev").isEmpty() ? "5" : str(e, "ms_lev"));
            boolean keep = type.equals("img") ? !str(e, "pic").isEmpty() : type.equals("good") ? lev >= 4
                    : type.equals("normal") ? lev == 3 : type.equals("bad") ? lev < 3 : true;
            if (keep) out.add(e);
        }
        return out;
    }

    /** A local shop's reviews of a type: those its buyers wrote of its goods. */
    static List<JsonObject> shopReviews(String supplyId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : collection("basic/product")) if (str(p, "supply_id").equals(supplyId)) out.addAll(reviews(str(p, "id"), type));
        return out;
    }

    /** A product's spec put in the cart: its row (price and stock of that spec), or more of it when it is there already. */
    static JsonObject addToCart(Req r, String uid) {
        JsonObject prod = byId("basic/product", r.param("pid")), e = extOf(r.first("peid", "pid"));
        int n = Backend.parse(r.param("num"), 1);
        if (prod == null || e == null || !str(e, "product_id").equals(str(prod, "id"))) return fail("no such product");
        if (n < 1) return fail("wrong number");
        seen("cart", str(prod, "supply_id"));
        for (JsonObject row : mine("buyer/cart", uid, "peid", str(e, "id"))) {
            row.addProperty("num", Backend.parse(str(row, "num"), 0) + n);
            return ok(row);
        }
        JsonObject row = prod.deepCopy(), store = byId("supply/supply", str(prod, "supply_id"));
        row.addProperty("id", Backend.nextId++);
        row.addProperty("uid", uid);
        row.addProperty("pid", str(prod, "id"));
        row.addProperty("peid", str(e, "id"));
        row.addProperty("num", n);
        row.addProperty("spec_name", str(e, "spec_name"));
        row.addProperty("spec_value", str(e, "spec"));
        row.addProperty("sell_price", str(e, "sell_price"));
        row.addProperty("stock_virtual", str(e, "stock_virtual"));
        row.addProperty("supply_name", str(store, "name"));
        row.addProperty("create_time", System.currentTimeMillis() / 1000);
        collection("buyer/cart").add(row);
        return ok(row);
    }

    /** The order preview: the chosen exts with their numbers grouped by store, totals, and the caller's default address. */
    static JsonObject preview(Req r, String uid) {
        String[] ids = r.param("ext_ids").split(","), nums = r.param("nums").split(",");
        Map<String, JsonObject> byStore = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO, points = BigDecimal.ZERO;
        for (int i = 0; i < ids.length; i++) {
            JsonObject e = extOf(ids[i].trim());
            if (e == null) continue;
            JsonObject prod = byId("basic/product", str(e, "product_id")), store = byId("supply/supply", str(prod, "supply_id"));
            int n = i < nums.length ? Backend.parse(nums[i], 1) : 1;
            BigDecimal line = new BigDecimal(str(e, "sell_price")).multiply(BigDecimal.valueOf(n));
            BigDecimal pointsLine = new BigDecimal(str(prod, "score_price").isEmpty() ? "0" : str(prod, "score_price")).multiply(BigDecimal.valueOf(n));
            total = total.add(line);
            points = points.add(pointsLine);
            JsonObject s = byStore.computeIfAbsent(str(store, "id"), k -> {
                JsonObject o = json("{\"delivery_list\":[{\"yunfei_total\":\"0.00\",\"product_list\":[],"
                        + "\"logis_type\":[{\"logis_id\":\"1\",\"logis_name\":\"Express\",\"isselect\":true}]}],\"yunfei_total\":\"0.00\"}").getAsJsonObject();
                o.addProperty("supply_id", k);
                o.addProperty("sup_uid", str(store, "uid"));
                o.addProperty("sup_name", str(store, "name"));
                o.getAsJsonArray("delivery_list").get(0).getAsJsonObject().addProperty("uid", str(store, "uid"));
                if (collection("supply/pickup").stream().anyMatch(pt -> str(pt, "supply_id").equals(k)))   // the store's own counters
                    o.getAsJsonArray("delivery_list").get(0).getAsJsonObject().getAsJsonArray("logis_type")
                            .add(json("{\"logis_id\":\"2\",\"logis_name\":\"Pick up\",\"isselect\":false}"));
                return o;
            });
            JsonObject row = new JsonObject();
            row.addProperty("product_ext_id", str(e, "id"));
            row.addProperty("product_name", str(prod, "product_name"));
            row.addProperty("image", str(prod, "image"));
            row.addProperty("spec_name", str(e, "spec_name"));
            row.addProperty("stock", str(e, "stock_virtual"));
            row.addProperty("total_num", String.valueOf(n));
            row.addProperty("sell_price", str(e, "sell_price"));
            row.addProperty("symbol_price", str(prod, "symbol_price"));
            row.addProperty("total_score_price", pointsLine.toPlainString());
            s.getAsJsonArray("delivery_list").get(0).getAsJsonObject().getAsJsonArray("product_list").add(row);
            s.addProperty("total_num", Backend.parse(str(s, "total_num"), 0) + n);
            s.addProperty("total_sell_price", new BigDecimal(str(s, "total_sell_price").isEmpty() ? "0" : str(s, "total_sell_price")).add(line).toPlainString());
            s.addProperty("total_score_price", new BigDecimal(str(s, "total_score_price").isEmpty() ? "0" : str(s, "total_score_price")).add(pointsLine).toPlainString());
        }
        if (byStore.isEmpty()) return fail("nothing to order");
        JsonObject list = new JsonObject(), d = new JsonObject();
        list.addProperty("sell_price_total", total.setScale(2).toPlainString());
        list.addProperty("yunfei_total", "0.00");
        list.addProperty("score_total", "0");
        list.addProperty("score_price_total", points.toPlainString());
        list.add("products", new com.google.gson.Gson().toJsonTree(byStore.values()));
        d.add("list", list);
        JsonObject address = address(uid, r.param("address_id"));
        if (address != null) d.addProperty("address_id", str(address, "id"));
        d.addProperty("is_can_invoice", 1);
        return ok(d);
    }

    /** The caller's address by id, else their default one, else their last. */
    static JsonObject address(String uid, String id) {
        JsonObject found = null;
        for (JsonObject a : collection("user/address")) {
            if (!str(a, "uid").equals(uid)) continue;
            if (!id.isEmpty() && str(a, "id").equals(id)) return a;
            if (found == null || !str(found, "is_default").equals("1")) found = a;
        }
        return found;
    }

    /** An address as the checkout reads it (AddressBean): names of its area levels, contact and detail. */
    static JsonObject checkoutAddress(JsonObject a) {
        if (a == null) return fail("no delivery address");
        JsonObject out = new JsonObject();
        out.addProperty("id", str(a, "id"));
        out.addProperty("name", str(a, "contact"));
        out.addProperty("mobile", str(a, "tel"));
        for (String k : new String[]{"province", "city", "county", "town"}) out.addProperty(k, str(a, k));
        out.addProperty("detail", str(a, "address"));
        return ok(out);
    }

    /** Placing an order makes one order per store, awaiting payment; the answer is their ids, comma-separated. */
    static JsonObject create(Req r, JsonObject user) {
        String uid = str(user, "innerAccount");
        JsonObject address = address(uid, r.param("address_id"));
        if (address == null) return fail("no delivery address");
        JsonObject pre = preview(new Req("POST", "buyer/order/Preview", Map.of("ext_ids", r.first("op_ids", "ext_ids"), "nums", r.first("num", "nums"))), uid);
        if (pre.get("status").getAsInt() != 1) return pre;
        JsonObject desc = r.param("desc").startsWith("{") ? json(r.param("desc")).getAsJsonObject() : new JsonObject();
        List<String> ids = new ArrayList<>();
        for (JsonElement el : pre.getAsJsonObject("data").getAsJsonObject("list").getAsJsonArray("products")) {
            JsonObject s = el.getAsJsonObject(), o = new JsonObject();
            JsonArray products = new JsonArray();
            for (JsonElement rowEl : s.getAsJsonArray("delivery_list").get(0).getAsJsonObject().getAsJsonArray("product_list")) {
                JsonObject row = rowEl.getAsJsonObject(), e = extOf(str(row, "product_ext_id")), p = new JsonObject();
                p.addProperty("product_id", str(e, "product_id"));
                p.addProperty("ext_id", str(row, "product_ext_id"));
                p.addProperty("product_name", str(row, "product_name"));
                p.addProperty("spec_name", str(row, "spec_name"));
                p.addProperty("image", str(row, "image"));
                p.addProperty("sell_price", str(row, "sell_price"));
                p.addProperty("num", str(row, "total_num"));
                p.addProperty("score_price_total", str(row, "total_score_price"));
                products.add(p);
            }
            o.addProperty("id", String.valueOf(Backend.nextId++));
            o.addProperty("order_no", "NO" + str(o, "id"));
            o.addProperty("uid", uid);
            o.addProperty("nickname", str(user, "nickName"));
            o.addProperty("supply_id", str(s, "supply_id"));
            o.addProperty("supply_name", str(s, "sup_name"));
            o.addProperty("status", "0");
            Backend.statusName("buyer/order", o);
            o.addProperty("create_time", System.currentTimeMillis() / 1000);
            o.addProperty("address_id", str(address, "id"));
            o.addProperty("rec_name", str(address, "contact"));
            o.addProperty("rec_tel", str(address, "tel"));
            o.addProperty("rec_addr", str(address, "province") + str(address, "city") + str(address, "county") + str(address, "town") + str(address, "address"));
            o.addProperty("desc", desc.has(str(s, "supply_id")) ? str(desc, str(s, "supply_id")) : "");
            o.add("products", products);
            o.addProperty("num", str(s, "total_num"));
            o.addProperty("total", str(s, "total_sell_price"));
            o.addProperty("is_invoice", r.param("is_invoice"));
            o.addProperty("use_wallet_type", r.param("use_wallet_type"));   // "0": paid with points, their total
            o.addProperty("score_price_total", str(s, "total_score_price"));
            collection("buyer/order").add(o);
            ids.add(str(o, "id"));
            if (r.param("is_invoice").equals("1")) {   // the invoice asked for with the order is applied for it, as its invoice view reads it
                Map<String, String> invoice = new LinkedHashMap<>(Map.of("order_no", str(o, "order_no")));
                for (String k : new String[]{"type", "header", "tax_no", "bank_name", "bank_account", "license_address", "company_phone"}) invoice.put(k, r.param(k));
                invoice(new Req("POST", "user/invoice/InvoiceApply", invoice), uid);
            }
        }
        for (String id : r.first("op_ids", "ext_ids").split(","))     // what was ordered from the cart leaves it
            collection("buyer/cart").removeIf(row -> str(row, "id").equals(id.trim()) && str(row, "uid").equals(uid));
        return ok(new JsonPrimitive(String.join(",", ids)));
    }

    /** An order as the app's order screens read it (Order.OrderInfo). */
    static JsonObject info(JsonObject o) {
        JsonObject i = o.deepCopy();
        JsonObject store = byId("supply/supply", str(o, "supply_id"));
        i.addProperty("user_id", str(o, "uid"));
        i.addProperty("statusName", str(o, "status_name"));
        i.addProperty("w_time", str(o, "create_time"));
        i.addProperty("number_total", str(o, "num"));
        i.addProperty("sell_price_total", str(o, "total"));
        i.addProperty("yunfei", "0.00");
        i.addProperty("use_wallet_type", str(o, "use_wallet_type").equals("0") ? 0 : 1);
        i.addProperty("supply_tel", str(store, "tel"));
        i.addProperty("supply_username", str(store, "uid"));
        i.addProperty("is_eval", collection("buyer/evaluate").stream().anyMatch(e -> str(e, "order_id").equals(str(o, "id"))) ? 1 : 0);
        i.addProperty("is_open_invoice", collection("user/invoice").stream().anyMatch(v -> str(v, "order_no").equals(str(o, "order_no"))) ? 1
                : str(o, "status").matches("[123]") ? 0 : -2);
        JsonObject refund = null;
        for (JsonObject f : collection("buyer/refund")) if (str(f, "order_id").equals(str(o, "id"))) refund = f;
        i.addProperty("is_refund", str(o, "status").equals("1") && refund == null ? 1 : 0);
        JsonArray ext = new JsonArray();
        for (JsonElement el : o.getAsJsonArray("products")) {
            JsonObject p = el.getAsJsonObject(), e = new JsonObject();
            e.addProperty("id", str(p, "ext_id"));
            e.addProperty("order_id", str(o, "id"));
            e.addProperty("status", str(o, "status"));
            e.addProperty("supply_id", str(o, "supply_id"));
            e.addProperty("product_id", str(p, "product_id"));
            e.addProperty("product_ext_id", str(p, "ext_id"));
            e.addProperty("product_name", str(p, "product_name"));
            e.addProperty("spec_name", str(p, "spec_name"));
            e.addProperty("image", str(p, "image"));
            e.addProperty("product_num", str(p, "num"));
            e.addProperty("sell_price", str(p, "sell_price"));
            e.addProperty("score_price_total", str(p, "score_price_total"));
            e.addProperty("sell_price_total", new BigDecimal(str(p, "sell_price")).multiply(new BigDecimal(str(p, "num"))).toPlainString());
            if (refund != null) {
                e.addProperty("refund_id", str(refund, "id"));
                e.addProperty("refund_status_cn", "Refund " + (str(refund, "status").equals("0") ? "requested" : "handled"));
                e.addProperty("can_refund", 0);
            }
            for (JsonObject ev : collection("buyer/evaluate"))
                if (str(ev, "order_id").equals(str(o, "id")) && str(ev, "product_id").equals(str(p, "product_id"))) {
                    e.addProperty("eval_id", str(ev, "id"));
                    e.addProperty("can_eva_ext", str(ev, "zhui_content").isEmpty() ? 1 : 0);
                    if (str(ev, "zhui_content").isEmpty()) i.addProperty("can_eva_ext", 1);
                }
            ext.add(e);
        }
        i.add("ext", ext);
        return i;
    }

    static JsonObject orders(Req r, String uid) {
        String tab = r.param("orderStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : collection("buyer/order")) {
            if (!str(o, "uid").equals(uid)) continue;
            JsonObject i = info(o);
            if (STATUS_TABS.containsKey(tab) && !(STATUS_TABS.get(tab).equals(str(o, "status")) || tab.equals("success") && str(o, "status").equals("4"))) continue;
            if (tab.equals("waitRate") && i.get("is_eval").getAsInt() == 1 || tab.equals("success") && str(o, "status").equals("3") && i.get("is_eval").getAsInt() == 0) continue;
            rows.add(0, i);
        }
        JsonObject d = new JsonObject();
        d.add("list", pageOf(rows, r));
        d.add("count", new JsonArray());
        d.add("kefuinfo", new JsonArray());
        return ok(d);
    }

    static JsonObject view(Req r, String uid) {
        JsonObject o = order(r.param("id"), uid);
        if (o == null) return fail("no such order");
        JsonObject d = new JsonObject(), i = info(o), store = byId("supply/supply", str(o, "supply_id")), seller = new JsonObject(), logis = new JsonObject();
        d.addProperty("orderStatus", str(o, "status_name"));
        d.add("order", i);
        d.add("order_list", i.get("ext"));
        seller.addProperty("name", str(store, "name"));
        seller.addProperty("tel", str(store, "tel"));
        seller.addProperty("address", str(store, "city"));
        d.add("supply", seller);
        for (String k : new String[]{"rec_name", "rec_tel", "rec_addr", "com_name", "com_no"}) logis.addProperty(k, str(o, k));
        logis.addProperty("order_id", str(o, "id"));
        d.add("logistics", logis);
        return ok(d);
    }

    /** A shipped order's carrier, number and what happened to it so far, for its buyer or its store's owner. */
    static JsonObject express(Req r, String uid) {
        String id = r.first("id", "order_id", "orderId");
        JsonObject o = order(id, uid), sold = byId("buyer/order", id);
        if (o == null && sold != null && !mine("supply/supply", uid, "id", str(sold, "supply_id")).isEmpty()) o = sold;
        if (o == null) return fail("no such order");
        if (str(o, "com_no").isEmpty()) return fail("not shipped yet");
        JsonObject d = new JsonObject(), pi = new JsonObject(), express = new JsonObject();
        d.addProperty("status", str(o, "status_name"));
        d.addProperty("company", str(o, "com_name"));
        d.addProperty("no", str(o, "com_no"));
        d.addProperty("tel", "");
        pi.addProperty("number_total", str(o, "num"));
        pi.addProperty("image", str(o.getAsJsonArray("products").get(0).getAsJsonObject(), "image"));
        d.add("product_info", pi);
        JsonArray steps = new JsonArray();
        long sent = Backend.parse(str(o, "send_time"), 0);
        if (str(o, "status").matches("[34]")) steps.add(step(Backend.parse(str(o, "confirm_time"), 0), "Received by " + str(o, "rec_name")));
        steps.add(step(sent, "Shipped by " + str(o, "supply_name") + " with " + str(o, "com_name") + ", number " + str(o, "com_no")));
        for (JsonElement st : steps) {   // the steps by their day, newest first
            String day = str(st.getAsJsonObject(), "baseTime").substring(0, 10);
            if (!express.has(day)) express.add(day, new JsonArray());
            express.getAsJsonArray(day).add(st);
        }
        d.add("express", express);
        return ok(d);
    }

    /** The caller's shipped orders on their way, each with its last news. */
    static JsonObject latestShipments(String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject o : collection("buyer/order"))
            if (str(o, "uid").equals(uid) && str(o, "status").equals("2") && !str(o, "com_no").isEmpty()) {
                JsonObject s = new JsonObject();
                s.addProperty("order_id", str(o, "id"));
                s.addProperty("order_no", str(o, "order_no"));
                s.addProperty("product_image", str(o.getAsJsonArray("products").get(0).getAsJsonObject(), "image"));
                s.addProperty("logistics_info", "Shipped with " + str(o, "com_name") + ", number " + str(o, "com_no"));
                s.addProperty("logistics_time", str(o, str(o, "send_time").isEmpty() ? "create_time" : "send_time"));
                out.add(s);
            }
        return ok(out);
    }

    static JsonObject step(long time, String text) {
        JsonObject s = new JsonObject();
        s.addProperty("time", time);
        s.addProperty("baseTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(time * 1000)));
        s.addProperty("context", text);
        return s;
    }

    /** The number of the caller's orders in each status asked for ("0,1,2,3"), in that order. */
    static JsonObject statusCount(Req r, String uid) {
        JsonArray counts = new JsonArray();
        for (String s : (r.param("status").isEmpty() ? "0,1,2,3" : r.param("status")).split(","))
            counts.add(collection("buyer/order").stream().filter(o -> str(o, "uid").equals(uid) && str(o, "status").equals(s.trim())).count());
        return ok(counts);
    }

    /** The pick-up points of the store in the order (data.json "pickup", by store id). */
    static JsonObject delivery(Req r) {
        JsonArray points = new JsonArray();
        for (JsonObject p : collection("supply/pickup")) if (str(p, "supply_id").equals(r.param("suid"))) points.add(p);
        return ok(points);
    }

    /** A favourite keeps what it points at: a product (favType 0) or a store (1). */
    static JsonObject setFavorite(Req r, String uid) {
        String type = r.param("favType"), given = r.param("favId");
        if (given.contains(",")) {   // the cart's rows, one by one
            for (String one : given.split(",")) {
                JsonObject res = setFavorite(new Req("POST", r.path, Map.of("favType", type, "favId", one)), uid);
                if (res.get("status").getAsInt() != 1) return res;
            }
            return ok(new JsonPrimitive(true));
        }
        JsonObject e = type.equals("1") ? null : extOf(given);   // a spec id (the cart's rows) stands for its product
        String id = e == null ? given : str(e, "product_id");
        if (mine("user/favorite", uid, "favType", type).stream().anyMatch(f -> str(f, "favId").equals(id))) return ok(new JsonPrimitive(true));
        JsonObject f = new JsonObject();
        f.addProperty("id", Backend.nextId++);
        f.addProperty("uid", uid);
        f.addProperty("favType", type);
        f.addProperty("favId", id);
        f.addProperty("w_time", System.currentTimeMillis() / 1000);
        if (type.equals("1")) {
            JsonObject s = byId("supply/supply", id);
            if (s == null) return fail("no such store");
            f.addProperty("user_id", id);
            f.addProperty("name", str(s, "name"));
            f.addProperty("logo", str(s, "logo"));
            f.addProperty("eva", "5");
        } else {
            JsonObject p = byId("basic/product", id);
            if (p == null) return fail("no such product");
            for (String k : new String[]{"product_id", "product_name", "image", "sell_type", "sell_price", "score"}) f.add(k, p.get(k));
            f.addProperty("supply_name", str(byId("supply/supply", str(p, "supply_id")), "name"));
        }
        collection("user/favorite").add(f);
        seen("favorite", type.equals("1") ? id : str(byId("basic/product", id), "supply_id"));
        return ok(new JsonPrimitive(true));
    }

    static JsonObject deleteFavorite(Req r, String uid) {
        List<String> ids = List.of(r.first("favId", "id", "ids").split(","));
        boolean gone = collection("user/favorite").removeIf(f -> str(f, "uid").equals(uid) && ids.contains(str(f, "favId"))
                && (r.param("favType").isEmpty() || str(f, "favType").equals(r.param("favType"))));
        return gone ? ok(new JsonPrimitive(true)) : fail("not found");
    }

    /** A refund (or return) of an order of the caller's: kept for the store to handle, shown in the order. */
    static JsonObject refund(Req r, String uid) {
        JsonObject o = order(r.param("id"), uid);
        if (o == null) return fail("no such order");
        if (!str(o, "status").matches("[123]")) return fail("this order cannot be refunded");
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(Backend.nextId++));
        f.addProperty("order_id", str(o, "id"));
        f.addProperty("supply_id", str(o, "supply_id"));
        f.addProperty("uid", uid);
        f.addProperty("status", "0");
        f.addProperty("reason", r.param("reason"));
        f.addProperty("remark", r.param("remark"));
        f.addProperty("refund_type", r.param("refund_type"));
        f.addProperty("money", r.param("money").isEmpty() ? str(o, "total") : r.param("money"));
        f.addProperty("create_time", System.currentTimeMillis() / 1000);
        collection("buyer/refund").add(f);
        o.addProperty("refund_status", 1);
        return ok(new JsonPrimitive(true));
    }

    /** Reviews of a received order's goods ("eva": [{oeid, comments, img, ms_lev...}]), one per product. */
    static JsonObject evaluate(Req r, JsonObject user) {
        String uid = str(user, "innerAccount");
        JsonObject o = order(r.param("id"), uid);
        if (o == null) return fail("no such order");
        if (!r.param("eva").startsWith("[")) return fail("nothing to review");
        for (JsonElement el : json(r.param("eva")).getAsJsonArray()) {
            JsonObject e = el.getAsJsonObject(), v = new JsonObject();
            String product = "";
            for (JsonElement p : o.getAsJsonArray("products"))
                if (str(p.getAsJsonObject(), "ext_id").equals(str(e, "oeid"))) product = str(p.getAsJsonObject(), "product_id");
            v.addProperty("id", String.valueOf(Backend.nextId++));
            v.addProperty("order_id", str(o, "id"));
            v.addProperty("product_id", product);
            v.addProperty("uid", uid);
            v.addProperty("nickname", str(user, "nickName"));
            v.addProperty("logo", str(user, "ico"));
            for (String k : new String[]{"wl_lev", "ms_lev", "fh_lev", "fw_lev"}) v.addProperty(k, str(e, k).isEmpty() ? "5" : str(e, k));   // each star mark
            v.addProperty("comments", str(e, "comments"));
            List<String> pics = new ArrayList<>();
            if (e.has("img") && e.get("img").isJsonArray()) for (JsonElement i : e.getAsJsonArray("img")) pics.add(i.getAsString());
            v.addProperty("pic", String.join(",", pics));
            v.addProperty("is_private", Backend.parse(str(e, "is_private"), 0));
            for (String k : new String[]{"reply", "zhui_content", "zhui_img", "zhui_time"}) v.addProperty(k, "");
            v.addProperty("w_time", System.currentTimeMillis() / 1000);
            collection("buyer/evaluate").add(v);
        }
        o.addProperty("status", "3");
        return ok(new JsonPrimitive(true));
    }

    /** Follow-up reviews ("eva_exts": [{eval_id, zhui_content, zhui_img}], or one in the fields) added to the caller's reviews. */
    static JsonObject followUp(Req r, String uid) {
        String list = r.param("eva_exts").isEmpty() && !r.param("eval_id").isEmpty() ? "[" + r.fields() + "]" : r.param("eva_exts");
        if (!list.startsWith("[")) return fail("nothing to add");
        for (JsonElement el : json(list).getAsJsonArray()) {
            JsonObject e = el.getAsJsonObject(), v = byId("buyer/evaluate", str(e, "eval_id"));
            if (v == null || !str(v, "uid").equals(uid)) return fail("no such review");
            v.addProperty("zhui_content", str(e, "zhui_content"));
            v.addProperty("zhui_img", str(e, "zhui_img"));
            v.addProperty("zhui_time", System.currentTimeMillis() / 1000);
        }
        return ok(new JsonPrimitive(true));
    }

    /** An invoice applied for an order of the caller's; a company invoice (type 2) needs its tax number. */
    static JsonObject invoice(Req r, String uid) {
        if (r.param("header").trim().isEmpty()) return fail("invoice header is required");
        if (r.param("type").equals("2") && r.param("tax_no").trim().isEmpty()) return fail("tax number is required");
        JsonObject v = r.fields();
        v.addProperty("id", String.valueOf(Backend.nextId++));
        v.addProperty("uid", uid);
        v.addProperty("status", "0");
        v.addProperty("w_time", System.currentTimeMillis() / 1000);
        collection("user/invoice").add(v);
        return ok(new JsonPrimitive(true));
    }

    static JsonObject last(List<JsonObject> items) {
        return items.isEmpty() ? ok(new JsonObject()) : ok(items.get(items.size() - 1));
    }

    /** A free amount paid to a store (the cashier sends its supply_type, the store's id) or to a person (their account), awaiting payment. */
    static JsonObject quickOrder(Req r, JsonObject user) {
        if (!r.param("pay_total").matches("[0-9]+(\\.[0-9]+)?") || new BigDecimal(r.param("pay_total")).signum() <= 0) return fail("wrong amount");
        boolean toStore = r.params.containsKey("supply_type");
        JsonObject store = toStore ? byId("supply/supply", r.param("supply_name")) : null, person = toStore ? null : Backend.byName(r.param("supply_name"));
        if (store == null && person == null) return fail("no such payee");
        JsonObject q = new JsonObject(), d = new JsonObject();
        q.addProperty("id", String.valueOf(Backend.nextId++));
        q.addProperty("uid", str(user, "innerAccount"));
        q.addProperty("username", toStore ? str(store, "name") : str(person, "nickName"));
        q.addProperty("payer_name", str(user, "nickName"));
        q.addProperty("payee", toStore ? str(store, "uid") : str(person, "innerAccount"));
        q.addProperty("supply_id", toStore ? str(store, "id") : "");
        q.addProperty("price_pay", r.param("pay_total"));
        q.addProperty("money", r.param("pay_total"));
        q.addProperty("remark", r.param("remark"));
        q.addProperty("pay_status", 0);
        q.addProperty("w_time", System.currentTimeMillis() / 1000);
        collection("buyer/quickorder").add(q);
        d.addProperty("order_id", str(q, "id"));
        d.addProperty("table_name", "quick_order");
        return ok(d);
    }

    /** The caller's paid quick orders: those he paid (pay 1, named by the payee) or those paid to him (pay 2, by the payer), with their sum. */
    static JsonObject quickOrders(Req r, String uid) {
        boolean received = r.param("pay").equals("2");
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject q : collection("buyer/quickorder"))
            if (str(q, "pay_status").equals("1") && str(q, received ? "payee" : "uid").equals(uid)) {
                JsonObject row = q.deepCopy();
                if (received) row.addProperty("username", str(q, "payer_name"));
                rows.add(0, row);
                sum = sum.add(new BigDecimal(str(q, "price_pay")));
            }
        JsonObject d = new JsonObject();
        d.addProperty("pay_sum", sum.toPlainString());
        d.add("list", pageOf(rows, r));
        return ok(d);
    }

    /** The user's info with what their personal receipt code holds. */
    static JsonObject withReceiptCode(JsonObject answer, String uid) {
        if (answer.get("data").isJsonObject()) answer.getAsJsonObject("data").addProperty("qrcode", payLink("user", uid, new Req("GET", "", Map.of())));
        return answer;
    }

    /** What a receipt code holds: the app's own link to the person paid (see app.qrcode.QrCodeHelper), with the amount and note when set. */
    static String payLink(String kind, String uid, Req r) {
        return "exampleapp://" + kind + "?account=" + uid + (r.param("total").isEmpty() ? "" : "&total=" + r.param("total")
                + "&remark=" + r.first("remark", "fixed"));
    }

    static JsonObject order(String id, String uid) {
        for (JsonObject o : collection("buyer/order")) if (str(o, "id").equals(id) && str(o, "uid").equals(uid)) return o;
        return null;
    }

    static List<JsonObject> mine(String coll, String uid, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : collection(coll))
            if ((uid.isEmpty() || str(o, "uid").equals(uid)) && (key == null || value.isEmpty() || str(o, key).equals(value))) out.add(o);
        return out;
    }

    static JsonObject byId(String coll, String id) {
        for (JsonObject o : collection(coll)) if (str(o, "id").equals(id)) return o;
        return null;
    }

    /** A page of rows whatever data.json "arrays" says of the path. */
    static JsonElement pageOf(List<JsonObject> rows, Req r) {
        return page("", rows, r);
    }
}
