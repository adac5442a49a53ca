/*
 * Realm model for one workout plan. It holds a label, a description, a trainer id, an image with a
 * RealmList of extra images, week and day values stored as text, and a RealmList of
 * WorkoutDaysData entries. Public getters and setters forward to realmGet$/realmSet$ methods, and
 * only those methods read and write the private fields. A subclass that overrides them, such as a
 * Realm proxy, can take over storage, while a plain instance simply holds the values in memory.
 */
package com.alritia.model.Pojo;

import io.realm.PlanDataRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class PlanData  extends RealmObject implements PlanDataRealmProxyInterface {

    private String trainer_id;
    private String label;
    private String image;
    private String description;
    private String _id;

    /**
     * weeks and days are stored as strings, and nothing here ties them to the size of workoutdays.
     * A caller must parse them and must not assume they match the list.
     */
    private String weeks;
    private String days;
    /**
     * Ordered list of WorkoutDaysData; null on an unmanaged instance until setWorkoutdays runs.
     */
    private RealmList<WorkoutDaysData> workoutdays;

    private RealmList<RealmString> images;

    /**
     * The object context is injected only when this object is a proxy subclass. Constructing
     * PlanData directly gives an unmanaged object whose fields start null.
     */
    public PlanData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The annotation attaches to get_id below, across the blank lines, and only mutes an
     * inspection warning.
     */
    @SuppressWarnings("SameReturnValue")



    public String get_id() {


        return realmGet$_id();
    }

    public void set_id(String _id) {


        realmSet$_id(_id);
    }

    public String getDays() {


        return realmGet$days();
    }

    public void setDays(String days) {


        realmSet$days(days);
    }

    public String getDescription() {


        return realmGet$description();
    }

    public void setDescription(String description) {


        realmSet$description(description);
    }

    public String getImage() {


        return realmGet$image();
    }

    public void setImage(String image) {


        realmSet$image(image);
    }

    public RealmList<RealmString> getImages() {


        return realmGet$images();
    }

    public void setImages(RealmList<RealmString> images) {


        realmSet$images(images);
    }

    public String getLabel() {


        return realmGet$label();
    }

    public void setLabel(String label) {


        realmSet$label(label);
    }

    public String getTrainer_id() {


        return realmGet$trainer_id();
    }

    public void setTrainer_id(String trainer_id) {


        realmSet$trainer_id(trainer_id);
    }

    public String getWeeks() {


        return realmGet$weeks();
    }

    public void setWeeks(String weeks) {

        realmSet$weeks(weeks);
    }

    public RealmList<WorkoutDaysData> getWorkoutdays() {


        return realmGet$workoutdays();
    }

    public void setWorkoutdays(RealmList<WorkoutDaysData> workoutdays) {


        realmSet$workoutdays(workoutdays);
    }

    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$days() {
        return days;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public RealmList realmGet$images() {
        return images;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public String realmGet$trainer_id() {
        return trainer_id;
    }

    @Override
    public String realmGet$weeks() {
        return weeks;
    }

    /**
     * The raw RealmList in the signature accepts a list of any element type at this level.
     * getWorkoutdays restores the WorkoutDaysData element type for callers.
     */
    @Override
    public RealmList realmGet$workoutdays() {
        return workoutdays;
    }

    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$days(String days) {
        this.days = days;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }

    @Override
    public void realmSet$images(RealmList images) {
        this.images = images;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$trainer_id(String trainer_id) {
        this.trainer_id = trainer_id;
    }

    @Override
    public void realmSet$weeks(String weeks) {
        this.weeks = weeks;
    }

    @Override
    public void realmSet$workoutdays(RealmList workoutdays) {
        this.workoutdays = workoutdays;
    }

}
