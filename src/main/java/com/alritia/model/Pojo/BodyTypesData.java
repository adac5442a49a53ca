/*
 * Holds one body-type entry as a Realm model object: a label, an image, a RealmList of extra
 * images, a trainer id and an _id. Each public getter and setter calls a matching
 * realmGet$/realmSet$ method instead of touching the field directly, and only those methods read
 * and write the private fields. A subclass that overrides them, such as a Realm proxy, can
 * therefore serve values from the database, while a plain instance keeps them in memory. Every
 * field stays null until it is set.
 */
package com.alritia.model.Pojo;

import io.realm.BodyTypesDataRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class BodyTypesData  extends RealmObject implements BodyTypesDataRealmProxyInterface
{

    private String trainer_id;
    private String label;
    private String image;
    private String _id;

    /**
     * Only a proxy instance injects its object context here. A plain instance made with new skips
     * the branch and stays an unmanaged, in-memory object.
     */
    public BodyTypesData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The annotation applies to getTrainer_id below, despite the blank lines between them. It only
     * silences an inspection and does not change behaviour.
     */
    @SuppressWarnings("SameReturnValue")


    public String getTrainer_id() {


        return realmGet$trainer_id();
    }

    public void setTrainer_id(String trainer_id) {

        realmSet$trainer_id(trainer_id);
    }

    public String getLabel() {


        return realmGet$label();
    }

    public void setLabel(String label) {

        realmSet$label(label);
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


    private RealmList<RealmString> images;


    public String get_id() {


        return realmGet$_id();
    }

    public void set_id(String _id) {

        realmSet$_id(_id);
    }

    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    /**
     * This method uses the raw RealmList type, so the element type is not checked at this level.
     * The public getImages and setImages accessors narrow it to RealmString at compile time.
     */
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
    public void realmSet$_id(String _id) {
        this._id = _id;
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

}
