// Stand-in for the shop's REST server (catalog part: categories, products, prices, home); not a real part of the app.
package com.obvofen.stub;

import static com.obvofen.stub.StoreServer.copy;
import static com.obvofen.stub.StoreServer.find;
import static com.obvofen.stub.StoreServer.imageUrl;
import static com.obvofen.stub.StoreServer.isTrue;
import static com.obvofen.stub.StoreServer.keys;
import static com.obvofen.stub.StoreServer.object;
import static com.obvofen.stub.StoreServer.parse;
import static com.obvofen.stub.StoreServer.round;
import static com.obvofen.stub.StoreServer.withDefaults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Categories, banners, home lists and products, computed from the data on each request. */
final class StoreCatalog {

    /** Product keys of the data that only the server reads. */
    private static final List<String> SERVER_KEYS = Arrays.asList("price", "special_price", "tier_price",
            "low_price", "tax_display", "attributes", "related_ids", "grouped_ids");

    private final StoreServer server;

    StoreCatalog(StoreServer server) {
        this.server = server;
    }

    private JSONObject data() {
        return server.data();
    }

    // ---------------------------------------------------------------- categories

    JSONObject findCategory(String id) throws JSONException {
        return findCategory(object("entity_id", data().getString("root_category_id"), "children",
                data().getJSONArray("categories")), id);
    }

    private JSONObject findCategory(JSONObject category, String id) throws JSONException {
        JSONObject found = category.optString("entity_id").equals(id) ? category : null;
        for (JSONObject child : children(category, false)) found = found == null ? findCategory(child, id) : found;
        return found;
    }

    private List<JSONObject> children(JSONObject category, boolean activeOnly) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray children = category.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = children.getJSONObject(i);
            if (!activeOnly || isTrue(withDefaults(child, data().optJSONObject("category_defaults")).optString("is_active"))) {
                list.add(child);
            }
        }
        return list;
    }

    /** The ids of a category and its active descendants. */
    private Set<String> subtree(JSONObject category, Set<String> ids) throws JSONException {
        ids.add(category.optString("entity_id"));
        for (JSONObject child : children(category, true)) subtree(child, ids);
        return ids;
    }

    /**
     * A category as CategoryEntity reads it: entity_id, name, image, is_active, has_children,
     * width, height, width_tablet, height_tablet and (withChildren) children, its active ones.
     */
    JSONObject categoryJson(JSONObject raw, boolean withChildren) throws JSONException {
        JSONObject category = withDefaults(raw, data().optJSONObject("category_defaults"));
        category.remove("children");
        List<JSONObject> children = children(raw, true);
        category.put("has_children", children.isEmpty() ? "0" : "1");
        category.put("image", imageUrl(category.optString("image"), category.opt("width"), category.opt("height")));
        if (withChildren && !children.isEmpty()) {
            JSONArray array = new JSONArray();
            for (JSONObject child : children) array.put(categoryJson(child, true));
            category.put("children", array);
        }
        return category;
    }

    /** GET categories/{id}: the category's active children. */
    JSONArray subcategories(String id) throws JSONException {
        JSONObject category = findCategory(id);
        if (category == null) throw new StoreServer.Fail(404, "Category " + id + " does not exist.");
        JSONArray array = new JSONArray();
        for (JSONObject child : children(category, true)) array.put(categoryJson(child, true));
        return array;
    }

    /** The home categories in data order, inactive ones too (the app's models leave them out). */
    JSONArray homeCategories(boolean withChildren) throws JSONException {
        JSONArray ids = data().getJSONArray("home_categories"), array = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject category = findCategory(ids.getString(i));
            if (category != null) array.put(categoryJson(category, withChildren));
        }
        return array;
    }

    // ---------------------------------------------------------------- home

    /**
     * All banners by sort_order, inactive ones (status "0") too: the app's models leave them out.
     * banner_name(_tablet) are the image addresses; a category banner gets cat_name and has_children.
     */
    JSONArray banners() throws JSONException {
        JSONArray raw = data().getJSONArray("banners"), array = new JSONArray();
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < raw.length(); i++) {
            list.add(withDefaults(raw.getJSONObject(i), data().optJSONObject("banner_size")));
        }
        list.sort(Comparator.comparingDouble(banner -> parse(banner.optString("sort_order"))));
        for (JSONObject banner : list) {
            String image = (String) banner.remove("image");
            banner.put("banner_name", imageUrl(image, banner.opt("width"), banner.opt("height")));
            banner.put("banner_name_tablet", imageUrl(image, banner.opt("width_tablet"), banner.opt("height_tablet")));
            JSONObject category = banner.has("category_id") ? findCategory(banner.getString("category_id")) : null;
            if (category != null) {
                banner.put("cat_name", category.optString("name"));
                banner.put("has_children", categoryJson(category, false).optString("has_children"));
            }
            array.put(banner);
        }
        return array;
    }

    JSONArray homeLists(boolean withProducts, Map<String, String> query) throws JSONException {
        JSONArray raw = data().getJSONArray("home_product_lists"), array = new JSONArray();
        for (int i = 0; i < raw.length(); i++) array.put(homeListJson(raw.getJSONObject(i), withProducts, query));
        return array;
    }

    JSONObject homeList(String id, Map<String, String> query) throws JSONException {
        JSONObject list = find(data().getJSONArray("home_product_lists"), "productlist_id", id);
        if (list == null) throw new StoreServer.Fail(404, "Product list " + id + " does not exist.");
        return homeListJson(list, true, query);
    }

    /** A home list (HomeProductListEntity keys); product_array is a product page of its products. */
    private JSONObject homeListJson(JSONObject raw, boolean withProducts, Map<String, String> query) throws JSONException {
        JSONObject list = withDefaults(raw, data().optJSONObject("list_size"));
        JSONArray ids = (JSONArray) list.remove("product_ids");
        String image = list.optString("list_image");
        list.put("list_image", imageUrl(image, list.opt("width"), list.opt("height")));
        list.put("list_image_tablet", imageUrl(image, list.opt("width_tablet"), list.opt("height_tablet")));
        if (withProducts) list.put("product_array", productPage(byIds(ids), query));
        return list;
    }

    /** GET homes (lite: lists without products, categories with children only for get_child_cat=1). */
    JSONObject home(boolean lite, Map<String, String> query) throws JSONException {
        JSONArray banners = banners(), lists = homeLists(!lite, query);
        JSONArray categories = homeCategories(!lite || "1".equals(query.get("get_child_cat")));
        return object("homebanners", object("homebanners", banners, "total", banners.length()),
                "homecategories", object("homecategories", categories, "total", categories.length()),
                "homeproductlists", object("homeproductlists", lists, "total", lists.length()));
    }

    // ---------------------------------------------------------------- products

    /** The data of a product with the product defaults, or null. */
    JSONObject raw(String id) throws JSONException {
        JSONObject product = find(data().getJSONArray("products"), "entity_id", id);
        return product == null ? null : withDefaults(product, data().optJSONObject("product_defaults"));
    }

    private List<JSONObject> byIds(JSONArray ids) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject product = raw(ids.getString(i));
            if (product != null) list.add(product);
        }
        return list;
    }

    private List<JSONObject> all() throws JSONException {
        JSONArray ids = new JSONArray(), products = data().getJSONArray("products");
        for (int i = 0; i < products.length(); i++) ids.put(products.getJSONObject(i).optString("entity_id"));
        return byIds(ids);
    }

    JSONObject product(String id) throws JSONException {
        JSONObject product = raw(id);
        if (product == null) throw new StoreServer.Fail(404, "Product " + id + " does not exist.");
        return productJson(product);
    }

    /**
     * A product as ProductEntity reads it, the same in lists and alone: images [{url, position}],
     * app_prices, app_tier_prices, app_options, has_options, additional, app_reviews, url_path.
     */
    JSONObject productJson(JSONObject raw) throws JSONException {
        JSONObject product = copy(raw);
        for (String key : SERVER_KEYS) product.remove(key);
        JSONArray names = raw.optJSONArray("images"), images = new JSONArray();
        for (int i = 0; names != null && i < names.length(); i++) {
            images.put(object("url", imageUrl(names.getString(i), 400, 400), "position", String.valueOf(i + 1)));
        }
        product.put("images", images);
        if (!raw.has("app_prices")) product.put("app_prices", prices(raw));
        JSONArray tiers = raw.optJSONArray("tier_price"), texts = new JSONArray();
        for (int i = 0; tiers != null && i < tiers.length(); i++) {
            double price = finalPrice(raw), tierPrice = tiers.getJSONObject(i).optDouble("price");
            texts.put("Buy " + tiers.getJSONObject(i).optInt("qty") + " for " + server.money(tierPrice)
                    + " each and save " + Math.round(100 * (price - tierPrice) / price) + "%");
        }
        if (tiers != null) product.put("app_tier_prices", texts);
        JSONObject options = options(raw);
        product.put("has_options", options.length() > 0 ? "1" : "0");
        if (options.length() > 0) product.put("app_options", options);
        product.put("additional", additional(raw));
        product.put("app_reviews", reviewSummary(raw));
        if (!product.has("url_path")) {
            product.put("url_path", raw.optString("name").toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "-") + ".html");
        }
        return product;
    }

    /** The price before options and tier prices, excluding tax (grouped: its cheapest item). */
    double finalPrice(JSONObject product) throws JSONException {
        if (product.has("grouped_ids")) {
            double min = Double.MAX_VALUE;
            for (JSONObject item : byIds(product.getJSONArray("grouped_ids"))) min = Math.min(min, finalPrice(item));
            return min == Double.MAX_VALUE ? 0 : min;
        }
        return product.has("special_price") ? product.optDouble("special_price") : product.optDouble("price", 0);
    }

    /** The unit price for a quantity: the final price, or the lowest tier price the quantity reaches. */
    double unitPrice(JSONObject product, int qty) throws JSONException {
        double price = finalPrice(product);
        JSONArray tiers = product.optJSONArray("tier_price");
        for (int i = 0; tiers != null && i < tiers.length(); i++) {
            if (qty >= tiers.getJSONObject(i).optInt("qty")) {
                price = Math.min(price, tiers.getJSONObject(i).optDouble("price"));
            }
        }
        return price;
    }

    double tax(double amount) {
        return round(amount * data().optDouble("tax_rate", 0) / 100, 2);
    }

    private JSONObject taxPrice(String label, double price) {
        return object("label", label, "price", round(price, 2));
    }

    /** PriceEntity keys from price, special_price, low_price and tax_display ("excl", "incl", "both"). */
    JSONObject prices(JSONObject product) throws JSONException {
        double price = finalPrice(product);
        double regular = product.has("grouped_ids") ? price : product.optDouble("price", price);
        String display = product.optString("tax_display", "excl");
        boolean incl = display.equals("incl");
        JSONObject json = object("price", round(incl ? price + tax(price) : price, 2),
                "regular_price", round(incl ? regular + tax(regular) : regular, 2),
                "has_special_price", product.has("special_price") ? "1" : "0",
                "show_ex_in_price", display.equals("both") ? "1" : "0",
                "price_excluding_tax", taxPrice("Excl. Tax", price),
                "price_including_tax", taxPrice("Incl. Tax", price + tax(price)), "minimal_price", "0");
        if (product.has("special_price")) {
            json.put("price_label", "Price");
            json.put("regular_price_label", "Regular Price");
            json.put("special_price_label", "Special Price");
        }
        if (product.has("grouped_ids")) json.put("price_label", "Starting at");
        if (product.has("low_price")) {
            json.put("is_low_price", "1");
            json.put("low_price_label", "As low as");
            json.put("low_price", product.optDouble("low_price"));
        }
        return json;
    }

    /**
     * app_options of the data, where custom option values get price_excluding_tax and
     * price_including_tax ({label, price}), configurable options get "index" (child id ->
     * {attribute id: value id}, for each child id that every attribute names) and "optionPrices"
     * (child id -> {oldPrice, basePrice, finalPrice: {amount}}, finalPrice with tax), and
     * grouped_ids become grouped_options.
     */
    private JSONObject options(JSONObject raw) throws JSONException {
        JSONObject options = raw.has("app_options") ? copy(raw.getJSONObject("app_options")) : new JSONObject();
        JSONArray custom = options.optJSONArray("custom_options");
        for (int i = 0; custom != null && i < custom.length(); i++) {
            JSONArray values = custom.getJSONObject(i).getJSONArray("values");
            for (int j = 0; j < values.length(); j++) {
                double price = parse(values.getJSONObject(j).opt("price"));
                values.getJSONObject(j).put("price_excluding_tax", taxPrice("Excl. Tax", price));
                values.getJSONObject(j).put("price_including_tax", taxPrice("Incl. Tax", price + tax(price)));
            }
        }
        JSONObject config = options.optJSONObject("configurable_options");
        if (config != null) {
            JSONObject attributes = config.getJSONObject("attributes"), index = new JSONObject();
            JSONObject optionPrices = new JSONObject(), combinations = new JSONObject(), prices = new JSONObject();
            for (String id : keys(attributes)) {
                JSONArray values = attributes.getJSONObject(id).getJSONArray("options");
                for (int j = 0; j < values.length(); j++) {
                    JSONArray products = values.getJSONObject(j).getJSONArray("products");
                    for (int k = 0; k < products.length(); k++) {
                        String child = products.getString(k);
                        JSONObject combination = combinations.has(child) ? combinations.getJSONObject(child) : new JSONObject();
                        combinations.put(child, combination.put(id, values.getJSONObject(j).getString("id")));
                        prices.put(child, prices.optDouble(child, parse(config.opt("baseprice")))
                                + parse(values.getJSONObject(j).opt("price")));
                    }
                }
            }
            for (String child : keys(combinations)) {
                if (combinations.getJSONObject(child).length() == attributes.length()) {
                    double price = round(prices.getDouble(child), 2);
                    index.put(child, combinations.getJSONObject(child));
                    optionPrices.put(child, object("oldPrice", object("amount", price), "basePrice",
                            object("amount", price), "finalPrice", object("amount", round(price + tax(price), 2))));
                }
            }
            config.put("index", index);
            config.put("optionPrices", optionPrices);
        }
        if (raw.has("grouped_ids")) {
            JSONArray grouped = new JSONArray();
            for (JSONObject item : byIds(raw.getJSONArray("grouped_ids"))) {
                double price = finalPrice(item);
                grouped.put(object("id", item.getString("entity_id"), "name", item.optString("name"), "qty", "0",
                        "is_salable", item.optString("is_salable"), "price", price,
                        "price_excluding_tax", taxPrice("Excl. Tax", price),
                        "price_including_tax", taxPrice("Incl. Tax", price + tax(price)),
                        "app_prices", item.has("app_prices") ? item.getJSONObject("app_prices") : prices(item)));
            }
            options.put("grouped_options", grouped);
        }
        return options;
    }

    /** additional: {code: {title, value}} for the SKU, the layer attributes and the data's own. */
    private JSONObject additional(JSONObject raw) throws JSONException {
        JSONObject additional = object("sku", object("title", "SKU", "value", raw.optString("sku")));
        JSONObject values = raw.optJSONObject("attributes");
        for (JSONObject layer : layers()) {
            JSONArray codes = values == null ? null : values.optJSONArray(layer.getString("attribute"));
            List<String> labels = new ArrayList<>();
            for (int j = 0; codes != null && j < codes.length(); j++) {
                labels.add(layer.getJSONObject("options").optString(codes.getString(j)));
            }
            if (!labels.isEmpty()) {
                additional.put(layer.getString("attribute"), object("title", layer.getString("title"),
                        "value", String.join(", ", labels)));
            }
        }
        JSONObject own = raw.optJSONObject("additional");
        for (String key : keys(own)) additional.put(key, own.get(key));
        return additional;
    }

    /** app_reviews: the data's review form (form_add_reviews) with rate, number and N_star_number. */
    private JSONObject reviewSummary(JSONObject raw) throws JSONException {
        JSONObject summary = copy(raw.getJSONObject("app_reviews"));
        List<JSONObject> reviews = server.reviewsOf(raw.getString("entity_id"));
        int[] stars = new int[6];
        double sum = 0;
        for (JSONObject review : reviews) {
            sum += review.optDouble("rate_points", 0);
            stars[(int) Math.max(1, Math.min(5, Math.round(review.optDouble("rate_points", 0))))]++;
        }
        summary.put("rate", reviews.isEmpty() ? 0 : round(sum / reviews.size(), 1));
        summary.put("number", reviews.size());
        for (int star = 1; star <= 5; star++) summary.put(star + "_star_number", stars[star]);
        return summary;
    }

    // ---------------------------------------------------------------- product lists

    /** GET products: filter[cat_id] (the category and its descendants), filter[related_to_id], or all. */
    JSONObject products(Map<String, String> query) throws JSONException {
        List<JSONObject> base = new ArrayList<>();
        if (query.containsKey("filter[cat_id]")) {
            JSONObject category = findCategory(query.get("filter[cat_id]"));
            Set<String> ids = category == null ? Collections.emptySet() : subtree(category, new LinkedHashSet<>());
            for (JSONObject product : all()) {
                JSONArray categories = product.optJSONArray("category_ids");
                for (int i = 0; categories != null && i < categories.length(); i++) {
                    if (ids.contains(categories.getString(i))) {
                        base.add(product);
                        break;
                    }
                }
            }
        } else if (query.containsKey("filter[related_to_id]")) {
            JSONObject product = raw(query.get("filter[related_to_id]"));
            base = product == null ? base : byIds(product.optJSONArray("related_ids"));
        } else {
            base = all();
        }
        return productPage(base, query);
    }

    private List<JSONObject> layers() throws JSONException {
        List<JSONObject> layers = new ArrayList<>();
        JSONArray attributes = data().getJSONArray("layer_attributes");
        for (int i = 0; i < attributes.length(); i++) layers.add(attributes.getJSONObject(i));
        return layers;
    }

    private static boolean hasValue(JSONObject product, String attribute, String value) {
        JSONObject values = product.optJSONObject("attributes");
        JSONArray codes = values == null ? null : values.optJSONArray(attribute);
        return codes != null && codes.toString().contains("\"" + value + "\"");
    }

    /**
     * A product page: {products, total, all_ids, layers: {layer_filter: [{attribute, title, filter:
     * [{value, label, count}]}], layer_state: [{attribute, title, label, value}]}, orders: [{key,
     * value, direction, default}]}. filter[attribute]=value narrows the list (the attribute then
     * moves from layer_filter to layer_state), offset and limit page it; orders are the data's
     * sort_orders.
     */
    JSONObject productPage(List<JSONObject> base, Map<String, String> query) throws JSONException {
        List<JSONObject> list = new ArrayList<>(base), open = new ArrayList<>();
        JSONArray state = new JSONArray(), filters = new JSONArray();
        for (JSONObject layer : layers()) {
            String attribute = layer.getString("attribute"), value = query.get("filter[" + attribute + "]");
            if (value == null || value.isEmpty()) {
                open.add(layer);
            } else {
                list.removeIf(product -> !hasValue(product, attribute, value));
                state.put(object("attribute", attribute, "title", layer.getString("title"),
                        "label", layer.getJSONObject("options").optString(value, value), "value", value));
            }
        }
        for (JSONObject layer : open) {
            JSONArray values = new JSONArray();
            for (String value : keys(layer.getJSONObject("options"))) {
                int count = 0;
                for (JSONObject product : list) count += hasValue(product, layer.getString("attribute"), value) ? 1 : 0;
                if (count > 0) {
                    values.put(object("value", value, "label", layer.getJSONObject("options").getString(value),
                            "count", String.valueOf(count)));
                }
            }
            if (values.length() > 0) {
                filters.put(object("attribute", layer.getString("attribute"), "title", layer.getString("title"),
                        "filter", values));
            }
        }
        JSONArray products = new JSONArray(), ids = new JSONArray();
        for (JSONObject product : StoreServer.page(list, query)) products.put(productJson(product));
        for (JSONObject product : list) ids.put(product.getString("entity_id"));
        return object("products", products, "total", list.size(), "all_ids", ids,
                "layers", object("layer_filter", filters, "layer_state", state), "orders", data().getJSONArray("sort_orders"));
    }
}
