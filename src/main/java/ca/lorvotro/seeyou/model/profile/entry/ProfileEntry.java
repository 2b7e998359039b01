/*
 * Gson model pairing a profile with its date, read from the JSON keys date and profile.
 */
package ca.lorvotro.seeyou.model.profile.entry;

import ca.lorvotro.seeyou.model.date.ApiDate;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * <pre>
 *
 * Entry for profile.
 *
 * </pre>
 *
 */
public class ProfileEntry
{
	@SerializedName("date")
	ApiDate date;

	@SerializedName("profile")
	ProfileSerializer profile;

	public Date getDate()
	{
		// The ApiDate field is returned as a plain java.util.Date; it is null if the JSON had no
		// date.
		return date;
	}

	public ProfileSerializer getProfile()
	{
		return profile;
	}
}
