/*
 * Gson request body for creating an account from a first name, a last name, an email and a
 * password. Each field is sent under a snake_case key.
 */
package ca.lorvotro.seeyou.model.network.request;

import com.google.gson.annotations.SerializedName;

public class RegistrationRequest {

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("email")
    public String email;

    @SerializedName("password")
    public String password;

    public RegistrationRequest(String firstName, String lastName, String email, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
    }

    /**
     * Only the email and the password have getters, and both return the values exactly as given;
     * the names are reachable only through the public fields.
     */
    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
