/*
 * A mutable holder for one trainer program that can move between Android components either as a
 * Parcel or through Java serialization. Setters fill it one field at a time. The Parcel
 * constructor and writeToParcel must visit the same fields in the same order with matching types,
 * because a Parcel stores values with no field names. CREATOR is what Android uses to rebuild
 * single plans and arrays of plans from a Parcel.
 */
package com.alritia.model.dbBean.trainerPlans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * One of the trainer's programs, filled field by field from the plans response. index is the
 * 1-based position in that response and selected marks the program picked on screen.
 */
public class Plan implements Parcelable, Serializable {

    private String id;
    private String label;
    private String description;
    private String weeks;
    private String days;
    private String trainerId;
    private String modifiedDate;
    private String image;
    private List<String> images;
    /**
     * "main" for the regular programs.
     */
    private String type;
    private String product_stripe_sku;
    private int index;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setTrainerId(String trainerId) {
        this.trainerId = trainerId;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProduct_stripe_sku() {
        return product_stripe_sku;
    }

    public void setProduct_stripe_sku(String product_stripe_sku) {
        this.product_stripe_sku = product_stripe_sku;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Android looks this field up by reflection when it unparcels a Plan, so it must stay public,
     * static, final and named CREATOR. Without it, a Plan cannot be read back from an Intent or
     * Bundle.
     */
    public static final Parcelable.Creator<Plan> CREATOR = new Creator<Plan>() {
        public Plan createFromParcel(Parcel in) {
            return new Plan(in);
        }

        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };

    /**
     * Leaves every string and the list null, index 0 and selected false until the setters run.
     */
    public Plan() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Plan(Parcel in) {
        id = in.readString();
        label = in.readString();
        description = in.readString();
        weeks = in.readString();
        days = in.readString();
        trainerId = in.readString();
        modifiedDate = in.readString();
        image = in.readString();
        // Pairs with writeStringList. A null list comes back as null, and any other list comes
        // back as a new ArrayList.
        images = in.createStringArrayList();
        type = in.readString();
        product_stripe_sku = in.readString();
        index = in.readInt();
        // The flag travels as one byte, and any nonzero byte reads back as true.
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each write here must sit at the same position as its read in Plan(Parcel). If a field is
        // added or moved in only one of the two, every later field reads the wrong value.
        parcel.writeString(id);
        parcel.writeString(label);
        parcel.writeString(description);
        parcel.writeString(weeks);
        parcel.writeString(days);
        parcel.writeString(trainerId);
        parcel.writeString(modifiedDate);
        parcel.writeString(image);
        parcel.writeStringList(images);
        parcel.writeString(type);
        parcel.writeString(product_stripe_sku);
        parcel.writeInt(index);
        // Written as 1 for true and 0 for false, since this method writes the flag as a byte
        // rather than a boolean.
        parcel.writeByte((byte) (selected ? 1 : 0));
    }
}
