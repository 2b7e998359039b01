/*
 * Photo data as Gson maps it from a JSON object: image and thumbnail strings, two float display
 * values, and integer width, height, id and position. Each number is boxed, so an absent key stays
 * null.
 */
package ca.lorvotro.seeyou.model.profile;

import com.google.gson.annotations.SerializedName;

public class PhotoSerializer { // NOSONAR

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("display_factor")
    public Float displayFactor;

    @SerializedName("display_weight")
    public Float displayWeight;

    @SerializedName("width")
    public Integer width;

    @SerializedName("image")
    public String image;

    @SerializedName("height")
    public Integer height;

    @SerializedName("id")
    public Integer id;

    @SerializedName("position")
    public Integer position;
}
