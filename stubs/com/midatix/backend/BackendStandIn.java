/*
 * Stands in for the app's web server, which cannot be reached here: the hosts api.example, backend.example,
 * services.example, service-host.example and app-backend.example (all under /ws_v2/) and the crash-report hosts
 * crash-collector.example and crash-reports.example (/wconnect/ws/crashcall.php). It listens on 127.0.0.1 only and
 * keeps everything (users, ads, saved ads, reviews, reports, ad credits, uploaded photos, crash reports) in memory
 * while it runs; nothing is written to disk and a restart starts empty.
 *
 * Start it from code with BackendStandIn.start() (system properties backend.adDays, default 30 days an ad stays
 * active, and backend.freeAds, default 1 free ad credit per type), or from the command line:
 *   java -cp <classes>:gson-2.10.1.jar -Dbackend.port=8123 com.midatix.backend.BackendStandIn
 * then run the app with -Dearthmoving.api=<the printed base URL>.
 */
package com.midatix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-memory HTTP server answering every request the app sends. Every reply is computed from the stored state.
 */
public class BackendStandIn {

    private static final String[] USER_FIELDS = {"name", "email", "phoneno", "address", "city", "state", "postcode", "type",
            "gender", "lat", "longg", "device_id"};
    /** Fields of a clean-fill / supply / disposal ad (SearchDatum keys). */
    private static final String[] AD_FIELDS = {"user_type", "add_desire", "title", "contact_name", "contact_phone",
            "site_address", "is_suburb", "city", "estimated_amount", "per_mthree", "is_contaminant", "per_contaminant",
            "type_of_contaminant", "contaminant_detail", "is_call", "excavation_date", "excavation_reason", "need_date",
            "need_reason", "lat", "longg"};
    /** Fields of a buy/sell ad (DatumBuy keys). */
    private static final String[] BUY_FIELDS = {"cat_id", "sub_cat_id", "title", "add_desire", "details", "address",
            "price", "phone", "notes", "lat", "longg"};
    /** Filters of SearchCleanFill and SearchBuySell; "" or "null" means no filter. */
    private static final String[] FILTERS = {"user_type", "add_desire", "cat_id", "sub_cat_id"};
    private static final String NO_ADS = "No advertisement found";
    private static final String NOT_FOUND = "Advertisement not found";
    private static final String NO_USER = "User not found";

    private final int adDays;
    private final int freeAds;
    private final Object store = new Object();
    private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> cleanAds = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> buyAds = new LinkedHashMap<String, JsonObject>();
    /** Saved ads as "userId/adId". */
    private final Set<String> saved = new LinkedHashSet<String>();
    /** Reviews; key "ad" is "C<id>" (clean fill, supply, disposal) or "B<id>" (buy/sell). */
    private final List<JsonObject> reviews = new ArrayList<JsonObject>();
    private final List<JsonObject> reports = new ArrayList<JsonObject>();
    /** Ad credits left by "userId/type"; absent means the free allowance. */
    private final Map<String, Integer> credits = new HashMap<String, Integer>();
    private final List<FormData.FilePart> photos = new ArrayList<FormData.FilePart>();
    private final List<String> crashReports = new ArrayList<String>();
    private final JsonArray categories;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private int nextUserId = 1;
    private int nextCleanId = 1;
    private int nextBuyId = 1;
    private HttpServer server;
    private ExecutorService executor;

    /**
     * @param adDays  days an ad stays active after posting (0: expired at once)
     * @param freeAds free ad credits each user starts with per advertisement type B, S and D
     */
    public BackendStandIn(int adDays, int freeAds) {
        this.adDays = adDays;
        this.freeAds = freeAds;
        InputStream in = BackendStandIn.class.getResourceAsStream("categories.json");
        if (in == null) {
            throw new IllegalStateException("categories.json is not on the class path next to BackendStandIn");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            categories = JsonParser.parseReader(reader).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read categories.json", e);
        }
    }

    /** Starts a server with the settings from the system properties on a free port. */
    public static BackendStandIn start() {
        return new BackendStandIn(Integer.getInteger("backend.adDays", 30), Integer.getInteger("backend.freeAds", 1))
                .listen(0);
    }

    /** Starts a server on the port given as argument or property backend.port (default: free) and prints its URL. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 0);
        BackendStandIn backend = new BackendStandIn(Integer.getInteger("backend.adDays", 30),
                Integer.getInteger("backend.freeAds", 1)).listen(port);
        System.out.println(backend.getBaseUrl());
    }

    /** Starts listening on 127.0.0.1 at this port (0: a free one). */
    public BackendStandIn listen(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on 127.0.0.1:" + port, e);
        }
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The stack traces received at crashcall.php, oldest first. */
    public List<String> getCrashReports() {
        synchronized (store) {
            return new ArrayList<String>(crashReports);
        }
    }

    /** The device_id last sent by the user with this email (at sign-up or login), "" when none. */
    public String getDeviceId(String email) {
        synchronized (store) {
            JsonObject user = findUser("email", email);
            return user == null ? "" : str(user, "device_id");
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("/ws_v2/uploads/")) {
                servePhoto(exchange, path);
                return;
            }
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String host = exchange.getRequestHeaders().getFirst("Host");
            JsonObject reply;
            synchronized (store) {
                reply = route(path, contentType, body, host == null ? "127.0.0.1:" + getPort() : host);
            }
            send(exchange, reply == null ? 404 : 200, reply == null ? status("0", "Unknown page " + path) : reply);
        } catch (RuntimeException e) {
            send(exchange, 500, status("0", "Server error: " + e));
        } finally {
            exchange.close();
        }
    }

    /** Chooses the handler by path; null when the path is unknown. */
    private JsonObject route(String path, String contentType, byte[] body, String host) {
        if (path.equals("/wconnect/ws/crashcall.php")) return crashReport(contentType, body);
        if (path.equals("/ws_v2/services.php")) return services(parseJson(body));
        if (!path.startsWith("/ws_v2/")) return null;
        FormData form = FormData.parse(contentType, body);
        JsonObject req = form.toJson();
        switch (path.substring("/ws_v2/".length())) {
            case "signup.php": return signUp(req, form, host, false);
            case "fb_register.php": return signUp(req, form, host, true);
            case "update_profile.php": return updateProfile(req, form, host);
            case "buysell_createadd.php": return createBuyAd(req, form, host);
            case "buysell_edit.php": return editBuyAd(req, form, host);
            case "cleanfill_createadd.php": return createCleanAd(req);
            case "cleanfill_edit.php": return editCleanAd(req);
            default: return null;
        }
    }

    /** services.php: the "method" key selects the action. */
    private JsonObject services(JsonObject req) {
        if (req == null) return status("0", "Invalid request");
        String method = str(req, "method");
        switch (method) {
            case "login": return login(req);
            case "CheckFbLogin": return checkFbLogin(req);
            case "forgotPassword": return forgotPassword(req);
            case "ChangePassword": return changePassword(req);
            case "UpdateNotification": return updateNotification(req);
            case "logout": return logout(req);
            case "SearchCleanFill": return listAds(cleanAds, req, "search");
            case "SaveAdd": return saveAd(req);
            case "GetCleanfillReviewRatings": return detailReply(cleanAds, "C", str(req, "cleanfill_id"), "");
            case "GiveReviewRatings": return giveReview(req);
            case "MyActiveAds": return listAds(cleanAds, req, "active");
            case "MyExpiredAds": return listAds(cleanAds, req, "expired");
            case "MySavedAds": return listAds(cleanAds, req, "saved");
            case "Cleanfill_Delete": return deleteAd(cleanAds, "C", str(req, "cleanfill_id"), req);
            case "CleanfillAddAfter": return afterCleanAd(req, false);
            case "CleanfillEditAfter": return afterCleanAd(req, true);
            case "CleanfillSingleProduct": return cleanSingle(req);
            case "Category_list": return withData("", categories.deepCopy());
            case "SearchBuySell": return listAds(buyAds, req, "search");
            case "MyActiveAdsBuysell": return listAds(buyAds, req, "active");
            case "MyExpiredAdsBuysell": return listAds(buyAds, req, "expired");
            case "Buysell_Delete": return deleteAd(buyAds, "B", str(req, "buysell_id"), req);
            case "BuysellSingleProduct": return detailReply(buyAds, "B", str(req, "product_id"), "");
            case "GiveReport": return giveReport(req);
            case "BuyAdvertise": return buyAdvertise(req);
            default: return status("0", "Unknown method " + method);
        }
    }

    // ---------------------------------------------------------------- accounts

    /** signup.php and fb_register.php (with fbid). A type other than "C" is stored as "I". */
    private JsonObject signUp(JsonObject req, FormData form, String host, boolean facebook) {
        String email = str(req, "email").trim();
        String fbid = str(req, "fbid");
        if (!email.contains("@")) return status("0", "Please enter valid email ID");
        if (findUser("email", email) != null) return status("0", "This email is already registered");
        if (facebook && fbid.isEmpty()) return status("0", "Facebook id is missing");
        if (facebook && findUser("fbid", fbid) != null) return status("0", "This Facebook account is registered");
        if (!facebook && str(req, "password").isEmpty()) return status("0", "Please enter password");
        String id = String.valueOf(nextUserId++);
        JsonObject user = copy(req, object("id", id), USER_FIELDS, false);
        user.addProperty("type", "C".equals(str(req, "type")) ? "C" : "I");
        user.addProperty("email", email);
        user.addProperty("password", str(req, "password"));
        user.addProperty("fbid", facebook ? fbid : "");
        user.addProperty("is_push", "1");
        user.addProperty("profile_image", photoUrl(form.file("profile_image"), host, ""));
        users.put(id, user);
        return userReply("Registration successful", user);
    }

    private JsonObject login(JsonObject req) {
        JsonObject user = findUser("email", str(req, "email").trim());
        String password = str(req, "password");
        if (user == null || password.isEmpty() || !password.equals(str(user, "password"))) {
            return status("0", "Invalid email or password");
        }
        copy(req, user, new String[]{"device_id"}, true);
        return userReply("Login successful", user);
    }

    /** "1" registered fbid, "2" unknown fbid (register first), "3" no fbid. */
    private JsonObject checkFbLogin(JsonObject req) {
        String fbid = opt(req, "fbid");
        if (fbid.isEmpty()) return status("3", "Facebook id is missing");
        JsonObject user = findUser("fbid", fbid);
        if (user == null) return status("2", "Please complete your registration");
        copy(req, user, new String[]{"device_id"}, true);
        return userReply("Login successful", user);
    }

    private JsonObject forgotPassword(JsonObject req) {
        String email = str(req, "email").trim();
        if (findUser("email", email) == null) return status("0", "This email is not registered");
        return status("1", "Password reset instructions have been sent to " + email);
    }

    private JsonObject changePassword(JsonObject req) {
        JsonObject user = users.get(str(req, "user_id"));
        if (user == null) return status("0", NO_USER);
        if (!str(req, "oldpassword").equals(str(user, "password"))) return status("0", "Old password is incorrect");
        if (str(req, "newpassword").isEmpty()) return status("0", "Please enter new password");
        user.addProperty("password", str(req, "newpassword"));
        return status("1", "Password changed successfully");
    }

    /** Stores is_push ("1"/"0") when sent; replies the user and its push flag. */
    private JsonObject updateNotification(JsonObject req) {
        JsonObject user = users.get(str(req, "user_id"));
        if (user == null) return status("0", NO_USER);
        String push = str(req, "is_push");
        if (push.equals("1") || push.equals("0")) user.addProperty("is_push", push);
        JsonObject reply = userReply("Notification setting updated", user);
        reply.addProperty("is_push", str(user, "is_push"));
        return reply;
    }

    private JsonObject logout(JsonObject req) {
        JsonObject user = users.get(str(req, "user_id"));
        if (user == null) return status("0", NO_USER);
        user.addProperty("device_id", "");
        return status("1", "Logged out successfully");
    }

    /** update_profile.php: updates the fields sent; keeps the picture when no new one comes. */
    private JsonObject updateProfile(JsonObject req, FormData form, String host) {
        JsonObject user = users.get(str(req, "user_id"));
        if (user == null) return status("0", NO_USER);
        String email = str(req, "email").trim();
        if (email.isEmpty()) req.remove("email");
        else if (!email.contains("@")) return status("0", "Please enter valid email ID");
        JsonObject owner = findUser("email", email);
        if (owner != null && owner != user) return status("0", "This email is already registered");
        copy(req, user, USER_FIELDS, true);
        user.addProperty("profile_image", photoUrl(form.file("profile_image"), host, str(user, "profile_image")));
        return userReply("Profile updated successfully", user);
    }

    // ---------------------------------------------------------------- clean fill, supply, disposal

    /** cleanfill_createadd.php; supply/disposal by a commercial user costs a credit of type S/D. */
    private JsonObject createCleanAd(JsonObject req) {
        JsonObject user = users.get(str(req, "user_id"));
        if (user == null) return status("0", NO_USER);
        String kind = str(req, "user_type");
        if (!kind.matches("[123]")) return status("0", "Unknown advertisement type");
        String creditType = kind.equals("2") ? "S" : kind.equals("3") ? "D" : null;
        if (creditType != null && "C".equals(str(user, "type")) && !takeCredit(str(user, "id"), creditType)) {
            return refusal(user);
        }
        String id = String.valueOf(nextCleanId++);
        JsonObject ad = copy(req, object("id", id, "user_id", str(user, "id")), AD_FIELDS, false);
        ad.addProperty("add_desire", kind.equals("1") && str(req, "add_desire").equals("2") ? "2" : "1");
        for (String flag : new String[]{"is_suburb", "is_contaminant", "is_call"}) {
            ad.addProperty(flag, str(ad, flag).equals("1") ? "1" : "0");
        }
        stampDates(ad);
        ad.addProperty("is_active", "1");
        cleanAds.put(id, ad);
        return cleanReply("Advertisement posted successfully", ad);
    }

    /** cleanfill_edit.php: the owner changes the fields sent (not the kind). */
    private JsonObject editCleanAd(JsonObject req) {
        JsonObject ad = cleanAds.get(str(req, "cleanfill_id"));
        JsonObject refused = checkOwner(ad, req);
        if (refused != null) return refused;
        req.remove("user_type");
        copy(req, ad, AD_FIELDS, true);
        return cleanReply("Advertisement updated successfully", ad);
    }

    /** CleanfillAddAfter / CleanfillEditAfter: checks the ad and its owner; the edit one sets contact_name. */
    private JsonObject afterCleanAd(JsonObject req, boolean edit) {
        JsonObject ad = cleanAds.get(str(req, "cleanfill_id"));
        JsonObject refused = checkOwner(ad, req);
        if (refused != null) return refused;
        if (edit) copy(req, ad, new String[]{"contact_name"}, true);
        return cleanReply("Notification sent", ad);
    }

    /** The ExampleCommon reply of the clean-fill create and edit. */
    private JsonObject cleanReply(String msg, JsonObject ad) {
        String[] keys = {"user_id", "lat", "longg", "contact_name", "is_call"};
        JsonObject reply = copy(ad, status("1", msg), keys, false);
        reply.addProperty("cleanfill_id", Integer.parseInt(str(ad, "id")));
        String kind = str(ad, "user_type");
        reply.addProperty("flg", kind.equals("2") ? "S" : kind.equals("3") ? "D"
                : str(ad, "add_desire").equals("2") ? "N" : "H");
        return reply;
    }

    private JsonObject saveAd(JsonObject req) {
        String userId = str(req, "user_id");
        String adId = str(req, "cleanfill_id");
        if (!users.containsKey(userId)) return status("0", NO_USER);
        if (!cleanAds.containsKey(adId)) return status("0", NOT_FOUND);
        if (!saved.add(userId + "/" + adId)) return status("0", "Advertisement already saved");
        return status("1", "Advertisement saved successfully");
    }

    private JsonObject cleanSingle(JsonObject req) {
        JsonObject ad = cleanAds.get(str(req, "product_id"));
        if (ad == null) return status("0", NOT_FOUND);
        JsonArray data = new JsonArray();
        data.add(record(cleanAds, ad));
        return withData("", data);
    }

    // ---------------------------------------------------------------- buy, sell and hire

    /** buysell_createadd.php: costs a credit of type B. */
    private JsonObject createBuyAd(JsonObject req, FormData form, String host) {
        JsonObject user = users.get(str(req, "user_id"));
        if (user == null) return status("0", NO_USER);
        if (category(str(req, "cat_id")) == null) return status("0", "Please select a category");
        if (str(req, "title").trim().isEmpty()) return status("0", "Please enter valid title");
        if (!takeCredit(str(user, "id"), "B")) return refusal(user);
        String id = String.valueOf(nextBuyId++);
        JsonObject ad = copy(req, object("id", id, "user_id", str(user, "id")), BUY_FIELDS, false);
        if (!str(ad, "add_desire").matches("[1-4]")) ad.addProperty("add_desire", "1");
        ad.add("images", storePhotos(form, host));
        stampDates(ad);
        buyAds.put(id, ad);
        return buyReply("Advertisement posted successfully", ad);
    }

    /** buysell_edit.php: the owner changes the fields sent; the uploaded photos replace the old ones. */
    private JsonObject editBuyAd(JsonObject req, FormData form, String host) {
        JsonObject ad = buyAds.get(str(req, "buysell_id"));
        JsonObject refused = checkOwner(ad, req);
        if (refused != null) return refused;
        if (req.has("cat_id") && category(str(req, "cat_id")) == null) return status("0", "Please select a category");
        copy(req, ad, BUY_FIELDS, true);
        ad.add("images", storePhotos(form, host));
        return buyReply("Advertisement updated successfully", ad);
    }

    private JsonObject buyReply(String msg, JsonObject ad) {
        JsonObject reply = copy(ad, status("1", msg), new String[]{"user_id", "lat", "longg"}, false);
        reply.addProperty("buysell_id", Integer.parseInt(str(ad, "id")));
        reply.addProperty("flg", "B");
        return reply;
    }

    private JsonObject giveReport(JsonObject req) {
        String adId = opt(req, "buysell_id");
        if (!users.containsKey(str(req, "user_id"))) return status("0", NO_USER);
        if (!buyAds.containsKey(adId)) return status("0", NOT_FOUND);
        reports.add(object("user_id", str(req, "user_id"), "buysell_id", adId, "message", str(req, "message"),
                "insertdate", dateFormat.format(new Date())));
        return status("1", "Thank you, the advertisement has been reported");
    }

    /** BuyAdvertise: adds amount credits of advertisement_type B, S or D. */
    private JsonObject buyAdvertise(JsonObject req) {
        String userId = str(req, "user_id");
        String type = str(req, "advertisement_type").toUpperCase(Locale.US);
        int amount = (int) number(str(req, "amount"));
        if (!users.containsKey(userId)) return status("0", NO_USER);
        if (!type.matches("[BSD]")) return status("0", "Unknown advertisement type");
        if (amount <= 0) return status("0", "Invalid amount");
        credits.put(userId + "/" + type, creditsLeft(userId, type) + amount);
        JsonObject reply = status("1", "Advertisement purchased successfully");
        reply.addProperty("credits", String.valueOf(creditsLeft(userId, type)));
        return reply;
    }

    private JsonObject category(String id) {
        for (JsonElement element : categories) {
            if (str(element.getAsJsonObject(), "id").equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    // ---------------------------------------------------------------- both kinds of ads

    /**
     * The list calls. which: "search" (not expired, FILTERS and title), "active" / "expired" (the user's own) or
     * "saved" (clean fill only); add_type C/S/D (MyActiveAds, MySavedAds) picks clean fill, supply or disposal.
     */
    private JsonObject listAds(Map<String, JsonObject> ads, JsonObject req, String which) {
        String userId = str(req, "user_id");
        String addType = which.equals("expired") ? "" : str(req, "add_type").toUpperCase(Locale.US);
        String kind = addType.equals("C") ? "1" : addType.equals("S") ? "2" : addType.equals("D") ? "3" : "";
        String title = opt(req, "title").toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        for (JsonObject ad : ads.values()) {
            boolean wanted;
            if (which.equals("search")) {
                wanted = !isExpired(ad) && matches(ad, req) && str(ad, "title").toLowerCase(Locale.ROOT)
                        .contains(title);
            } else if (which.equals("saved")) {
                wanted = saved.contains(userId + "/" + str(ad, "id"));
            } else {
                wanted = str(ad, "user_id").equals(userId) && isExpired(ad) == which.equals("expired");
            }
            if (wanted && (kind.isEmpty() || kind.equals(str(ad, "user_type")))) data.add(record(ads, ad));
        }
        return data.size() == 0 ? status("0", NO_ADS) : withData("", data);
    }

    /** Cleanfill_Delete and Buysell_Delete: the owner removes the ad with its saves and reviews. */
    private JsonObject deleteAd(Map<String, JsonObject> ads, String prefix, String id, JsonObject req) {
        JsonObject refused = checkOwner(ads.get(id), req);
        if (refused != null) return refused;
        ads.remove(id);
        for (Iterator<String> it = saved.iterator(); prefix.equals("C") && it.hasNext(); ) {
            if (it.next().endsWith("/" + id)) it.remove();
        }
        for (Iterator<JsonObject> it = reviews.iterator(); it.hasNext(); ) {
            if (str(it.next(), "ad").equals(prefix + id)) it.remove();
        }
        return status("1", "Advertisement deleted successfully");
    }

    /** A SearchDatum (clean fill) or DatumBuy (buy/sell) record, with owner's user_info and is_expired. */
    private JsonObject record(Map<String, JsonObject> ads, JsonObject ad) {
        JsonObject out = ad.deepCopy();
        if (ads == buyAds) {
            JsonObject category = category(str(ad, "cat_id"));
            out.addProperty("cat_name", category == null ? "" : str(category, "name"));
            out.addProperty("totalratings", averageRating("B" + str(ad, "id")));
        }
        out.addProperty("is_expired", isExpired(ad) ? "1" : "0");
        JsonObject owner = users.get(str(ad, "user_id"));
        out.add("user_info", object("email", owner == null ? "" : str(owner, "email"),
                "phoneno", owner == null ? "" : str(owner, "phoneno")));
        return out;
    }

    /** GiveReviewRatings (buysell_id or cleanfill_id): stores the review and replies the ad's detail. */
    private JsonObject giveReview(JsonObject req) {
        JsonObject user = users.get(str(req, "user_id"));
        String comment = str(req, "comment").trim();
        float rating = number(str(req, "ratings"));
        if (user == null) return status("0", NO_USER);
        if (comment.isEmpty()) return status("0", "Please enter comment");
        if (rating < 0 || rating > 5) return status("0", "Please give a rating from 0 to 5");
        boolean buy = !opt(req, "buysell_id").isEmpty();
        String id = buy ? opt(req, "buysell_id") : opt(req, "cleanfill_id");
        if (!(buy ? buyAds : cleanAds).containsKey(id)) return status("0", NOT_FOUND);
        reviews.add(object("ad", (buy ? "B" : "C") + id, "user_id", str(user, "id"), "name", str(user, "name"),
                "comment", comment, "ratings", str(req, "ratings"), "insertdate", dateFormat.format(new Date())));
        return detailReply(buy ? buyAds : cleanAds, buy ? "B" : "C", id, "Thank you for your review");
    }

    /**
     * The detail reply (detailAdvertisementBuy.Example): {sucess "1", msg, data: the record plus totalratings and
     * reviews}; a clean-fill ad also gets the detail keys address, phone, cat_name, price, details, notes, images.
     */
    private JsonObject detailReply(Map<String, JsonObject> ads, String prefix, String id, String msg) {
        JsonObject ad = ads.get(id);
        if (ad == null) return status("0", NOT_FOUND);
        JsonObject data = record(ads, ad);
        if (prefix.equals("C")) {
            String kind = str(ad, "user_type");
            JsonObject extra = object("address", str(ad, str(ad, "is_suburb").equals("1") ? "city" : "site_address"),
                    "phone", str(ad, "contact_phone"), "price", "", "notes", str(ad, "contaminant_detail"),
                    "cat_name", kind.equals("2") ? "Supply" : kind.equals("3") ? "Disposal" : "Clean fill",
                    "details", str(ad, str(ad, "add_desire").equals("2") ? "need_reason" : "excavation_reason"));
            for (Map.Entry<String, JsonElement> entry : extra.entrySet()) {
                data.add(entry.getKey(), entry.getValue());
            }
            data.add("images", new JsonArray());
        }
        data.addProperty("totalratings", averageRating(prefix + id));
        JsonArray list = new JsonArray();
        for (JsonObject review : reviews) {
            if (str(review, "ad").equals(prefix + id)) {
                JsonObject out = review.deepCopy();
                out.remove("ad");
                list.add(out);
            }
        }
        data.add("reviews", list);
        return withData(msg, data);
    }

    /** The average rating as text with one decimal, "0" when none. */
    private String averageRating(String key) {
        float sum = 0;
        int count = 0;
        for (JsonObject review : reviews) {
            if (str(review, "ad").equals(key)) {
                sum += number(str(review, "ratings"));
                count++;
            }
        }
        return count == 0 ? "0" : String.format(Locale.US, "%.1f", sum / count);
    }

    // ---------------------------------------------------------------- crash reports and photos

    /** crashcall.php: keeps the "stacktrace" form field, else the whole body. */
    private JsonObject crashReport(String contentType, byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8);
        FormData form = FormData.parse(contentType, body);
        if (!form.fields.containsKey("stacktrace") && text.matches("(?s)(.*&)?stacktrace=.*")) {
            form = FormData.parseUrlEncoded(text);
        }
        String trace = form.fields.get("stacktrace");
        crashReports.add(trace != null ? trace : text);
        return status("1", "Report received");
    }

    /** Stores the image / image[n] file parts; returns [{image: url}]. */
    private JsonArray storePhotos(FormData form, String host) {
        JsonArray images = new JsonArray();
        for (FormData.FilePart part : form.files) {
            if (part.name.startsWith("image")) images.add(object("image", photoUrl(part, host, "")));
        }
        return images;
    }

    /** Stores an uploaded file and returns its URL; without a file returns the fallback. */
    private String photoUrl(FormData.FilePart part, String host, String fallback) {
        if (part == null) return fallback;
        photos.add(part);
        String extension = photoType(part).equals("image/png") ? ".png" : ".jpg";
        return "http://" + host + "/ws_v2/uploads/" + photos.size() + extension;
    }

    /** The part's image type, else guessed from the file name ("image/*" is not a type). */
    private static String photoType(FormData.FilePart part) {
        String type = part.contentType.toLowerCase(Locale.US);
        if (type.startsWith("image/") && !type.equals("image/*")) return type;
        return part.filename.toLowerCase(Locale.US).endsWith(".png") ? "image/png" : "image/jpeg";
    }

    private void servePhoto(HttpExchange exchange, String path) throws IOException {
        String name = path.substring("/ws_v2/uploads/".length()).replaceFirst("\\..*", "");
        FormData.FilePart part = null;
        synchronized (store) {
            int index = name.matches("\\d{1,9}") ? Integer.parseInt(name) - 1 : -1;
            if (index >= 0 && index < photos.size()) part = photos.get(index);
        }
        if (part == null) {
            send(exchange, 404, status("0", "No such photo"));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", photoType(part));
        exchange.sendResponseHeaders(200, part.data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(part.data);
        out.close();
    }

    // ---------------------------------------------------------------- shared helpers

    private JsonObject findUser(String key, String value) {
        for (JsonObject user : users.values()) {
            if (!value.isEmpty() && str(user, key).equalsIgnoreCase(value)) return user;
        }
        return null;
    }

    /** {sucess "1", msg, data: the user without password and device id}. */
    private static JsonObject userReply(String msg, JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("device_id");
        return withData(msg, data);
    }

    /** Null when the ad exists and user_id owns it, else the refusal to send. */
    private static JsonObject checkOwner(JsonObject ad, JsonObject req) {
        if (ad == null) return status("0", NOT_FOUND);
        if (!str(ad, "user_id").equals(str(req, "user_id"))) return status("0", "This is not your advertisement");
        return null;
    }

    private int creditsLeft(String userId, String type) {
        Integer left = credits.get(userId + "/" + type);
        return left == null ? freeAds : left;
    }

    private boolean takeCredit(String userId, String type) {
        int left = creditsLeft(userId, type);
        if (left > 0) credits.put(userId + "/" + type, left - 1);
        return left > 0;
    }

    /** No credit left: "2" for an individual, "3" for a commercial user. */
    private static JsonObject refusal(JsonObject user) {
        JsonObject reply = status("I".equals(str(user, "type")) ? "2" : "3",
                "You have no free advertisement left. Please buy one to post this advertisement.");
        reply.addProperty("user_id", str(user, "id"));
        return reply;
    }

    private void stampDates(JsonObject ad) {
        Calendar calendar = Calendar.getInstance();
        ad.addProperty("insertdate", dateFormat.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, adDays);
        ad.addProperty("expiry_date", dateFormat.format(calendar.getTime()));
    }

    /** Expired from expiry_date on (at once when adDays is 0). */
    private boolean isExpired(JsonObject ad) {
        try {
            return !new Date().before(dateFormat.parse(str(ad, "expiry_date")));
        } catch (ParseException e) {
            return true;
        }
    }

    /** True when every FILTERS key of the request is unset ("" or "null") or equals the ad's value. */
    private static boolean matches(JsonObject ad, JsonObject req) {
        for (String key : FILTERS) {
            if (!opt(req, key).isEmpty() && !opt(req, key).equals(str(ad, key))) return false;
        }
        return true;
    }

    /**
     * Copies keys from one object to another as text; sentOnly skips keys the source lacks. The category ids keep
     * "" for the text "null" (BuyAd sends "null" when no sub-category is picked).
     */
    private static JsonObject copy(JsonObject from, JsonObject to, String[] keys, boolean sentOnly) {
        for (String key : keys) {
            if (!sentOnly || (from.has(key) && !from.get(key).isJsonNull())) {
                to.addProperty(key, key.endsWith("cat_id") ? opt(from, key) : str(from, key));
            }
        }
        return to;
    }

    /** A JSON object from key, value, key, value... */
    private static JsonObject object(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private static JsonObject withData(String msg, JsonElement data) {
        JsonObject reply = status("1", msg);
        reply.add("data", data);
        return reply;
    }

    private static JsonObject status(String sucess, String msg) {
        return object("sucess", sucess, "msg", msg);
    }

    /** The value as text; "" when absent or null. */
    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) return "";
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Like str, trimmed, and the text "null" (sent for absent keys) also gives "". */
    private static String opt(JsonObject object, String key) {
        String value = str(object, key).trim();
        return value.equals("null") ? "" : value;
    }

    /** The number in the text, or -1. */
    private static float number(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject parseJson(byte[] body) {
        try {
            JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void send(HttpExchange exchange, int code, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
