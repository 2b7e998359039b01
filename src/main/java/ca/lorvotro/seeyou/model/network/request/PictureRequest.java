/*
 * Gson request body carrying an image string together with its width and height. The string is
 * sent exactly as passed, and both sizes are always written.
 */
package ca.lorvotro.seeyou.model.network.request;

import com.google.gson.annotations.SerializedName;

public class PictureRequest {

    @SerializedName("image")
    public String image;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    public PictureRequest(String image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }
}
