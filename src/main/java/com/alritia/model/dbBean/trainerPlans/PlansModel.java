/*
 * Holds a JSON response with a list of plans and a success flag, mapped by Gson through the
 * serialized names. It can also pass between Android components as a Parcelable or travel as a
 * Serializable.
 */
package com.alritia.model.dbBean.trainerPlans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PlansModel implements Parcelable, Serializable {

    @SerializedName("plans")
    @Expose
    private ArrayList<Plan> plans = null;
    @SerializedName("success")
    @Expose
    private Boolean success;

    /**
     * Parcelable needs this factory to rebuild instances through the protected Parcel constructor
     * and to allocate typed arrays.
     */
    public final static Parcelable.Creator<PlansModel> CREATOR = new Creator<PlansModel>() {
        public PlansModel createFromParcel(Parcel in) {
            return new PlansModel(in);
        }

        public PlansModel[] newArray(int size) {
            return (new PlansModel[size]);
        }

    };

    public PlansModel() {
    }

    protected PlansModel(Parcel in) {
        // Reads in the same order writeToParcel writes: first the typed plan list, then the boxed
        // flag. Changing one order without the other corrupts the read. The flag goes through
        // writeValue, so a null success survives the round trip.
        this.plans = in.createTypedArrayList(Plan.CREATOR);
        this.success = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public ArrayList<Plan> getPlans() {
        return plans;
    }

    public void setPlans(ArrayList<Plan> plans) {
        this.plans = plans;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(plans);
        parcel.writeValue(success);
    }
}
