// Stand-in for com.facebook.GraphRequest (Facebook SDK, not served by any registry): only the
// members this app calls. The "me" request answers, on the main thread, a fixed test profile with
// the fields the app asks for: email, first_name, last_name, picture.data.url.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public static final String TEST_EMAIL = "facebook.user@example.com";
    public static final String TEST_FIRST_NAME = "Facebook";
    public static final String TEST_LAST_NAME = "User";
    public static final String TEST_PICTURE_URL = "https://example.com/facebook-user.png";

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = new JSONObject();
                try {
                    me.put("email", TEST_EMAIL);
                    me.put("first_name", TEST_FIRST_NAME);
                    me.put("last_name", TEST_LAST_NAME);
                    me.put("picture", new JSONObject().put("data", new JSONObject().put("url", TEST_PICTURE_URL)));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
