package com.alritia.new_features.model;

/**
 * Gson fills this from the challenge notification response; field names are the JSON keys.
 * success is boxed and stays null when absent. challenge_notification is 0 while the user has not
 * read the notice for challenge_plan_info.
 */
public class ChallengePlanNotificationResponse {

    private Boolean success;
    private String error;
    private int challenge_notification;
    private ChooseProgramBean.PlansBean challenge_plan_info;

    public Boolean getSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public int getChallenge_notification() {
        return challenge_notification;
    }

    public ChooseProgramBean.PlansBean getChallenge_plan_info() {
        return challenge_plan_info;
    }
}
