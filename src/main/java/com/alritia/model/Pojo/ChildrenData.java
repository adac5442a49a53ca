/*
 * Realm model for one workout child entry. It holds text fields such as label, description, tip,
 * type and strength type, and counts and timings such as sets, repeat, time and the two gaps. It
 * also holds nested RealmLists of steps, images, body types, main equipments, workout children and
 * invalid children. The body_types and main_equipments lists hold BodyTypesData and
 * MainEquipmentsData objects, so one entry can link to several objects of each of those types.
 * Every public accessor goes through a realmGet$/realmSet$ method, and only those methods touch
 * the fields, so a proxy subclass that overrides them can redirect storage.
 */
package com.alritia.model.Pojo;

import io.realm.ChildrenDataRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class ChildrenData  extends RealmObject implements ChildrenDataRealmProxyInterface {

    /**
     * The kind of entry, as text; nothing in this class restricts which values are allowed.
     */
    private String type;
    /**
     * Stored as text, like the other counts and durations (sets, repeat, time, gap_between_sets).
     * A caller that needs a number must parse it and cope with null or non-numeric text.
     */
    private String gap_between_repetition;
    private String per_side;
    /**
     * This is a primitive flag, so an unset entry reads false rather than null. It is stored
     * independently of the steps list, and this class never checks the two against each other.
     */
    private boolean has_steps;
    private String repeat;
    private String trainer_id;
    private RealmList<RealmString> images;
    private String description;
    private String sets;
    private String tip;
    private String image;
    private String label;
    private String strength_type;
    /**
     * Ordered StepsData items for this entry. On an unmanaged instance it stays null until
     * setSteps is called, so callers must check it before iterating.
     */
    private RealmList<StepsData> steps;
    /**
     * Kept separately from children; nothing in this class cross-checks the two lists.
     */
    private RealmList<RealmString> invalidChilds;

    private String gap_between_sets;
    /**
     * uuid and _id are two separate identifiers with their own accessors, so setting one leaves
     * the other unchanged.
     */
    private String uuid;
    private String _id;
    /**
     * Nested WorkoutChildData entries, held alongside steps so that one entry can carry both kinds
     * of sub-item.
     */
    private RealmList<WorkoutChildData> children;

    private String time;
    private RealmList<BodyTypesData> body_types;
    private RealmList<MainEquipmentsData> main_equipments;

    /**
     * Only a proxy subclass instance enters the branch and gets its object context injected.
     * Writing new ChildrenData() gives an unmanaged object whose fields start null, or false for
     * has_steps.
     */
    public ChildrenData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The annotation attaches to getBody_types below, across the blank lines, and only mutes an
     * inspection warning.
     */
    @SuppressWarnings("SameReturnValue")



    public RealmList<BodyTypesData> getBody_types() {


        return realmGet$body_types();
    }

    /**
     * On an unmanaged instance this replaces the stored reference with the caller's list rather
     * than filling the existing one. Later changes to that list therefore show through this entry.
     */
    public void setBody_types(RealmList<BodyTypesData> body_types) {

        realmSet$body_types(body_types);
    }

    public RealmList<WorkoutChildData> getChildren() {


        return realmGet$children();
    }

    public void setChildren(RealmList<WorkoutChildData> children) {


        realmSet$children(children);
    }

    public RealmList<MainEquipmentsData> getMain_equipments() {


        return realmGet$main_equipments();
    }

    public void setMain_equipments(RealmList<MainEquipmentsData> main_equipments) {

        realmSet$main_equipments(main_equipments);
    }


    public String get_id() {


        return realmGet$_id();
    }

    public void set_id(String _id) {

        realmSet$_id(_id);
    }

    public String getDescription() {

        return realmGet$description();
    }

    public void setDescription(String description) {

        realmSet$description(description);
    }

    public String getGap_between_repetition() {


        return realmGet$gap_between_repetition();
    }

    public void setGap_between_repetition(String gap_between_repetition) {

        realmSet$gap_between_repetition(gap_between_repetition);
    }

    public String getGap_between_sets() {


        return realmGet$gap_between_sets();
    }

    public void setGap_between_sets(String gap_between_sets) {


        realmSet$gap_between_sets(gap_between_sets);
    }

    public boolean isHas_steps() {

        return realmGet$has_steps();
    }

    public void setHas_steps(boolean has_steps) {

        realmSet$has_steps(has_steps);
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

    /**
     * Returns null on an unmanaged instance until setInvalidChilds has been called; nothing
     * creates an empty list lazily.
     */
    public RealmList<RealmString> getInvalidChilds() {


        return realmGet$invalidChilds();
    }

    public void setInvalidChilds(RealmList<RealmString> invalidChilds) {


        realmSet$invalidChilds(invalidChilds);
    }

    public String getLabel() {

        return realmGet$label();
    }

    public void setLabel(String label) {

        realmSet$label(label);
    }

    public String getPer_side() {


        return realmGet$per_side();
    }

    public void setPer_side(String per_side) {

        realmSet$per_side(per_side);
    }

    public String getRepeat() {


        return realmGet$repeat();
    }

    public void setRepeat(String repeat) {


        realmSet$repeat(repeat);
    }

    public String getSets() {


        return realmGet$sets();
    }

    public void setSets(String sets) {

        realmSet$sets(sets);
    }

    public RealmList<StepsData> getSteps() {


        return realmGet$steps();
    }

    public void setSteps(RealmList<StepsData> steps) {


        realmSet$steps(steps);
    }

    public String getStrength_type() {


        return realmGet$strength_type();
    }

    public void setStrength_type(String strength_type) {

        realmSet$strength_type(strength_type);
    }

    public String getTime() {

        return realmGet$time();
    }

    public void setTime(String time) {

        realmSet$time(time);
    }

    public String getTip() {


        return realmGet$tip();
    }

    public void setTip(String tip) {

        realmSet$tip(tip);
    }

    public String getTrainer_id() {


        return realmGet$trainer_id();
    }

    public void setTrainer_id(String trainer_id) {

        realmSet$trainer_id(trainer_id);
    }

    public String getType() {


        return realmGet$type();
    }

    public void setType(String type) {


        realmSet$type(type);
    }

    public String getUuid() {


        return realmGet$uuid();
    }

    public void setUuid(String uuid) {

        realmSet$uuid(uuid);
    }

    /**
     * The realmGet$ and realmSet$ methods below implement ChildrenDataRealmProxyInterface and are
     * the only code here that reads or writes the fields. They take and return raw RealmList, so
     * element types are unchecked at this level. The typed public accessors supply the
     * compile-time check.
     */
    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public RealmList realmGet$body_types() {
        return body_types;
    }

    @Override
    public RealmList realmGet$children() {
        return children;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$gap_between_repetition() {
        return gap_between_repetition;
    }

    @Override
    public String realmGet$gap_between_sets() {
        return gap_between_sets;
    }

    @Override
    public boolean realmGet$has_steps() {
        return has_steps;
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
    public RealmList realmGet$invalidChilds() {
        return invalidChilds;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public RealmList realmGet$main_equipments() {
        return main_equipments;
    }

    @Override
    public String realmGet$per_side() {
        return per_side;
    }

    @Override
    public String realmGet$repeat() {
        return repeat;
    }

    @Override
    public String realmGet$sets() {
        return sets;
    }

    @Override
    public RealmList realmGet$steps() {
        return steps;
    }

    @Override
    public String realmGet$strength_type() {
        return strength_type;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public String realmGet$tip() {
        return tip;
    }

    @Override
    public String realmGet$trainer_id() {
        return trainer_id;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    /**
     * The setters only assign. None of them validate, trim or reject null, so any value a caller
     * passes, including null, is stored as it is.
     */
    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$body_types(RealmList body_types) {
        this.body_types = body_types;
    }

    @Override
    public void realmSet$children(RealmList children) {
        this.children = children;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$gap_between_repetition(String gap_between_repetition) {
        this.gap_between_repetition = gap_between_repetition;
    }

    @Override
    public void realmSet$gap_between_sets(String gap_between_sets) {
        this.gap_between_sets = gap_between_sets;
    }

    @Override
    public void realmSet$has_steps(boolean has_steps) {
        this.has_steps = has_steps;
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
    public void realmSet$invalidChilds(RealmList invalidChilds) {
        this.invalidChilds = invalidChilds;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public void realmSet$main_equipments(RealmList main_equipments) {
        this.main_equipments = main_equipments;
    }

    @Override
    public void realmSet$per_side(String per_side) {
        this.per_side = per_side;
    }

    @Override
    public void realmSet$repeat(String repeat) {
        this.repeat = repeat;
    }

    @Override
    public void realmSet$sets(String sets) {
        this.sets = sets;
    }

    @Override
    public void realmSet$steps(RealmList steps) {
        this.steps = steps;
    }

    @Override
    public void realmSet$strength_type(String strength_type) {
        this.strength_type = strength_type;
    }

    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }

    @Override
    public void realmSet$tip(String tip) {
        this.tip = tip;
    }

    @Override
    public void realmSet$trainer_id(String trainer_id) {
        this.trainer_id = trainer_id;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }

}
