package ca.lorvotro.seeyou.model.profile.facebook.photo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Facebook photo serializer model.
 *
 */
public class FacebookPhotoSerializer {

    @SerializedName("id")
    public String id;
    @SerializedName("images")
    public ArrayList<FacebookPhotoImageSerializer> images;
    @SerializedName("picture")
    public String picture;
    /**
     * Defaults keep id and picture as "" and images as an empty list when the keys are absent.
     */
    public FacebookPhotoSerializer() {
        id = "";
        images = new ArrayList<>();
        picture = "";
    }

    /**
     * Get the id.
     *
     * @return the id.
     */
    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    /**
     * Get the images.
     *
     * @return the images.
     */
    public ArrayList<FacebookPhotoImageSerializer> getImages() {
        // After a JSON null, each call returns a new empty list, and additions to it are not kept.
        if (images == null) {
            return new ArrayList<>();
        }
        return images;
    }

    /**
     * Get the picture.
     *
     * @return the picture.
     */
    public String getPicture() {
        if (picture == null) {
            return "";
        }
        return picture;
    }
}
