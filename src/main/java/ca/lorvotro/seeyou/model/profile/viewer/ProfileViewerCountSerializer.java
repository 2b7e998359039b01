/*
 * Gson model holding a nullable view count from the JSON key number_of_view.
 */
package ca.lorvotro.seeyou.model.profile.viewer;

import com.google.gson.annotations.SerializedName;

public class ProfileViewerCountSerializer {

    @SerializedName("number_of_view")
    public Integer numberOfView;
}
