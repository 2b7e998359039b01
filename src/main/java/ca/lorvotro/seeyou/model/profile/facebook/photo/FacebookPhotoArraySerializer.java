/*
 * Holds one page of photos and its paging record, with field names bound for Gson. The constructor
 * starts both fields non-null. For a null field the getters return a new empty list or paging
 * object without storing it, so edits to that returned value do not reach this object.
 */
package ca.lorvotro.seeyou.model.profile.facebook.photo;

import ca.lorvotro.seeyou.model.profile.facebook.paging.FacebookPagingSerializer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Facebook photo array serializer model.
 *
 */
public class FacebookPhotoArraySerializer {

    @SerializedName("data")
    public ArrayList<FacebookPhotoSerializer> data;
    @SerializedName("paging")
    public FacebookPagingSerializer paging;
    public FacebookPhotoArraySerializer() {
        data = new ArrayList<>();
        paging = new FacebookPagingSerializer();
    }

    /**
     * Get the data.
     *
     * @return the data;
     */
    public ArrayList<FacebookPhotoSerializer> getData() {
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }

    /**
     * Get the paging.
     *
     * @return the paging.
     */
    public FacebookPagingSerializer getPaging() {
        if (paging == null) {
            return new FacebookPagingSerializer();
        }
        return paging;
    }
}
