/*
 * Gson model of a title and message pair read through getters; both fields carry Expose, so they
 * still take part when Gson is built to require that annotation.
 */
package ca.lorvotro.seeyou.model.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchaseMessage {
    @Expose
    @SerializedName("message")
    String message;

    @Expose
    @SerializedName("title")
    String title;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
