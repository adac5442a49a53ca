package com.alritia.challengeModule.model;

/**
 * Retrofit's Gson converter fills this from api/User/GetChallengeData; the field name is the JSON
 * key. success true means the user has paid for the challenge. It is boxed, and callers read it
 * without a null check.
 */
public class ChallengeResponce {

    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }
}
