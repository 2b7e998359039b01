/*
 * A Gson-mapped match result holding a dialog, both parties' light profiles and a lucky flag.
 * Given the viewer's profile id, the helpers pick the viewer's own profile or the other party's,
 * and a check tells whether a profile has an id, a first name and a main picture with an image.
 * The applicant is always checked before the requested profile.
 */
package ca.lorvotro.seeyou.model.profile.search;

import ca.lorvotro.seeyou.model.messenger.MessengerDialogSerializer;

import com.google.gson.annotations.SerializedName;

public class MatchResponseSerializer {
    public MatchResponseSerializer() {
    }

    @SerializedName("dialog")
    public MessengerDialogSerializer dialog = null;

    @SerializedName("requested_profile")
    public LightProfileSerializer requestedProfile = null;

    @SerializedName("applicant_profile")
    public LightProfileSerializer applicantProfile = null;

    @SerializedName("is_lucky")
    public Boolean isLucky = null;

    /**
     * For example, with applicant id 5 and requested id 9, passing 9 returns requestedProfile. If
     * neither id matches, the result is null.
     */
    public LightProfileSerializer getMyProfile(int userProfileId) {
        if (applicantProfile.id == userProfileId)
            return applicantProfile;
        if (requestedProfile.id == userProfileId)
            return requestedProfile;
        return null;
    }

    /**
     * The mirror of getMyProfile: with applicant id 5 and requested id 9, passing 5 returns
     * requestedProfile, and an unmatched id returns null.
     */
    public LightProfileSerializer getOtherProfile(int userProfileId) {
        if (applicantProfile.id == userProfileId)
            return requestedProfile;
        if (requestedProfile.id == userProfileId)
            return applicantProfile;
        return null;
    }

    public boolean isLightProfileOk(LightProfileSerializer lightProfile) {
        // The conditions are checked in order, so each later field is only read once the earlier
        // references are known to be non-null.
        return lightProfile != null && lightProfile.id != null && lightProfile.firstName != null && lightProfile.mainPicture != null && lightProfile.mainPicture.image != null;
    }

    /**
     * A null isLucky counts as false.
     */
    public boolean isLucky() {
        return isLucky != null && isLucky;
    }
}
