package com.alritia.new_features.model;

import java.util.ArrayList;

/**
 * A comment on a community post, as Gson reads it; field names are the JSON keys. created_at is
 * epoch milliseconds. A top-level comment lists its replies, which are comments themselves;
 * replies is null when the key is absent. A comment the app has just posted holds only text and
 * the author's name.
 */
public class SugaryRecentComment {

    private String _id;
    private String post_id;
    private String text;
    private long created_at;
    private SugaryCommunityUserResponse user;
    private ArrayList<SugaryRecentComment> replies;

    public String get_id() {
        return _id;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getCreated_at() {
        return created_at;
    }

    public SugaryCommunityUserResponse getUser() {
        return user;
    }

    public void setUser(SugaryCommunityUserResponse user) {
        this.user = user;
    }

    public ArrayList<SugaryRecentComment> getReplies() {
        return replies;
    }
}
