/*
 * Keeps one user's profile as a Realm object: personal details, body weights, plan and
 * subscription state, account ids, device data and a free-form savedData string. Every public
 * getter and setter goes through a matching realmGet$/realmSet$ method instead of the field. On a
 * managed proxy instance the call therefore reaches the stored object, while on an instance made
 * with new it just reads or writes the Java field. Most values, including dates and weights, are
 * plain strings that are neither parsed nor checked here; active, subscribed_on, subscription and
 * verified are booleans.
 */
package com.alritia.model.Pojo;

import io.realm.RealmObject;
import io.realm.UserProfileRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class UserProfile extends RealmObject implements UserProfileRealmProxyInterface {

	private String name;

	/**
	 * Held as a String. No format is enforced or parsed in this class, so callers must agree on
	 * one.
	 */
	private String dob;

	/**
	 * Kept apart from starting_weight, current_weight and goal_weight below. No setter here keeps
	 * these four in step, so a caller must update each one it means to change.
	 */
	private String weight;

	private String height;

	private String gender;

	private String fitness_level;

	private String subscribed_plan;

	/**
	 * startPlan_date and endPlan_date are strings. Checking whether a plan has started or ended
	 * needs the caller to parse them, because comparing them as text only works if both share one
	 * sortable format.
	 */
	private String startPlan_date;

	private String endPlan_date;

	private String email;

	private String image;

	private String device_token;

	private String starting_weight;

	private String current_weight;

	private String goal_weight;

	private String diet;

	private String notifications;

	private String status;

	/**
	 * The record id, held as a String. Nothing in this class keeps it unique or non-null.
	 */
	private String _id;

	/**
	 * A primitive boolean, so an unset flag reads as false, never null. The same holds for
	 * subscribed_on, subscription and verified.
	 */
	private boolean active;

	private String facebook_id;

	private String google_id;

	private String joined_on;

	private String password;

	private String device_type;

	/**
	 * A boolean flag set on its own, apart from subscription below. No code here ties the two
	 * together.
	 */
	private boolean subscribed_on;

	private boolean subscription;

	private String trainer_id;

	private String user;

	private boolean verified;

	private String app_version;

	/**
	 * An arbitrary string whose content this class neither parses nor limits.
	 */
	private String savedData;

	/**
	 * When this object is a RealmObjectProxy, the constructor injects the Realm object context
	 * before any accessor runs, so managed reads and writes find their Realm. An instance made
	 * with new skips this and stays unmanaged until it is stored.
	 */
	public UserProfile() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	/**
	 * On an unmanaged instance this returns null until set, because no field in this class has a
	 * default value.
	 */
	public String getApp_version() {
		return realmGet$app_version();
	}

	public void setApp_version(String app_version) {
		realmSet$app_version(app_version);
	}

    public String getSavedData() {
        return realmGet$savedData();
    }

    public void setSavedData(String savedData) {
        realmSet$savedData(savedData);
    }

    /**
     * Like every public getter below, this calls realmGet$name() instead of reading the field, so
     * a proxy that overrides the accessor is the one used. Reading the field directly would miss
     * managed data.
     */
    public String getName(){
		return realmGet$name();
	}

	public void setName(String name){realmSet$name(name);}
	
	public String getDob(){
		return realmGet$dob();
	}

	public void setDob(String dob){realmSet$dob(dob);}
	
	/**
	 * Returns the string exactly as stored. Turning it into a number, and handling empty, null or
	 * non-numeric text, is left to the caller.
	 */
	public String getWeight(){
		return realmGet$weight();
	}

	public void setWeight(String weight){realmSet$weight(weight);}
	
	public String getHeight(){
		return realmGet$height();
	}

	public void setHeight(String height){realmSet$height(height);}
	
	public String getGender(){
		return realmGet$gender();
	}

	public void setGender(String gender){realmSet$gender(gender);}
	
	public String getFitness_level(){
		return realmGet$fitness_level();
	}

	public void setFitness_level(String fitness_level){realmSet$fitness_level(fitness_level);}
	
	public String getSubscribed_plan(){
		return realmGet$subscribed_plan();
	}

	public void setSubscribed_plan(String subscribed_plan){realmSet$subscribed_plan(subscribed_plan);}
	
	/**
	 * Returns the start date text unchanged. An empty or null value is passed through as is.
	 */
	public String getStartPlan_date(){
		return realmGet$startPlan_date();
	}

	public void setStartPlan_date(String startPlan_date){realmSet$startPlan_date(startPlan_date);}
	
	public String getEndPlan_date(){
		return realmGet$endPlan_date();
	}

	public void setEndPlan_date(String endPlan_date){realmSet$endPlan_date(endPlan_date);}
	
	public String getEmail(){
		return realmGet$email();
	}

	public void setEmail(String email){realmSet$email(email);}
	
	public String getImage(){
		return realmGet$image();
	}

	public void setImage(String image){realmSet$image(image);}
	
	public String getDevice_token(){
		return realmGet$device_token();
	}

	public void setDevice_token(String device_token){realmSet$device_token(device_token);}
	
	public String getStarting_weight(){
		return realmGet$starting_weight();
	}

	public void setStarting_weight(String starting_weight){realmSet$starting_weight(starting_weight);}
	
	public String getCurrent_weight(){
		return realmGet$current_weight();
	}

	public void setCurrent_weight(String current_weight){realmSet$current_weight(current_weight);}
	
	public String getGoal_weight(){
		return realmGet$goal_weight();
	}

	public void setGoal_weight(String goal_weight){realmSet$goal_weight(goal_weight);}
	
	public String getDiet(){
		return realmGet$diet();
	}

	public void setDiet(String diet){realmSet$diet(diet);}
	
	public String getNotifications(){
		return realmGet$notifications();
	}

	public void setNotifications(String notifications){realmSet$notifications(notifications);}
	
	public String getStatus(){
		return realmGet$status();
	}

	public void setStatus(String status){realmSet$status(status);}
	
	/**
	 * Returns the id as stored; null on a fresh unmanaged instance until set_id is called.
	 */
	public String get_id(){
		return realmGet$_id();
	}

	public void set_id(String _id1){realmSet$_id(_id1);}
	
	/**
	 * Boolean getters use the is prefix and return false on a fresh unmanaged instance.
	 */
	public boolean isActive(){
		return realmGet$active();
	}

	public void setActive(boolean active){realmSet$active(active);}
	
	public String getFacebook_id(){
		return realmGet$facebook_id();
	}

	public void setFacebook_id(String facebook_id){realmSet$facebook_id(facebook_id);}
	
	public String getGoogle_id(){
		return realmGet$google_id();
	}

	public void setGoogle_id(String google_id){realmSet$google_id(google_id);}
	
	public String getJoined_on(){
		return realmGet$joined_on();
	}

	public void setJoined_on(String joined_on){realmSet$joined_on(joined_on);}
	
	public String getPassword(){
		return realmGet$password();
	}

	public void setPassword(String password){realmSet$password(password);}
	
	public String getDevice_type(){
		return realmGet$device_type();
	}

	public void setDevice_type(String device_type){realmSet$device_type(device_type);}
	
	/**
	 * Reads only subscribed_on. It says nothing about subscription, which isSubscription reports
	 * separately.
	 */
	public boolean isSubscribed_on(){
		return realmGet$subscribed_on();
	}

	public void setSubscribed_on(boolean subscribed_on){realmSet$subscribed_on(subscribed_on);}
	
	public boolean isSubscription(){
		return realmGet$subscription();
	}

	public void setSubscription(boolean subscription){realmSet$subscription(subscription);}
	
	public String getTrainer_id(){
		return realmGet$trainer_id();
	}

	public void setTrainer_id(String trainer_id){realmSet$trainer_id(trainer_id);}
	
	public String getUser(){
		return realmGet$user();
	}

	public void setUser(String user){realmSet$user(user);}
	
	public boolean isVerified(){
		return realmGet$verified();
	}

	public void setVerified(boolean verified){realmSet$verified(verified);}

	/**
	 * The realmGet$ and realmSet$ methods below are the only code in this class that touches the
	 * fields. They are ordered by field name rather than by declaration order, so search by name
	 * when editing. A new field needs its own private field, its own realmGet$/realmSet$ pair and
	 * public accessors that call that pair, following the pattern here.
	 */
	public String realmGet$_id() {
		return _id;
	}

	public boolean realmGet$active() {
		return active;
	}

	public String realmGet$app_version() {
		return app_version;
	}

	public String realmGet$current_weight() {
		return current_weight;
	}

	public String realmGet$device_token() {
		return device_token;
	}

	public String realmGet$device_type() {
		return device_type;
	}

	public String realmGet$diet() {
		return diet;
	}

	public String realmGet$dob() {
		return dob;
	}

	public String realmGet$email() {
		return email;
	}

	public String realmGet$endPlan_date() {
		return endPlan_date;
	}

	public String realmGet$facebook_id() {
		return facebook_id;
	}

	public String realmGet$fitness_level() {
		return fitness_level;
	}

	public String realmGet$gender() {
		return gender;
	}

	public String realmGet$goal_weight() {
		return goal_weight;
	}

	public String realmGet$google_id() {
		return google_id;
	}

	public String realmGet$height() {
		return height;
	}

	public String realmGet$image() {
		return image;
	}

	public String realmGet$joined_on() {
		return joined_on;
	}

	public String realmGet$name() {
		return name;
	}

	public String realmGet$notifications() {
		return notifications;
	}

	public String realmGet$password() {
		return password;
	}

	public String realmGet$savedData() {
		return savedData;
	}

	public String realmGet$startPlan_date() {
		return startPlan_date;
	}

	public String realmGet$starting_weight() {
		return starting_weight;
	}

	public String realmGet$status() {
		return status;
	}

	public boolean realmGet$subscribed_on() {
		return subscribed_on;
	}

	public String realmGet$subscribed_plan() {
		return subscribed_plan;
	}

	public boolean realmGet$subscription() {
		return subscription;
	}

	public String realmGet$trainer_id() {
		return trainer_id;
	}

	public String realmGet$user() {
		return user;
	}

	public boolean realmGet$verified() {
		return verified;
	}

	public String realmGet$weight() {
		return weight;
	}

	/**
	 * Each realmSet$ method assigns the field directly with no checks. On an unmanaged instance,
	 * null and empty strings are stored exactly as given.
	 */
	public void realmSet$_id(String _id) {
		this._id = _id;
	}

	public void realmSet$active(boolean active) {
		this.active = active;
	}

	public void realmSet$app_version(String app_version) {
		this.app_version = app_version;
	}

	public void realmSet$current_weight(String current_weight) {
		this.current_weight = current_weight;
	}

	public void realmSet$device_token(String device_token) {
		this.device_token = device_token;
	}

	public void realmSet$device_type(String device_type) {
		this.device_type = device_type;
	}

	public void realmSet$diet(String diet) {
		this.diet = diet;
	}

	public void realmSet$dob(String dob) {
		this.dob = dob;
	}

	public void realmSet$email(String email) {
		this.email = email;
	}

	public void realmSet$endPlan_date(String endPlan_date) {
		this.endPlan_date = endPlan_date;
	}

	public void realmSet$facebook_id(String facebook_id) {
		this.facebook_id = facebook_id;
	}

	public void realmSet$fitness_level(String fitness_level) {
		this.fitness_level = fitness_level;
	}

	public void realmSet$gender(String gender) {
		this.gender = gender;
	}

	public void realmSet$goal_weight(String goal_weight) {
		this.goal_weight = goal_weight;
	}

	public void realmSet$google_id(String google_id) {
		this.google_id = google_id;
	}

	public void realmSet$height(String height) {
		this.height = height;
	}

	public void realmSet$image(String image) {
		this.image = image;
	}

	public void realmSet$joined_on(String joined_on) {
		this.joined_on = joined_on;
	}

	public void realmSet$name(String name) {
		this.name = name;
	}

	public void realmSet$notifications(String notifications) {
		this.notifications = notifications;
	}

	public void realmSet$password(String password) {
		this.password = password;
	}

	public void realmSet$savedData(String savedData) {
		this.savedData = savedData;
	}

	public void realmSet$startPlan_date(String startPlan_date) {
		this.startPlan_date = startPlan_date;
	}

	public void realmSet$starting_weight(String starting_weight) {
		this.starting_weight = starting_weight;
	}

	public void realmSet$status(String status) {
		this.status = status;
	}

	public void realmSet$subscribed_on(boolean subscribed_on) {
		this.subscribed_on = subscribed_on;
	}

	public void realmSet$subscribed_plan(String subscribed_plan) {
		this.subscribed_plan = subscribed_plan;
	}

	public void realmSet$subscription(boolean subscription) {
		this.subscription = subscription;
	}

	public void realmSet$trainer_id(String trainer_id) {
		this.trainer_id = trainer_id;
	}

	public void realmSet$user(String user) {
		this.user = user;
	}

	public void realmSet$verified(boolean verified) {
		this.verified = verified;
	}

	public void realmSet$weight(String weight) {
		this.weight = weight;
	}
}
