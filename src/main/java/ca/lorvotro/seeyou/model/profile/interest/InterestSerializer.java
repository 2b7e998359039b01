/*
 * Gson model of one interest: its id and name.
 */
package ca.lorvotro.seeyou.model.profile.interest;

import com.google.gson.annotations.SerializedName;

public class InterestSerializer {

    @SerializedName("id") public Integer id;
    @SerializedName("name") public String name;

}
