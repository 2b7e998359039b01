// Stand-in for Facebook's GraphResponse: the JSON answer of a GraphRequest, or its error.
package com.facebook;

import org.json.JSONObject;

import java.util.Locale;

public class GraphResponse {
    public enum PagingDirection {
        NEXT
    }

    private final GraphRequest request;
    private final JSONObject jsonObject;
    private final FacebookRequestError error;

    GraphResponse(GraphRequest request, JSONObject jsonObject, FacebookRequestError error) {
        this.request = request;
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /** A request for the page at the answer's paging link in that direction, or null when there is none. */
    public GraphRequest getRequestForPagedResults(PagingDirection direction) {
        JSONObject paging = jsonObject == null ? null : jsonObject.optJSONObject("paging");
        String link = paging == null ? "" : paging.optString(direction.name().toLowerCase(Locale.ROOT));
        return link.isEmpty() ? null : new GraphRequest(request.getAccessToken(), link, null, HttpMethod.GET, null);
    }
}
