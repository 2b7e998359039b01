/*
 * A Gson-mapped body naming two profile ids and a message. Fields stay null unless set.
 */
package ca.lorvotro.seeyou.model.profile.search;

import com.google.gson.annotations.SerializedName;

public class MatchRequestSerializer {
    public MatchRequestSerializer() {
    }

    @SerializedName("applicant_profile_id")
    public Integer applicantProfileId = null;

    @SerializedName("requested_profile_id")
    public Integer requestedProfileId = null;

    @SerializedName("user_message")
    public String userMessage = null;
}
