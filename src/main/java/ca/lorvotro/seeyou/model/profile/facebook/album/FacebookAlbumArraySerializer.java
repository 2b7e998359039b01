/*
 * Gson model of one page of Facebook albums plus its paging data, with getters that replace null
 * with a new empty value.
 */
package ca.lorvotro.seeyou.model.profile.facebook.album;

import ca.lorvotro.seeyou.model.profile.facebook.paging.FacebookPagingSerializer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * <pre>
 *
 *     Holds Albums and paging serializer.
 *
 * </pre>
 *
 */
public class FacebookAlbumArraySerializer
{
    @SerializedName("data")
    public ArrayList<FacebookAlbumSerializer> data = new ArrayList<>();

    @SerializedName("paging")
    public FacebookPagingSerializer paging = new FacebookPagingSerializer();

    public ArrayList<FacebookAlbumSerializer> getData()
    {
        // If the JSON sets data to null the field is null; the empty list returned then is not
        // stored, so anything added to it is lost.
        if (data == null)
        {
            return new ArrayList<>();
        }
        return data;
    }

    public FacebookPagingSerializer getPaging()
    {
        if (paging == null)
        {
            // A new paging object is made on each call while the field is null; it is not stored
            // back.
            return new FacebookPagingSerializer();
        }
        return paging;
    }
}
