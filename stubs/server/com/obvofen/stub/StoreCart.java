// Stand-in for the shop's REST server (cart, totals and reward points, kept in memory); not a real part of the app.
package com.obvofen.stub;

import static com.obvofen.stub.StoreServer.copy;
import static com.obvofen.stub.StoreServer.find;
import static com.obvofen.stub.StoreServer.imageUrl;
import static com.obvofen.stub.StoreServer.isTrue;
import static com.obvofen.stub.StoreServer.keys;
import static com.obvofen.stub.StoreServer.object;
import static com.obvofen.stub.StoreServer.parse;
import static com.obvofen.stub.StoreServer.round;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The cart: items added with their options, their prices and tax, totals and spent points. */
final class StoreCart {

    private static final List<String> SINGLE = Arrays.asList("drop_down", "radio");
    private static final List<String> SELECT = Arrays.asList("drop_down", "radio", "checkbox", "multiple");

    private final StoreServer server;
    /**
     * Items are held only in this in-memory list, so they are lost with this object or emptied by
     * clear(), unlike a shop server, which keeps its carts in storage.
     */
    private final List<JSONObject> items = new ArrayList<>();
    private int nextItemId;
    private int usedPoints;

    StoreCart(StoreServer server) {
        this.server = server;
    }

    void clear() {
        items.clear();
        nextItemId = 1;
        usedPoints = 0;
    }

    private static StoreServer.Fail fail(String message) {
        return new StoreServer.Fail(400, message);
    }

    /**
     * POST quoteitems with {product, qty, options, super_attribute, super_group, bundle_option,
     * bundle_option_qty}: adds the item (a grouped product adds one item per chosen product).
     */
    JSONObject add(JSONObject body) throws JSONException {
        StoreCatalog catalog = server.catalog;
        JSONObject product = catalog.raw(body.optString("product"));
        if (product == null) throw new StoreServer.Fail(404, "The product that was requested doesn't exist.");
        int qty = body.has("qty") ? (int) parse(body.opt("qty")) : 1;
        if (qty < 1) throw fail("Please enter a quantity greater than 0.");
        checkSalable(product);
        List<JSONObject> added = new ArrayList<>();
        if (product.has("grouped_ids")) {
            JSONObject group = body.optJSONObject("super_group");
            for (String id : group == null ? new ArrayList<String>() : keys(group)) {
                JSONObject item = catalog.raw(id);
                if (item == null || !product.getJSONArray("grouped_ids").toString().contains("\"" + id + "\"")) {
                    throw fail("The product that was requested doesn't exist.");
                }
                int itemQty = (int) parse(group.opt(id));
                if (itemQty > 0) {
                    checkSalable(item);
                    added.add(item(item, itemQty, null, 0, new JSONArray()));
                }
            }
            if (added.isEmpty()) throw fail("Please specify the quantity of product(s).");
        } else {
            JSONArray lines = new JSONArray();
            JSONObject options = product.optJSONObject("app_options");
            Double base = null;
            if (options != null && options.has("configurable_options")) {
                base = configurable(options.getJSONObject("configurable_options"), body.optJSONObject("super_attribute"), lines);
            } else if (options != null && options.has("bundle_options")) {
                base = bundle(options.getJSONObject("bundle_options"), body.optJSONObject("bundle_option"),
                        body.optJSONObject("bundle_option_qty"), lines);
            }
            JSONArray custom = options == null ? null : options.optJSONArray("custom_options");
            double extra = custom(custom, body.optJSONObject("options"), lines);
            added.add(item(product, qty, base, extra, lines));
        }
        for (JSONObject item : added) {
            JSONObject same = null;
            for (JSONObject other : items) { // the same product with the same options: more of it
                same = other.getString("_key").equals(item.getString("_key")) ? other : same;
            }
            if (same != null) {
                same.put("qty", same.getInt("qty") + item.getInt("qty"));
            } else {
                item.put("item_id", String.valueOf(nextItemId++));
                items.add(item);
            }
        }
        return object("cart_total", cartQty(),
                "message", new JSONArray().put("You added " + product.optString("name") + " to your shopping cart."));
    }

    private static void checkSalable(JSONObject product) {
        if (!isTrue(product.optString("is_salable"))) throw fail("\"" + product.optString("name") + "\" is out of stock.");
    }

    private JSONObject item(JSONObject product, int qty, Double base, double extra, JSONArray lines) throws JSONException {
        JSONArray images = product.optJSONArray("images");
        JSONObject item = object("product_id", product.getString("entity_id"), "name", product.optString("name"),
                "sku", product.optString("sku"), "product_type", product.optString("type_id"), "qty", qty,
                "image", imageUrl(images == null ? null : images.optString(0), 200, 200), "option", lines,
                "_extra", extra, "_key", product.getString("entity_id") + lines + base + extra);
        if (base != null) item.put("_base", base);
        return item;
    }

    /** super_attribute {attribute id: value id}: every attribute chosen, and a product that has them all. */
    private double configurable(JSONObject config, JSONObject chosen, JSONArray lines) throws JSONException {
        JSONObject attributes = config.getJSONObject("attributes");
        double price = parse(config.opt("baseprice"));
        Set<String> children = null;
        for (String id : keys(attributes)) {
            JSONObject attribute = attributes.getJSONObject(id);
            String valueId = chosen == null ? "" : chosen.optString(id);
            if (valueId.isEmpty()) throw fail("Please choose " + attribute.optString("label") + ".");
            JSONObject value = find(attribute.getJSONArray("options"), "id", valueId);
            if (value == null) throw fail("The chosen " + attribute.optString("label") + " is not available.");
            Set<String> products = new LinkedHashSet<>();
            for (int i = 0; i < value.getJSONArray("products").length(); i++) {
                products.add(value.getJSONArray("products").getString(i));
            }
            if (children != null) products.retainAll(children);
            children = products;
            price += parse(value.opt("price"));
            lines.put(object("option_title", attribute.optString("label"), "option_value", value.optString("label")));
        }
        if (children != null && children.isEmpty()) throw fail("The chosen combination is not available.");
        return price;
    }

    /** bundle_option {option id: [selection ids] or id}, bundle_option_qty {option id: qty}. */
    private double bundle(JSONObject bundle, JSONObject chosen, JSONObject quantities, JSONArray lines) throws JSONException {
        JSONObject options = bundle.getJSONObject("options");
        double price = parse(bundle.opt("basePrice"));
        for (String id : keys(options)) {
            JSONObject option = options.getJSONObject(id);
            List<String> picks = strings(chosen == null ? null : chosen.opt(id));
            if (picks.isEmpty()) {
                if (isTrue(option.optString("isRequired"))) {
                    throw fail("Please choose " + option.optString("title") + ".");
                }
                continue;
            }
            if (!isTrue(option.optString("isMulti")) && picks.size() > 1) {
                throw fail("Choose only one " + option.optString("title") + ".");
            }
            List<String> names = new ArrayList<>();
            for (String pick : picks) {
                JSONObject selection = option.getJSONObject("selections").optJSONObject(pick);
                if (selection == null) throw fail("The chosen " + option.optString("title") + " is not available.");
                int qty = quantities == null ? 0 : (int) parse(quantities.opt(id));
                qty = qty > 0 ? qty : Math.max(1, (int) parse(selection.opt("qty")));
                double each = parse(selection.opt("priceExclTax"));
                price += qty * each;
                names.add(qty + " x " + selection.optString("name") + " " + server.money(each));
            }
            lines.put(object("option_title", option.optString("title"), "option_value", String.join(", ", names)));
        }
        return price;
    }

    /** options {option id: value id, [value ids] or text}; returns the chosen values' prices. */
    private double custom(JSONArray options, JSONObject chosen, JSONArray lines) throws JSONException {
        double extra = 0;
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject option = options.getJSONObject(i);
            String title = option.optString("title"), type = option.optString("type");
            List<String> picks = strings(chosen == null ? null : chosen.opt(option.getString("id")));
            if (picks.isEmpty()) {
                if (isTrue(option.optString("isRequired"))) {
                    throw fail("Please specify the product's required option: " + title + ".");
                }
                continue;
            }
            JSONArray values = option.getJSONArray("values");
            String shown;
            if (SELECT.contains(type)) {
                if (SINGLE.contains(type) && picks.size() > 1) throw fail("Choose only one value of " + title + ".");
                List<String> names = new ArrayList<>();
                for (String pick : picks) {
                    JSONObject value = find(values, "id", pick);
                    if (value == null) throw fail("The chosen value of " + title + " is not available.");
                    extra += parse(value.opt("price"));
                    names.add(value.optString("title"));
                }
                shown = String.join(", ", names);
            } else {
                shown = String.join(", ", picks);
                int max = (int) parse(option.opt("max_characters"));
                if (max > 0 && shown.length() > max) throw fail(title + " may have " + max + " characters at most.");
                extra += values.length() > 0 ? parse(values.getJSONObject(0).opt("price")) : 0;
            }
            lines.put(object("option_title", title, "option_value", shown));
        }
        return extra;
    }

    private static List<String> strings(Object value) throws JSONException {
        List<String> list = new ArrayList<>();
        if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(((JSONArray) value).getString(i));
        } else if (value != null && value != JSONObject.NULL) {
            list.add(value.toString());
        }
        list.removeIf(text -> text.trim().isEmpty());
        return list;
    }

    private int cartQty() throws JSONException {
        int qty = 0;
        for (JSONObject item : items) qty += item.getInt("qty");
        return qty;
    }

    /** An item as answered: price, price_incl_tax, row_total, row_total_incl_tax, tax_amount. */
    private JSONObject view(JSONObject item) throws JSONException {
        int qty = item.getInt("qty");
        double unit = (item.has("_base") ? item.getDouble("_base")
                : server.catalog.unitPrice(server.catalog.raw(item.getString("product_id")), qty))
                + item.getDouble("_extra");
        double tax = server.catalog.tax(unit);
        JSONObject view = copy(item);
        for (String key : keys(item)) {
            if (key.startsWith("_")) view.remove(key);
        }
        view.put("price", round(unit, 2));
        view.put("price_incl_tax", round(unit + tax, 2));
        view.put("row_total", round(unit * qty, 2));
        view.put("row_total_incl_tax", round((unit + tax) * qty, 2));
        view.put("tax_amount", round(tax * qty, 2));
        return view;
    }

    private JSONArray views() throws JSONException {
        JSONArray views = new JSONArray();
        for (JSONObject item : items) views.put(view(item));
        return views;
    }

    /**
     * total: subtotal_excl_tax, subtotal_incl_tax, tax, discount (negative, with spent points),
     * grand_total_excl_tax, grand_total_incl_tax, custom_fields [{title, value, value_string}].
     */
    private JSONObject totals(JSONArray views) throws JSONException {
        double subtotal = 0, subtotalInclTax = 0;
        for (int i = 0; i < views.length(); i++) {
            subtotal += views.getJSONObject(i).getDouble("row_total");
            subtotalInclTax += views.getJSONObject(i).getDouble("row_total_incl_tax");
        }
        double discount = Math.min(subtotal, discount(usedPoints));
        JSONObject total = object("subtotal_excl_tax", round(subtotal, 2), "subtotal_incl_tax", round(subtotalInclTax, 2),
                "tax", round(subtotalInclTax - subtotal, 2));
        if (discount > 0) total.put("discount", -round(discount, 2));
        total.put("grand_total_excl_tax", round(subtotal - discount, 2));
        total.put("grand_total_incl_tax", round(subtotalInclTax - discount, 2));
        JSONArray custom = new JSONArray();
        if (usedPoints > 0) {
            custom.put(object("title", "Reward points used", "value", String.valueOf(usedPoints),
                    "value_string", usedPoints + " points"));
        }
        total.put("custom_fields", custom);
        return total;
    }

    private double discount(int points) {
        JSONObject reward = server.data().optJSONObject("reward");
        int step = (int) parse(reward.opt("spending_point"));
        return step > 0 ? (points / step) * parse(reward.opt("spending_discount")) : 0;
    }

    /** GET quoteitems: {quoteitems, total, cart_total}. */
    JSONObject answer() throws JSONException {
        JSONArray views = views();
        return object("quoteitems", views, "total", totals(views), "cart_total", cartQty());
    }

    /**
     * PUT simirewardpoints/spend with {ruleid, usepoint}: the points used on the cart (replacing
     * an earlier choice); answers {order: {quoteitems, total, cart_total, rewards}} where rewards
     * is the reward summary with the balance left, use_point and discount.
     */
    JSONObject spend(JSONObject body) throws JSONException {
        JSONObject reward = server.data().getJSONObject("reward");
        if (body.has("ruleid") && !reward.optString("rule_id").equals(body.optString("ruleid"))) {
            throw fail("The reward rule " + body.optString("ruleid") + " does not exist.");
        }
        if (!body.has("usepoint") || parse(body.opt("usepoint")) < 0) throw fail("Please enter the points to spend.");
        int points = (int) parse(body.opt("usepoint"));
        int balance = (int) parse(reward.opt("point_balance"));
        int min = (int) parse(reward.opt("spending_min"));
        if (points > balance) throw fail("You have " + balance + " points only.");
        if (points > 0 && points < min) throw fail("Spend " + min + " points at least.");
        usedPoints = points;
        JSONArray views = views();
        JSONObject total = totals(views);
        JSONObject rewards = copy(reward);
        rewards.put("point_balance", String.valueOf(balance - points));
        rewards.put("use_point", points);
        rewards.put("discount", round(-total.optDouble("discount", 0), 2));
        rewards.put("loyalty_image", imageUrl(reward.optString("loyalty_image"), 64, 64));
        return object("order", object("quoteitems", views, "total", total, "cart_total", cartQty(), "rewards", rewards));
    }
}
