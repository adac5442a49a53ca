/*
 * Stands in for the app's backend (the servers that webservices.Urls names), which cannot be had.
 * A small HTTP server on 127.0.0.1 that keeps users, tokens, profiles (the app's key-value store),
 * progress pictures, uploads, community posts, likes, comments, follows, requests, challenge
 * notifications and sent mails in memory, and serves the trainer's content from data.json and the
 * files under uploads/ beside this source tree (stubs/server, or the system property
 * alritia.stubserver.dir), and the apps' store pages with the versions data.json holds. Every
 * answer is computed from that state and the request. Nobody has paid: subscription and
 * challenge-purchase queries answer "not paid", unless test code records a web plan (webPlan) or a
 * challenge purchase (challengeBought).
 */
package com.alritia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final File dir;
    private final Path store;
    private final JsonObject data;
    private final String trainerId;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** "follower following" pairs. */
    private final Set<String> follows = new LinkedHashSet<>();
    private final Set<String> requests = new LinkedHashSet<>();
    private final List<Post> posts = new ArrayList<>();
    /** "userId planId" for challenge notifications the user has read. */
    private final Set<String> readChallenges = new HashSet<>();
    /** "userId planId" for challenges bought. */
    private final Set<String> boughtChallenges = new HashSet<>();
    private final List<JsonObject> mails = new ArrayList<>();
    private final List<JsonObject> invitations = new ArrayList<>();
    private long seq;
    /** Set by answerOnce (test code only). */
    private String oncePrefix, onceBody;
    private int onceCode;
    /** Requests being answered now (read by test code only). */
    private final AtomicInteger answering = new AtomicInteger();

    private BackendServer(int port) throws IOException {
        dir = new File(System.getProperty("alritia.stubserver.dir", "stubs/server"));
        File dataFile = new File(dir, "data.json");
        try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        store = Files.createTempDirectory("stubserver");
        JsonObject t = data.getAsJsonObject("trainer");
        trainerId = str(t, "_id");
        User trainer = new User(trainerId, str(t, "email"), str(t, "name"));
        trainer.password = str(t, "password");
        trainer.trainer = true;
        users.put(trainer.id, trainer);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub backend could not start: " + e.getMessage(), e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] subs = store.toFile().listFiles();
        for (File sub : subs == null ? new File[0] : subs) {
            File[] files = sub.listFiles();
            for (File f : files == null ? new File[0] : files) f.delete();
            sub.delete();
        }
        store.toFile().delete();
    }

    /** The user as GET api/user/profile answers it, or null. */
    public synchronized JsonObject user(String email) {
        User u = byEmail(email);
        return u == null ? null : userJson(u);
    }

    public synchronized JsonObject profile(String email) {
        User u = byEmail(email);
        return u == null ? null : u.profile.deepCopy();
    }

    /**
     * Test code only, like the billing stand-in's PlayAccount: records a plan the user bought on the
     * web site (which this server does not sell), ending on endPlanDate (yyyy-MM-dd).
     */
    public synchronized void webPlan(String email, String endPlanDate) {
        JsonObject p = byEmail(email).profile;
        p.addProperty("device_type", "web");
        p.addProperty("subscribed_plan", "1");
        p.addProperty("endPlan_date", endPlanDate);
    }

    /** Test code only, like webPlan: records that the user bought the challenge plan. */
    public synchronized void challengeBought(String email, String planId) {
        boughtChallenges.add(byEmail(email).id + " " + planId);
    }

    /** Test code only: the store page of the app shows this version from now on. */
    public synchronized void storeVersion(String appId, String version) {
        data.getAsJsonObject("store_versions").addProperty(appId, version);
    }

    /** Test code only: the user's picture at the index (upload order) dates from that day (dd-MM-yyyy HH:mm:ss). */
    public synchronized void pictureDate(String email, int index, String date) {
        byEmail(email).pics.get(index).addProperty("date", date);
    }

    /** Test code only: the next request whose path starts with the prefix gets this status and raw body instead. */
    public synchronized void answerOnce(String pathPrefix, int code, String body) {
        oncePrefix = pathPrefix;
        onceCode = code;
        onceBody = body;
    }

    /** Test code only: whether a request is being answered now. */
    public boolean answering() {
        return answering.get() > 0;
    }

    /** Mails the server has sent: {to, subject, body, at} and, for pictures, attachment. */
    public synchronized List<JsonObject> mails() {
        return new ArrayList<>(mails);
    }

    /** The community posts of the user, oldest first, as the feed answers them to that user. */
    public synchronized List<JsonObject> posts(String email) {
        User u = byEmail(email);
        List<JsonObject> list = new ArrayList<>();
        for (Post p : posts) if (u != null && p.userId.equals(u.id)) list.add(postJson(p, u));
        return list;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Req {
        String method, path, lp;
        String[] args = new String[0];
        final Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        final Map<String, String> form = new HashMap<>();
        /** part name -> {file name, bytes} */
        final Map<String, Object[]> files = new LinkedHashMap<>();

        /** A value from the JSON body or the form fields, "" when absent. */
        String s(String key) {
            String v = str(body, key);
            return v.isEmpty() && form.containsKey(key) ? form.get(key) : v;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        answering.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("uploads/")) {
                serveFile(ex, path);
                return;
            }
            if (path.equals("store/apps/details")) {
                storePage(ex);
                return;
            }
            synchronized (this) {
                if (oncePrefix != null && path.startsWith(oncePrefix)) {
                    oncePrefix = null;
                    byte[] bytes = onceBody.getBytes(StandardCharsets.UTF_8);
                    ex.sendResponseHeaders(onceCode, bytes.length);
                    ex.getResponseBody().write(bytes);
                    return;
                }
            }
            int code = 200;
            JsonObject out;
            try {
                Req r = parse(ex, path);
                synchronized (this) {
                    out = route(r);
                }
            } catch (Fail f) {
                code = f.code;
                out = new JsonObject();
                out.addProperty("success", false);
                out.addProperty("error", f.getMessage());
                out.addProperty("message", f.getMessage());
                out.addProperty("status", String.valueOf(f.code));
            }
            byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (RuntimeException e) {
            byte[] bytes = ("{\"success\":false,\"error\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, bytes.length);
            ex.getResponseBody().write(bytes);
        } finally {
            ex.close();
            answering.decrementAndGet();
        }
    }

    private Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        // Retrofit bases differ ("<host>/" or "<host>/api/"), so a leading "api/" is optional.
        while (path.startsWith("api/")) path = path.substring(4);
        r.path = path.replaceAll("/+$", "");
        r.lp = r.path.toLowerCase();
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) decodeForm(rawQuery, r.q);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
            if (m.find()) multipart(body, m.group(1), r);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (body.length > 0) {
            try {
                JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "Malformed JSON body");
            }
        }
        return r;
    }

    private static void decodeForm(String s, Map<String, String> into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, delim, start);
            if (next < 0) break;
            int head = indexOf(b, blank, start);
            if (head >= 0 && head < next) {
                String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
                String name = attr(headers, "name"), file = attr(headers, "filename");
                if (name != null && file != null) r.files.put(name, new Object[]{file, content});
                else if (name != null) r.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** An app's store page, as much of it as a version check reads: the version it holds for the id. */
    private void storePage(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (ex.getRequestURI().getRawQuery() != null) decodeForm(ex.getRequestURI().getRawQuery(), q);
        String version;
        synchronized (this) {
            version = str(data.getAsJsonObject("store_versions"), q.getOrDefault("id", ""));
        }
        if (version.isEmpty()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        // Only this one element is served; the real store page is a full page with much more
        // markup around it.
        byte[] page = ("<!DOCTYPE html><html><body><div itemprop=\"softwareVersion\"> " + version + " </div></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, page.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(page);
        }
        ex.close();
    }

    /** Uploaded files first, then the placeholders shipped in stubs/server/uploads. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        String rel = path.substring("uploads/".length());
        File f = new File(store.toFile(), rel);
        if (!f.isFile()) f = new File(new File(dir, "uploads"), rel);
        if (rel.contains("..") || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String name = f.getName().toLowerCase();
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg");
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(200, head ? -1 : f.length());
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                Files.copy(f.toPath(), os);
            }
        }
        ex.close();
    }

    // ---------------------------------------------------------------- routing

    private JsonObject route(Req r) {
        String[] segs = r.path.split("/", -1);
        StringBuilder key = new StringBuilder(r.method).append(' ').append(r.lp.split("/", -1)[0]);
        if (segs.length > 1) key.append('/').append(r.lp.split("/", -1)[1]);
        if (segs.length > 2) {
            r.args = Arrays.copyOfRange(segs, 2, segs.length);
            for (int i = 2; i < segs.length; i++) key.append("/*");
        }
        switch (key.toString()) {
            case "POST trainer/login": return trainerLogin(r);
            case "PUT user": return signUp(r);
            case "POST user/login": return login(r);
            case "POST user/loginfb": return facebookLogin(r);
            case "POST user/forgotpass": return forgotPassword(r);
            case "GET user/profile": return userAnswer(auth(r), null);
            case "POST user/profile":
            case "PUT user/profile": return updateProfile(r);
            case "POST user/changepass": return changePassword(r);
            case "POST user/update_device_token": return deviceToken(r);
            case "POST user/getsubscriptiondata": return subscription(r);
            case "POST user/getchallengedata": return challengePurchase(r);
            case "GET trainer/plan_v2":
            case "GET trainer/plan": return plans(r);
            case "GET trainer/plan/*": return planDetail(r);
            case "POST trainer/plan_status/*": return planStatus(r);
            case "GET trainer/exercisestrength": return strengths(r);
            case "GET trainer/musicextras": return content(r, "musicextras");
            case "GET trainer/beforeafter_filters": return filters(r);
            case "GET trainer/nutrition_plan": return nutritionPlans(r);
            case "GET trainer/nutrition_plan_week/*": return nutritionWeek(r);
            case "GET trainer/nutrition_plan_day/*": return nutritionDay(r);
            case "GET user/progress_pic":
            case "GET user/progress_picture": return picsAnswer(auth(r), null);
            case "POST user/progress_pic": return uploadPics(r);
            case "DELETE user/progress_pic/*": return deletePic(auth(r), r.args[0]);
            case "POST user/progress_picture":
                return "yes".equals(r.q.get("delete_picture")) ? deletePic(auth(r), r.s("time_stamp")) : uploadPics(r);
            case "PUT user/post_picture_to_community": return createPost(r);
            case "GET user/get_community_feed": return feed(r, false, null);
            case "GET user/get_my_community": return feed(r, true, null);
            case "GET user/get_user_post/*": return feed(r, true, r.args[0]);
            case "PUT user/likepost": return like(r);
            case "PUT user/comment": return comment(r);
            case "GET user/comment/*": return comments(r);
            case "PUT user/user_follow": return follow(r);
            case "DELETE user/user_follow/*/*": return unfollow(r);
            case "PUT user/updatependingrequest": return confirmRequest(r);
            case "GET user/pending_follower_following": return pending(r);
            case "GET user/user_followers/*": return followList(r, true);
            case "GET user/user_following/*": return followList(r, false);
            case "GET user/user_profile": return userProfile(r);
            case "GET user/get_users": return searchUsers(r);
            case "GET user/get_challenge_notification": return challengeNotification(r);
            case "POST user/read_challenge_notification": return readChallenge(r);
            case "POST user/send_invitation_for_challenge": return invite(r);
            case "POST user/send_mail_to_influencer": return mailToTrainer(r);
            case "POST user/send_nutrition_mail": return nutritionMail(r, "Your nutrition plan");
            case "POST user/nutrition_subscription": return nutritionMail(r, "Your nutrition subscription");
            default: throw new Fail(404, "Unknown endpoint " + r.method + " " + r.path);
        }
    }

    // ---------------------------------------------------------------- accounts

    private static final class User {
        final String id;
        String email, password, name, facebookId;
        boolean trainer;
        final JsonObject profile = new JsonObject();
        final List<JsonObject> pics = new ArrayList<>();
        final Set<String> deviceTokens = new LinkedHashSet<>();

        User(String id, String email, String name) {
            this.id = id;
            this.email = email;
            this.name = name;
            profile.addProperty("name", name);
            profile.addProperty("email", email);
            profile.addProperty("privacy_status", "public");
        }
    }

    private String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, ++seq);
    }

    private User byEmail(String email) {
        String e = email == null ? "" : email.trim();
        if (e.isEmpty()) return null;
        for (User u : users.values()) if (u.email.equalsIgnoreCase(e)) return u;
        return null;
    }

    private String issueToken(User u) {
        String t = new java.math.BigInteger(130, RANDOM).toString(32);
        tokens.put(t, u.id);
        return t;
    }

    /** The caller, by the token in the query, the JSON body or a multipart part. */
    private User auth(Req r) {
        User u = tokenUser(r);
        if (u == null) throw new Fail(401, "Unauthorize");
        return u;
    }

    private User tokenUser(Req r) {
        for (String t : new String[]{r.q.get("token"), r.s("token")}) {
            if (t != null && tokens.containsKey(t)) return users.get(tokens.get(t));
        }
        return null;
    }

    /** Trainer content: any valid token (the app sends the trainer's); errors come back as 200 with "error". */
    private void contentAuth(Req r) {
        if (tokenUser(r) == null) throw new Fail(200, "Unauthorize");
    }

    private JsonObject loginAnswer(User u, String message) {
        JsonObject o = userAnswer(u, message);
        o.addProperty("token", issueToken(u));
        return o;
    }

    private JsonObject userAnswer(User u, String message) {
        JsonObject o = ok(message);
        o.add("user", userJson(u));
        return o;
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        if (message != null) o.addProperty("message", message);
        return o;
    }

    private static JsonObject refusal(String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error", error);
        return o;
    }

    private JsonObject trainerLogin(Req r) {
        User u = byEmail(r.s("email"));
        if (u == null || !u.trainer || !r.s("password").equals(u.password)) return refusal("Invalid trainer credentials");
        JsonObject o = ok(null);
        o.addProperty("token", issueToken(u));
        o.addProperty("trainer_id", u.id);
        return o;
    }

    private JsonObject signUp(Req r) {
        String email = r.s("email").trim(), name = r.s("name").trim(), password = r.s("password");
        if (email.isEmpty()) return refusal("Email is required");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return refusal("Please enter a valid email");
        if (name.isEmpty()) return refusal("Name is required");
        if (password.isEmpty()) return refusal("Password is required");
        if (byEmail(email) != null) return refusal("Email already exists");
        User u = new User(newId(), email, name);
        u.password = password;
        users.put(u.id, u);
        addDevice(u, r.s("device_token"));
        return loginAnswer(u, "User registered successfully");
    }

    private JsonObject login(Req r) {
        String email = r.s("email").trim(), password = r.s("password");
        if (email.isEmpty() || password.isEmpty()) return refusal("Email and password are required");
        User u = byEmail(email);
        if (u == null) return refusal("No account found with this email");
        if (!password.equals(u.password)) return refusal("Incorrect password");
        addDevice(u, r.s("device_token"));
        return loginAnswer(u, "Login successful");
    }

    /** Finds the account by Facebook id, else links it by e-mail, else creates it. */
    private JsonObject facebookLogin(Req r) {
        String socialId = r.s("facebook_id"), email = r.s("email").trim();
        if (socialId.isEmpty()) return refusal("facebook_id is required");
        User u = null;
        for (User x : users.values()) if (socialId.equals(x.facebookId)) u = x;
        if (u == null) u = byEmail(email);
        if (u == null) {
            JsonObject p = r.body.has("profile") && r.body.get("profile").isJsonObject() ? r.body.getAsJsonObject("profile") : new JsonObject();
            u = new User(newId(), email, str(p, "name"));
            users.put(u.id, u);
        }
        u.facebookId = socialId;
        u.profile.addProperty("facebook_id", socialId);
        addDevice(u, r.s("device_token"));
        return loginAnswer(u, "Login successful");
    }

    private void addDevice(User u, String deviceToken) {
        if (deviceToken.isEmpty()) return;
        u.deviceTokens.add(deviceToken);
        u.profile.addProperty("device_token", deviceToken);
    }

    private JsonObject forgotPassword(Req r) {
        String email = r.s("email").trim();
        if (email.isEmpty()) return refusal("Email is required");
        User u = byEmail(email);
        if (u == null) return refusal("No account found with this email");
        u.password = new java.math.BigInteger(40, RANDOM).setBit(39).toString(36);
        mail(u.email, "Your new password", "Hello " + u.name + ", your new password is: " + u.password, null);
        return ok("A new password has been sent to " + u.email);
    }

    private JsonObject changePassword(Req r) {
        User u = auth(r);
        String current = r.s("current_pass"), next = r.s("new_pass");
        if (next.length() < 6) return refusal("The new password needs at least 6 characters");
        if (!current.equals(u.password)) return refusal("Current password is incorrect");
        u.password = next;
        return ok("Password changed successfully");
    }

    private JsonObject deviceToken(Req r) {
        User u = auth(r);
        if (r.s("device_token").isEmpty()) return refusal("device_token is required");
        addDevice(u, r.s("device_token"));
        return ok("Device token updated");
    }

    /**
     * Profile updates: the token in the query, the JSON body or a multipart part. Posted profile keys
     * are stored as sent; "image" is only set by an upload or to a URL, and e-mail and name also
     * change the account.
     */
    private JsonObject updateProfile(Req r) {
        User u = auth(r);
        Object[] image = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (image != null) {
            u.profile.addProperty("image", url("profile", save("profile", u.id + "_" + (++seq), image)));
        }
        JsonObject posted = r.body.has("profile") && r.body.get("profile").isJsonObject() ? r.body.getAsJsonObject("profile") : new JsonObject();
        String email = !r.s("email").trim().isEmpty() ? r.s("email").trim() : str(posted, "email").trim();
        if (!email.isEmpty() && !email.equalsIgnoreCase(u.email)) {
            if (byEmail(email) != null) return refusal("Email already exists");
            u.email = email;
        }
        for (Map.Entry<String, JsonElement> e : posted.entrySet()) {
            if (e.getKey().equals("image") && !str(posted, "image").startsWith("http")) continue;
            u.profile.add(e.getKey(), e.getValue());
        }
        if (!str(posted, "name").trim().isEmpty()) u.name = str(posted, "name").trim();
        u.profile.addProperty("email", u.email);
        return userAnswer(u, "Profile updated successfully");
    }

    /** The user JSON: stored profile plus the counts the server derives from the active plan's saved data. */
    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("name", u.name);
        o.addProperty("is_trainer", u.trainer);
        if (u.facebookId != null) o.addProperty("facebook_id", u.facebookId);
        o.add("profile", withStats(u));
        o.add("progress_pictures", array(u.pics));
        return o;
    }

    /**
     * Completed and skipped workouts and streaks from savedData_<active_plan_key> (a JSON array text of
     * {week, weekday, workoutComplete}): in plan order a "Yes" extends the streak and "Skipped" ends it.
     */
    private static JsonObject withStats(User u) {
        JsonObject p = u.profile.deepCopy();
        int done = 0, skipped = 0, streak = 0, longest = 0;
        List<JsonObject> days = new ArrayList<>();
        try {
            for (JsonElement e : new JsonParser().parse(str(p, "savedData_" + str(p, "active_plan_key"))).getAsJsonArray()) {
                days.add(e.getAsJsonObject());
            }
        } catch (RuntimeException noSavedData) {
            days.clear();
        }
        days.sort(Comparator.comparingInt((JsonObject d) -> num(d, "week")).thenComparingInt(d -> num(d, "weekday")));
        for (JsonObject d : days) {
            String state = str(d, "workoutComplete");
            if (state.equalsIgnoreCase("Yes")) {
                done++;
                longest = Math.max(longest, ++streak);
            } else if (state.equalsIgnoreCase("Skipped")) {
                skipped++;
                streak = 0;
            }
        }
        p.addProperty("completed_workout", done);
        p.addProperty("skipped_workout", skipped);
        p.addProperty("current_streak_count", streak);
        p.addProperty("longest_streak_count", longest);
        return p;
    }

    /**
     * A plan bought on the web site, kept in the profile as the site leaves it (device_type "web",
     * subscribed_plan "1", endPlan_date), with its end date; in-app plans are Play's to answer.
     */
    private JsonObject subscription(Req r) {
        User u = byEmail(r.s("email"));
        if (u == null) return refusal("User not found");
        if (!"web".equalsIgnoreCase(str(u.profile, "device_type")) || !"1".equals(str(u.profile, "subscribed_plan"))) {
            JsonObject o = refusal("No active subscription");
            o.addProperty("message", "No active subscription");
            return o;
        }
        JsonObject o = ok(null);
        o.addProperty("endPlan_date", str(u.profile, "endPlan_date"));
        return o;
    }

    private JsonObject challengePurchase(Req r) {
        String id = r.s("challenge_id");
        JsonObject plan = null;
        for (JsonElement e : data.getAsJsonArray("plans")) {
            JsonObject p = e.getAsJsonObject();
            if (!id.isEmpty() && (id.equals(str(p, "product_stripe_sku")) || id.equals(str(p, "_id")))) plan = p;
        }
        if (plan == null) throw new Fail(404, "Challenge not found");
        User u = byEmail(r.s("email"));
        JsonObject o = u != null && boughtChallenges.contains(u.id + " " + str(plan, "_id")) ? ok("Challenge purchased") : refusal("Challenge not purchased");
        o.addProperty("challenge_id", str(plan, "_id"));
        return o;
    }

    // ---------------------------------------------------------------- trainer content

    private JsonObject plan(String id) {
        for (JsonElement e : data.getAsJsonArray("plans")) {
            if (str(e.getAsJsonObject(), "_id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject planSummary(JsonObject plan) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"_id", "label", "description", "type", "image", "secondary_image", "product_stripe_sku", "modified_date"}) {
            if (plan.has(k)) o.add(k, plan.get(k));
        }
        o.add("images", plan.get("images").deepCopy());
        boolean challenge = "challenge".equals(str(plan, "type"));
        o.addProperty("challenge", challenge);
        o.addProperty("trainer_id", trainerId);
        int weeks = 0;
        for (JsonElement d : plan.getAsJsonArray("days")) weeks = Math.max(weeks, num(d.getAsJsonObject(), "week"));
        o.addProperty("weeks", challenge ? "" : String.valueOf(weeks));
        o.addProperty("days", String.valueOf(plan.getAsJsonArray("days").size()));
        return o;
    }

    private JsonObject plans(Req r) {
        contentAuth(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("plans")) list.add(planSummary(e.getAsJsonObject()));
        JsonObject o = ok(null);
        o.add("plans", list);
        return o;
    }

    /** The plan with its workoutdays: days name circuits, circuits name exercises. */
    private JsonObject planDetail(Req r) {
        contentAuth(r);
        JsonObject plan = plan(r.args[0]);
        if (plan == null) throw new Fail(200, "Plan not found");
        JsonObject o = planSummary(plan);
        JsonArray days = new JsonArray();
        for (JsonElement de : plan.getAsJsonArray("days")) {
            JsonObject d = de.getAsJsonObject(), day = new JsonObject();
            day.addProperty("_id", str(plan, "_id").substring(0, 16) + String.format("%04d%04d", num(d, "week"), num(d, "weekday")));
            for (String k : new String[]{"label", "description", "color", "week", "weekday"}) day.addProperty(k, str(d, k));
            JsonObject workout = new JsonObject();
            workout.addProperty("time", str(d, "time"));
            JsonArray circuits = new JsonArray();
            Map<String, JsonElement> equipment = new LinkedHashMap<>();
            for (JsonElement ce : d.getAsJsonArray("circuits")) {
                JsonObject c = data.getAsJsonObject("circuits").getAsJsonObject(ce.getAsString()).deepCopy();
                JsonArray exercises = new JsonArray();
                for (JsonElement xe : c.getAsJsonArray("children")) {
                    JsonObject x = data.getAsJsonObject("exercises").getAsJsonObject(xe.getAsString()).deepCopy();
                    x.addProperty("_id", xe.getAsString());
                    x.addProperty("trainer_id", trainerId);
                    x.addProperty("gap_between_sets", str(c, "gap_between_sets"));
                    media(x, "workouts");
                    for (JsonElement eq : x.getAsJsonArray("main_equipments")) equipment.put(str(eq.getAsJsonObject(), "label"), eq);
                    exercises.add(x);
                }
                c.add("children", exercises);
                circuits.add(c);
            }
            workout.add("children", circuits);
            workout.add("main_equipments", array(equipment.values()));
            day.add("workout", workout);
            days.add(day);
        }
        o.add("workoutdays", days);
        JsonObject answer = ok(null);
        answer.add("plan", o);
        return answer;
    }

    private JsonObject planStatus(Req r) {
        contentAuth(r);
        JsonObject plan = plan(r.args[0]);
        if (plan == null) throw new Fail(200, "Plan not found");
        JsonObject o = ok(null);
        o.addProperty("changed", !str(plan, "modified_date").equals(r.s("plan_date")));
        o.addProperty("modified_date", str(plan, "modified_date"));
        return o;
    }

    private JsonObject strengths(Req r) {
        JsonObject o = content(r, "exercisestrengths");
        for (JsonElement e : o.getAsJsonArray("exercisestrengths")) e.getAsJsonObject().addProperty("trainer_id", trainerId);
        return o;
    }

    private JsonObject content(Req r, String key) {
        contentAuth(r);
        JsonObject o = ok(null);
        o.add(key, data.get(key).deepCopy());
        return o;
    }

    private JsonObject filters(Req r) {
        contentAuth(r);
        JsonObject o = ok(null);
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("filters").entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        return o;
    }

    /** Absolute URL for a "video" file name; images stay names the app puts after its own base. */
    private void media(JsonObject o, String sub) {
        String v = str(o, "video");
        if (!v.isEmpty() && !v.startsWith("http")) o.addProperty("video", url(sub, v));
    }

    private JsonObject nutritionPlans(Req r) {
        contentAuth(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("nutrition").getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            JsonArray weeks = new JsonArray();
            for (JsonElement w : plan.getAsJsonArray("weeks")) weeks.add(weekSummary(plan, w.getAsJsonObject()));
            plan.remove("weeks");
            plan.add("nutritionplan_weeks", weeks);
            list.add(plan);
        }
        JsonObject o = ok(null);
        o.add("plans", list);
        return o;
    }

    private static JsonObject weekSummary(JsonObject plan, JsonObject week) {
        JsonObject o = week.deepCopy();
        o.remove("days");
        o.addProperty("nutritionplan_id", str(plan, "_id"));
        JsonArray days = week.getAsJsonArray("days");
        for (int i = 0; i < 7; i++) o.addProperty("day" + (i + 1), i < days.size() ? days.get(i).getAsString() : "");
        return o;
    }

    private JsonObject nutritionWeek(Req r) {
        contentAuth(r);
        for (JsonElement pe : data.getAsJsonObject("nutrition").getAsJsonArray("plans")) {
            for (JsonElement we : pe.getAsJsonObject().getAsJsonArray("weeks")) {
                if (!str(we.getAsJsonObject(), "_id").equals(r.args[0])) continue;
                JsonObject week = weekSummary(pe.getAsJsonObject(), we.getAsJsonObject());
                JsonArray days = new JsonArray();
                for (JsonElement d : we.getAsJsonObject().getAsJsonArray("days")) days.add(nutritionDay(d.getAsString(), "1".equals(r.q.get("load_meal"))));
                week.add("nutrition_days", days);
                JsonObject o = ok(null);
                o.add("week", week);
                return o;
            }
        }
        throw new Fail(200, "Week not found");
    }

    private JsonObject nutritionDay(Req r) {
        contentAuth(r);
        JsonObject o = ok(null);
        o.add("day", nutritionDay(r.args[0], true));
        return o;
    }

    /** A day with meal1..mealN, each the meal itself or, without loadMeals, its id. */
    private JsonObject nutritionDay(String id, boolean loadMeals) {
        JsonObject stored = data.getAsJsonObject("nutrition").getAsJsonObject("days").getAsJsonObject(id);
        if (stored == null) throw new Fail(200, "Day not found");
        JsonObject day = stored.deepCopy();
        day.remove("meals");
        day.addProperty("_id", id);
        JsonArray meals = stored.getAsJsonArray("meals");
        for (int i = 0; i < meals.size(); i++) {
            String mealId = meals.get(i).getAsString();
            if (!loadMeals) {
                day.addProperty("meal" + (i + 1), mealId);
                continue;
            }
            JsonObject meal = data.getAsJsonObject("nutrition").getAsJsonObject("meals").getAsJsonObject(mealId).deepCopy();
            meal.addProperty("_id", mealId);
            media(meal, "nutritionplans");
            day.add("meal" + (i + 1), meal);
        }
        return day;
    }

    // ---------------------------------------------------------------- uploads, pictures, mails

    private String save(String sub, String base, Object[] file) {
        String name = String.valueOf(file[0]);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".jpg";
        String fileName = base + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
        try {
            File target = new File(store.toFile(), sub);
            target.mkdirs();
            Files.write(new File(target, fileName).toPath(), (byte[]) file[1]);
        } catch (IOException e) {
            throw new Fail(500, "Could not store the upload");
        }
        return fileName;
    }

    private String url(String sub, String name) {
        return baseUrl() + "uploads/" + sub + "/" + name;
    }

    /** Both shapes the app reads: progress_pictures (list) and progress_pics (time -> URL). */
    private JsonObject picsAnswer(User u, String message) {
        JsonObject o = ok(message);
        o.add("progress_pictures", array(u.pics));
        JsonObject byTime = new JsonObject();
        for (JsonObject p : u.pics) byTime.addProperty(str(p, "time_stamp"), str(p, "image"));
        o.add("progress_pics", byTime);
        return o;
    }

    /** Each image part becomes one picture, keyed by the posted time_stamp (or now), kept unique. */
    private JsonObject uploadPics(Req r) {
        User u = auth(r);
        if (r.files.isEmpty()) return refusal("No picture received");
        long stamp = r.s("time_stamp").matches("\\d+") ? Long.parseLong(r.s("time_stamp")) : System.currentTimeMillis();
        for (Object[] file : r.files.values()) {
            while (findPic(u, String.valueOf(stamp)) != null) stamp++;
            JsonObject pic = new JsonObject();
            pic.addProperty("time_stamp", String.valueOf(stamp));
            pic.addProperty("date", r.s("date").isEmpty() ? new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()) : r.s("date"));
            pic.addProperty("image", url("progress", save("progress", u.id + "_" + stamp, file)));
            pic.addProperty("weight", r.s("weight"));
            pic.addProperty("privacy", r.s("privacy").isEmpty() ? "private" : r.s("privacy"));
            u.pics.add(pic);
        }
        return picsAnswer(u, "Picture uploaded successfully");
    }

    private static JsonObject findPic(User u, String stamp) {
        for (JsonObject p : u.pics) if (str(p, "time_stamp").equals(stamp)) return p;
        return null;
    }

    private JsonObject deletePic(User u, String stamp) {
        JsonObject pic = findPic(u, stamp);
        if (pic == null) return refusal("Picture not found");
        u.pics.remove(pic);
        return picsAnswer(u, "Picture deleted successfully");
    }

    private void mail(String to, String subject, String body, String attachment) {
        JsonObject m = new JsonObject();
        m.addProperty("to", to);
        m.addProperty("subject", subject);
        m.addProperty("body", body);
        if (attachment != null) m.addProperty("attachment", attachment);
        m.addProperty("at", System.currentTimeMillis());
        mails.add(m);
    }

    private JsonObject mailToTrainer(Req r) {
        User u = auth(r);
        String attachment = r.files.isEmpty() ? null : url("mail", save("mail", newId(), r.files.values().iterator().next()));
        StringBuilder body = new StringBuilder("From " + u.name + " <" + u.email + ">");
        for (String k : new String[]{"before_weight", "before_week", "before_date", "after_weight", "after_week", "after_date"}) {
            if (!r.s(k).isEmpty()) body.append('\n').append(k).append(": ").append(r.s(k));
        }
        mail(users.get(trainerId).email, "Before and after from " + (r.s("username").isEmpty() ? u.name : r.s("username")), body.toString(), attachment);
        return ok("Mail sent");
    }

    private JsonObject nutritionMail(Req r, String subject) {
        User u = auth(r);
        if (u.email.isEmpty()) return refusal("No email on this account");
        mail(u.email, subject, r.body.size() > 0 ? r.body.toString() : "Thanks for joining the nutrition plans, " + u.name + ".", null);
        return ok("Mail sent to " + u.email);
    }

    // ---------------------------------------------------------------- community

    private static final class Comment {
        String id, postId, userId, text;
        long createdAt;
        final List<Comment> replies = new ArrayList<>();
    }

    private static final class Post {
        String id, userId, type, status, caption, image, publishTo, weight;
        long createdAt;
        JsonObject workoutInfo, challengeInfo;
        final Set<String> likes = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
    }

    private boolean following(String a, String b) {
        return follows.contains(a + " " + b);
    }

    private static String privacy(User u) {
        return str(u.profile, "privacy_status").isEmpty() ? "public" : str(u.profile, "privacy_status");
    }

    private boolean visible(User viewer, Post p) {
        User author = users.get(p.userId);
        return p.userId.equals(viewer.id) || following(viewer.id, p.userId)
                || ("public".equals(p.status) && "public".equals(privacy(author)));
    }

    private JsonObject communityUser(User u) {
        JsonObject o = new JsonObject(), p = new JsonObject();
        o.addProperty("_id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("is_trainer", u.trainer);
        p.addProperty("name", u.name);
        p.addProperty("image", str(u.profile, "image"));
        p.addProperty("privacy_status", privacy(u));
        o.add("profile", p);
        return o;
    }

    private JsonObject createPost(Req r) {
        User u = auth(r);
        Post p = new Post();
        p.id = newId();
        p.userId = u.id;
        p.type = r.s("type").isEmpty() ? "post" : r.s("type");
        p.status = r.s("status").isEmpty() ? privacy(u) : r.s("status");
        p.caption = r.s("caption");
        p.publishTo = r.s("publishTo").isEmpty() ? "both" : r.s("publishTo");
        p.weight = r.s("weight");
        p.createdAt = System.currentTimeMillis();
        if (!r.files.isEmpty()) p.image = save("community", p.id, r.files.values().iterator().next());
        if (p.type.equals("post") && p.image == null && p.caption.isEmpty()) return refusal("Add a picture or a caption");
        if (p.type.equals("workout")) {
            JsonObject stats = withStats(u);
            p.workoutInfo = new JsonObject();
            p.workoutInfo.addProperty("latest_workout_summary", str(stats, "latest_workout_summary_" + str(stats, "active_plan_key")));
            for (String k : new String[]{"longest_streak_count", "current_streak_count", "skipped_workout", "completed_workout"}) p.workoutInfo.add(k, stats.get(k));
        } else if (p.type.equals("challenge_plan")) {
            JsonObject info = r.body.has("challenge_info") && r.body.get("challenge_info").isJsonObject() ? r.body.getAsJsonObject("challenge_info") : new JsonObject();
            JsonObject plan = plan(str(info, "_id"));
            if (plan == null) return refusal("Challenge not found");
            p.challengeInfo = planSummary(plan);
        } else if (!p.type.equals("post")) {
            return refusal("Unknown post type " + p.type);
        }
        posts.add(p);
        JsonObject o = ok("Posted successfully");
        o.add("post", postJson(p, u));
        return o;
    }

    private JsonObject postJson(Post p, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", p.id);
        o.addProperty("user_id", p.userId);
        o.add("user", communityUser(users.get(p.userId)));
        o.addProperty("type", p.type);
        o.addProperty("status", p.status);
        o.addProperty("caption", p.caption);
        o.addProperty("image", p.image == null ? "" : p.image);
        o.addProperty("weight", p.weight);
        o.addProperty("publishTo", p.publishTo);
        o.addProperty("created_at", p.createdAt);
        int count = 0;
        for (Comment c : p.comments) count += 1 + c.replies.size();
        o.addProperty("comment_count", count);
        JsonArray recent = new JsonArray();
        for (Comment c : p.comments.subList(Math.max(0, p.comments.size() - 2), p.comments.size())) recent.add(commentJson(c));
        o.add("recent_comments", recent);
        JsonObject likes = new JsonObject();
        likes.addProperty("likedbyme", p.likes.contains(viewer.id) ? 1 : 0);
        likes.addProperty("like_count", p.likes.size());
        o.add("post_likes", likes);
        if (p.workoutInfo != null) o.add("workout_info", p.workoutInfo.deepCopy());
        if (p.challengeInfo != null) o.add("challenge_info", p.challengeInfo.deepCopy());
        return o;
    }

    private JsonObject commentJson(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", c.id);
        o.addProperty("post_id", c.postId);
        o.addProperty("text", c.text);
        o.addProperty("created_at", c.createdAt);
        o.add("user", communityUser(users.get(c.userId)));
        JsonArray replies = new JsonArray();
        for (Comment reply : c.replies) replies.add(commentJson(reply));
        o.add("replies", replies);
        return o;
    }

    private JsonArray idsFollowedBy(String id, Set<String> pairs) {
        JsonArray a = new JsonArray();
        for (String pair : pairs) if (pair.startsWith(id + " ")) a.add(pair.substring(id.length() + 1));
        return a;
    }

    /**
     * App community (get_community_feed): posts published to "mycommunity" or "both" the viewer may
     * see. User community (get_my_community): "socialwall" or "both" posts by the viewer and the
     * people the viewer follows. One user's posts (get_user_post): everything of theirs the viewer may see.
     */
    private JsonObject feed(Req r, boolean userCommunity, String ofUser) {
        User me = auth(r);
        if (ofUser != null && !users.containsKey(ofUser)) return refusal("User not found");
        List<JsonObject> items = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post p = posts.get(i);
            boolean wanted;
            if (ofUser != null) wanted = p.userId.equals(ofUser);
            else if (userCommunity) wanted = !p.publishTo.equals("mycommunity") && (p.userId.equals(me.id) || following(me.id, p.userId));
            else wanted = !p.publishTo.equals("socialwall");
            if (wanted && visible(me, p)) items.add(postJson(p, me));
        }
        JsonObject o = ok(null);
        o.add(userCommunity ? "followings" : "data", array(page(items, r)));
        o.add("following", idsFollowedBy(me.id, follows));
        o.add("pending_following", idsFollowedBy(me.id, requests));
        return o;
    }

    private Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        throw new Fail(404, "Post not found");
    }

    private JsonObject like(Req r) {
        User me = auth(r);
        Post p = post(r.s("post_id"));
        if (!visible(me, p)) throw new Fail(403, "This post is private");
        if (Boolean.parseBoolean(r.s("like"))) p.likes.add(me.id); else p.likes.remove(me.id);
        JsonObject o = ok(null);
        o.add("post_likes", postJson(p, me).get("post_likes"));
        return o;
    }

    private JsonObject comment(Req r) {
        User me = auth(r);
        Post p = post(r.s("post_id"));
        if (!visible(me, p)) throw new Fail(403, "This post is private");
        if (r.s("text").trim().isEmpty()) throw new Fail(400, "Comment text is required");
        Comment c = new Comment();
        c.id = newId();
        c.postId = p.id;
        c.userId = me.id;
        c.text = r.s("text").trim();
        c.createdAt = System.currentTimeMillis();
        List<Comment> target = p.comments;
        if (!r.s("parent_id").isEmpty()) {
            target = null;
            for (Comment parent : p.comments) if (parent.id.equals(r.s("parent_id"))) target = parent.replies;
            if (target == null) throw new Fail(404, "Comment not found");
        }
        target.add(c);
        JsonObject o = ok("Comment posted");
        o.add("comment", commentJson(c));
        return o;
    }

    private JsonObject comments(Req r) {
        User me = auth(r);
        Post p = post(r.args[0]);
        if (!visible(me, p)) throw new Fail(403, "This post is private");
        List<JsonObject> list = new ArrayList<>();
        for (Comment c : p.comments) list.add(commentJson(c));
        JsonObject o = ok(null);
        o.add("comments", array(page(list, r)));
        return o;
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int draw = Math.max(1, parseInt(r.q.get("draw"), 1)), length = parseInt(r.q.get("length"), 10);
        if (length <= 0) length = 10;
        int from = Math.min(all.size(), (draw - 1) * length);
        return all.subList(from, Math.min(all.size(), from + length));
    }

    /** Follows a public profile at once; a private one gets a follow request. */
    private JsonObject follow(Req r) {
        User me = auth(r);
        JsonObject uf = r.body.has("userfollow") && r.body.get("userfollow").isJsonObject() ? r.body.getAsJsonObject("userfollow") : new JsonObject();
        User target = users.get(str(uf, "following"));
        if (target == null) throw new Fail(404, "User not found");
        if (target.id.equals(me.id)) throw new Fail(400, "You cannot follow yourself");
        String pair = me.id + " " + target.id;
        JsonObject o;
        if (follows.contains(pair)) {
            o = ok("Already following");
        } else if ("private".equals(privacy(target))) {
            requests.add(pair);
            o = ok("Follow request sent");
        } else {
            follows.add(pair);
            o = ok("Following");
        }
        o.addProperty("follow_status", follows.contains(pair) ? "following" : "requested");
        return o;
    }

    /** DELETE user_follow/{follower}/{following}: ends a follow or withdraws/declines a request. */
    private JsonObject unfollow(Req r) {
        User me = auth(r);
        String follower = r.args[0].isEmpty() ? me.id : r.args[0], followed = r.args[1].isEmpty() ? me.id : r.args[1];
        if (!follower.equals(me.id) && !followed.equals(me.id)) throw new Fail(403, "Not allowed");
        String pair = follower + " " + followed;
        boolean removed = follows.remove(pair) | requests.remove(pair);
        if (!removed) return refusal("Nothing to remove");
        return ok("Removed");
    }

    private JsonObject confirmRequest(Req r) {
        User me = auth(r);
        JsonObject uf = r.body.has("userfollow") && r.body.get("userfollow").isJsonObject() ? r.body.getAsJsonObject("userfollow") : new JsonObject();
        String pair = str(uf, "follower") + " " + me.id;
        if (!requests.remove(pair)) throw new Fail(404, "No pending request");
        follows.add(pair);
        return ok("Request accepted");
    }

    private JsonObject pending(Req r) {
        User me = auth(r);
        JsonArray rows = new JsonArray(), all = new JsonArray(), incoming = new JsonArray(), outgoing = idsFollowedBy(me.id, requests);
        for (String pair : requests) if (pair.endsWith(" " + me.id)) incoming.add(pair.substring(0, pair.indexOf(' ')));
        all.addAll(incoming);
        all.addAll(outgoing);
        for (JsonElement id : all) {
            User u = users.get(id.getAsString());
            JsonObject row = communityUser(u);
            row.remove("is_trainer");
            rows.add(row);
        }
        JsonObject lists = new JsonObject();
        lists.add("pending_lists", all);
        lists.add("pending_followers_lists", incoming);
        lists.add("pending_following_lists", outgoing);
        JsonObject o = ok(null);
        o.add("pending_follower_following", rows);
        o.add("pending_lists", lists);
        return o;
    }

    private JsonObject followList(Req r, boolean followers) {
        User me = auth(r);
        String id = r.args[0].isEmpty() ? me.id : r.args[0];
        if (!users.containsKey(id)) return refusal("User not found");
        List<JsonObject> list = new ArrayList<>();
        for (String pair : follows) {
            String[] ab = pair.split(" ");
            if (followers ? ab[1].equals(id) : ab[0].equals(id)) list.add(communityUser(users.get(followers ? ab[0] : ab[1])));
        }
        JsonObject o = ok(null);
        o.add(followers ? "followers" : "following", array(page(list, r)));
        o.add("my_following", idsFollowedBy(me.id, follows));
        return o;
    }

    private JsonObject userProfile(Req r) {
        User me = auth(r);
        String id = r.q.getOrDefault("profile_id", "");
        User u = users.get(id.isEmpty() ? me.id : id);
        if (u == null) return refusal("User not found");
        JsonObject all = withStats(u), p = new JsonObject();
        String planKey = str(all, "active_plan_key");
        for (String k : new String[]{"name", "image", "gender", "active_plan_key", "active_plan_name", "latest_workout_summary_" + planKey,
                "longest_streak_count", "current_streak_count", "skipped_workout", "completed_workout"}) {
            if (all.has(k)) p.add(k, all.get(k));
        }
        p.addProperty("privacy_status", privacy(u));
        p.addProperty("latest_workout_summary", str(all, "latest_workout_summary_" + planKey));
        JsonObject user = communityUser(u);
        user.add("profile", p);
        int followers = 0, followingCount = 0, postCount = 0;
        for (String pair : follows) {
            if (pair.endsWith(" " + u.id)) followers++;
            if (pair.startsWith(u.id + " ")) followingCount++;
        }
        for (Post post : posts) if (post.userId.equals(u.id)) postCount++;
        JsonObject o = ok(null);
        o.add("user", user);
        o.addProperty("followers", followers);
        o.addProperty("following", followingCount);
        o.addProperty("community_post_count", postCount);
        return o;
    }

    private JsonObject searchUsers(Req r) {
        User me = auth(r);
        String term = r.q.getOrDefault("search", "").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (User u : users.values()) {
            if (u.trainer || u.id.equals(me.id)) continue;
            if (u.name.toLowerCase().contains(term) || u.email.toLowerCase().contains(term)) {
                JsonObject row = communityUser(u);
                row.remove("email");
                row.remove("is_trainer");
                found.add(row);
            }
        }
        JsonObject o = ok(null);
        o.add("data", found);
        o.add("following", idsFollowedBy(me.id, follows));
        return o;
    }

    // ---------------------------------------------------------------- challenges

    /**
     * The challenge the user was last invited to and has not read, else the one the trainer
     * announces (data.json's announced_challenge), which reaches every user; challenge_notification
     * is 1 once the user has read it, else 0.
     */
    private JsonObject challengeNotification(Req r) {
        User me = auth(r);
        JsonObject challenge = plan(str(data, "announced_challenge"));
        for (JsonObject inv : invitations) {
            JsonObject invited = plan(str(inv, "challenge_plan_id"));
            if (str(inv, "to").equals(me.id) && (challenge == null || !readChallenges.contains(me.id + " " + str(invited, "_id")))) challenge = invited;
        }
        if (challenge == null) return refusal("No challenge notification");
        JsonObject o = ok(null);
        o.addProperty("challenge_notification", readChallenges.contains(me.id + " " + str(challenge, "_id")) ? 1 : 0);
        o.add("challenge_plan_info", planSummary(challenge));
        return o;
    }

    private JsonObject readChallenge(Req r) {
        User me = auth(r);
        JsonObject plan = plan(r.s("challenge_plan_id"));
        if (plan == null || !"challenge".equals(str(plan, "type"))) return refusal("Challenge not found");
        readChallenges.add(me.id + " " + str(plan, "_id"));
        return ok("Notification read");
    }

    /** {challenge_plan_id, emails: [...]}: invites the registered users among the e-mails. */
    private JsonObject invite(Req r) {
        User me = auth(r);
        JsonObject plan = plan(r.s("challenge_plan_id"));
        if (plan == null || !"challenge".equals(str(plan, "type"))) return refusal("Challenge not found");
        int sent = 0;
        for (JsonElement e : r.body.has("emails") && r.body.get("emails").isJsonArray() ? r.body.getAsJsonArray("emails") : new JsonArray()) {
            User to = byEmail(e.getAsString());
            if (to == null || to == me) continue;
            JsonObject record = new JsonObject();
            record.addProperty("from", me.id);
            record.addProperty("to", to.id);
            record.addProperty("challenge_plan_id", str(plan, "_id"));
            record.addProperty("at", System.currentTimeMillis());
            invitations.add(record);
            sent++;
        }
        return sent == 0 ? refusal("No registered user to invite") : ok("Invitation sent to " + sent + " user(s)");
    }

    // ---------------------------------------------------------------- JSON helpers

    /** The value as text ("" when absent or null); objects and arrays give their JSON. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key) {
        return parseInt(str(o, key), 0);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e.deepCopy());
        return a;
    }
}
