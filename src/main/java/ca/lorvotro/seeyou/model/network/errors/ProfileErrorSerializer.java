/*
 * Holds the field errors from a profile request's JSON error body, filled by Gson through the
 * @SerializedName keys. Each field is a list of messages, except description and detail, which are
 * single strings. buildErrorsListFromJsonArrayString turns a JSON array string into a list of
 * these, and getErrorMessage picks one message from an instance.
 */
package ca.lorvotro.seeyou.model.network.errors;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProfileErrorSerializer { // NOSONAR

    @SerializedName("web_site")
    public ArrayList<String> webSite;

    @SerializedName("first_name")
    public ArrayList<String> firstName;

    @SerializedName("phone_number")
    public ArrayList<String> phoneNumber;

    @SerializedName("description")
    public String description;

    @SerializedName("detail")
    public String detail;

    @SerializedName("promotion")
    public ArrayList<String> promotion;

    /**
     * Any parse or mapping failure, including input that is not a JSON array, is logged and
     * returns null instead of throwing. For example, [{"detail":"Not found."}] gives one entry
     * whose detail is Not found. and whose lists are null.
     */
    public static List<ProfileErrorSerializer> buildErrorsListFromJsonArrayString(final String jsonArrayString) {

        List<ProfileErrorSerializer> errorsList;

        try {
            JsonArray errorArray = new JsonParser().parse(jsonArrayString).getAsJsonArray();
            Gson gson = new Gson();
            Type profileErrorSerializerListType = new TypeToken<List<ProfileErrorSerializer>>() {
            }.getType();
            errorsList = gson.fromJson(errorArray, profileErrorSerializerListType);

        } catch (Exception e) {
            Log.wtf("seeyou", "Profile error serializer: could not parse error string as json array");
            Log.wtf("seeyou", "Profile error serializer: " + e.getMessage());
            errorsList = null;
        }

        return errorsList;
    }

    /**
     * Java picks this overload for the list fields, since ArrayList is more specific than T. A
     * null or empty list counts as no error.
     */
    private <T> boolean isValidError(final ArrayList<T> list) {
        boolean isValid = true;
        if (list == null || list.size() <= 0) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Used for detail, where any non-null value counts, even an empty string.
     */
    private <T> boolean isValidError(final T obj) {
        boolean isValid = true;
        if (obj == null) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Returns the first message of the first non-empty list, checked in the order promotion,
     * webSite, firstName, phoneNumber, then detail. Returns an empty string when none of these
     * apply.
     */
    public String getErrorMessage() {
        String errorMessage = "";
        if (isValidError(promotion)) {
            errorMessage = promotion.get(0);
        } else if (isValidError(webSite)) {
            errorMessage = webSite.get(0);
        } else if (isValidError(firstName)) {
            errorMessage = firstName.get(0);
        } else if (isValidError(phoneNumber)) {
            errorMessage = phoneNumber.get(0);
        } else if (isValidError(detail)) {
            errorMessage = detail;
        }
        return errorMessage;
    }
}
