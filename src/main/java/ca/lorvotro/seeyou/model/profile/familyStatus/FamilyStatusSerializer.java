/*
 * Gson-mapped holder for a family status id and name.
 */
package ca.lorvotro.seeyou.model.profile.familyStatus;

import com.google.gson.annotations.SerializedName;

public class FamilyStatusSerializer {

    @SerializedName("id") public Integer id;
    @SerializedName("name") public String name;

}
