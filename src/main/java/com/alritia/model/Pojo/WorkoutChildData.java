/*
 * Describes one exercise entry as a Realm object. It holds text fields for timing, sets, repeats,
 * tips and media, one has_steps flag, and five RealmList fields linking to BodyTypesData,
 * MainEquipmentsData, StepsData and RealmString objects. Public accessors forward to
 * realmGet$/realmSet$ methods, whose list versions use a raw RealmList, so the typed public
 * methods are what carry the element types. Numeric-looking values such as sets, repeat, time and
 * the two gaps are strings that callers must parse.
 */
package com.alritia.model.Pojo;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.WorkoutChildDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class WorkoutChildData extends RealmObject implements WorkoutChildDataRealmProxyInterface {

	private String _id;

	/**
	 * Starts null on an unmanaged instance, because nothing here creates an empty list. Callers
	 * must check for null before iterating this list or any of the other four lists.
	 */
	private RealmList<BodyTypesData> body_types;

	private String description;

	private String gap_between_repetition;

	private String gap_between_sets;

	/**
	 * Set independently and not derived from steps. A record can have this set while steps is null
	 * or empty, so readers should check both.
	 */
	private boolean has_steps;

	/**
	 * A single image string kept alongside the images list below. Neither is filled from the
	 * other.
	 */
	private String image;

	/**
	 * Each element wraps one string, so reading a value takes two steps: get the RealmString
	 * element, then call its getValue().
	 */
	private RealmList<RealmString> images;

	private String label;

	private RealmList<MainEquipmentsData> main_equipments;

	private String per_side;

	private String repeat;

	private String sets;

	private RealmList<StepsData> steps;

	private String strength_type;

	private String time;

	private String tip;

	private String trainer_id;

	private String type;

	private String video;

	/**
	 * Holds RealmString elements like images. Nothing in this class fills or reads it beyond the
	 * two accessors.
	 */
	private RealmList<RealmString> invalidChilds;

	/**
	 * Same context injection as the other Realm objects: a RealmObjectProxy gets its context
	 * before use, while a new instance stays unmanaged.
	 */
	public WorkoutChildData() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public String get_id(){
		return realmGet$_id();
	}

	public void set_id(String _id){realmSet$_id(_id);}
	
	/**
	 * Declared to return RealmList<BodyTypesData>, although realmGet$body_types returns a raw
	 * RealmList. The conversion is unchecked, so a list holding other element types would fail
	 * only when an element is read as BodyTypesData.
	 */
	public RealmList<BodyTypesData> getBody_types(){
		return realmGet$body_types();
	}

	public void setBody_types(RealmList<BodyTypesData> body_types){realmSet$body_types(body_types);}

	/**
	 * Replaces the whole list reference rather than adding items. Passing null clears the link on
	 * an unmanaged instance.
	 */
	public void setMain_equipments(RealmList<MainEquipmentsData> main_equipments){realmSet$main_equipments(main_equipments);}
	
	public RealmList<MainEquipmentsData> getMain_equipments(){
		return realmGet$main_equipments();
	}

	public String getDescription(){
		return realmGet$description();
	}

	public void setDescription(String description){realmSet$description(description);}
	
	public String getGap_between_repetition(){
		return realmGet$gap_between_repetition();
	}

	public void setGap_between_repetition(String gap_between_repetition){realmSet$gap_between_repetition(gap_between_repetition);}
	
	public String getGap_between_sets(){
		return realmGet$gap_between_sets();
	}

	public void setGap_between_sets(String gap_between_sets){realmSet$gap_between_sets(gap_between_sets);}
	
	public boolean isHas_steps(){
		return realmGet$has_steps();
	}

	public void setHas_steps(boolean has_steps){realmSet$has_steps(has_steps);}
	
	public String getImage(){
		return realmGet$image();
	}

	public void setImage(String image){realmSet$image(image);}

	/**
	 * Returns the raw list from realmGet$images() under the RealmString element type. It may be
	 * null, as described for body_types.
	 */
	public RealmList<RealmString> getImages(){
		return realmGet$images();
	}

	public void setImages(RealmList<RealmString> images){realmSet$images(images);}
	
	public String getLabel(){
		return realmGet$label();
	}

	public void setLabel(String label){realmSet$label(label);}
	
	public String getPer_side(){
		return realmGet$per_side();
	}

	public void setPer_side(String per_side){realmSet$per_side(per_side);}
	
	public String getRepeat(){
		return realmGet$repeat();
	}

	public void setRepeat(String repeat){realmSet$repeat(repeat);}
	
	public String getSets(){
		return realmGet$sets();
	}

	public void setSets(String sets){realmSet$sets(sets);}

	/**
	 * Steps come back in the order they are held in the list. StepsData numbers are strings, so
	 * sorting by number needs parsing.
	 */
	public RealmList<StepsData> getSteps(){
		return realmGet$steps();
	}

	public void setSteps(RealmList<StepsData> steps){realmSet$steps(steps);}
	
	public String getStrength_type(){
		return realmGet$strength_type();
	}

	public void setStrength_type(String strength_type){realmSet$strength_type(strength_type);}
	
	public String getTime(){
		return realmGet$time();
	}

	public void setTime(String time){realmSet$time(time);}
	
	public String getTip(){
		return realmGet$tip();
	}

	public void setTip(String tip){realmSet$tip(tip);}
	
	public String getTrainer_id(){
		return realmGet$trainer_id();
	}

	public void setTrainer_id(String trainer_id){realmSet$trainer_id(trainer_id);}
	
	public String getType(){
		return realmGet$type();
	}

	public void setType(String type){realmSet$type(type);}
	
	public String getVideo(){
		return realmGet$video();
	}

	public void setVideo(String video){realmSet$video(video);}

	/**
	 * Unchecked conversion from the raw list, as with the other list getters.
	 */
	public RealmList<RealmString> getInvalidChilds(){
		return realmGet$invalidChilds();
	}

	public void setInvalidChilds(RealmList<RealmString> invalidChilds){realmSet$invalidChilds(invalidChilds);}

	public String realmGet$_id() {
		return _id;
	}

	/**
	 * Returns a raw RealmList. The public getter adds the element type, so callers should use
	 * getBody_types rather than this method.
	 */
	public RealmList realmGet$body_types() {
		return body_types;
	}

	public String realmGet$description() {
		return description;
	}

	public String realmGet$gap_between_repetition() {
		return gap_between_repetition;
	}

	public String realmGet$gap_between_sets() {
		return gap_between_sets;
	}

	public boolean realmGet$has_steps() {
		return has_steps;
	}

	public String realmGet$image() {
		return image;
	}

	public RealmList realmGet$images() {
		return images;
	}

	public RealmList realmGet$invalidChilds() {
		return invalidChilds;
	}

	public String realmGet$label() {
		return label;
	}

	public RealmList realmGet$main_equipments() {
		return main_equipments;
	}

	public String realmGet$per_side() {
		return per_side;
	}

	public String realmGet$repeat() {
		return repeat;
	}

	public String realmGet$sets() {
		return sets;
	}

	public RealmList realmGet$steps() {
		return steps;
	}

	public String realmGet$strength_type() {
		return strength_type;
	}

	public String realmGet$time() {
		return time;
	}

	public String realmGet$tip() {
		return tip;
	}

	public String realmGet$trainer_id() {
		return trainer_id;
	}

	public String realmGet$type() {
		return type;
	}

	public String realmGet$video() {
		return video;
	}

	public void realmSet$_id(String _id) {
		this._id = _id;
	}

	/**
	 * On an unmanaged instance this keeps the caller's list itself rather than a copy, so later
	 * changes to that list show through this object. The same applies to the other four list
	 * setters.
	 */
	public void realmSet$body_types(RealmList body_types) {
		this.body_types = body_types;
	}

	public void realmSet$description(String description) {
		this.description = description;
	}

	public void realmSet$gap_between_repetition(String gap_between_repetition) {
		this.gap_between_repetition = gap_between_repetition;
	}

	public void realmSet$gap_between_sets(String gap_between_sets) {
		this.gap_between_sets = gap_between_sets;
	}

	public void realmSet$has_steps(boolean has_steps) {
		this.has_steps = has_steps;
	}

	public void realmSet$image(String image) {
		this.image = image;
	}

	/**
	 * Accepts a raw RealmList, so the compiler does not check element types here. Use setImages to
	 * keep RealmString elements enforced.
	 */
	public void realmSet$images(RealmList images) {
		this.images = images;
	}

	/**
	 * Raw RealmList, like the images setter. setInvalidChilds is the typed entry point.
	 */
	public void realmSet$invalidChilds(RealmList invalidChilds) {
		this.invalidChilds = invalidChilds;
	}

	public void realmSet$label(String label) {
		this.label = label;
	}

	public void realmSet$main_equipments(RealmList main_equipments) {
		this.main_equipments = main_equipments;
	}

	public void realmSet$per_side(String per_side) {
		this.per_side = per_side;
	}

	public void realmSet$repeat(String repeat) {
		this.repeat = repeat;
	}

	public void realmSet$sets(String sets) {
		this.sets = sets;
	}

	/**
	 * Does not update has_steps. Callers that change steps must set that flag themselves if it
	 * should match.
	 */
	public void realmSet$steps(RealmList steps) {
		this.steps = steps;
	}

	public void realmSet$strength_type(String strength_type) {
		this.strength_type = strength_type;
	}

	public void realmSet$time(String time) {
		this.time = time;
	}

	public void realmSet$tip(String tip) {
		this.tip = tip;
	}

	public void realmSet$trainer_id(String trainer_id) {
		this.trainer_id = trainer_id;
	}

	public void realmSet$type(String type) {
		this.type = type;
	}

	public void realmSet$video(String video) {
		this.video = video;
	}
}
