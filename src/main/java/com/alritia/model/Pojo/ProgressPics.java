/*
 * Holds a success flag and a list of Pics progress pictures.
 */
package com.alritia.model.Pojo;

import java.util.ArrayList;

public class ProgressPics {

    /**
     * A primitive, so it reads false when it was never set.
     */
    private boolean success;

    private ArrayList<Pics>progress_pics;


    public ArrayList<Pics> getProgress_pics() {
        return progress_pics;
    }

    public void setProgress_pics(ArrayList<Pics> progress_pics) {
        this.progress_pics = progress_pics;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
