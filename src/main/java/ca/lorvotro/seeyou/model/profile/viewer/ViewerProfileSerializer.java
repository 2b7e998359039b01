/*
 * Gson model of a profile shown to a viewer, mapping snake_case JSON keys to public fields,
 * including a nested photo and category. Integer, Float and Boolean wrappers let values absent
 * from the JSON stay null, and the parcel wrapper keeps that null with its marker ints.
 */
package ca.lorvotro.seeyou.model.profile.viewer;

import ca.lorvotro.seeyou.model.profile.PartnerCategorySerializer;
import ca.lorvotro.seeyou.model.profile.PhotoSerializer;

import com.google.gson.annotations.SerializedName;

public class ViewerProfileSerializer {

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("main_picture")
    public PhotoSerializer mainPicture;

    @SerializedName("language")
    public String language;

    @SerializedName("web_site")
    public String webSite;

    @SerializedName("first_name")
    public String firstName;

    /**
     * The JSON key promotion maps to promotionDescription, so the field name and the key differ.
     */
    @SerializedName("promotion")
    public String promotionDescription;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("is_matched")
    public Boolean isMatched;

    @SerializedName("fb_id")
    public String fbId;

    @SerializedName("is_lucky_matched")
    public Boolean isLuckyMatched;

    @SerializedName("is_light_profile")
    public Boolean isLightProfile;

    @SerializedName("id")
    public Integer id;

    @SerializedName("category")
    public PartnerCategorySerializer category;

    @SerializedName("distance_from_viewer")
    public Float distanceFromViewer;

    @SerializedName("age")
    public Integer age;

    @SerializedName("is_favorite")
    public Boolean isFavorite;

    @SerializedName("sex_orientation")
    public Integer sexOrientation;

    /**
     * ViewerProfileSerializer$$Parcelable.read creates the instance with this constructor and then
     * fills its fields.
     */
    public ViewerProfileSerializer() {
    }
}
