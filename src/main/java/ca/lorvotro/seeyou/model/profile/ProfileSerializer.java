/*
 * Holds one user profile with Gson's SerializedName giving the JSON key for each public field, and
 * adds helpers that turn null values into empty strings or false. Identity is the numeric id:
 * equals and hashCode both use only it. A deprecated converter copies a subset of fields into a
 * LightProfileSerializer and derives a sexOrientation code from sex and lookForSex.
 */
package ca.lorvotro.seeyou.model.profile;

import ca.lorvotro.seeyou.RequestCodes;
import ca.lorvotro.seeyou.model.date.SimpleDate;
import ca.lorvotro.seeyou.model.profile.familyStatus.ProfileFamilyStatusSerializer;
import ca.lorvotro.seeyou.model.profile.interest.ProfileInterestSerializer;
import ca.lorvotro.seeyou.model.profile.search.LightProfileSerializer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ProfileSerializer {

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("id")
    public Integer id;

    @SerializedName("main_picture")
    public PhotoSerializer mainPicture;

    @SerializedName("fb_id")
    public String fbId;

    @SerializedName("birthday")
    public SimpleDate birthday;

    @SerializedName("sex")
    public Integer sex;

    @SerializedName("serious")
    public Boolean serious;

    /**
     * Kept as text; toLightProfileSerializer parses it into an int.
     */
    @SerializedName("age")
    public String age;

    @SerializedName("distance_from_viewer")
    public Float distanceFromViewer;

    @SerializedName("language")
    public String language;

    @SerializedName("promotion")
    public String promotion;

    @SerializedName("schedule_type")
    public Integer scheduleType;

    /**
     * Integer codes that toLightProfileSerializer checks for the same values it compares sex
     * against.
     */
    @SerializedName("look_for_sex")
    public
    ArrayList<Integer> lookForSex;

    @SerializedName("description")
    public String profileDescription;

    @SerializedName("pictures")
    public
    ArrayList<PhotoSerializer> photos;

    @SerializedName("web_site")
    public String webSite;

    @SerializedName("visibility")
    public Boolean visibility;

    @SerializedName("type")
    public Integer type;

    @SerializedName("subscription")
    public SubscriptionSerializer subscription;

    @SerializedName("match_bought_left")
    public Integer matchBoughtLeft;

    @SerializedName("lucky_match_bought_left")
    public Integer luckyMatchBoughtLeft;

    @SerializedName("refered_by")
    public Integer referedBy;

    @SerializedName("ghost_mode_active")
    public Boolean isGhostModeActive;

    @SerializedName("is_matched")
    public Boolean isMatched;

    @SerializedName("user_acknowledged")
    public Boolean isAcknowledged;

    @SerializedName("is_lucky_matched")
    public Boolean isLuckyMatched;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("is_light_profile")
    public Boolean isLightProfile;

    /**
     * Ids of favorite profiles kept as strings; isProfileInFavorites compares against this text
     * form.
     */
    @SerializedName("favorite")
    public ArrayList<String> favorite;

    @SerializedName("is_favorite")
    public Boolean isFavorite;

    @SerializedName("family_status")
    public ArrayList<ProfileFamilyStatusSerializer> familyStatus;

    @SerializedName("category")
    public PartnerCategorySerializer category;

    @SerializedName("interest")
    public ArrayList<ProfileInterestSerializer> interests;

    /**
     * Returns an empty string instead of null.
     */
    public String getFirstName(){
        return (this.firstName == null) ? "" : this.firstName;
    }

    /**
     * Joins first and last name with one space; unlike getFirstName, null parts are not replaced
     * here.
     */
    public String getName(){
        return this.firstName + " " + this.lastName;
    }

    /**
     * A null flag counts as false.
     */
    public boolean getIsGhostModeActive(){
        if(isGhostModeActive == null || !isGhostModeActive){
            return false;
        }
        return true;
    }

    public boolean getIsAcknowledge(){
        if(isAcknowledged == null || !isAcknowledged){
            return false;
        }
        return true;
    }

    /**
     * Returns an empty string when there is no main picture or it has no image link.
     */
    public String getMainPictureImageLink(){
        return (mainPicture == null || mainPicture.image == null) ? "" : mainPicture.image;
    }

    /**
     * Sorts photos in place by ascending position and returns the same list object, so the stored
     * order changes too. For positions 3, 1, 2 the result is 1, 2, 3. With no photos, a new empty
     * list is returned and photos stays null.
     */
    public ArrayList<PhotoSerializer> getSortedPhotos(){
        if (photos == null)
            return new ArrayList<>();
        Collections.sort(photos, new Comparator<PhotoSerializer>(){
            @Override
            public int compare(PhotoSerializer s1, PhotoSerializer s2) {
                if (s1.position < s2.position)
                    return -1;
                if (s1.position.equals(s2.position))
                    return 0;
                return 1;
            }
        });

        return photos;
    }

    /**
     * favorite holds ids as text, so a profile with id 42 is found only if favorite contains "42".
     * A null argument, id or list gives false.
     */
    public boolean isProfileInFavorites(ProfileSerializer profile){
        if(profile != null && profile.id != null && this.favorite != null){
            return this.favorite.contains(Integer.toString(profile.id));
        }
        return false;
    }

    @Override
    public boolean equals(Object o){
        // Two profiles are equal only when both have a non-null id and the ids match, so profiles
        // without an id never compare equal.
        if(this.id != null && o instanceof ProfileSerializer){
            if(((ProfileSerializer)o).id != null && this.id.equals(((ProfileSerializer)o).id)){
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode(){
        // Hashes by id alone, in line with equals, so profiles without an id all hash to 0.
        return (this.id == null) ? 0 : this.id.hashCode();
    }

    @Deprecated
    public boolean isLightProfile(){
        // A null flag counts as false.
        return isLightProfile != null && isLightProfile;
    }

    @Deprecated
    public LightProfileSerializer toLightProfileSerializer(){
        // These flags start false and are set below only when lookForSex is present.
        Boolean isMale = false;
        Boolean isAskingForMale = false;
        Boolean isFemale= false;
        Boolean isAskingForFemale= false;
        LightProfileSerializer lightProfileSerializer = new LightProfileSerializer();

        // These assignments share the same objects, so mainPicture and category are referenced by
        // both profiles.
        lightProfileSerializer.id = this.id;
        lightProfileSerializer.mainPicture = this.mainPicture;
        lightProfileSerializer.distanceFromViewer = this.distanceFromViewer;
        lightProfileSerializer.category = this.category;

        lightProfileSerializer.language = this.language;
        lightProfileSerializer.firstName = this.firstName;
        lightProfileSerializer.lastName = this.lastName;

        // age must parse as an int here, or Integer.parseInt throws NumberFormatException.
        if (this.age != null) {
            lightProfileSerializer.age = Integer.parseInt(this.age);
        }

        // Orientation is derived from the profile's own sex and the sexes it looks for
        if (this.lookForSex != null) {
            if(this.sex != null && this.sex == 30000){
                isMale = true;
            }
            if(this.sex != null && this.sex == 20000){
                isFemale = true;
            }
            if (this.lookForSex.contains(30000))
                isAskingForMale = true;
            if (this.lookForSex.contains(20000))
                isAskingForFemale = true;

            // Checked in this order: asking for both 30000 and 20000 gives requestCodeFourth
            // whatever the own sex. Sex 30000 with lookForSex [20000] gives requestCodeThird, and
            // sex 30000 with [30000] gives requestCodeSecond. Anything else, including a null sex,
            // falls to requestCodeFirst. When lookForSex is null, sexOrientation is not set at
            // all.
            if (isAskingForFemale && isAskingForMale) {
                lightProfileSerializer.sexOrientation = RequestCodes.requestCodeFourth;
            } else if ((isMale && isAskingForFemale) || (isFemale && isAskingForMale)) {
                lightProfileSerializer.sexOrientation = RequestCodes.requestCodeThird;
            } else if ((isMale && isAskingForMale) || (isFemale && isAskingForFemale)) {
                lightProfileSerializer.sexOrientation = RequestCodes.requestCodeSecond;
            } else{
                lightProfileSerializer.sexOrientation = RequestCodes.requestCodeFirst;
            }
        }

        lightProfileSerializer.webSite = this.webSite;
        lightProfileSerializer.phoneNumber = this.phoneNumber;
        lightProfileSerializer.promotionDescription = this.promotion;
        lightProfileSerializer.fbId = this.fbId;

        return lightProfileSerializer;
    }

    /**
     * True only when both ids are non-null and equal.
     */
    public boolean isEqualsToProfileId(Integer id){
        return this.id != null && id != null && this.id.equals(id);
    }
}
