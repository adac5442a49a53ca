/*
 * Holds three pending lists from a reply: two lists of strings and one of untyped elements. All
 * three start null, so a reply missing a key leaves that list null, and callers must check before
 * iterating.
 */
package com.alritia.new_features.model;

import java.util.ArrayList;

public class PendingListResponse {

    public ArrayList<String> getPending_lists() {
        return pending_lists;
    }

    public void setPending_lists(ArrayList<String> pending_lists) {
        this.pending_lists = pending_lists;
    }

    public ArrayList<String> getPending_followers_lists() {
        return pending_followers_lists;
    }

    public void setPending_followers_lists(ArrayList<String>  pending_followers_lists) {
        this.pending_followers_lists = pending_followers_lists;
    }

    public ArrayList<Object> getPending_following_lists() {
        return pending_following_lists;
    }

    public void setPending_following_lists(ArrayList<Object> pending_following_lists) {
        this.pending_following_lists = pending_following_lists;
    }

    private ArrayList<String> pending_lists = null;

    private ArrayList<String> pending_followers_lists = null;

    /**
     * The element type is Object, so Gson fills this with plain shapes for each JSON element, such
     * as maps for objects and strings for text, not with a model class.
     */
    private ArrayList<Object> pending_following_lists = null;
}
