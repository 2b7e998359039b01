// Stand-in for Facebook's LoginButton: a click signs in by POST <seeyou.api.url>/graph/oauth/access_token
// (form field scope = the permissions), whose answer {"access_token": ...} becomes the current AccessToken;
// the callback runs on the main thread (onError when the answer has no token).
package com.facebook.login.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

public class LoginButton extends Button {
    private String[] permissions = new String[0];
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
        setOnClickListener(view -> signIn());
    }

    public void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    /**
     * The CallbackManager is ignored; the library delivers the sign-in result through it via
     * onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void signIn() {
        Bundle form = new Bundle();
        form.putString("scope", TextUtils.join(",", permissions));
        new GraphRequest(null, "/oauth/access_token", form, HttpMethod.POST, response -> {
            JSONObject json = response.getJSONObject();
            String token = json == null ? "" : json.optString("access_token");
            if (!token.isEmpty()) {
                AccessToken.setCurrentAccessToken(new AccessToken(token));
            }
            if (callback == null) {
                return;
            }
            // onCancel is never called here; a failed or tokenless answer goes to onError.
            if (token.isEmpty()) {
                callback.onError(new FacebookException(response.getError() != null ? response.getError().getErrorMessage() : "No access token"));
            } else {
                callback.onSuccess(new LoginResult(AccessToken.getCurrentAccessToken()));
            }
        }).executeAsync();
    }
}
