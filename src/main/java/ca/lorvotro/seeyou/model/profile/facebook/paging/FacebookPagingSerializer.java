/*
 * Holds a paging record of previous and next strings and a nested cursor pair, with field names
 * bound for Gson. The constructor starts every field non-null, and each getter stands in an empty
 * string or a fresh cursor object for a null field, for example one the parcel reader set from a
 * null string.
 */
package ca.lorvotro.seeyou.model.profile.facebook.paging;

import com.google.gson.annotations.SerializedName;

/**
 * Facebook paging serializer model.
 *
 */
public class FacebookPagingSerializer {

    @SerializedName("previous")
    public String previous;
    @SerializedName("next")
    public String next;
    @SerializedName("cursors")
    public FacebookPagingCursorsSerializer cursors;

    public FacebookPagingSerializer() {
        previous = "";
        next = "";
        cursors = new FacebookPagingCursorsSerializer();
    }

    /**
     * Get the cursors.
     *
     * @return the cursors.
     */
    public FacebookPagingCursorsSerializer getCursors() {
        if (cursors == null) {
            // The fresh object is not stored back. Each call on a null field therefore returns a
            // new instance, and changes made to it are lost.
            return new FacebookPagingCursorsSerializer();
        }
        return cursors;
    }

    /**
     * Get next
     *
     * @return
     * The next
     */
    public String getNext() {
        if (next == null) {
            return "";
        }
        return next;
    }

    /**
     * Get previous
     *
     * @return
     * The previous
     */
    public String getPrevious() {
        if (previous == null) {
            return "";
        }
        return previous;
    }
}
