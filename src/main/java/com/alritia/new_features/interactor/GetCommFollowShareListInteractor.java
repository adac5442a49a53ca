/*
 * Actions from a community list row: follow or unfollow by community name and position, like,
 * share as a bitmap or URL, comment, and finish.
 */
package com.alritia.new_features.interactor;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface GetCommFollowShareListInteractor {

    void onFollow(String communityName, int position);

    void onUnFollow(String communityName, int position);

    void onLike(int position, String likes, String postBy, boolean status);

    void onShareBitmap(Bitmap bitmap);

    void onShare(String url);

    void onComment(int position, String comment, String postId, ArrayList<String> idList);

    void onFinish();
}
