/*
 * Gson model of one Facebook album: name, id, photo page and count, defaulting to empty values,
 * with getters that return an empty string, zero or a new photo list wherever the field is null.
 */
package ca.lorvotro.seeyou.model.profile.facebook.album;

import ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoArraySerializer;

import com.google.gson.annotations.SerializedName;

/**
 * <pre>
 *
 *     Serializers for Facebook albums.
 *
 * </pre>
 *
 */
public class FacebookAlbumSerializer
{
    @SerializedName("name")
    public String name = "";

    @SerializedName("id")
    public String id = "";

    @SerializedName("photos")
    public FacebookPhotoArraySerializer photos = new FacebookPhotoArraySerializer();

    @SerializedName("count")
    public Integer count = 0;

    /**
     * Returns 0 for a null count so callers can use a primitive int without a
     * NullPointerException.
     */
    public int getCount()
    {
        if (count != null)
        {
            return count;
        } else
        {
            return 0;
        }
    }

    /**
     * JSON can still set id to null over the empty default; this maps it back to an empty string.
     */
    public String getId()
    {
        if (id == null)
        {
            return "";
        }
        return id;
    }

    public String getName()
    {
        if (name == null)
        {
            return "";
        }
        return name;
    }

    /**
     * A null photos field yields a fresh empty object on each call, not stored back in the field.
     */
    public FacebookPhotoArraySerializer getPhotos()
    {
        if (photos == null)
        {
            return new FacebookPhotoArraySerializer();
        }
        return photos;
    }
}
