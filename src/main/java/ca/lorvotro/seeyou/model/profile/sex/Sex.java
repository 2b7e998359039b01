/*
 * Gson model of a sex option, holding a numeric code, a display name and a boolean flag. toString
 * returns the name, or null when it is unset.
 */
package ca.lorvotro.seeyou.model.profile.sex;

import com.google.gson.annotations.SerializedName;

public class Sex {

    @SerializedName("sex")
    public int sex;

    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public boolean value;

    public Sex() {
    }

    public Sex(int sex, String name, boolean value) {
        this.sex = sex;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return name;
    }
}
