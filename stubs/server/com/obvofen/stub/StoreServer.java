// Stand-in for the shop's REST server (simiconnector/rest/v2) for tests and the run class; not a real part of the app.
package com.obvofen.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The store server stand-in on 127.0.0.1:8765: answers the REST paths the app's models call,
 * computed from {@code stubs/server/data/store.json} (or the file the system property
 * {@code store.data} names), and serves placeholder PNGs, CMS pages and a PayU page.
 *
 * <p>{@link #start()} binds once and keeps the instance in a static field. The same class loaded
 * by another class loader (Robolectric's sandbox) has its own static field: when its start() finds
 * the port held (BindException), it asks the running instance over HTTP to hand the port over (only
 * an instance in this same JVM agrees) and binds itself; the earlier instance stops, and its own
 * start() binds again when called again. The server threads are daemons.
 */
public final class StoreServer {

    public static final int PORT = 8765;
    public static final String BASE_URL = "http://127.0.0.1:" + PORT;
    static final String API = "/simiconnector/rest/v2/";
    static final String DATA_FILE = "stubs/server/data/store.json";

    private static StoreServer running;

    private HttpServer http;
    private ExecutorService pool;
    private JSONObject data;
    private final List<String> served = new ArrayList<>();
    private final Map<String, String> failures = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    final StoreCatalog catalog = new StoreCatalog(this);
    final StoreCart cart = new StoreCart(this);

    /** Starts the server once per class loader and returns it (see the class comment). */
    public static StoreServer start() {
        synchronized (StoreServer.class) {
            if (running == null || running.http == null) {
                StoreServer server = new StoreServer();
                server.reset();
                server.bind();
                running = server;
            }
            return running;
        }
    }

    /** Stops serving and frees the port. */
    public void stop() {
        synchronized (StoreServer.class) {
            if (http != null) {
                http.stop(0);
                pool.shutdownNow();
                http = null;
            }
        }
    }

    /** The live data: what a test changes in it shows in the next answers. */
    public synchronized JSONObject data() {
        return data;
    }

    /** Reloads the data file; clears the cart, added reviews, spent points, counts and failures. */
    public synchronized void reset() {
        data = load();
        cart.clear();
        served.clear();
        failures.clear();
    }

    /**
     * The requests served whose path starts with the prefix: without a leading "/" the prefix is
     * under the REST root ("homes/lite", "products/101"), with one it is a full path ("/images/").
     */
    public synchronized int requestCount(String pathPrefix) {
        int count = 0;
        for (String path : served) count += matches(pathPrefix, path) ? 1 : 0;
        return count;
    }

    /** The next request matching the prefix (as in requestCount) answers {"errors":[{"message":...}]}. */
    public synchronized void failNext(String pathPrefix, String message) {
        failures.put(pathPrefix, message);
    }

    private static boolean matches(String prefix, String path) {
        return path.startsWith(prefix.startsWith("/") ? prefix : API + prefix);
    }

    private void bind() {
        for (int attempt = 0; http == null; attempt++) {
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 50);
            } catch (BindException e) {
                if ((attempt == 0 && !askHandover()) || attempt > 50) {
                    throw new IllegalStateException("Port " + PORT + " is held by another process", e);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        pool = Executors.newCachedThreadPool(runnable -> daemon(runnable, false));
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        try { // the dispatcher thread takes the daemon flag of the thread that starts it
            daemon(http::start, true).join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Thread daemon(Runnable runnable, boolean start) {
        Thread thread = new Thread(runnable, "store-server");
        thread.setDaemon(true);
        if (start) thread.start();
        return thread;
    }

    private static boolean askHandover() {
        try {
            URL url = new URL(BASE_URL + "/__stub/handover?pid=" + ProcessHandle.current().pid());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    private static JSONObject load() {
        String property = System.getProperty("store.data");
        File file = property != null ? new File(property) : null;
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); file == null && dir != null;
             dir = dir.getParentFile()) {
            file = new File(dir, DATA_FILE).isFile() ? new File(dir, DATA_FILE) : null;
        }
        if (file == null) throw new IllegalStateException("Cannot find " + DATA_FILE);
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    /** An error answered as {"errors":[{"message":...}]} with the status. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, Object body) {
            this.status = status;
            this.type = type;
            this.body = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            URI uri = exchange.getRequestURI();
            Map<String, String> query = new LinkedHashMap<>();
            for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (uri.getPath().equals("/__stub/handover")) {
                answer = String.valueOf(ProcessHandle.current().pid()).equals(query.get("pid"))
                        ? new Answer(200, "text/handover", "handed over") : errors(403, "Not handed to another process");
            } else {
                synchronized (this) {
                    answer = route(exchange.getRequestMethod(), uri.getPath(), query, body);
                }
            }
        } catch (Fail fail) {
            answer = errors(fail.status, fail.getMessage());
        } catch (Exception e) {
            answer = errors(500, "Server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
        if (answer.type.equals("text/handover")) daemon(this::stop, true); // once the other has its answer
    }

    private static Answer errors(int status, String message) {
        return new Answer(status, "application/json; charset=utf-8",
                object("errors", new JSONArray().put(object("message", message))));
    }

    private Answer route(String method, String path, Map<String, String> query, String body) throws Exception {
        served.add(path);
        for (Iterator<Map.Entry<String, String>> it = failures.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> failure = it.next();
            if (matches(failure.getKey(), path)) {
                it.remove();
                return errors(400, failure.getValue());
            }
        }
        if (path.startsWith(API)) {
            String[] parts = path.substring(API.length()).replaceAll("^/+|/+$", "").split("/+");
            return new Answer(200, "application/json; charset=utf-8", api(method, parts, query, body));
        } else if (path.startsWith("/images/") && path.endsWith(".png")) {
            return image(path.substring(8, path.length() - 4), query);
        } else if (path.startsWith("/payu/")) {
            return payu(path.substring(6), query);
        } else if (path.startsWith("/pages/")) {
            return page(path.substring(7));
        } else if (path.startsWith("/mixpanel")) { // the Mixpanel library's endpoints point here
            return new Answer(200, "text/plain", "1");
        }
        throw new Fail(404, "Unknown path " + path);
    }

    private JSONObject api(String method, String[] parts, Map<String, String> query, String body) throws JSONException {
        String id = parts.length > 1 ? parts[1] : null;
        switch (parts[0] + " " + method + (id == null ? "" : " id")) {
            case "storeviews GET id":
                return object("storeview", storeView(id));
            case "apps GET id":
                if (id.equals("config")) return object("app_config", appConfig());
                break;
            case "homes GET":
                return object("home", catalog.home(false, query));
            case "homes GET id":
                if (id.equals("lite")) return object("home", catalog.home(true, query));
                break;
            case "homebanners GET":
                JSONArray banners = catalog.banners();
                return object("homebanners", banners, "total", banners.length());
            case "homecategories GET":
                JSONArray categories = catalog.homeCategories(true);
                return object("homecategories", categories, "total", categories.length());
            case "homeproductlists GET":
                JSONArray lists = catalog.homeLists(true, query);
                return object("homeproductlists", lists, "total", lists.length());
            case "homeproductlists GET id":
                JSONObject list = catalog.homeList(id, query);
                return object("homeproductlist", list, "homeproductlists", new JSONArray().put(list));
            case "categories GET":
            case "categories GET id":
                return object("categories", catalog.subcategories(id == null ? data.getString("root_category_id") : id));
            case "products GET":
                return catalog.products(query);
            case "products GET id":
                return object("product", catalog.product(id));
            case "quoteitems GET":
                return cart.answer();
            case "quoteitems POST":
                return cart.add(body(body));
            case "reviews GET":
                return reviews(query);
            case "reviews POST":
                return addReview(body(body));
            case "simirewardpoints PUT id":
                if (id.equals("spend")) return cart.spend(body(body));
                break;
            default:
        }
        throw new Fail(404, "Unknown path " + method + " " + String.join("/", parts));
    }

    private static JSONObject body(String body) {
        try {
            return body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
        } catch (JSONException e) {
            throw new Fail(400, "The request body is not a JSON object.");
        }
    }

    // ---------------------------------------------------------------- config

    /** The store view config; "default" is the store's default view, others add their overrides. */
    private JSONObject storeView(String id) throws JSONException {
        JSONObject view = copy(data.getJSONObject("storeview"));
        if (id.equals("default")) {
            id = view.getJSONObject("stores").getJSONArray("stores").getJSONObject(0).getString("default_store_id");
        }
        if (!id.equals(view.getJSONObject("base").optString("store_id"))) {
            JSONObject override = data.getJSONObject("storeview_overrides").optJSONObject(id);
            if (override == null) throw new Fail(404, "Store view " + id + " does not exist.");
            deepMerge(view, override);
        }
        return view;
    }

    /** The app config with the theme as JSON text; keys starting with "_" are notes of the data. */
    private JSONObject appConfig() throws JSONException {
        JSONObject config = copy(data.getJSONObject("app_config"));
        for (String key : keys(config)) {
            if (key.startsWith("_")) config.remove(key);
        }
        if (config.opt("theme") instanceof JSONObject) config.put("theme", config.get("theme").toString());
        return config;
    }

    // ---------------------------------------------------------------- reviews

    /** The reviews of a product (all when null), newest first. */
    List<JSONObject> reviewsOf(String productId) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.optJSONArray("reviews");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (productId == null || productId.equals(all.optJSONObject(i).optString("product_id"))) {
                list.add(all.optJSONObject(i));
            }
        }
        list.sort((a, b) -> {
            int byDate = b.optString("created_at").compareTo(a.optString("created_at"));
            return byDate != 0 ? byDate : Integer.compare(b.optInt("review_id"), a.optInt("review_id"));
        });
        return list;
    }

    /** GET reviews with filter[product_id], offset, limit: {reviews: [...], total}. */
    private JSONObject reviews(Map<String, String> query) {
        List<JSONObject> list = reviewsOf(query.get("filter[product_id]"));
        return object("reviews", new JSONArray(page(list, query)), "total", list.size());
    }

    /**
     * POST reviews with {product_id, nickname, title, detail, ratings: {rate_id: 1..5}}: checks the
     * fields the product's review form requires and a rating per rate, then keeps the review.
     */
    private JSONObject addReview(JSONObject body) throws JSONException {
        JSONObject product = catalog.raw(body.optString("product_id"));
        if (product == null) throw new Fail(404, "The product that was requested doesn't exist.");
        JSONObject form = product.getJSONObject("app_reviews").getJSONArray("form_add_reviews").getJSONObject(0);
        JSONArray fields = form.getJSONObject("form_review").getJSONArray("form_key");
        for (int i = 0; i < fields.length(); i++) {
            JSONObject field = fields.getJSONObject(i);
            if (isTrue(field.optString("required")) && body.optString(field.getString("key")).trim().isEmpty()) {
                throw new Fail(400, "Please enter " + field.optString("label") + ".");
            }
        }
        JSONArray rates = form.optJSONArray("rates");
        JSONObject ratings = body.optJSONObject("ratings");
        double sum = 0;
        int nextId = 1;
        for (int i = 0; rates != null && i < rates.length(); i++) {
            int points = ratings == null ? 0 : ratings.optInt(rates.getJSONObject(i).getString("rate_id"));
            if (points < 1 || points > 5) {
                throw new Fail(400, "Please rate " + rates.getJSONObject(i).optString("rate_code") + " from 1 to 5.");
            }
            sum += points;
        }
        for (JSONObject review : reviewsOf(null)) nextId = Math.max(nextId, review.optInt("review_id") + 1);
        JSONObject review = object("review_id", String.valueOf(nextId), "product_id", body.optString("product_id"),
                "title", body.optString("title"), "detail", body.optString("detail"), "nickname", body.optString("nickname"),
                "created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "rate_points", rates == null || rates.length() == 0 ? 0 : round(sum / rates.length(), 1));
        data.getJSONArray("reviews").put(review);
        return object("message", new JSONArray().put("Thank you for your review."), "review", review);
    }

    // ---------------------------------------------------------------- images and pages

    /** A PNG of one colour chosen from the name, w x h (query) or 64 x 64. */
    private Answer image(String name, Map<String, String> query) throws IOException {
        int width = size(query.get("w")), height = size(query.get("h"));
        String key = name + "@" + width + "x" + height;
        if (!images.containsKey(key)) {
            int[] pixels = new int[width * height];
            Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, width, height, pixels, 0, width);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            images.put(key, out.toByteArray());
        }
        return new Answer(200, "image/png", images.get(key));
    }

    private static int size(String value) {
        return value == null || !value.matches("\\d{1,4}") ? 64 : Math.max(8, Math.min(1024, Integer.parseInt(value)));
    }

    /** The PayU page for the order in the query (order_id, amount, productinfo, firstname). */
    private Answer payu(String step, Map<String, String> query) {
        String order = escape(query.getOrDefault("order_id", ""));
        if (step.startsWith("success") || step.startsWith("failure")) {
            return html("PayU", "<h1>Payment " + (step.startsWith("success") ? "successful" : "cancelled")
                    + "</h1><p id=\"order\">Order #" + order + "</p>");
        }
        String amount = query.containsKey("amount") ? money(parse(query.get("amount"))) : "";
        // Unlike the real PayU checkout, this page takes no card details and checks no hash or
        // amount. The Pay now link goes straight to the success page and Cancel to the failure
        // page, and each only shows the order_id it was given.
        return html("PayU", "<h1>PayU</h1><p id=\"order\">Order #" + order + "</p><p id=\"amount\">Amount: "
                + escape(amount) + "</p><p>" + escape(query.getOrDefault("productinfo", "")) + "</p><p>"
                + escape(query.getOrDefault("firstname", "")) + "</p><a id=\"pay\" href=\"/payu/success?order_id="
                + order + "\">Pay now</a> <a id=\"cancel\" href=\"/payu/failure?order_id=" + order + "\">Cancel</a>");
    }

    /** A CMS page of the store view config by its cms_id (the web banner points at one). */
    private Answer page(String id) throws JSONException {
        JSONObject page = find(data.getJSONObject("storeview").getJSONObject("cms").getJSONArray("cmspages"), "cms_id", id);
        if (page == null) throw new Fail(404, "Page " + id + " does not exist.");
        String title = page.optString("cms_title");
        return html(title, "<h1>" + escape(title) + "</h1>" + page.optString("cms_content"));
    }

    private static Answer html(String title, String body) {
        return new Answer(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + escape(title) + "</title></head><body>" + body + "</body></html>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- helpers

    /** An amount with the default store view's currency symbol and position. */
    String money(double amount) {
        JSONObject base = data.optJSONObject("storeview").optJSONObject("base");
        String number = String.format(Locale.US, "%,.2f", amount);
        String symbol = base.optString("currency_symbol");
        return "before".equals(base.optString("currency_position")) ? symbol + number : number + " " + symbol;
    }

    /** The address of an image name of the data (a full address stays as it is). */
    static String imageUrl(String name, Object width, Object height) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name;
        return BASE_URL + "/images/" + name + ".png?w=" + width + "&h=" + height;
    }

    static boolean isTrue(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    static double parse(Object value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }

    static JSONObject object(Object... pairs) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject copy(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<String> keys(JSONObject json) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = json == null ? null : json.keys(); it != null && it.hasNext(); ) keys.add(it.next());
        return keys;
    }

    /** A copy of the object with (copies of) the defaults' keys that it does not set. */
    static JSONObject withDefaults(JSONObject json, JSONObject defaults) throws JSONException {
        JSONObject result = copy(json);
        for (String key : keys(defaults)) {
            if (!result.has(key)) result.put(key, copy(object("v", defaults.get(key))).get("v"));
        }
        return result;
    }

    static void deepMerge(JSONObject target, JSONObject source) throws JSONException {
        for (String key : keys(source)) {
            if (source.get(key) instanceof JSONObject && target.optJSONObject(key) != null) {
                deepMerge(target.getJSONObject(key), source.getJSONObject(key));
            } else {
                target.put(key, source.get(key));
            }
        }
    }

    /** The first object of the array whose key has the value, or null. */
    static JSONObject find(JSONArray array, String key, String value) {
        for (int i = 0; array != null && i < array.length(); i++) {
            if (array.optJSONObject(i) != null && array.optJSONObject(i).optString(key).equals(value)) {
                return array.optJSONObject(i);
            }
        }
        return null;
    }

    /** The offset/limit page of a list (without a limit: all from the offset). */
    static <T> List<T> page(List<T> list, Map<String, String> query) {
        int offset = (int) Math.max(0, Math.min(list.size(), parse(query.get("offset"))));
        int limit = (int) parse(query.get("limit"));
        return list.subList(offset, limit > 0 ? Math.min(list.size(), offset + limit) : list.size());
    }
}
