package com.alritia.new_features.model;

import java.util.ArrayList;

/**
 * One community feed item; field names are the JSON keys. type is "post", "workout" or
 * "challenge_plan": a post has caption and image (a file name under Urls.CommunityThumbUrl), a
 * workout has workout_info, a challenge has challenge_info. status is "public" or "private",
 * created_at is epoch milliseconds, and recent_comments holds the latest comments.
 */
public class SugaryCommunityDataResponse {

    private String _id;
    private String user_id;
    private SugaryCommunityUserResponse user;
    private String type;
    private String status;
    private String caption;
    private String image;
    private long created_at;
    private int comment_count;
    private ArrayList<SugaryRecentComment> recent_comments;
    private SugaryPostLike post_likes;
    private SugaryCommunityWorkoutInfo workout_info;
    private ChooseProgramBean.PlansBean challenge_info;

    public String get_id() {
        return _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public SugaryCommunityUserResponse getUser() {
        return user;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getCaption() {
        return caption;
    }

    public String getImage() {
        return image;
    }

    public long getCreated_at() {
        return created_at;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public ArrayList<SugaryRecentComment> getRecent_comments() {
        return recent_comments;
    }

    public void setRecent_comments(ArrayList<SugaryRecentComment> recent_comments) {
        this.recent_comments = recent_comments;
    }

    public SugaryPostLike getPost_likes() {
        return post_likes;
    }

    public SugaryCommunityWorkoutInfo getWorkout_info() {
        return workout_info;
    }

    public ChooseProgramBean.PlansBean getChallenge_info() {
        return challenge_info;
    }
}
