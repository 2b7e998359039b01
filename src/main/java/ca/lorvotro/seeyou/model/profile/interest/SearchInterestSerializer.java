/*
 * Gson-mapped interest choice with null-tolerant helpers: getName yields an empty string when the
 * interest or its name is missing, and isChecked treats a null value as false.
 */
package ca.lorvotro.seeyou.model.profile.interest;

import com.google.gson.annotations.SerializedName;

public class SearchInterestSerializer {

    @SerializedName("id") public Integer id;
    @SerializedName("value") public Boolean value;
    @SerializedName("interest") public InterestSerializer interest;

    public String getName() {
        if (interest == null) return "";
        if (interest.name == null) return "";
        return interest.name;
    }

    public boolean isChecked() {
        return value != null && value;
    }
}
