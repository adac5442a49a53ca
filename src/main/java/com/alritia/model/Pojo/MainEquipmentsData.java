/*
 * Realm model for one piece of main equipment. It holds an id, a label, a description, a type, a
 * trainer id, a single image, a video string and a RealmList of extra images. Each public getter
 * and setter forwards to a realmGet$/realmSet$ method, and only those methods read or write the
 * private fields. A subclass that overrides them, such as a Realm proxy, decides where the values
 * live, while a plain instance keeps them in memory. ChildrenData refers to objects of this type
 * through its main_equipments list.
 */
package com.alritia.model.Pojo;

import io.realm.MainEquipmentsDataRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class MainEquipmentsData extends RealmObject implements MainEquipmentsDataRealmProxyInterface {

    private String _id;
    private String description;
    private String image;
    private String label;
    private String trainer_id;
    private String type;
    /**
     * Plain text like image, and null until it is set.
     */
    private String video;
    /**
     * Starts null on a plain instance. setImages replaces the reference rather than filling an
     * existing list.
     */
    private RealmList<RealmString> images;

    /**
     * The proxy check means only a database-backed subclass instance gets its object context
     * injected. new MainEquipmentsData() yields an unmanaged object.
     */
    public MainEquipmentsData() {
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

    public String getType() {


        return realmGet$type();
    }

    public void setType(String type) {

        realmSet$type(type);
    }

    public String getVideo() {


        return realmGet$video();
    }

    public void setVideo(String video) {

        realmSet$video(video);
    }

    @Override
    public String realmGet$_id() {
        return _id;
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
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$video() {
        return video;
    }

    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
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
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$video(String video) {
        this.video = video;
    }

}
