/*
 * Pairs one getter and one setter for each of 32 UserProfile fields; the four fields active,
 * subscribed_on, subscription and verified are boolean, and the others are String.
 */
package io.realm;

/**
 * Stands in for the interface Realm's annotation processor generates for UserProfile: the accessors its
 * managed proxy overrides. The in-memory store needs no proxy, so the model itself is the only implementer.
 */
public interface UserProfileRealmProxyInterface {
    String realmGet$_id();
    boolean realmGet$active();
    String realmGet$app_version();
    String realmGet$current_weight();
    String realmGet$device_token();
    String realmGet$device_type();
    String realmGet$diet();
    String realmGet$dob();
    String realmGet$email();
    String realmGet$endPlan_date();
    String realmGet$facebook_id();
    String realmGet$fitness_level();
    String realmGet$gender();
    String realmGet$goal_weight();
    String realmGet$google_id();
    String realmGet$height();
    String realmGet$image();
    String realmGet$joined_on();
    String realmGet$name();
    String realmGet$notifications();
    String realmGet$password();
    String realmGet$savedData();
    String realmGet$startPlan_date();
    String realmGet$starting_weight();
    String realmGet$status();
    boolean realmGet$subscribed_on();
    String realmGet$subscribed_plan();
    boolean realmGet$subscription();
    String realmGet$trainer_id();
    String realmGet$user();
    boolean realmGet$verified();
    String realmGet$weight();
    void realmSet$_id(String _id);
    void realmSet$active(boolean active);
    void realmSet$app_version(String app_version);
    void realmSet$current_weight(String current_weight);
    void realmSet$device_token(String device_token);
    void realmSet$device_type(String device_type);
    void realmSet$diet(String diet);
    void realmSet$dob(String dob);
    void realmSet$email(String email);
    void realmSet$endPlan_date(String endPlan_date);
    void realmSet$facebook_id(String facebook_id);
    void realmSet$fitness_level(String fitness_level);
    void realmSet$gender(String gender);
    void realmSet$goal_weight(String goal_weight);
    void realmSet$google_id(String google_id);
    void realmSet$height(String height);
    void realmSet$image(String image);
    void realmSet$joined_on(String joined_on);
    void realmSet$name(String name);
    void realmSet$notifications(String notifications);
    void realmSet$password(String password);
    void realmSet$savedData(String savedData);
    void realmSet$startPlan_date(String startPlan_date);
    void realmSet$starting_weight(String starting_weight);
    void realmSet$status(String status);
    void realmSet$subscribed_on(boolean subscribed_on);
    void realmSet$subscribed_plan(String subscribed_plan);
    void realmSet$subscription(boolean subscription);
    void realmSet$trainer_id(String trainer_id);
    void realmSet$user(String user);
    void realmSet$verified(boolean verified);
    void realmSet$weight(String weight);
}
