package ca.lorvotro.seeyou.model.profile.facebook.photo;

import com.google.gson.annotations.SerializedName;

/**
 * Facebook photo image serializer model.
 *
 */
public class FacebookPhotoImageSerializer {

    @SerializedName("height")
    public Integer height;
    @SerializedName("source")
    public String source;
    @SerializedName("width")
    public Integer width;

    /**
     * Constructor
     */
    public FacebookPhotoImageSerializer() {
        // Defaults of 0 and "" mean that missing keys never leave these fields null.
        height = 0;
        source = "";
        width = 0;
    }

    /**
     * Get the height.
     *
     * @return the height.
     */
    public int getHeight() {
        if (height != null) {
            return height;
        }
        return 0;
    }

    /**
     * Get the source.
     *
     * @return the source.
     */
    public String getSource() {
        if (source == null) {
            return "";
        }
        return source;
    }

    /**
     * Get the width.
     *
     * @return the width.
     */
    public int getWidth() {
        if (width != null) {
            return width;
        }
        return 0;
    }
}
