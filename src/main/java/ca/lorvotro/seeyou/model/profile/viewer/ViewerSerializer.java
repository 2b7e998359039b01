/*
 * Gson model of one viewing record with display times, match flags, a message and the viewer's
 * embedded profile.
 */
package ca.lorvotro.seeyou.model.profile.viewer;

import ca.lorvotro.seeyou.model.date.ApiDate;

import com.google.gson.annotations.SerializedName;

public class ViewerSerializer {

    @SerializedName("date")
    public ApiDate date;

    @SerializedName("match_requested")
    public Boolean matchRequested;

    @SerializedName("user_message")
    public String userMessage;

    @SerializedName("start_display_time")
    public ApiDate startDisplayTime;

    @SerializedName("interaction")
    public Boolean interaction;

    @SerializedName("matched")
    public Boolean matched;

    @SerializedName("viewer_profile")
    public ViewerProfileSerializer viewerProfile;

    @SerializedName("end_display_time")
    public ApiDate endDisplayTime;

    @SerializedName("is_lucky")
    public Boolean isLucky;

    public ViewerSerializer() {
    }

    /**
     * A null isLucky counts as false, so callers get a plain boolean without unboxing a null.
     */
    public boolean isLucky() {
        return isLucky != null && isLucky;
    }

    /**
     * Follows the same null-to-false rule as isLucky(), applied to matched.
     */
    public boolean matched() {
        return matched != null && matched;
    }
}
