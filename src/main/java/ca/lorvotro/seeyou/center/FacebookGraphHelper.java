package ca.lorvotro.seeyou.center;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

/**
 * The Facebook Graph requests behind the album and photo pickers.
 */
public class FacebookGraphHelper {

    public static boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * The first page of a user's albums, pageSize at a time; the pages after it come through
     * loadNextPage, so page is only 1 here.
     */
    public static void loadAlbums(String userId, int page, int pageSize, GraphRequest.Callback callback) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,count,photos.limit(1){id,picture,images}");
        parameters.putString("limit", String.valueOf(pageSize));
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + userId + "/albums", parameters, HttpMethod.GET, callback).executeAsync();
    }

    public static void loadPhotos(String albumId, int limit, GraphRequest.Callback callback) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,picture,images");
        parameters.putString("limit", String.valueOf(limit));
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + albumId + "/photos", parameters, HttpMethod.GET, callback).executeAsync();
    }

    /**
     * Does nothing when the last response has no next page.
     */
    public static void loadNextPage(GraphResponse lastResponse, GraphRequest.Callback callback) {
        if (lastResponse == null) return;
        GraphRequest next = lastResponse.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
        if (next != null) {
            next.setCallback(callback);
            next.executeAsync();
        }
    }
}
