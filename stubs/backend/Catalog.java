// Part of the in-memory replacement of the app's REST backend: the catalogues it serves (interests,
// family statuses, partner categories), with French names. Ids are the 1-based positions.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collection;

final class Catalog {
    static final String[] INTERESTS = {"Cinéma", "Musique", "Voyages", "Sport", "Cuisine", "Lecture", "Plein air",
            "Danse", "Jeux vidéo", "Art", "Animaux", "Photographie"};
    static final String[] FAMILY_STATUSES = {"Célibataire", "Divorcé(e)", "Séparé(e)", "Veuf ou veuve",
            "Avec enfants", "Sans enfants"};
    static final String[] CATEGORIES = {"Restaurant", "Bar", "Café", "Hôtel", "Spa et beauté", "Boutique",
            "Sport et loisirs", "Culture et spectacles"};

    private Catalog() {
    }

    static boolean has(String[] names, int id) {
        return id >= 1 && id <= names.length;
    }

    /** {"id", "name"} of one entry. */
    static JsonObject entry(String[] names, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", names[id - 1]);
        return o;
    }

    /** Every partner category, as getPartnerCategories gives them. */
    static JsonArray categories() {
        JsonArray a = new JsonArray();
        for (int id = 1; id <= CATEGORIES.length; id++) {
            a.add(entry(CATEGORIES, id));
        }
        return a;
    }

    /**
     * The whole catalogue as a list of {id, value, <key>: {id, name}}. The value is the profile's
     * rating (interests of a profile), or whether the entry is checked.
     */
    static JsonArray checked(String[] names, String key, Collection<Integer> on, boolean withId) {
        JsonArray a = new JsonArray();
        for (int id = 1; id <= names.length; id++) {
            JsonObject o = new JsonObject();
            if (withId) {
                o.addProperty("id", id);
            }
            o.addProperty("value", on.contains(id));
            o.add(key, entry(names, id));
            a.add(o);
        }
        return a;
    }
}
