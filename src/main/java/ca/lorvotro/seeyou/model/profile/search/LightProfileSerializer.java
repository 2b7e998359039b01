/*
 * A Gson-mapped summary of a profile, with names, contact fields, main photo, category, distance,
 * age and flags. Every field is a nullable reference, so values missing from the JSON stay null,
 * and the parcel wrapper encodes that null with a -1 flag.
 */
package ca.lorvotro.seeyou.model.profile.search;

import ca.lorvotro.seeyou.model.profile.PartnerCategorySerializer;
import ca.lorvotro.seeyou.model.profile.PhotoSerializer;

import com.google.gson.annotations.SerializedName;

public class LightProfileSerializer {
    public LightProfileSerializer() {
    }

    @SerializedName("last_name")
    public String lastName = null;

    @SerializedName("main_picture")
    public PhotoSerializer mainPicture = null;

    @SerializedName("language")
    public String language = null;

    @SerializedName("web_site")
    public String webSite = null;

    @SerializedName("first_name")
    public String firstName = null;

    /**
     * The Java name differs from the JSON key "promotion", so renaming either side changes what
     * Gson fills.
     */
    @SerializedName("promotion")
    public String promotionDescription = null;

    @SerializedName("phone_number")
    public String phoneNumber = null;

    @SerializedName("fb_id")
    public String fbId = null;

    /**
     * Boolean rather than boolean keeps three states: true, false, and null when the value was not
     * supplied.
     */
    @SerializedName("is_light_profile")
    public Boolean isLightProfile = null;

    @SerializedName("id")
    public Integer id = null;

    @SerializedName("category")
    public PartnerCategorySerializer category = null;

    /**
     * A Float, so the parcel wrapper writes it with writeFloat after its flag.
     */
    @SerializedName("distance_from_viewer")
    public Float distanceFromViewer = null;

    @SerializedName("age")
    public Integer age = null;

    @SerializedName("sex_orientation")
    public Integer sexOrientation = null;
}
