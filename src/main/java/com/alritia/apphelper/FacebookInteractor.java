/*
 * Receives FacebookHelper's results: the Graph profile response, or a cancelled login.
 */
package com.alritia.apphelper;

import com.facebook.GraphResponse;

import org.json.JSONObject;

public interface FacebookInteractor {

    void getFBUserProfile(JSONObject userObject, GraphResponse graphResponse);

    void FBLoginCancelled();
}
