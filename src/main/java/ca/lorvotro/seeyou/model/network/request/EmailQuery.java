/*
 * Carries one email address under the JSON key email, set once by the constructor.
 */
package ca.lorvotro.seeyou.model.network.request;

import com.google.gson.annotations.SerializedName;

public class EmailQuery {

    @SerializedName("email")
    public String email;

    public EmailQuery(String email) {
        this.email = email;
    }
}
