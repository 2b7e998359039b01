// Part of the in-memory replacement of the app's REST backend: the Facebook side it answers for the
// Facebook stand-in (identities, login tokens, albums, photos, administered pages), Graph-shaped.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Keeps Facebook identities by id, login tokens mapped to their identity's id, and albums by id,
 * and renders albums and photos as Graph-style pages with data and paging parts. Tests seed
 * identities, albums and pages, and may set next so that the following login returns that
 * identity; otherwise login creates a new one. albums and photos first check the access_token
 * query parameter against the tokens login has issued, then page by the after and limit
 * parameters, with a next link that repeats the request from the following item.
 */
final class FacebookGraph {
    static final class Identity {
        final String fbId;
        final String name;
        final String email;
        final List<Album> albums = new ArrayList<>();
        final JsonArray pages = new JsonArray();

        Identity(String fbId, String name, String email) {
            this.fbId = fbId;
            this.name = name;
            this.email = email;
        }
    }

    record Album(String id, String name, List<JsonObject> photos) {
    }

    private final BackendServer server;
    final Map<String, Identity> identities = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Album> albums = new HashMap<>();
    /** The identity the next login gives, or null for a new one. */
    String next;

    FacebookGraph(BackendServer server) {
        this.server = server;
    }

    Identity add(String fbId, String name, String email) {
        Identity identity = new Identity(fbId, name, email);
        identities.put(fbId, identity);
        return identity;
    }

    String addAlbum(String fbId, String name, List<byte[]> images) {
        Album album = new Album(String.valueOf(server.newId()), name, new ArrayList<>());
        for (byte[] image : images) {
            Profile.Photo p = server.photo(image, null);
            JsonObject source = new JsonObject();
            source.addProperty("source", p.image());
            source.addProperty("width", p.width());
            source.addProperty("height", p.height());
            JsonArray sources = new JsonArray();
            sources.add(source);
            JsonObject photo = new JsonObject();
            photo.addProperty("id", String.valueOf(p.id()));
            photo.addProperty("picture", p.image());
            photo.add("images", sources);
            album.photos().add(photo);
        }
        identity(fbId).albums.add(album);
        albums.put(album.id(), album);
        return album.id();
    }

    void addPage(String fbId, String pageId, String name, String address) {
        JsonObject page = new JsonObject();
        page.addProperty("id", pageId);
        page.addProperty("name", name);
        page.addProperty("single_line_address", address);
        identity(fbId).pages.add(page);
    }

    Identity identity(String fbId) {
        Identity identity = identities.get(fbId);
        if (identity == null) {
            throw new IllegalArgumentException("unknown Facebook identity " + fbId);
        }
        return identity;
    }

    /** The Facebook id a login token belongs to, or null. */
    String user(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** POST /graph/oauth/access_token: a token for the identity set as the next login, or a new one. */
    JsonObject login() {
        Identity identity = next != null ? identity(next) : null;
        next = null;
        if (identity == null) {
            int n = server.newId();
            identity = add(String.valueOf(100000000000000L + n), "Utilisateur " + n, null);
        }
        String token = BackendServer.hex(16);
        tokens.put(token, identity.fbId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("user_id", identity.fbId);
        return o;
    }

    /** GET /graph/{user}/albums, "me" being the token's user. */
    JsonObject albums(BackendServer.Req r) {
        String me = user(r.q("access_token"));
        if (me == null) {
            throw new BackendServer.Fail(400, "Invalid OAuth access token.");
        }
        String userId = r.path(1).equals("me") ? me : r.path(1);
        Identity identity = identities.get(userId);
        if (identity == null) {
            throw new BackendServer.Fail(400, "Unsupported get request: unknown object " + userId + ".");
        }
        return page(identity.albums, r, album -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", album.id());
            o.addProperty("name", album.name());
            o.addProperty("count", album.photos().size());
            if (!album.photos().isEmpty()) {
                JsonObject cover = new JsonObject();
                cover.add("id", album.photos().get(0).get("id"));
                o.add("cover_photo", cover);
            }
            o.add("photos", page(album.photos(), 0, 25, Function.identity(),
                    server.url() + "/graph/" + album.id() + "/photos?limit=25&access_token=" + r.q("access_token") + "&after="));
            return o;
        });
    }

    /** GET /graph/{album}/photos. */
    JsonObject photos(BackendServer.Req r) {
        if (user(r.q("access_token")) == null) {
            throw new BackendServer.Fail(400, "Invalid OAuth access token.");
        }
        Album album = albums.get(r.path(1));
        if (album == null) {
            throw new BackendServer.Fail(400, "Unsupported get request: unknown object " + r.path(1) + ".");
        }
        return page(album.photos(), r, Function.identity());
    }

    /** One page at the request's limit and after cursor; next repeats the request from the following item. */
    private <T> JsonObject page(List<T> items, BackendServer.Req r, Function<T, JsonObject> render) {
        StringBuilder base = new StringBuilder(server.url()).append(r.ex.getRequestURI().getPath()).append('?');
        r.query.forEach((key, values) -> {
            if (!key.equals("after")) {
                values.forEach(v -> base.append(enc(key)).append('=').append(enc(v)).append('&'));
            }
        });
        int offset = r.q("after") == null ? 0 : Integer.parseInt(r.q("after"));
        int limit = r.q("limit") == null ? 25 : Integer.parseInt(r.q("limit"));
        return page(items, offset, limit, render, base.append("after=").toString());
    }

    private static <T> JsonObject page(List<T> items, int offset, int limit, Function<T, JsonObject> render, String next) {
        JsonArray data = new JsonArray();
        // A limit of zero or below still returns one item, because of Math.max(limit, 1).
        int end = Math.min(items.size(), offset + Math.max(limit, 1));
        for (int i = offset; i < end; i++) {
            data.add(render.apply(items.get(i)));
        }
        JsonObject cursors = new JsonObject();
        // The cursors here are plain item offsets as decimal strings, whereas Graph's cursors are
        // opaque strings.
        cursors.addProperty("before", String.valueOf(offset));
        cursors.addProperty("after", String.valueOf(end));
        JsonObject paging = new JsonObject();
        paging.add("cursors", cursors);
        if (end < items.size()) {
            paging.addProperty("next", next + end);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("paging", paging);
        return o;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
