/*
 * Gson-mapped profile family status with an optional flag. getId gives the nested status id, or -1
 * when the status or its id is null, and isChecked treats a null value as false.
 */
package ca.lorvotro.seeyou.model.profile.familyStatus;

import com.google.gson.annotations.SerializedName;

public class ProfileFamilyStatusSerializer {

    @SerializedName("id") public Integer id;
    @SerializedName("value") public Boolean value;
    @SerializedName("family_status") public FamilyStatusSerializer familyStatus;

    public int getId() {
        return familyStatus != null && familyStatus.id != null ? familyStatus.id : -1;
    }

    public boolean isChecked() {
        return value != null && value;
    }
}
