/*
 * Gson request body that names a profile only by its id, copied from the given profile; passing a
 * null profile throws.
 */
package ca.lorvotro.seeyou.model.messenger;

import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.google.gson.annotations.SerializedName;

public class ProfileReference {

    @SerializedName("profile_id")
    public Integer profileId;

    public ProfileReference(ProfileSerializer profile) {
        this.profileId = profile.id;
    }
}
