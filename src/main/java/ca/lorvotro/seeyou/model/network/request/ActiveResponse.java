/*
 * Gson model of a single active flag under the key active, set by the constructor or by Gson and
 * read through isActive.
 */
package ca.lorvotro.seeyou.model.network.request;

import com.google.gson.annotations.SerializedName;

public class ActiveResponse {

    @SerializedName("active")
    public boolean active;

    public ActiveResponse(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
