// Replaces the app's REST backend (ApiService) with an in-memory server on 127.0.0.1: accounts and
// tokens, profiles and photos, search, viewers, matches, favorites, messenger dialogs, purchases,
// and the Facebook Graph data the Facebook stand-in reads. Email codes are printed, never sent.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.LocalQuickBlox;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BackendServer {
    public record View(int viewer, int watched, long at, Long start, Long end, boolean interaction) {
    }

    public record Match(int applicant, int requested, long at, boolean lucky, String message) {
    }

    public record Dialog(String id, int profileA, int profileB, long updated, boolean ghosted, boolean blocked) {
    }

    public record Report(int reporter, int profile, int reason, long at) {
    }

    public record Purchase(int account, String email, String productId, String transactionId, long at) {
    }

    /** An answer other than 200: the code goes in the HTTP status and in meta.status_code. */
    static final class Fail extends RuntimeException {
        final int code;
        final JsonElement content;

        Fail(int code, String display) {
            this(code, display, JsonNull.INSTANCE);
        }

        Fail(int code, String display, JsonElement content) {
            super(display);
            this.code = code;
            this.content = content;
        }
    }

    /** One request: path groups, query values (repeated keys kept), body, the caller's account. */
    static final class Req {
        final HttpExchange ex;
        final Matcher path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final byte[] body;
        Account account;
        byte[] raw;
        String rawType;

        Req(HttpExchange ex, Matcher path, byte[] body) {
            this.ex = ex;
            this.path = path;
            this.body = body;
            String q = ex.getRequestURI().getRawQuery();
            for (String pair : q == null ? new String[0] : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.computeIfAbsent(dec(pair.substring(0, eq)), k -> new ArrayList<>()).add(dec(pair.substring(eq + 1)));
                }
            }
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String path(int group) {
            return path.group(group);
        }

        int pathInt(int group) {
            return Integer.parseInt(path.group(group));
        }

        String q(String key) {
            List<String> values = query.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        int qInt(String key, int otherwise) {
            return q(key) == null || q(key).isEmpty() ? otherwise : Integer.parseInt(q(key));
        }

        List<Integer> qInts(String key) {
            List<Integer> list = new ArrayList<>();
            for (String v : query.getOrDefault(key, List.of())) {
                for (String part : v.split(",")) {
                    if (!part.isBlank()) {
                        list.add(Integer.parseInt(part.trim()));
                    }
                }
            }
            return list;
        }

        JsonObject json() {
            if (body.length == 0) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) {
                throw new Fail(400, "Requête invalide.");
            }
            return e.getAsJsonObject();
        }
    }

    private interface Handler {
        JsonElement handle(Req r);
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    private record Token(Account account, long expires) {
    }

    private record Media(byte[] bytes, String type) {
    }

    static final int PAGE_SIZE = 10;
    /** Regular requests a profile may send free each day (server's time zone); then match credits. */
    static final int FREE_DAILY_MATCHES = 5;
    static final int TOKEN_SECONDS = 36000;
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Endpoint, product id prefix, what a recorded purchase grants (a subscription key, "match" or "lucky"). */
    private static final String[][] PRODUCTS = {
            {"regular", "regular_", "regular_subscription_valid"},
            {"ole", "ole_", "ole_subscription_valid"},
            {"diamond", "diamond_", "diamond_subscription_valid"},
            {"ghost", "ghost_mode_", "ghost_mode_subscription_valid"},
            {"advanced_search", "advanced_search_", "advanced_search"},
            {"partner_profile", "partner_", "partner_mode_subscription_valid"},
            {"partner_profile", "parnter_", "partner_mode_subscription_valid"},
            {"view_profile", "viewer_list_", "viewerlist_subscription_valid"},
            {"lucky_match", "lucky_match_", "lucky"},
            {"match", "match_", "match"}};

    private final List<Route> routes = new ArrayList<>();
    private final String tag = hex(3);
    private HttpServer http;
    private ExecutorService pool;
    private int nextId = 1;
    private final List<Account> accounts = new ArrayList<>();
    private final Map<Integer, Profile> profiles = new TreeMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Account> refreshTokens = new HashMap<>();
    private final Map<String, Media> media = new HashMap<>();
    private final Map<String, String> receipts = new HashMap<>();
    private final List<View> views = new ArrayList<>();
    private final List<Match> matches = new ArrayList<>();
    private final List<Dialog> dialogs = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<Purchase> purchases = new ArrayList<>();
    private final FacebookGraph graph = new FacebookGraph(this);

    private BackendServer() {
        String auth = "/api/v1/authentication";
        String profile = "/api/v1/profile/(\\d+)";
        route("POST", auth, r -> r.json().has("password") ? login(r) : facebookLogin(r));
        route("POST", auth + "/create_user", this::createUser);
        route("POST", auth + "/refresh_token", this::refresh);
        route("POST", auth + "/validate_email", this::validateEmail);
        route("POST", auth + "/resend_email_validation", this::resendValidation);
        route("POST", auth + "/(forgot_password|convert_account)", this::emailCode);
        route("POST", auth + "/notification", this::registerDevice);
        route("GET", auth + "/deactivate", this::deactivate);
        route("POST", "/api/v1/profile", this::createPartnerProfile);
        route("GET", "/api/v1/profile", r -> {
            JsonArray a = new JsonArray();
            r.account.profiles.forEach(p -> a.add(p.json(null)));
            return a;
        });
        route("POST", "/api/v1/profile/migrate_to_ole", this::migrateToOle);
        route("POST", "/api/v1/profile/activate_ghost_mode", this::ghostMode);
        route("GET", "/api/v1/profile/fb_administred_page", r -> {
            FacebookGraph.Identity identity = graph.identities.get(r.account.fbId);
            return identity == null ? new JsonArray() : identity.pages.deepCopy();
        });
        route("GET", "/api/v1/profile/partner_category", r -> Catalog.categories());
        route("GET", profile, r -> existing(r.pathInt(1)).json(r.account.main()));
        route("PUT", profile, r -> {
            Profile p = own(r, r.pathInt(1));
            p.update(r.json());
            return p.json(null);
        });
        route("POST", profile + "/hide", this::hide);
        route("POST", profile + "/report", this::report);
        route("POST", profile + "/update_position", this::updatePosition);
        route("POST", profile + "/viewer", this::notifyViewer);
        route("GET", profile + "/viewer", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("number_of_view", viewerRows(own(r, r.pathInt(1)), since(r)).size());
            return o;
        });
        route("GET", profile + "/viewer/paginated_list", r -> {
            Profile me = own(r, r.pathInt(1));
            return page(viewerRows(me, since(r)), r.qInt("page", 1), row -> row);
        });
        route("GET", profile + "/viewer/(\\d+)", r -> existing(r.pathInt(2)).json(own(r, r.pathInt(1))));
        route("POST", profile + "/favorite", this::addFavorite);
        route("DELETE", profile + "/favorite/(\\d+)", this::removeFavorite);
        route("GET", profile + "/favorite", r -> {
            Profile me = own(r, r.pathInt(1));
            JsonArray a = new JsonArray();
            me.owner.favorites.stream().map(profiles::get).filter(p -> p != null && p.owner.active)
                    .forEach(p -> a.add(p.json(me)));
            return a;
        });
        route("GET", profile + "/match/luck_left", r -> {
            Account a = own(r, r.pathInt(1)).owner;
            if (a.luckyCredits <= 0) {
                throw new Fail(402, "Il ne vous reste aucun lucky match.");
            }
            JsonObject o = new JsonObject();
            o.addProperty("lucky_match_left", a.luckyCredits);
            return o;
        });
        route("GET", profile + "/match", this::sentMatches);
        route("POST", profile + "/match", r -> requestMatch(r, false));
        route("POST", profile + "/match/lucky", r -> requestMatch(r, true));
        route("POST", profile + "/photo", r -> {
            own(r, r.pathInt(1)).photos.add(photo(r));
            return new JsonObject();
        });
        route("PUT", profile + "/photo/(\\d+)", r -> {
            Profile p = own(r, r.pathInt(1));
            p.photos.set(position(p, r.pathInt(2)), photo(r));
            return new JsonObject();
        });
        route("DELETE", profile + "/photo/(\\d+)", r -> {
            Profile p = own(r, r.pathInt(1));
            p.photos.remove(position(p, r.pathInt(2)));
            return new JsonObject();
        });
        route("GET", "/api/v1/search/param", this::searchParams);
        route("GET", "/api/v2/search", this::search);
        route("POST", "/api/v1/messenger", this::messengerUser);
        route("GET", "/api/v1/messenger/dialog", this::dialogList);
        route("POST", "/api/v1/messenger/dialog/([^/]+)/(ghost|block)", this::changeDialog);
        route("POST", "/api/v1/purchase/(\\w+)", this::purchase);
        route("POST", "/api/v1/promotion/validate", r -> {
            throw new Fail(400, "Ce code promotionnel n'est pas valide.");
        });
        route("GET", "/media/([^/]+)", r -> {
            Media m = media.get(r.path(1));
            if (m == null) {
                throw new Fail(404, "Fichier introuvable.");
            }
            r.raw = m.bytes();
            r.rawType = m.type();
            return null;
        });
        // The request is ignored here, so a token comes back for a call that carries no
        // credentials, whereas Facebook's own oauth/access_token endpoint requires the app's
        // client id and secret, or an authorization code, and answers with an error without them.
        route("POST", "/graph/oauth/access_token", r -> graph.login());
        route("GET", "/graph/([^/]+)/albums", graph::albums);
        route("GET", "/graph/([^/]+)/photos", graph::photos);
    }

    private void route(String method, String regex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    // ---- Java API (tests and tries) ----

    /** Starts a server on 127.0.0.1; port 0 takes any free port. Nothing is seeded. */
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.pool = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "backend");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** http://127.0.0.1:<port>, no trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    /** An account with its main profile (type 0, 10000 or 20000); returns that profile to seed it. */
    public synchronized Profile createAccount(String email, String password, String firstName, int profileType, boolean validated) {
        if (accountByEmail(email) != null) {
            throw new IllegalArgumentException("account exists: " + email);
        }
        Account a = newAccount(email.trim().toLowerCase(Locale.ROOT), firstName, null, profileType);
        a.password = password;
        a.validated = validated;
        return a.main();
    }

    /** The main profile of the account with that email, or null. */
    public synchronized Profile profileOf(String email) {
        Account a = accountByEmail(email);
        return a == null ? null : a.main();
    }

    public synchronized Profile profile(int id) {
        return profiles.get(id);
    }

    /** The email code pending for that account, or null. */
    public synchronized String lastEmailCode(String email) {
        Account a = accountByEmail(email);
        return a == null ? null : a.code;
    }

    /** A receipt that billing gave for the product: the only way a purchase gets recorded. */
    public synchronized String issueReceipt(String productId) {
        String receipt = "GPA." + hex(8);
        receipts.put(receipt, productId);
        return receipt;
    }

    /** Makes every access token issued so far expired (the next call gets 401, then the app refreshes). */
    public synchronized void expireAccessTokens() {
        accessTokens.replaceAll((k, t) -> new Token(t.account(), 0));
    }

    public synchronized void addFacebookIdentity(String fbId, String name, String email) {
        graph.add(fbId, name, email);
    }

    /** An album of the identity, one photo per image (served back by URL); returns the album id. */
    public synchronized String addFacebookAlbum(String fbId, String name, List<byte[]> images) {
        return graph.addAlbum(fbId, name, images);
    }

    public synchronized void addFacebookPage(String fbId, String pageId, String name, String address) {
        graph.addPage(fbId, pageId, name, address);
    }

    /** The identity the next Facebook login gives (once); without it a login makes a new identity. */
    public synchronized void setNextFacebookLogin(String fbId) {
        graph.identity(fbId);
        graph.next = fbId;
    }

    public synchronized List<Purchase> purchases() {
        return new ArrayList<>(purchases);
    }

    public synchronized List<View> views() {
        return new ArrayList<>(views);
    }

    public synchronized List<Match> matches() {
        return new ArrayList<>(matches);
    }

    /** Seeds a request sent now from one profile to another, as requestMatch records it. */
    public synchronized void addMatch(int applicant, int requested, boolean lucky, String message) {
        matches.add(new Match(applicant, requested, System.currentTimeMillis(), lucky, message));
    }

    /** Seeds a view of one profile by another now, as notifyServerViewer records it. */
    public synchronized void addView(int viewer, int watched) {
        views.add(new View(viewer, watched, System.currentTimeMillis(), null, null, false));
    }

    public synchronized List<Dialog> dialogs() {
        return new ArrayList<>(dialogs);
    }

    public synchronized List<Report> reports() {
        return new ArrayList<>(reports);
    }

    /** Profile ids hidden by the account of that email. */
    public synchronized Set<Integer> hidden(String email) {
        return Set.copyOf(accountByEmail(email).hidden);
    }

    /** Device registrations of the account of that email, by uuid. */
    public synchronized Map<String, JsonObject> devices(String email) {
        return new LinkedHashMap<>(accountByEmail(email).devices);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            if (ex.getRequestHeaders().containsKey("X-NSM-Referer")) {
                ex.getResponseHeaders().set("X-NSM-Referer", "clear");
            }
            Route route = null;
            Matcher m = null;
            boolean pathKnown = false;
            for (Route candidate : routes) {
                Matcher cm = candidate.path().matcher(path);
                if (cm.matches()) {
                    pathKnown = true;
                    if (candidate.method().equals(ex.getRequestMethod())) {
                        route = candidate;
                        m = cm;
                        break;
                    }
                }
            }
            Req r = new Req(ex, m, ex.getRequestBody().readAllBytes());
            int status = 200;
            String display = null;
            JsonElement content;
            synchronized (this) {
                try {
                    if (route == null) {
                        throw new Fail(pathKnown ? 405 : 404, pathKnown ? "Méthode non permise." : "Adresse inconnue.");
                    }
                    if (path.startsWith("/api/")) {
                        r.account = authenticate(ex.getRequestHeaders().getFirst("Authorization"));
                        boolean open = path.startsWith("/api/v1/authentication") && !path.endsWith("/notification")
                                && !path.endsWith("/deactivate");
                        if (r.account == null && !open) {
                            throw new Fail(401, "Votre session a expiré. Veuillez vous reconnecter.");
                        }
                    }
                    content = route.handler().handle(r);
                } catch (Fail f) {
                    status = f.code;
                    display = f.getMessage();
                    content = f.content;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 400;
                    display = "Requête invalide.";
                    content = JsonNull.INSTANCE;
                }
            }
            if (status == 200 && r.raw != null) {
                send(ex, 200, r.rawType, r.raw);
            } else if (path.startsWith("/graph") || path.startsWith("/media")) {
                JsonObject o = content instanceof JsonObject c ? c : new JsonObject();
                if (status != 200) {
                    JsonObject error = new JsonObject();
                    error.addProperty("message", display);
                    o.add("error", error);
                }
                send(ex, status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                JsonObject o = new JsonObject();
                JsonObject error = null;
                if (status != 200) {
                    error = new JsonObject();
                    error.addProperty("display", display);
                }
                o.add("error", error == null ? JsonNull.INSTANCE : error);
                JsonObject meta = new JsonObject();
                meta.addProperty("status_code", status);
                o.add("meta", meta);
                o.add("content", content == null ? JsonNull.INSTANCE : content);
                send(ex, status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Account authenticate(String header) {
        if (header == null || header.isBlank()) {
            return null;
        }
        String[] parts = header.trim().split("\\s+");
        Token t = accessTokens.get(parts[parts.length - 1]);
        return t == null || t.expires() < System.currentTimeMillis() || !t.account().active ? null : t.account();
    }

    // ---- helpers ----

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    int newId() {
        return nextId++;
    }

    /** The six fraction digits are microseconds: the milliseconds and three zeros. */
    static String apiDate(long millis) {
        return new SimpleDateFormat(DATE_PATTERN.replace("SSSSSS", "SSS'000'"), Locale.US).format(millis);
    }

    private static long parseApiDate(String s) {
        try {
            return new SimpleDateFormat(DATE_PATTERN.replace("SSSSSS", "SSS"), Locale.US)
                    .parse(s.replace(' ', '+').replaceFirst("(\\.\\d{3})\\d{3}", "$1")).getTime();
        } catch (ParseException e) {
            throw new Fail(400, "Date invalide.");
        }
    }

    private static long since(Req r) {
        return r.q("since") == null ? 0 : parseApiDate(r.q("since"));
    }

    private static String str(JsonObject o, String... keys) {
        for (String key : keys) {
            JsonElement v = o.get(key);
            if (v != null && !v.isJsonNull()) {
                return v.getAsString();
            }
        }
        return null;
    }

    private static Integer integer(JsonObject o, String... keys) {
        String s = str(o, keys);
        return s == null ? null : Integer.valueOf(s);
    }

    /** A PagedResponse: {count, next, previous, results}, next and previous as page numbers. */
    private static <T> JsonObject page(List<T> items, int page, Function<T, JsonElement> render) {
        page = Math.max(page, 1);
        int from = (page - 1) * PAGE_SIZE;
        JsonArray results = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + PAGE_SIZE); i++) {
            results.add(render.apply(items.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        o.addProperty("next", from + PAGE_SIZE < items.size() ? page + 1 : null);
        o.addProperty("previous", page > 1 ? page - 1 : null);
        o.add("results", results);
        return o;
    }

    private Account accountByEmail(String email) {
        for (Account a : accounts) {
            if (email != null && email.trim().equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    private Account newAccount(String email, String firstName, String lastName, int type) {
        Account a = new Account(newId(), email);
        Profile p = new Profile(this, a, newId(), type);
        p.fields.addProperty("first_name", firstName);
        p.fields.addProperty("last_name", lastName == null ? "" : lastName);
        a.profiles.add(p);
        profiles.put(p.id, p);
        accounts.add(a);
        return a;
    }

    /** Any profile of an active account, else 404. */
    private Profile existing(int id) {
        Profile p = profiles.get(id);
        if (p == null || !p.owner.active) {
            throw new Fail(404, "Profil introuvable.");
        }
        return p;
    }

    /** A profile of the caller's account, else 403. */
    private Profile own(Req r, int id) {
        Profile p = existing(id);
        if (p.owner != r.account) {
            throw new Fail(403, "Ce profil ne vous appartient pas.");
        }
        return p;
    }

    boolean sent(int applicant, int requested, boolean luckyOnly) {
        return matches.stream().anyMatch(m -> m.applicant() == applicant && m.requested() == requested && (m.lucky() || !luckyOnly));
    }

    // ---- accounts and tokens ----

    private JsonObject tokens(Account a) {
        String access = hex(20);
        String refresh = hex(20);
        accessTokens.put(access, new Token(a, System.currentTimeMillis() + TOKEN_SECONDS * 1000L));
        refreshTokens.put(refresh, a);
        a.active = true;
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("scope", "read write");
        return o;
    }

    private void sendCode(Account a) {
        a.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        System.out.println("[backend] email code for " + a.email + ": " + a.code);
    }

    private JsonElement createUser(Req r) {
        JsonObject b = r.json();
        String email = str(b, "email") == null ? "" : str(b, "email").trim().toLowerCase(Locale.ROOT);
        String password = str(b, "password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, "Adresse courriel invalide.");
        }
        if (password == null || password.isEmpty()) {
            throw new Fail(400, "Le mot de passe est obligatoire.");
        }
        Account a = accountByEmail(email);
        if (a != null && a.validated) {
            throw new Fail(400, "Un compte existe déjà pour cette adresse courriel.");
        }
        if (a == null) {
            a = newAccount(email, str(b, "first_name"), str(b, "last_name"), 0);
        }
        a.password = password;
        sendCode(a);
        JsonObject o = new JsonObject();
        o.addProperty("email", email);
        return o;
    }

    /** A deactivated account comes back on its next login. */
    private JsonElement login(Req r) {
        JsonObject b = r.json();
        Account a = accountByEmail(str(b, "email", "username"));
        if (a == null || a.password == null || !a.password.equals(str(b, "password"))) {
            throw new Fail(400, "Adresse courriel ou mot de passe invalide.");
        }
        if (!a.validated) {
            throw new Fail(428, "Votre adresse courriel n'est pas encore validée.");
        }
        return tokens(a);
    }

    /** Logs in the Facebook identity of the token: its account, else the account of its email, else a new one. */
    private JsonElement facebookLogin(Req r) {
        String fbId = graph.user(str(r.json(), "facebook_token", "access_token", "token"));
        if (fbId == null) {
            throw new Fail(400, "La connexion Facebook a échoué.");
        }
        Account a = accounts.stream().filter(x -> fbId.equals(x.fbId)).findFirst().orElse(null);
        if (a == null) {
            FacebookGraph.Identity identity = graph.identity(fbId);
            a = accountByEmail(identity.email);
            if (a == null) {
                String[] name = identity.name.split(" ", 2);
                a = newAccount(identity.email, name[0], name.length > 1 ? name[1] : null, 0);
                a.validated = true;
            }
            a.fbId = fbId;
            a.main().fields.addProperty("fb_id", fbId);
        }
        return tokens(a);
    }

    private JsonElement refresh(Req r) {
        Account a = refreshTokens.remove(str(r.json(), "refresh_token"));
        if (a == null || !a.active) {
            throw new Fail(401, "Votre session a expiré. Veuillez vous reconnecter.");
        }
        return tokens(a);
    }

    /** Without a password the code is only checked (kept); with one, it validates the email and sets the password. */
    private JsonElement validateEmail(Req r) {
        JsonObject b = r.json();
        Account a = accountByEmail(str(b, "email"));
        String code = str(b, "code");
        if (a == null || a.code == null || code == null || !a.code.equals(code.trim())) {
            throw new Fail(400, "Code de validation invalide.");
        }
        if (!b.has("password")) {
            return JsonNull.INSTANCE;
        }
        String password = str(b, "password");
        if (password == null || password.isEmpty()) {
            throw new Fail(400, "Le mot de passe est obligatoire.");
        }
        a.password = password;
        a.validated = true;
        a.code = null;
        return tokens(a);
    }

    private JsonElement resendValidation(Req r) {
        Account a = accountByEmail(str(r.json(), "email"));
        if (a == null) {
            throw new Fail(404, "Aucun compte pour cette adresse courriel.");
        }
        if (a.validated) {
            throw new Fail(400, "Cette adresse courriel est déjà validée.");
        }
        sendCode(a);
        return new JsonObject();
    }

    /** forgot_password and convert_account: a code for the account of that email, then validate_email. */
    private JsonElement emailCode(Req r) {
        Account a = accountByEmail(str(r.json(), "email"));
        if (a == null) {
            throw new Fail(404, "Aucun compte pour cette adresse courriel.");
        }
        sendCode(a);
        return new JsonObject();
    }

    private JsonElement registerDevice(Req r) {
        JsonObject b = r.json();
        String key = str(b, "uuid", "notification_token");
        if (key == null) {
            throw new Fail(400, "Appareil inconnu.");
        }
        r.account.devices.put(key, b);
        return new JsonObject();
    }

    private JsonElement deactivate(Req r) {
        r.account.active = false;
        accessTokens.values().removeIf(t -> t.account() == r.account);
        refreshTokens.values().removeIf(a -> a == r.account);
        return new JsonObject();
    }

    // ---- profiles ----

    private JsonElement createPartnerProfile(Req r) {
        JsonObject b = r.json();
        Account a = r.account;
        String pageId = str(b, "fb_id");
        if (!Integer.valueOf(30000).equals(integer(b, "type")) || pageId == null) {
            throw new Fail(400, "Seuls les profils partenaires se créent ici.");
        }
        if (!a.subscriptions.contains("partner_mode_subscription_valid")) {
            throw new Fail(402, "Le mode partenaire demande un abonnement.");
        }
        for (Profile p : a.profiles) {
            if (p.type == 30000 && pageId.equals(p.string("fb_id"))) {
                return p.json(null);
            }
        }
        FacebookGraph.Identity identity = graph.identities.get(a.fbId);
        JsonObject page = null;
        for (JsonElement e : identity == null ? new JsonArray() : identity.pages) {
            if (pageId.equals(str(e.getAsJsonObject(), "id"))) {
                page = e.getAsJsonObject();
            }
        }
        if (page == null) {
            throw new Fail(404, "Page Facebook introuvable.");
        }
        Profile p = new Profile(this, a, newId(), 30000);
        p.fields.addProperty("first_name", str(page, "name"));
        p.fields.addProperty("last_name", "");
        p.fields.addProperty("fb_id", pageId);
        p.acknowledged = true;
        a.profiles.add(p);
        profiles.put(p.id, p);
        return p.json(null);
    }

    private JsonElement migrateToOle(Req r) {
        if (!r.account.subscriptions.contains("ole_subscription_valid")) {
            throw new Fail(402, "Le mode Olé demande un abonnement.");
        }
        r.account.main().type = 20000;
        return r.account.main().json(null);
    }

    private JsonElement ghostMode(Req r) {
        JsonObject b = r.json();
        if (!r.account.subscriptions.contains("ghost_mode_subscription_valid")) {
            throw new Fail(402, "Le mode fantôme demande un abonnement.");
        }
        r.account.ghostActive = Boolean.parseBoolean(str(b, "active", "is_active"));
        JsonObject o = new JsonObject();
        o.addProperty("active", r.account.ghostActive);
        o.addProperty("is_active", r.account.ghostActive);
        return o;
    }

    private JsonElement hide(Req r) {
        Profile p = existing(r.pathInt(1));
        if (p.owner == r.account) {
            throw new Fail(400, "Vous ne pouvez pas masquer votre propre profil.");
        }
        r.account.hidden.add(p.id);
        return new JsonObject();
    }

    private JsonElement report(Req r) {
        Profile p = existing(r.pathInt(1));
        Integer reason = integer(r.json(), "reason");
        if (reason == null || reason % 10000 != 0 || reason < 10000 || reason > 40000) {
            throw new Fail(400, "Motif de signalement invalide.");
        }
        reports.add(new Report(r.account.main().id, p.id, reason, System.currentTimeMillis()));
        return new JsonObject();
    }

    private JsonElement updatePosition(Req r) {
        Profile p = own(r, r.pathInt(1));
        JsonObject b = r.json();
        if (str(b, "latitude") == null || str(b, "longitude") == null) {
            throw new Fail(400, "Position invalide.");
        }
        p.latitude = b.get("latitude").getAsDouble();
        p.longitude = b.get("longitude").getAsDouble();
        return new JsonObject();
    }

    // ---- photos ----

    /** Keeps image bytes as media served at /media/<id>.<ext>; width and height read from the image when possible. */
    Profile.Photo photo(byte[] bytes, String type) {
        if (type == null || !type.startsWith("image/")) {
            type = bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' ? "image/png"
                    : bytes.length > 3 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8 ? "image/jpeg"
                    : bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' ? "image/gif" : "application/octet-stream";
        }
        int id = newId();
        String name = id + "." + (type.equals("image/jpeg") ? "jpg" : type.startsWith("image/") ? type.substring(6) : "bin");
        media.put(name, new Media(bytes, type));
        Integer width = null;
        Integer height = null;
        try {
            java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        } catch (IOException | RuntimeException e) {
            // not a readable image: no size
        }
        return new Profile.Photo(id, url() + "/media/" + name, width, height);
    }

    /** A multipart upload (the "image" part) or a JSON PictureRequest, whose URL is kept as is. */
    private Profile.Photo photo(Req r) {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            for (String part : bm.find() ? body.split(Pattern.quote("--" + bm.group(1))) : new String[0]) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0 || !part.substring(0, sep).matches("(?is).*name=\"image\".*")) {
                    continue;
                }
                String data = part.substring(sep + 4);
                data = data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data;
                Matcher tm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(part.substring(0, sep));
                return photo(data.getBytes(StandardCharsets.ISO_8859_1), tm.find() ? tm.group(1).trim() : null);
            }
            throw new Fail(400, "Image manquante.");
        }
        JsonObject b = r.json();
        String image = str(b, "image", "source", "url");
        if (image == null || image.isBlank()) {
            throw new Fail(400, "Image manquante.");
        }
        return new Profile.Photo(newId(), image, integer(b, "width"), integer(b, "height"));
    }

    /** The list index of the photo at a 1-based position, else 404. */
    private static int position(Profile p, int position) {
        if (position < 1 || position > p.photos.size()) {
            throw new Fail(404, "Photo introuvable.");
        }
        return position - 1;
    }

    // ---- favorites ----

    private JsonElement addFavorite(Req r) {
        Profile me = own(r, r.pathInt(1));
        String partnerId = r.q("partner_profile_id");
        Profile partner = existing(partnerId == null ? -1 : Integer.parseInt(partnerId));
        if (partner.type != 30000) {
            throw new Fail(400, "Seuls les partenaires vont dans les favoris.");
        }
        me.owner.favorites.add(partner.id);
        JsonObject o = new JsonObject();
        o.addProperty("response", "Ajouté aux favoris.");
        return o;
    }

    private JsonElement removeFavorite(Req r) {
        Profile me = own(r, r.pathInt(1));
        if (!me.owner.favorites.remove(r.pathInt(2))) {
            throw new Fail(404, "Ce partenaire n'est pas dans vos favoris.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("response", "Retiré des favoris.");
        return o;
    }

    // ---- search ----

    /** The first call answers 201 with the default filters; later calls 200 with those of the last search. */
    private JsonElement searchParams(Req r) {
        Account a = r.account;
        boolean first = a.searchParams == null;
        if (first) {
            JsonObject s = new JsonObject();
            s.addProperty("age_min", 18);
            s.addProperty("age_max", 100);
            s.addProperty("distance", 0);
            s.addProperty("serious_only", false);
            JsonElement look = a.main().fields.get("look_for_sex");
            s.add("sex", look == null ? new JsonArray() : look.deepCopy());
            s.addProperty("page", 1);
            a.searchParams = s;
        }
        JsonObject o = a.searchParams.deepCopy();
        o.addProperty("id", a.id);
        o.add("interest", Catalog.checked(Catalog.INTERESTS, "interest", Profile.ints(o.get("interest")), true));
        o.add("family_status", Catalog.checked(Catalog.FAMILY_STATUSES, "family_status", Profile.ints(o.get("family_status")), true));
        o.add("partner_categories", Catalog.checked(Catalog.CATEGORIES, "partner_category", Profile.ints(o.get("partner_categories")), false));
        // The diamond package includes the advanced filters (the filters' diamond offer reloads them).
        o.addProperty("advanced_search_subscription", a.subscriptions.contains("advanced_search")
                || a.subscriptions.contains("diamond_subscription_valid"));
        if (first) {
            throw new Fail(201, "Aucun paramètre de recherche enregistré.", o);
        }
        return o;
    }

    /**
     * Other users' visible profiles: type 30000 searches partners (categories, distance), any other type
     * searches acknowledged regular and Ole profiles (every filter). Distance applies when geolocated, the
     * distance is under 500 (500 = no limit) and the searcher's position is known.
     */
    private JsonElement search(Req r) {
        Account me = r.account;
        Profile mine = me.main();
        boolean partners = r.qInt("type", 10000) == 30000;
        List<Integer> sex = r.qInts("sex");
        List<Integer> schedule = r.qInts("schedule_type");
        List<Integer> family = r.qInts("family_status");
        List<Integer> interest = r.qInts("interest");
        List<Integer> categories = r.qInts("partner_categories");
        int distance = r.qInt("distance", 0);
        int ageMin = r.qInt("age_min", 18);
        int ageMax = r.qInt("age_max", 100);
        boolean serious = Boolean.parseBoolean(r.q("serious_only"));
        boolean geolocated = Boolean.parseBoolean(r.q("geolocated"));
        int page = r.qInt("page", 1);
        JsonObject saved = me.searchParams == null ? new JsonObject() : me.searchParams;
        if (!partners) {
            saved.addProperty("age_min", ageMin);
            saved.addProperty("age_max", ageMax);
            saved.addProperty("serious_only", serious);
            saved.add("sex", toArray(sex));
            saved.add("schedule_type", toArray(schedule));
            saved.add("family_status", toArray(family));
            saved.add("interest", toArray(interest));
            saved.addProperty("page", page);
        }
        saved.addProperty("distance", distance);
        saved.add("partner_categories", toArray(categories));
        me.searchParams = saved;
        List<Profile> found = new ArrayList<>();
        for (Profile p : profiles.values()) {
            if (p.owner == me || !p.owner.active || me.hidden.contains(p.id) || !p.flag("visibility", true)) {
                continue;
            }
            if (partners) {
                if (p.type != 30000 || (!categories.isEmpty() && !categories.contains(p.category))) {
                    continue;
                }
            } else {
                Integer age = p.age();
                if ((p.type != 10000 && p.type != 20000) || !p.acknowledged
                        || (!sex.isEmpty() && !sex.contains(p.integer("sex")))
                        || (!schedule.isEmpty() && !schedule.contains(p.integer("schedule_type")))
                        || age == null || age < ageMin || age > ageMax
                        || (!family.isEmpty() && Collections.disjoint(family, p.familyStatus))
                        || (!interest.isEmpty() && Collections.disjoint(interest, p.interests.keySet()))
                        || (serious && !p.flag("serious", false))) {
                    continue;
                }
            }
            if (geolocated && distance > 0 && distance < 500 && mine.latitude != null) {
                Float d = p.distanceTo(mine);
                if (d == null || d > distance) {
                    continue;
                }
            }
            found.add(p);
        }
        return page(found, page, p -> p.json(mine));
    }

    private static JsonArray toArray(List<Integer> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    // ---- viewers ----

    /** Views are not recorded while the viewer's account has ghost mode on. */
    private JsonElement notifyViewer(Req r) {
        Profile me = own(r, r.pathInt(1));
        JsonObject b = r.json();
        Integer watched = integer(b, "watched_profile_id");
        Profile p = existing(watched == null ? -1 : watched);
        if (p.owner != me.owner && !me.owner.ghostActive) {
            String start = str(b, "start_display_time");
            String end = str(b, "end_display_time");
            views.add(new View(me.id, p.id, System.currentTimeMillis(), start == null ? null : parseApiDate(start),
                    end == null ? null : parseApiDate(end), Boolean.parseBoolean(str(b, "interaction"))));
        }
        return new JsonObject();
    }

    /** One row per profile that viewed me or sent me a request since the date, newest first. */
    private List<JsonObject> viewerRows(Profile me, long since) {
        Map<Integer, JsonObject> rows = new LinkedHashMap<>();
        Map<Integer, Long> dates = new HashMap<>();
        for (View v : views) {
            if (v.watched() == me.id && v.at() >= since) {
                JsonObject row = rows.computeIfAbsent(v.viewer(), k -> new JsonObject());
                if (v.at() >= dates.getOrDefault(v.viewer(), 0L)) {
                    dates.put(v.viewer(), v.at());
                    row.addProperty("start_display_time", v.start() == null ? null : apiDate(v.start()));
                    row.addProperty("end_display_time", v.end() == null ? null : apiDate(v.end()));
                }
                row.addProperty("interaction", v.interaction() || (row.has("interaction") && row.get("interaction").getAsBoolean()));
            }
        }
        for (Match m : matches) {
            if (m.requested() == me.id && m.at() >= since) {
                JsonObject row = rows.computeIfAbsent(m.applicant(), k -> new JsonObject());
                dates.merge(m.applicant(), m.at(), Math::max);
                if (m.lucky()) {
                    row.addProperty("is_lucky", true);
                    row.addProperty("user_message", m.message());
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        rows.forEach((viewerId, row) -> {
            Profile viewer = profiles.get(viewerId);
            if (viewer != null && viewer.owner.active) {
                row.addProperty("date", apiDate(dates.get(viewerId)));
                row.addProperty("match_requested", sent(viewerId, me.id, false));
                row.addProperty("matched", sent(viewerId, me.id, false) && sent(me.id, viewerId, false));
                if (!row.has("is_lucky")) {
                    row.addProperty("is_lucky", false);
                }
                if (!row.has("interaction")) {
                    row.addProperty("interaction", false);
                }
                row.add("viewer_profile", viewer.light(me, true));
                list.add(row);
            }
        });
        list.sort(Comparator.comparing((JsonObject row) -> parseApiDate(row.get("date").getAsString())).reversed());
        return list;
    }

    // ---- matches ----

    /** The requests the profile sent, newest first, one entry per requested profile. */
    private JsonElement sentMatches(Req r) {
        Profile me = own(r, r.pathInt(1));
        Map<Integer, Long> latest = new LinkedHashMap<>();
        for (Match m : matches) {
            if (m.applicant() == me.id && profiles.get(m.requested()).owner.active) {
                latest.merge(m.requested(), m.at(), Math::max);
            }
        }
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(latest.entrySet());
        entries.sort(Map.Entry.<Integer, Long>comparingByValue().reversed());
        return page(entries, r.qInt("page", 1), e -> {
            JsonObject o = new JsonObject();
            o.addProperty("date", apiDate(e.getValue()));
            o.add("profile", profiles.get(e.getKey()).json(me));
            return o;
        });
    }

    /**
     * A request from my profile (the body's applicant when mine, else my main profile) to the body's
     * requested profile (else the path's). A lucky request takes one lucky credit (402 when none). A regular
     * request is free when it answers one, with the diamond subscription, or among the first
     * FREE_DAILY_MATCHES of the day; else it takes one match credit (402 when none). Sending again costs
     * nothing. Requests both ways make a match and a chat dialog.
     */
    private JsonElement requestMatch(Req r, boolean lucky) {
        JsonObject b = r.json();
        Integer applicantId = integer(b, "applicant_profile_id");
        Integer requestedId = integer(b, "requested_profile_id");
        Account a = r.account;
        Profile me = applicantId != null && profiles.get(applicantId) != null && profiles.get(applicantId).owner == a
                ? profiles.get(applicantId) : a.main();
        Profile target = existing(requestedId != null ? requestedId : r.pathInt(1));
        if (target.owner == a) {
            throw new Fail(400, "Vous ne pouvez pas vous choisir vous-même.");
        }
        if (!sent(me.id, target.id, lucky)) {
            if (lucky) {
                if (a.luckyCredits <= 0) {
                    throw new Fail(402, "Il ne vous reste aucun lucky match.");
                }
                a.luckyCredits--;
            } else if (!sent(target.id, me.id, false) && !a.subscriptions.contains("diamond_subscription_valid")) {
                long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                long sentToday = matches.stream().filter(m -> m.applicant() == me.id && !m.lucky() && m.at() >= today).count();
                if (sentToday >= FREE_DAILY_MATCHES) {
                    if (a.matchCredits <= 0) {
                        throw new Fail(402, "Vous n'avez plus de demandes disponibles aujourd'hui.");
                    }
                    a.matchCredits--;
                }
            }
            matches.add(new Match(me.id, target.id, System.currentTimeMillis(), lucky, str(b, "user_message")));
        }
        JsonObject o = new JsonObject();
        o.add("dialog", sent(target.id, me.id, false) ? dialogJson(dialogFor(me, target), me) : JsonNull.INSTANCE);
        o.add("requested_profile", target.light(me, false));
        o.add("applicant_profile", me.light(target, false));
        o.addProperty("is_lucky", lucky);
        return o;
    }

    // ---- messenger ----

    /** The chat user of a profile, registered once with a stable login and password. */
    private int chatUser(Profile p) {
        if (p.chatId == null) {
            p.chatLogin = "profile" + p.id + "-" + tag;
            p.chatPassword = hex(8);
            p.chatId = LocalQuickBlox.get().registerUser(p.chatLogin, p.chatPassword);
        }
        return p.chatId;
    }

    private Dialog dialogFor(Profile a, Profile b) {
        for (Dialog d : dialogs) {
            if ((d.profileA() == a.id && d.profileB() == b.id) || (d.profileA() == b.id && d.profileB() == a.id)) {
                return d;
            }
        }
        String id = LocalQuickBlox.get().createDialog(List.of(chatUser(a), chatUser(b)));
        Dialog d = new Dialog(id, a.id, b.id, System.currentTimeMillis(), false, false);
        dialogs.add(d);
        return d;
    }

    private JsonObject dialogJson(Dialog d, Profile me) {
        Profile other = profiles.get(d.profileA() == me.id ? d.profileB() : d.profileA());
        JsonObject interlocutor = new JsonObject();
        interlocutor.add("profile", other.json(me));
        interlocutor.addProperty("quickblox_id", chatUser(other));
        JsonObject o = new JsonObject();
        o.addProperty("quickblox_id", d.id());
        o.add("interlocutor", interlocutor);
        o.addProperty("is_ghosted", d.ghosted());
        QBChatMessage last = lastMessage(d);
        int mine = chatUser(me);
        o.addProperty("updated", apiDate(updated(d)));
        o.addProperty("last_message", last == null ? null : last.getBody());
        o.addProperty("has_unread_message", LocalQuickBlox.get().getMessages(d.id()).stream()
                .anyMatch(m -> m.getSenderId() != mine && !m.getReadIds().contains(mine)));
        return o;
    }

    /** The dialog's last message in the chat, or null. */
    private static QBChatMessage lastMessage(Dialog d) {
        return LocalQuickBlox.get().getMessages(d.id()).stream().max(Comparator.comparingLong(QBChatMessage::getDateSent)).orElse(null);
    }

    /** When the dialog last changed: a change of its own or its last message. */
    private static long updated(Dialog d) {
        QBChatMessage last = lastMessage(d);
        return last == null ? d.updated() : Math.max(d.updated(), last.getDateSent() * 1000);
    }

    private JsonElement messengerUser(Req r) {
        Integer id = integer(r.json(), "profile_id", "profile");
        Profile p = own(r, id == null ? r.account.main().id : id);
        chatUser(p);
        JsonObject o = new JsonObject();
        o.addProperty("login", p.chatLogin);
        o.addProperty("password", p.chatPassword);
        return o;
    }

    /** The dialogs of the caller's profiles that no one blocked, most recently updated first. */
    private JsonElement dialogList(Req r) {
        List<Dialog> mine = new ArrayList<>();
        for (Dialog d : dialogs) {
            if (!d.blocked() && (profiles.get(d.profileA()).owner == r.account || profiles.get(d.profileB()).owner == r.account)) {
                mine.add(d);
            }
        }
        mine.sort(Comparator.comparingLong((Dialog d) -> updated(d)).reversed());
        return page(mine, r.qInt("page", 1), d ->
                dialogJson(d, profiles.get(profiles.get(d.profileA()).owner == r.account ? d.profileA() : d.profileB())));
    }

    /** ghost: the dialog shows as ghosted to both; block: it leaves both lists and the blocker hides the other profile. */
    private JsonElement changeDialog(Req r) {
        for (int i = 0; i < dialogs.size(); i++) {
            Dialog d = dialogs.get(i);
            Profile a = profiles.get(d.profileA());
            Profile b = profiles.get(d.profileB());
            if (d.id().equals(r.path(1)) && (a.owner == r.account || b.owner == r.account)) {
                boolean block = r.path(2).equals("block");
                dialogs.set(i, new Dialog(d.id(), d.profileA(), d.profileB(), System.currentTimeMillis(),
                        d.ghosted() || !block, d.blocked() || block));
                if (block) {
                    r.account.hidden.add(a.owner == r.account ? b.id : a.id);
                }
                return new JsonObject();
            }
        }
        throw new Fail(404, "Conversation introuvable.");
    }

    // ---- purchases ----

    /**
     * Records a purchase only for a receipt from issueReceipt whose product matches the body's and the
     * endpoint's; anything else is refused with 400. A receipt already recorded for the same account
     * answers 200 again without granting twice.
     */
    private JsonElement purchase(Req r) {
        JsonObject b = r.json();
        String receipt = str(b, "transaction_id");
        String product = str(b, "product_id");
        String[] row = null;
        for (String[] p : PRODUCTS) {
            if (p[0].equals(r.path(1)) && product != null && product.startsWith(p[1])) {
                row = p;
            }
        }
        if (row == null || receipt == null || !product.equals(receipts.get(receipt))) {
            throw new Fail(400, "Achat refusé : le reçu n'est pas valide.");
        }
        Account a = r.account;
        for (Purchase p : purchases) {
            if (p.transactionId().equals(receipt)) {
                if (p.account() != a.id) {
                    throw new Fail(400, "Achat refusé : le reçu n'est pas valide.");
                }
                return new JsonObject();
            }
        }
        if (row[2].equals("match") || row[2].equals("lucky")) {
            int quantity = Integer.parseInt(product.substring(product.lastIndexOf('_') + 1));
            if (row[2].equals("match")) {
                a.matchCredits += quantity;
            } else {
                a.luckyCredits += quantity;
            }
        } else {
            a.subscriptions.add(row[2]);
            if (row[2].equals("regular_subscription_valid") && a.main().type == 0) {
                a.main().type = 10000;
            }
        }
        purchases.add(new Purchase(a.id, a.email, product, receipt, System.currentTimeMillis()));
        return new JsonObject();
    }
}
