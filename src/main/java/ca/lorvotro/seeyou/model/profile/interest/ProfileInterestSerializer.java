/*
 * Gson-mapped profile interest: an id, an integer value and the linked interest.
 */
package ca.lorvotro.seeyou.model.profile.interest;

import com.google.gson.annotations.SerializedName;

public class ProfileInterestSerializer {

    @SerializedName("id") public Integer id;
    @SerializedName("value") public Integer value;
    @SerializedName("interest") public InterestSerializer interest;

}
