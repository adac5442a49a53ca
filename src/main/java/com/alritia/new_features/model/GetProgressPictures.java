package com.alritia.new_features.model;

import java.util.ArrayList;

/**
 * Gson fills this from the user's progress picture list; the list stays null when the key is
 * absent.
 */
public class GetProgressPictures {

    private ArrayList<GetProgressPicsResponseBean> progress_pictures;

    public ArrayList<GetProgressPicsResponseBean> getProgress_pictures() {
        return progress_pictures;
    }
}
