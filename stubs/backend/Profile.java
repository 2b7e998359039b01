// Part of the in-memory replacement of the app's REST backend: one profile (types 0 unregistered,
// 10000 regular, 20000 Ole, 30000 partner), its JSON forms, and the setters tests seed it with.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Holds one profile's editable JSON fields plus its interests, family statuses, category,
 * position, photos and chat login, and reads the owning Account for subscriptions, credits and
 * favourites. Its public setters and most public readers lock on the server. set goes through
 * update, which keeps only the EDITABLE keys and rejects a blank first name, an unparsable
 * birthday or an unknown category with a 400 Fail. update replaces interests and family statuses
 * whenever a list is sent, and sets acknowledged once the required fields are filled, which update
 * itself never clears. json(viewer) builds the full form from a copy of the fields with defaults,
 * the age and the catalogue lists, adding account data for the owner, or match and favourite flags
 * and distance for anyone else; light gives the short form.
 */
public final class Profile {
    /** The keys the app may write with updateProfile, kept as it sends them. */
    private static final String[] EDITABLE = {"first_name", "last_name", "birthday", "description", "sex", "look_for_sex",
            "schedule_type", "serious", "visibility", "refered_by", "web_site", "phone_number", "promotion", "language"};
    private static final String[] SUBSCRIPTIONS = {"regular_subscription_valid", "diamond_subscription_valid",
            "grandfathered_regular_subscription", "partner_mode_subscription_valid", "ole_subscription_valid",
            "ghost_mode_subscription_valid", "viewerlist_subscription_valid"};

    record Photo(int id, String image, Integer width, Integer height) {
    }

    private final BackendServer server;
    final Account owner;
    final int id;
    int type;
    final JsonObject fields = new JsonObject();
    /** Interest id -> rating (1 and more); unrated interests are absent. */
    final Map<Integer, Integer> interests = new TreeMap<>();
    final Set<Integer> familyStatus = new TreeSet<>();
    Integer category;
    boolean acknowledged;
    Double latitude;
    Double longitude;
    final List<Photo> photos = new ArrayList<>();
    String chatLogin;
    String chatPassword;
    Integer chatId;

    Profile(BackendServer server, Account owner, int id, int type) {
        this.server = server;
        this.owner = owner;
        this.id = id;
        this.type = type;
    }

    public int id() {
        return id;
    }

    /** Sets one field by its JSON key, through the same rules as the app's updateProfile. */
    public Profile set(String key, Object value) {
        synchronized (server) {
            JsonObject o = new JsonObject();
            o.add(key, new Gson().toJsonTree(value));
            update(o);
        }
        return this;
    }

    public Profile position(double latitude, double longitude) {
        synchronized (server) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
        return this;
    }

    /** Adds a photo from image bytes, served back by the server. */
    public Profile addPhoto(byte[] image) {
        synchronized (server) {
            photos.add(server.photo(image, null));
        }
        return this;
    }

    /** Sets a subscription flag of the account (a SubscriptionSerializer key, or "advanced_search"). */
    public Profile subscription(String key, boolean valid) {
        synchronized (server) {
            if (valid) {
                owner.subscriptions.add(key);
            } else {
                owner.subscriptions.remove(key);
            }
        }
        return this;
    }

    public Profile credits(int matches, int luckyMatches) {
        synchronized (server) {
            owner.matchCredits = matches;
            owner.luckyCredits = luckyMatches;
        }
        return this;
    }

    /** The profile as its owner gets it. */
    public JsonObject json() {
        synchronized (server) {
            return json(null);
        }
    }

    public boolean emailValidated() {
        synchronized (server) {
            return owner.validated;
        }
    }

    public boolean accountActive() {
        synchronized (server) {
            return owner.active;
        }
    }

    void update(JsonObject body) {
        for (String key : EDITABLE) {
            JsonElement v = body.get(key);
            if (v == null || v.isJsonNull()) {
                continue;
            }
            if (key.equals("first_name") && v.getAsString().trim().isEmpty()) {
                throw new BackendServer.Fail(400, "Le prénom ne peut pas être vide.");
            }
            if (key.equals("birthday")) {
                try {
                    LocalDate.parse(v.getAsString());
                } catch (RuntimeException e) {
                    throw new BackendServer.Fail(400, "Date de naissance invalide.");
                }
            }
            fields.add(key, v);
        }
        if (body.get("interest") instanceof JsonArray list) {
            interests.clear();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                int value = o.get("value") == null || o.get("value").isJsonNull() ? 0
                        : o.get("value").getAsJsonPrimitive().isBoolean() ? (o.get("value").getAsBoolean() ? 1 : 0)
                        : o.get("value").getAsInt();
                int ref = refId(o, "interest");
                if (value > 0 && Catalog.has(Catalog.INTERESTS, ref)) {
                    interests.put(ref, value);
                }
            }
        }
        if (body.get("family_status") instanceof JsonArray list) {
            familyStatus.clear();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                int ref = refId(o, "family_status");
                if (o.has("value") && !o.get("value").isJsonNull() && o.get("value").getAsBoolean()
                        && Catalog.has(Catalog.FAMILY_STATUSES, ref)) {
                    familyStatus.add(ref);
                }
            }
        }
        if (body.get("category") instanceof JsonObject c && c.has("id")) {
            if (!Catalog.has(Catalog.CATEGORIES, c.get("id").getAsInt())) {
                throw new BackendServer.Fail(400, "Catégorie inconnue.");
            }
            category = c.get("id").getAsInt();
        }
        // A regular profile is acknowledged once birthday, description, sex, looked-for sex and schedule are set;
        // an Ole one (four sexes, no schedule on its form) once birthday, description, sex and looked-for sex are.
        List<Integer> look = ints(fields.get("look_for_sex"));
        if (type == 10000 && fields.has("birthday") && !string("description").trim().isEmpty()
                && (integer("sex") == 20000 || integer("sex") == 30000)
                && (integer("schedule_type") == 20000 || integer("schedule_type") == 30000)
                && (look.contains(20000) || look.contains(30000))
                || type == 20000 && fields.has("birthday") && !string("description").trim().isEmpty()
                && integer("sex") >= 20000 && !look.isEmpty()) {
            acknowledged = true;
        }
    }

    static List<Integer> ints(JsonElement e) {
        List<Integer> list = new ArrayList<>();
        if (e instanceof JsonArray a) {
            a.forEach(v -> list.add(v.getAsInt()));
        }
        return list;
    }

    private static int refId(JsonObject o, String key) {
        JsonElement ref = o.get(key);
        return ref instanceof JsonObject r && r.has("id") ? r.get("id").getAsInt() : o.get("id").getAsInt();
    }

    String string(String key) {
        JsonElement v = fields.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    int integer(String key) {
        JsonElement v = fields.get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    boolean flag(String key, boolean otherwise) {
        JsonElement v = fields.get(key);
        return v == null || v.isJsonNull() ? otherwise : v.getAsBoolean();
    }

    Integer age() {
        return fields.has("birthday") ? Period.between(LocalDate.parse(string("birthday")), LocalDate.now()).getYears() : null;
    }

    /** Kilometres between the two stored positions, or null when one is unknown. */
    Float distanceTo(Profile other) {
        if (other == null || latitude == null || other.latitude == null) {
            return null;
        }
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLon = Math.toRadians(other.longitude - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(other.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return (float) (6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    JsonArray pictures() {
        JsonArray a = new JsonArray();
        for (int i = 0; i < photos.size(); i++) {
            Photo p = photos.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id());
            o.addProperty("position", i + 1);
            o.addProperty("image", p.image());
            o.addProperty("thumbnail", p.image());
            o.addProperty("width", p.width());
            o.addProperty("height", p.height());
            o.addProperty("display_factor", p.width() == null || p.height() == null || p.width() == 0
                    ? 1f : p.height() / (float) p.width());
            o.addProperty("display_weight", 1f);
            a.add(o);
        }
        return a;
    }

    /** The full profile; viewer null or one of the owner's profiles gives the owner's view. */
    JsonObject json(Profile viewer) {
        JsonObject o = fields.deepCopy();
        // Unset sex and schedule read 10000, as the app expects; no looked-for sex an empty list.
        for (String key : new String[]{"sex", "schedule_type"}) {
            if (!o.has(key)) {
                o.addProperty(key, 10000);
            }
        }
        if (!o.has("look_for_sex")) {
            o.add("look_for_sex", new JsonArray());
        }
        o.addProperty("id", id);
        o.addProperty("type", type);
        o.addProperty("serious", flag("serious", false));
        o.addProperty("visibility", flag("visibility", true));
        if (age() != null) {
            o.addProperty("age", String.valueOf(age()));
        }
        JsonArray pictures = pictures();
        o.add("pictures", pictures);
        if (pictures.size() > 0) {
            o.add("main_picture", pictures.get(0));
        }
        JsonArray interest = new JsonArray();
        for (int i = 1; i <= Catalog.INTERESTS.length; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("id", i);
            e.addProperty("value", interests.getOrDefault(i, 0));
            e.add("interest", Catalog.entry(Catalog.INTERESTS, i));
            interest.add(e);
        }
        o.add("interest", interest);
        o.add("family_status", Catalog.checked(Catalog.FAMILY_STATUSES, "family_status", familyStatus, true));
        if (category != null) {
            o.add("category", Catalog.entry(Catalog.CATEGORIES, category));
        }
        o.addProperty("user_acknowledged", acknowledged);
        o.addProperty("is_light_profile", false);
        if (viewer == null || viewer.owner == owner) {
            JsonObject s = new JsonObject();
            for (String key : SUBSCRIPTIONS) {
                s.addProperty(key, owner.subscriptions.contains(key));
            }
            o.add("subscription", s);
            o.addProperty("match_bought_left", owner.matchCredits);
            o.addProperty("lucky_match_bought_left", owner.luckyCredits);
            o.addProperty("ghost_mode_active", owner.ghostActive);
            JsonArray favorite = new JsonArray();
            owner.favorites.forEach(f -> favorite.add(String.valueOf(f)));
            o.add("favorite", favorite);
            o.addProperty("is_matched", false);
            o.addProperty("is_lucky_matched", false);
        } else {
            relative(o, viewer);
            o.addProperty("distance_from_viewer", distanceTo(viewer));
        }
        return o;
    }

    /** The short form (LightProfileSerializer); with relations, the viewer list's ViewerProfileSerializer. */
    JsonObject light(Profile viewer, boolean relations) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        for (String key : new String[]{"first_name", "last_name", "fb_id", "web_site", "phone_number", "promotion", "language"}) {
            if (fields.has(key)) {
                o.add(key, fields.get(key));
            }
        }
        if (!photos.isEmpty()) {
            o.add("main_picture", pictures().get(0));
        }
        o.addProperty("age", age());
        if (category != null) {
            o.add("category", Catalog.entry(Catalog.CATEGORIES, category));
        }
        o.addProperty("distance_from_viewer", distanceTo(viewer));
        o.addProperty("is_light_profile", true);
        if (fields.has("sex")) {
            o.addProperty("sex_orientation", integer("sex"));
        }
        if (relations && viewer != null) {
            relative(o, viewer);
        }
        return o;
    }

    /** is_matched: the viewer sent this profile a request; is_lucky_matched: a lucky one. */
    private void relative(JsonObject o, Profile viewer) {
        o.addProperty("is_matched", server.sent(viewer.id, id, false));
        o.addProperty("is_lucky_matched", server.sent(viewer.id, id, true));
        o.addProperty("is_favorite", viewer.owner.favorites.contains(id));
    }
}
