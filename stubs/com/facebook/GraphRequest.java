// Stand-in for Facebook's GraphRequest: the Graph API is served by the app's backend at
// <seeyou.api.url>/graph<graphPath> (GET with the parameters and access_token in the query, POST with them
// as a form); an absolute graphPath (a paging link) is used as it is. The answer is the JSON object, or
// {"error": {"message": ...}} for a failure.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class GraphRequest {
    /** Receives the response on the main thread. */
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Sends the request on a background thread; the callback gets the response on the main thread. */
    public GraphRequestAsyncTask executeAsync() {
        GraphRequestAsyncTask task = new GraphRequestAsyncTask(this);
        task.start();
        return task;
    }

    /** Sends the request on this thread. */
    public GraphResponse executeAndWait() {
        try {
            StringBuilder query = new StringBuilder();
            if (parameters != null) {
                for (String key : parameters.keySet()) {
                    append(query, key, String.valueOf(parameters.get(key)));
                }
            }
            if (accessToken != null && !graphPath.contains("access_token=")) {
                append(query, "access_token", accessToken.getToken());
            }
            String url = graphPath.startsWith("http") ? graphPath : System.getProperty("seeyou.api.url",
                    "https://www.app-host.example").replaceAll("/+$", "") + "/graph" + (graphPath.startsWith("/") ? "" : "/") + graphPath;
            boolean post = httpMethod == HttpMethod.POST;
            if (!post && query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JSONObject json = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
            JSONObject error = json.optJSONObject("error");
            if (error != null || code >= 400) {
                return new GraphResponse(this, null, new FacebookRequestError(error != null ? error.optString("message") : "HTTP " + code));
            }
            return new GraphResponse(this, json, null);
        } catch (IOException | JSONException e) {
            return new GraphResponse(this, null, new FacebookRequestError(e.toString()));
        }
    }

    private static void append(StringBuilder query, String key, String value) throws IOException {
        query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }
}
