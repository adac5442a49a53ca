/*
 * Holds two integer like values for a post, likedbyme and like_count, as parsed from a reply.
 */
package com.alritia.new_features.model;

public class SugaryPostLike {


    public int getLikedbyme() {
        return likedbyme;
    }

    public void setLikedbyme(int likedbyme) {
        this.likedbyme = likedbyme;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    /**
     * Both are plain ints, so each reads as zero when its key is absent from the reply.
     */
    private int likedbyme;
    private int like_count;
}
