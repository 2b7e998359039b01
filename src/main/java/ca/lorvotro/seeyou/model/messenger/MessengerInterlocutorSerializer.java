package ca.lorvotro.seeyou.model.messenger;

import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.google.gson.annotations.SerializedName;

/**
 * The other side of a messenger dialog: the profile and its chat user id.
 */
public class MessengerInterlocutorSerializer {

    @SerializedName("profile")
    public ProfileSerializer profile;

    @SerializedName("quickblox_id")
    public Integer quickbloxId;
}
