// Stand-in for com.facebook.GraphResponse (Facebook SDK, not served by any registry): the app only
// receives it in GraphRequest's callback and reads nothing from it.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
