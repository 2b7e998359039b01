// Part of the in-memory replacement of the app's REST backend: one user account, with what the
// server keeps for it (credentials, email code, subscriptions, credits, relations, devices).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Account {
    final int id;
    String email;
    String password;
    String fbId;
    boolean validated;
    boolean active = true;
    /** The pending email code (account validation, password reset or conversion), or null. */
    String code;
    /** Keys of the valid subscriptions: the SubscriptionSerializer keys, plus "advanced_search". */
    final Set<String> subscriptions = new HashSet<>();
    int matchCredits;
    int luckyCredits;
    boolean ghostActive;
    final Set<Integer> hidden = new LinkedHashSet<>();
    final Set<Integer> favorites = new LinkedHashSet<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** The filters of the last search, null until the first getSearchParams. */
    JsonObject searchParams;
    /** The main profile first (type 0, 10000 or 20000), then the partner profiles. */
    final List<Profile> profiles = new ArrayList<>();

    Account(int id, String email) {
        this.id = id;
        this.email = email;
    }

    Profile main() {
        return profiles.get(0);
    }
}
