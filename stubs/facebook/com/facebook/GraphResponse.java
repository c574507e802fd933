package com.facebook;

import org.json.JSONObject;

/** Stand-in for Facebook's SDK (a sign-in service, not rebuilt here): a Graph answer. */
public class GraphResponse {

    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
