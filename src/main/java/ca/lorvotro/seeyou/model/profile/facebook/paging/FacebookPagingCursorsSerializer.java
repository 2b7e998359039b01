package ca.lorvotro.seeyou.model.profile.facebook.paging;

import com.google.gson.annotations.SerializedName;

/**
 * Facebook paging cursor serializer model.
 *
 */
public class FacebookPagingCursorsSerializer {

    @SerializedName("before")
    public String before;
    @SerializedName("after")
    public String after;
    /**
     * Both cursors start as "", so JSON without these keys leaves them empty rather than null.
     */
    public FacebookPagingCursorsSerializer() {
        before = "";
        after = "";
    }

    /**
     * Get after
     *
     * @return
     * The after
     */
    public String getAfter() {
        // An explicit JSON null still sets the field to null, so the getters return "" in that
        // case.
        if (after == null) {
            return "";
        }
        return after;
    }

    /**
     * Get before
     *
     * @return
     * The before
     */
    public String getBefore() {
        if (before == null) {
            return "";
        }
        return before;
    }
}
