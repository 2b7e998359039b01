/*
 * Pairs a partner category with a nullable checked flag; getName and isChecked turn a missing
 * category or flag into an empty name or false.
 */
package ca.lorvotro.seeyou.model.profile;

import com.google.gson.annotations.SerializedName;

public class SearchCategorySerializer {

    @SerializedName("partner_category")
    public PartnerCategorySerializer partnerCategorySerializer;

    @SerializedName("value")
    public Boolean value;

    public String getName(){
        return (this.partnerCategorySerializer != null) ? this.partnerCategorySerializer.getName() : "";
    }

    public boolean isChecked(){
        return (value != null && value) ? true : false;
    }

    public void setChecked(boolean isChecked){
        value = isChecked;
    }
}
