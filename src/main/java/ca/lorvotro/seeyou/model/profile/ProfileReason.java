package ca.lorvotro.seeyou.model.profile;

import com.google.gson.annotations.SerializedName;

public class ProfileReason
{
    @SerializedName("reason")
    int reason;

	/**
	 * Builds an instance holding only the given code, which is serialized under "reason".
	 */
	public static ProfileReason ofReason(int r) {
		ProfileReason profileReason = new ProfileReason();
		profileReason.reason = r;
		return profileReason;
	}


}
