/*
 * Gson request body holding one email address under the JSON key email.
 */
package ca.lorvotro.seeyou.model.network.request;

import com.google.gson.annotations.SerializedName;

public class ClientEmailRequest {

    @SerializedName("email")
    public String email;

    public ClientEmailRequest(String email) {
        this.email = email;
    }
}
