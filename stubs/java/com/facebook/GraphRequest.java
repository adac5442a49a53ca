// Stand-in for com.facebook.GraphRequest, for the Graph API "me" request only. Facebook's Graph
// service is not rebuilt: "me" answers for the account that the stand-in signed in, whose profile
// is named by Java system properties: facebook.name and facebook.email. Like Graph, the answer
// always has "id" and has only the requested fields the account has (no facebook.email set -> no
// "email").
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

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
        final JSONObject me = new JSONObject();
        List<String> fields = Arrays.asList(parameters.getString("fields", "name").split(","));
        try {
            me.put("id", accessToken.getUserId());
            putIfAsked(me, fields, "name", System.getProperty("facebook.name"));
            putIfAsked(me, fields, "email", System.getProperty("facebook.email"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }

    private static void putIfAsked(JSONObject me, List<String> fields, String field, String value)
            throws JSONException {
        if (fields.contains(field) && value != null && !value.isEmpty()) {
            me.put(field, value);
        }
    }
}
