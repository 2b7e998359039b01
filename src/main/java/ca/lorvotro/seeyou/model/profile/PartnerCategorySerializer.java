/*
 * Partner category that Gson fills from the name and id keys. getName returns an empty string in
 * place of a null name.
 */
package ca.lorvotro.seeyou.model.profile;

import com.google.gson.annotations.SerializedName;

public class PartnerCategorySerializer { // NOSONAR

    @SerializedName("name")
    public String name;

    @SerializedName("id")
    public Integer id;

    public String getName() {
        String retName = name;
        if (retName == null) {
            retName = "";
        }
        return retName;
    }

}
