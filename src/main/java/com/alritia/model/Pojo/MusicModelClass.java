/*
 * Gson-mapped response holding a success flag and a list of Musicextra items, read from the JSON
 * keys musicextras and success.
 */
package com.alritia.model.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MusicModelClass {

    @SerializedName("musicextras")
    @Expose
    private ArrayList<Musicextra> musicextras = null;
    /**
     * A boxed Boolean, so it is null rather than false when the key is absent.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    public ArrayList<Musicextra> getMusicextras() {
        return musicextras;
    }

    public void setMusicextras(ArrayList<Musicextra> musicextras) {
        this.musicextras = musicextras;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
