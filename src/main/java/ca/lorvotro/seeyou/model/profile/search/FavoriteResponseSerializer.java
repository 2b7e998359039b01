/*
 * A Gson-mapped holder for a single response string, read from the JSON key "response".
 */
package ca.lorvotro.seeyou.model.profile.search;

import com.google.gson.annotations.SerializedName;

public class FavoriteResponseSerializer {
    public FavoriteResponseSerializer() {
    }

    @SerializedName("response")
    public String response = null;
}
